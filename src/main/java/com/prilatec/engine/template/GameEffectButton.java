/*
 * A scene2d Button built from texture regions, with no pressed image; the Real position methods
 * just set and read the actor's x and y.
 */
package com.prilatec.engine.template;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * A button sized to its region times the scale. A click toggles its checked state, and while
 * checked it shows the checked region.
 */
public class GameEffectButton extends Button {

    public GameEffectButton(TextureRegion region, float scale) {
        this(region, null, scale);
    }

    public GameEffectButton(TextureRegion region, TextureRegion checkedRegion, float scale) {
        // Without a checked region the checked image is null, so a checked button keeps showing
        // its up region.
        super(new TextureRegionDrawable(region), null,
                checkedRegion == null ? null : new TextureRegionDrawable(checkedRegion));
        // Size is the region's pixels times the scale: 100x40 at 1.5 gives 150x60.
        setSize(region.getRegionWidth() * scale, region.getRegionHeight() * scale);
    }

    public void setRealX(float x) {
        setX(x);
    }

    public void setRealY(float y) {
        setY(y);
    }

    public float getRealX() {
        return getX();
    }

    public float getRealY() {
        return getY();
    }
}
