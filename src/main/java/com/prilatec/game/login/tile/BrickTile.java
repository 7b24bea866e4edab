/*
 * Supplies a libGDX map tile whose values are all fixed: id 87, alpha blending, zero offsets, no
 * properties or objects. Its picture comes from a shared game object's "quest" region, and every
 * setter discards its argument.
 */
package com.prilatec.game.login.tile;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.maps.MapObjects;
import com.badlogic.gdx.maps.MapProperties;
import com.badlogic.gdx.maps.tiled.TiledMapTile;
import com.prilatec.game.MyCaro;

public class BrickTile implements TiledMapTile {
    @Override
    public int getId() {
        return 87;
    }

    @Override
    public void setId(int i) {

    }

    @Override
    public BlendMode getBlendMode() {
        return BlendMode.ALPHA;
    }

    @Override
    public void setBlendMode(BlendMode blendMode) {

    }

    @Override
    public TextureRegion getTextureRegion() {

        // Read from the static game instance on each call, so the tile shows whatever region that
        // field holds at draw time.
        return MyCaro.game.chessTexture.quest;
    }

    @Override
    public MapProperties getProperties() {
        // Returns null rather than an empty set, so callers must check before reading.
        return null;
    }

    @Override
    public void setTextureRegion(TextureRegion textureRegion) {

    }

    @Override
    public float getOffsetX() {
        return 0;
    }

    @Override
    public void setOffsetX(float offsetX) {

    }

    @Override
    public float getOffsetY() {
        return 0;
    }

    @Override
    public void setOffsetY(float offsetY) {

    }

    @Override
    public MapObjects getObjects() {
        return null;
    }
}
