/*
 * An Image actor scaled from its region's pixel size: 64x32 at scale 0.5 becomes 32x16.
 */
package com.prilatec.engine.template;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * An image sized to its region times the scale.
 */
public class GameImage extends Image {

    public GameImage(TextureRegion region, float scale) {
        super(region);
        setSize(region.getRegionWidth() * scale, region.getRegionHeight() * scale);
    }
}
