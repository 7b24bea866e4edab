/*
 * Owns the game's screen layers and shows them on demand. Each layer is built on first request
 * with the screen's width and height, bound back to this screen through setScreen, kept in a field
 * and reused on later calls. As a result, each getter returns null until its matching show method
 * has run. showLoginLayer brings up the background, login, effect and menu layers together, while
 * showDialog reuses one GameDialog for both OK and cancel prompts.
 */
package com.prilatec.game;

import com.prilatec.engine.core.gameroom.GamePlayScreen;
import com.prilatec.engine.template.GameDialog;
import com.prilatec.engine.utility.UtilityGettor;
import com.prilatec.game.assets.ChessSound;
import com.prilatec.game.login.BackgroundLayer;
import com.prilatec.game.login.EffectLayer;
import com.prilatec.game.login.LobbyLayer;
import com.prilatec.game.login.LoginLayer;
import com.prilatec.game.login.MenuLayer;
import com.prilatec.game.login.ProgressLayer;
import com.prilatec.game.login.ScoreLayer;

public class CaroScreen extends GamePlayScreen {
    private BackgroundLayer backgroundLayer;
    private EffectLayer effectLayer;
    private MenuLayer menuLayer;
    private LoginLayer loginLayer;
    private ProgressLayer progressLayer;
    private GameDialog dialogLayer;
    private LobbyLayer lobbyLayer;
    private ScoreLayer scoreLayer;

    public CaroScreen(float width, float height) {
        super(width, height);
    }

    public void showLobbyLayer() {
        if (lobbyLayer == null) {
            lobbyLayer = new LobbyLayer(width, height);
            lobbyLayer.setScreen(this);
        }
        lobbyLayer.show();
        // Every display of the lobby also asks the platform to show ads, passing true for moveUp.
        UtilityGettor.inst().showAds(true);
    }

    public void showProgressLayer() {
        if (progressLayer == null) {
            progressLayer = new ProgressLayer(width, height);
            progressLayer.setScreen(this);
        }
        progressLayer.setVisible();
    }

    public ProgressLayer getProgressLayer() {
        return progressLayer;
    }

    public void showScoreLayer(int score, boolean passLevel, int level) {
        if (scoreLayer == null) {
            scoreLayer = new ScoreLayer(width, height);
            scoreLayer.setScreen(this);
        }
        scoreLayer.showScore(score, passLevel, level);
    }

    public ScoreLayer getScoreLayer() {
        return scoreLayer;
    }

    /**
     * Starts the background sound, then builds any missing effect, background, login and menu
     * layers and makes each one visible. The login layer receives level through show, and the
     * effect layer is made visible only after the login layer is shown.
     */
    public void showLoginLayer(int level) {
        ChessSound.playBackground();
        if (effectLayer == null) {
            effectLayer = new EffectLayer(width, height);
            effectLayer.setScreen(this);
        }
        if (backgroundLayer == null) {
            backgroundLayer = new BackgroundLayer(width, height);
            backgroundLayer.setScreen(this);
        }
        backgroundLayer.setVisible();

        if (loginLayer == null) {
            loginLayer = new LoginLayer(width, height);
            loginLayer.setScreen(this);
        }
        loginLayer.show(level);
        effectLayer.setVisible();
        if (menuLayer == null) {
            menuLayer = new MenuLayer(width, height);
            menuLayer.setScreen(this);
        }
        menuLayer.setVisible();
    }

    public MenuLayer getMenuLayer() {
        return menuLayer;
    }

    public EffectLayer getEffectLayer() {
        return effectLayer;
    }

    public BackgroundLayer getBackgroundLayer() {
        return backgroundLayer;
    }

    /**
     * The GameDialog is built once from the current chess and font textures and the chess texture
     * scale. A dialogType equal to GameDialog.OK selects the OK variant and any other value
     * selects the cancel variant. A null listener selects the overload without one.
     */
    public void showDialog(String content, int dialogType, GameDialog.ClickListener listener) {
        if (dialogLayer == null) {
            dialogLayer = new GameDialog(width, height,
                    MyCaro.game.chessTexture.bgDark,
                    MyCaro.game.chessTexture.bgDialog,
                    MyCaro.game.chessTexture.btnOk,
                    MyCaro.game.chessTexture.btnCancel,
                    MyCaro.game.fontTexture.nameFont,
                    MyCaro.game.chessTexture.getScale());
            dialogLayer.setScreen(this);
        }
        dialogLayer.setVisible();
        if (dialogType == GameDialog.OK) {
            if (listener == null) {
                dialogLayer.showOk(content);
            } else {
                dialogLayer.showOk(content, listener);
            }
        } else {
            if (listener == null) {
                dialogLayer.showCancel(content);
            } else {
                dialogLayer.showCancel(content, listener);
            }
        }
    }

    public void hideDialog() {
        // Valid only after showDialog has created the dialog layer.
        dialogLayer.hide();
    }

    public void showDialog(String content, int dialogType) {
        // Passes a null listener, which picks the listener-free showOk or showCancel.
        showDialog(content, dialogType, null);
    }

    @Override
    protected void setAssetNeed() {
    }

    @Override
    public void onInit() {
    }

    @Override
    public void onBackPress() {
    }

    public LoginLayer getLoginLayer() {
        return loginLayer;
    }

    public LobbyLayer getLobbyLayer() {
        return lobbyLayer;
    }
}
