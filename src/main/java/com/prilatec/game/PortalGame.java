/*
 * Runs the game's lifecycle. create configures the tween engine, loads sounds, preferences and
 * loading textures, installs a single CaroScreen, shows its progress layer and starts content
 * loading. When ManageContent reports that loading has finished, setNextStep advances the progress
 * display and, through a callback handed to call, replaces every layer with the lobby. The class
 * also handles back presses, pause and resume, and can save a screenshot as a numbered PNG file
 * and pass it to the platform share service.
 */
package com.prilatec.game;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.utils.ScreenUtils;
import com.prilatec.engine.core.BaseGame;
import com.prilatec.engine.utility.UtilityGettor;
import com.prilatec.game.assets.CaroTexture;
import com.prilatec.game.assets.ChessSound;
import com.prilatec.game.assets.FontTexture;
import com.prilatec.game.assets.LoadingTexture;
import com.prilatec.game.assets.ManageContent;
import com.prilatec.game.assets.ParticleTexture;
import com.prilatec.game.common.Localization;
import com.prilatec.game.common.PreferenceHandler;

import java.nio.ByteBuffer;

public class PortalGame extends BaseGame {

    public CaroTexture chessTexture;
    public FontTexture fontTexture;
    public ParticleTexture particleTexture;
    public LoadingTexture loadingTexture;

    public CaroScreen caroScreen;
    private String tag = "Caro Game";
    public boolean canPlayGame = true;
    /**
     * Holds one of LOGIN, WAIT or GAME_MENU. create ends with LOGIN, and the load-finish callback
     * sets LOGIN again.
     */
    public int nextStep;
    public boolean playNow = false;
    public boolean networkOk = false;
    public String lastScreen;
    public final int LOGIN = 0;
    public final int WAIT = 1;
    public final int GAME_MENU = 2;
    /**
     * loadingContent turns false when content loading finishes, which setNextStep requires.
     * loadingGame turns false once the lobby is shown.
     */
    public boolean loadingGame = true, loadingContent = true;
    public boolean canPlayProgress = false;
    Boolean tmpSound = null;

    @Override
    public void create() {

        super.create();
        // Caps the tween engine at 10 waypoints per tween and 5 combined attributes.
        Tween.setWaypointsLimit(10);
        Tween.setCombinedAttributesLimit(5);
        ChessSound.load();
        PreferenceHandler.loadPreference();
        nextStep = WAIT;
        nextStep = LOGIN;

        caroScreen = new CaroScreen(width, height);
        setScreen(caroScreen);

        try {
            loadingTexture = new LoadingTexture();
            loadingTexture.loadAll();
        } catch (Exception e) {

        }
        // Must precede loadContentGame, because its finish callback reaches setNextStep, which
        // reads the progress layer through getProgressLayer.
        caroScreen.showProgressLayer();

        ManageContent.loadContentGame(new ManageContent.IOnFinishLoadContent() {

            @Override
            public void onFinish() {
                loadingContent = false;
                nextStep = LOGIN;
                setNextStep();
            }
        });
    }

    public void setNextStep() {
        // Does nothing while content is still loading. An early call therefore has no effect, and
        // the method must run again after the load finishes, as the finish callback does.
        if (!loadingContent) {
            caroScreen.getProgressLayer().visibleRight();
            call(new TweenCallback() {
                @Override
                public void onEvent(int type, BaseTween<?> source) {
                    caroScreen.removeAllLayer();
                    caroScreen.showLobbyLayer();
                    loadingGame = false;
                }
            }, 1300);
        }
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void pause() {
        Gdx.app.log(tag, "ON PAUSE");

        if (caroScreen != null) {
            if (caroScreen.getLoginLayer() != null) {
                caroScreen.getLoginLayer().onPause();
            }
        }
    }

    @Override
    public void quitGame() {
    }

    /**
     * Set to true after each resume attempt, whether or not the base resume succeeded.
     */
    public boolean finishResume = true;

    @Override
    public void resume() {
        try {
            super.resume();

        } catch (Exception e) {
            // A failing base resume is printed, and the platform is told to end the activity.
            e.printStackTrace();
            UtilityGettor.inst().endActivity();
        }
        finishResume = true;
        Gdx.app.log(tag, "ON RESUME");
    }

    @Override
    public void dispose() {

    }

    @Override
    public void handleException() {
    }

    public void handleErrorInLoadTexture() {
        UtilityGettor.inst().showStringDialog(
                Localization.getString("NOTE"),
                Localization.getString("RESTART"));
    }

    @Override
    public void render() {
        super.render();
        ManageContent.updateContent();
    }

    public void onBackPress() {
        if (MyCaro.game.caroScreen != null) {
            if (MyCaro.game.caroScreen.getLoginLayer() != null) {
                // With a visible login layer, back returns to the lobby. Otherwise, including when
                // no login layer was ever made, it ends the activity. Nothing happens if the
                // screen is null.
                if (MyCaro.game.caroScreen.getLoginLayer().visible == true) {
                    MyCaro.game.caroScreen.removeAllLayer();
                    MyCaro.game.caroScreen.showLobbyLayer();
                } else {
                    UtilityGettor.inst().endActivity();
                }
            } else {
                UtilityGettor.inst().endActivity();
            }

        }

    }

    public void share(String message) {
        FileHandle screenShotsDir = null;
        try {
            if (Gdx.files.isLocalStorageAvailable()) {
                screenShotsDir = Gdx.files.external("Chinese Chess");
                screenShotsDir.file().mkdirs();
                if (!screenShotsDir.file().isDirectory()) {
                    screenShotsDir = Gdx.files.external("");
                }
            }
            int i = 0;
            FileHandle file;
            // find the first unused numbered file name
            while (true) {
                // The post-increment tries 0.png, 1.png and so on in turn. If 0.png and 1.png
                // exist, the loop stops with file at 2.png.
                file = screenShotsDir.child(i++ + ".png");
                if (!file.exists())
                    break;
            }
            // Captures the whole window with yDown true, so the bottom-up framebuffer rows are
            // stored top-down in the PNG.
            Pixmap pixmap = MyCaro.game.getScreenshot(0, 0, Gdx.graphics.getWidth(),
                    Gdx.graphics.getHeight(), true);
            PixmapIO.writePNG(file, pixmap);
            pixmap.dispose();
            UtilityGettor.inst().sharePng(file, message);
        } catch (Exception ex) {
        }
    }

    public Pixmap getScreenshot(int x, int y, int w, int h, boolean yDown) {
        Pixmap pixmap = null;
        try {
            pixmap = ScreenUtils.getFrameBufferPixmap(x, y, w, h);
            if (yDown) {
                // Flip the pixmap upside down
                ByteBuffer pixels = pixmap.getPixels();
                int numBytes = w * h * 4;
                byte lines[] = new byte[numBytes];
                int numBytesPerLine = w * 4;
                for (int i = 0; i < h; i++) {
                    pixels.position((h - i - 1) * numBytesPerLine);
                    pixels.get(lines, i * numBytesPerLine, numBytesPerLine);
                }
                // clear resets position to 0 and limit to capacity, so put overwrites the buffer
                // from its start.
                pixels.clear();
                pixels.put(lines);
            }

        } catch (Exception ex) {
            // Any failure yields null rather than a partly filled pixmap.
            pixmap = null;
        }
        return pixmap;
    }
}
