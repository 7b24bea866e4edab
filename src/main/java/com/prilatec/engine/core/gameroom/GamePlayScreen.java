/*
 * Base screen that owns an ordered list of layers. BaseLayer.setVisible and hide call showLayer
 * and hideLayer, and render clears to black, then acts and draws each shown layer in list order.
 * Subclasses provide asset setup, init and back-press handling; the Screen lifecycle methods are
 * left empty.
 */
package com.prilatec.engine.core.gameroom;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.prilatec.engine.core.BaseLayer;

import java.util.ArrayList;
import java.util.List;

/**
 * A screen that draws its shown layers in the order they were shown; the last one shown is on top.
 */
public abstract class GamePlayScreen implements Screen {
    public float width;
    public float height;
    private final List<BaseLayer> layers = new ArrayList<BaseLayer>();

    public GamePlayScreen(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public void showLayer(BaseLayer layer) {
        // Removing first means a layer that is shown again moves to the top and is never listed
        // twice.
        layers.remove(layer);
        layers.add(layer);
    }

    /**
     * Takes the layer off and returns the layer now on top, or null when none is shown.
     */
    public BaseLayer hideLayer(BaseLayer layer) {
        layers.remove(layer);
        return layers.isEmpty() ? null : layers.get(layers.size() - 1);
    }

    public void removeAllLayer() {
        // Iterates a copy because each hide removes its layer from the list being walked.
        for (BaseLayer layer : layers.toArray(new BaseLayer[0])) {
            layer.hide();
        }
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // A copy, since a layer's listeners may show or hide layers while it acts.
        for (BaseLayer layer : layers.toArray(new BaseLayer[0])) {
            // A layer that is in the list but has visible set to false is skipped: it neither acts
            // nor draws.
            if (layer.visible) {
                layer.act(delta);
                layer.draw();
            }
        }
    }

    protected abstract void setAssetNeed();

    public abstract void onInit();

    public abstract void onBackPress();

    @Override
    public void show() {
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void hide() {
    }

    @Override
    public void dispose() {
    }
}
