/*
 * Base for effect actors whose start makes them visible.
 */
package com.prilatec.engine.template;

import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * An effect actor that its layer places, shows and starts.
 */
public class GameAnimation extends Actor {

    public void start() {
        setVisible(true);
    }
}
