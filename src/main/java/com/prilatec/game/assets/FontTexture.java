/*
 * Queues nothing to load. assignTask builds a new BitmapFont on every call and marks the group
 * assigned, and reload and unload do nothing.
 */
package com.prilatec.game.assets;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.prilatec.engine.assets.GameManagerTexture;

/**
 * The game's font: libGDX's own default font.
 */
public class FontTexture extends GameManagerTexture {
    public BitmapFont nameFont;

    @Override
    public void loadTexture() {
    }

    @Override
    public void assignTask() {
        nameFont = new BitmapFont();
        assigned = true;
    }

    @Override
    public void reloadTexture() {
    }

    @Override
    public void unLoad() {
    }
}
