/*
 * Subclasses supply quitGame and handleException. call schedules a callback on a tween manager,
 * which render advances by each frame's delta before the current screen draws.
 */
package com.prilatec.engine.core;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;

/**
 * Base of the game: keeps the window size taken at create and runs delayed callbacks on the render
 * thread, before the screen draws.
 */
public abstract class BaseGame extends Game {

    public int width;
    public int height;
    private final TweenManager tweenManager = new TweenManager();

    @Override
    public void create() {
        width = Gdx.graphics.getWidth();
        height = Gdx.graphics.getHeight();
    }

    /**
     * Runs the callback on the render thread once delay milliseconds have passed.
     */
    public void call(TweenCallback callback, int delay) {
        // The delay is given in milliseconds, but the tween timeline runs in seconds: 500 becomes
        // 0.5.
        Tween.call(callback).delay(delay / 1000f).start(tweenManager);
    }

    public void runInGLThread(TweenCallback callback, int delay) {
        call(callback, delay);
    }

    @Override
    public void render() {
        // Advancing first lets a callback that changes screens or layers take effect in the same
        // frame's draw.
        tweenManager.update(Gdx.graphics.getDeltaTime());
        super.render();
    }

    public abstract void quitGame();

    public abstract void handleException();
}
