/*
 * loadContentGame creates the three asset groups, stores them on the game and queues their files.
 * updateContent, called each frame, advances every group's manager until all are done, then
 * assigns each group, builds a default text field style from the loaded font and calls the stored
 * listener. A GdxRuntimeException goes to the game's error handler instead.
 */
package com.prilatec.game.assets;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.prilatec.engine.assets.GameManagerTexture;
import com.prilatec.game.MyCaro;

/**
 * Loads the game's content a step each frame, assigns it once all is loaded, and tells the
 * listener once.
 */
public class ManageContent {

    public interface IOnFinishLoadContent {
        public void onFinish();
    }

    private static GameManagerTexture[] contents;
    private static IOnFinishLoadContent listener;

    public static void loadContentGame(IOnFinishLoadContent onFinish) {
        MyCaro.game.chessTexture = new CaroTexture();
        MyCaro.game.fontTexture = new FontTexture();
        MyCaro.game.particleTexture = new ParticleTexture();
        contents = new GameManagerTexture[]{MyCaro.game.fontTexture, MyCaro.game.chessTexture,
                MyCaro.game.particleTexture};
        for (GameManagerTexture content : contents) {
            content.loadTexture();
        }
        listener = onFinish;
    }

    /**
     * Called every frame; does nothing while no loading is under way.
     */
    public static void updateContent() {
        if (listener == null) {
            return;
        }
        // The listener is kept in a local because the field is cleared before assigning, so
        // neither a later frame nor a failure can call it twice.
        IOnFinishLoadContent finished = listener;
        try {
            boolean loaded = true;
            for (GameManagerTexture content : contents) {
                // Calling update before the && keeps every manager loading each frame, even after
                // one has reported that it is not done.
                loaded = content.manager.update() && loaded;
            }
            if (!loaded) {
                return;
            }
            listener = null;
            for (GameManagerTexture content : contents) {
                content.assignTask();
            }
            // Built after assignTask because the style needs the loaded nameFont.
            MyCaro.game.chessTexture.skin = new Skin();
            MyCaro.game.chessTexture.skin.add("default", new TextField.TextFieldStyle(
                    MyCaro.game.fontTexture.nameFont, Color.WHITE, null, null, null));
        } catch (GdxRuntimeException e) {
            listener = null;
            MyCaro.game.handleErrorInLoadTexture();
            return;
        }
        finished.onFinish();
    }
}
