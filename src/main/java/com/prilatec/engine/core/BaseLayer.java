/*
 * Each layer is a Stage of a given virtual size that registers itself with a GamePlayScreen.
 * Showing it pushes it onto the screen's layer list and takes the input; hiding it pulls it off
 * and hands the input to the layer left on top. setScreen must be called before setVisible or
 * hide. The add helpers create scaled actors in call order, which is also their draw order.
 */
package com.prilatec.engine.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.prilatec.engine.core.gameroom.GamePlayScreen;
import com.prilatec.engine.template.GameEffectButton;
import com.prilatec.engine.template.GameImage;

/**
 * A stage of a fixed size that its screen shows as one layer.
 */
public class BaseLayer extends Stage {
    public boolean visible;
    private GamePlayScreen screen;

    public BaseLayer(float width, float height) {
        // The stage keeps the given virtual size and is stretched to fill the window, without
        // keeping the aspect ratio.
        super(new StretchViewport(width, height));
    }

    public void setScreen(GamePlayScreen screen) {
        this.screen = screen;
    }

    /**
     * Shows the layer above the ones already shown and gives it the input.
     */
    public void setVisible() {
        visible = true;
        screen.showLayer(this);
        setInputListener();
    }

    public void hide() {
        visible = false;
        BaseLayer top = screen.hideLayer(this);
        // When no layer is left, the input processor stays on this hidden layer.
        if (top != null) {
            top.setInputListener();
        }
    }

    public void setInputListener() {
        Gdx.input.setInputProcessor(this);
    }

    public GameImage addImage(TextureRegion region, float scale) {
        GameImage image = new GameImage(region, scale);
        addActor(image);
        return image;
    }

    public GameEffectButton addEffectButton(TextureRegion region, float scale) {
        GameEffectButton button = new GameEffectButton(region, scale);
        addActor(button);
        return button;
    }

    public GameEffectButton addEffectButton(TextureRegion region, TextureRegion checkedRegion, float scale) {
        GameEffectButton button = new GameEffectButton(region, checkedRegion, scale);
        addActor(button);
        return button;
    }
}
