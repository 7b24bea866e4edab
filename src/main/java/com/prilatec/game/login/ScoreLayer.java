/*
 * Shows an end-of-level dialog that grows from 0.2 to full size. showScore records the result,
 * raises and saves the per-level high score, and unlocks the next level when the highest unlocked
 * one is passed; it then shows either the score labels or the fail label. The three buttons share,
 * replay the level through the login layer, or move to the next level once it is unlocked and
 * exists. Levels are 1-based, so highscore is indexed with level − 1.
 */
package com.prilatec.game.login;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prilatec.engine.core.BaseLayer;
import com.prilatec.engine.core.gameroom.ActorUtility;
import com.prilatec.engine.template.GameEffectButton;
import com.prilatec.engine.template.GameImage;
import com.prilatec.engine.utility.UtilityGettor;
import com.prilatec.game.MyCaro;
import com.prilatec.game.assets.ChessSound;
import com.prilatec.game.common.PreferenceHandler;
import com.prilatec.game.common.UserData;

public class ScoreLayer extends BaseLayer {
	/**
	 * Created in a field initializer, which runs before the constructor body, so the constructor
	 * can centre it and lay out the labels against it.
	 */
	GameImage bg = addImage(MyCaro.game.chessTexture.bgDialog, MyCaro.game.chessTexture.getScale());
	private Label labelLevel;
	private Label labelScore;
	private Label labelHighScore;
	private Label levelFail;
	private GameEffectButton btnNext;
	private GameEffectButton btnRefesh;
	private GameEffectButton btnShare;
	public int currentScore;
	private GameImage diamond;
	public int level;

	public ScoreLayer(float width, float height) {
		super(width, height);
		bg.setPosition((width - bg.getWidth()) * 0.5f, (height - bg.getHeight()) * 0.5f);
		labelLevel = new Label("Level 1",
				new Label.LabelStyle(MyCaro.game.fontTexture.nameFont, new Color(1, 1, 1, 1)));
		addActor(labelLevel);
		labelLevel.setPosition(bg.getX() + bg.getWidth() * 0.5f - labelLevel.getWidth() * 0.5f,
				bg.getY() + bg.getHeight() - labelLevel.getHeight() * 1.5f);

		labelScore = new Label("Current Score: 0",
				new Label.LabelStyle(MyCaro.game.fontTexture.nameFont, new Color(1, 1, 1, 1)));
		addActor(labelScore);
		// The labels stack downward from the dialog's top, each 1.5 times a label height below the
		// one above it.
		labelScore.setPosition(bg.getX() + bg.getWidth() * 0.1f, labelLevel.getY() - labelScore.getHeight() * 1.5f);

		labelHighScore = new Label("High score: 0",
				new Label.LabelStyle(MyCaro.game.fontTexture.nameFont, new Color(1, 1, 1, 1)));
		addActor(labelHighScore);
		labelHighScore.setPosition(labelScore.getX(), labelScore.getY() - labelScore.getPrefHeight() * 1.5f);

		levelFail = new Label("Level fail",
				new Label.LabelStyle(MyCaro.game.fontTexture.nameFont, new Color(1, 1, 1, 1)));
		addActor(levelFail);
		levelFail.setPosition(bg.getX() + bg.getWidth() * 0.5f - levelFail.getWidth() * 0.5f,
				bg.getY() + bg.getHeight() * 0.6f);

		btnNext = new GameEffectButton(MyCaro.game.chessTexture.btnNext, MyCaro.game.chessTexture.getScale());
		addActor(btnNext);

		btnRefesh = new GameEffectButton(MyCaro.game.chessTexture.btnRefesh, MyCaro.game.chessTexture.getScale());
		addActor(btnRefesh);

		btnShare = new GameEffectButton(MyCaro.game.chessTexture.btnShare, MyCaro.game.chessTexture.getScale());
		addActor(btnShare);

		// Splits the dialog width left after three button heights into four equal gaps placed
		// before, between and after the buttons, e.g. width 600 with 120-high buttons gives pad
		// 60.
		float pad = (bg.getWidth() - btnNext.getHeight() * 3) / 4;
		btnNext.setRealY(bg.getY() + bg.getHeight() * 0.14f);
		btnRefesh.setRealY(btnNext.getRealY());
		btnShare.setRealY(btnNext.getRealY());

		btnShare.setRealX(bg.getX() + pad);
		btnRefesh.setRealX(btnShare.getRealX() + btnShare.getWidth() + pad);
		btnNext.setRealX(btnRefesh.getRealX() + btnRefesh.getWidth() + pad);

		initListener();
		// Putting the origin at the centre makes the scale-in animation grow from the middle of
		// the screen.
		getRoot().setOrigin(getWidth() / 2, getHeight() / 2);
	}

	private void initListener() {

		btnShare.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				ChessSound.playClick();
				MyCaro.game.share("DLKJFDL ");
			}
		});

		btnNext.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				ChessSound.playClick();
				// Checks run in order: the level has no further high-score slot, e.g. level 10 of
				// 10; then the next level is still locked; only then does play advance.
				if (level >= UserData.highscore.length) {
					UtilityGettor.inst().toast(
							"Out of Level, please check update game on Google Play to continue playing", true);
				} else if (level >= UserData.level) {
					UtilityGettor.inst().toast("You must complete previous level", true);
				} else {
					// Advances the login layer's own level counter, not this.level, before hiding
					// and restarting.
					MyCaro.game.caroScreen.getLoginLayer().level = MyCaro.game.caroScreen.getLoginLayer().level + 1;
					hide();
					MyCaro.game.caroScreen.getLoginLayer().start();
				}
			}
		});
		btnRefesh.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				ChessSound.playClick();
				// Restarts the level through the login layer, then hides this dialog.
				MyCaro.game.caroScreen.getLoginLayer().start();
				hide();
			}
		});
	}

	public void showScore(int score, boolean passLevel, int level) {
		currentScore = score;
		this.level = level;
		labelLevel.setText("Level " + level);
		if (passLevel) {
			levelFail.setVisible(false);
			labelHighScore.setVisible(true);
			labelScore.setVisible(true);
			// The stored best is replaced only by a strictly higher score.
			if (score > UserData.highscore[level - 1]) {
				UserData.highscore[level - 1] = score;
			}
			// unlock the next level when the highest reached level is passed
			if (level == UserData.level) {
				// Caps the unlocked level at the number of high-score slots, e.g. with 10 slots,
				// passing level 10 leaves UserData.level at 10.
				if (UserData.level < UserData.highscore.length) {
					UserData.level = level + 1;
				}
			}
			// Preferences are saved only on a pass, after both the high score and the unlock have
			// been updated.
			PreferenceHandler.savePreference();
			labelScore.setText("Current Score: " + ActorUtility.formatNumber(score));
			labelHighScore.setText("High Score: " + ActorUtility.formatNumber(UserData.highscore[level - 1]));
		} else {
			levelFail.setVisible(true);
			labelHighScore.setVisible(false);
			labelScore.setVisible(false);
		}
		// Dims the next button to half alpha under the same unlocked-level test its listener uses
		// to refuse advancing.
		if (level < UserData.level) {
			btnNext.setColor(1, 1, 1, 1);
		} else {
			btnNext.setColor(1, 1, 1, 0.5f);
		}
		setVisible();
		ScaleToAction scaleAction = new ScaleToAction();
		// The root shrinks to 20% at once and then scales to full size over 0.2 s.
		getRoot().setScale(0.2f);
		scaleAction.setScale(1.0f);
		scaleAction.setDuration(0.2f);
		getRoot().addAction(scaleAction);
	}
}
