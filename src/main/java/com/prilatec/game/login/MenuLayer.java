/*
 * Builds the in-game control overlay: back, sound and music buttons across the top right,
 * translucent left, right and down pads at the bottom left, and up and fire at the bottom right.
 * Click listeners save the sound and music settings, return to the lobby, or ask the login layer
 * to launch mana from its smile actor. Movement is not pushed anywhere: callers poll checkLeft,
 * checkRight, checkUp and checkDown, which report whether that pad is being held. Keys A and B set
 * LogicGame.state and regenerate the map, C triggers the smile's jump hit, and SPACE launches mana
 * directly.
 */
package com.prilatec.game.login;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prilatec.engine.core.BaseLayer;
import com.prilatec.engine.template.GameEffectButton;
import com.prilatec.engine.template.GameImage;
import com.prilatec.engine.utility.UtilityGettor;
import com.prilatec.game.MyCaro;
import com.prilatec.game.assets.ChessSound;
import com.prilatec.game.common.PreferenceHandler;
import com.prilatec.game.common.UserData;
import com.prilatec.game.logic.LogicGame;
import com.prilatec.game.login.entity.SmileAnimation;

public class MenuLayer extends BaseLayer {
	/**
	 * The four direction constants take the values 0 to 3, the same range as the indices of the
	 * four-slot arrayPress.
	 */
	public static final int UP = 1;
	public static final int DOWN = 3;
	public static final int LEFT = 0;
	public static final int RIGHT = 2;
	public GameImage arrayButton[];
	public float radius;
	public float startX;
	public float startY;

	/**
	 * Created in a field initializer, which Java runs after the BaseLayer constructor and before
	 * the constructor body, so the body can position it straight away.
	 */
	private GameEffectButton btnBack = addEffectButton(MyCaro.game.chessTexture.btnBack,
			MyCaro.game.chessTexture.getScale());
	private GameEffectButton btnSound;
	private GameEffectButton btnMusic;
	public GameEffectButton btnLeft;
	public GameEffectButton btnRight;
	public GameEffectButton btnDown;
	public GameEffectButton btnUp;
	public GameEffectButton btnFire;
	public boolean[] arrayPress;

	public MenuLayer(float width, float height) {
		super(width, height);
		// Anchors to the top right with a margin of 10% of the button's size, e.g. an 800-wide
		// layer and a 64-wide button give x = 800 − 70.4 = 729.6.
		btnBack.setRealX(getWidth() - btnBack.getWidth() * 1.1f);
		btnBack.setRealY(getHeight() - btnBack.getHeight() * 1.1f);

		btnSound = addEffectButton(MyCaro.game.chessTexture.btnSoundOff, MyCaro.game.chessTexture.btnSoundOn,
				MyCaro.game.chessTexture.getScale());
		// Sound and then music step leftward from the back button, each offset by 120% of its own
		// width so a small gap separates them.
		btnSound.setRealX(btnBack.getRealX() - btnSound.getWidth() * 1.2f);
		btnSound.setRealY(btnBack.getRealY());
		// Seeds the toggle from the stored preference; the listener later copies isChecked() back
		// into UserData.
		btnSound.setChecked(UserData.sound);

		btnMusic = addEffectButton(MyCaro.game.chessTexture.btnMusicOff, MyCaro.game.chessTexture.btnMusicOn,
				MyCaro.game.chessTexture.getScale());
		btnMusic.setRealX(btnSound.getRealX() - btnMusic.getWidth() * 1.2f);
		btnMusic.setRealY(btnSound.getRealY());
		btnMusic.setChecked(UserData.music);

		btnLeft = addEffectButton(MyCaro.game.chessTexture.btnLeft, MyCaro.game.chessTexture.getScale());
		// Left, right and down form a row from the left edge at 1% of the layer height, drawn at
		// 60% alpha so the scene stays visible beneath them.
		btnLeft.setRealX(btnLeft.getWidth() * 0.2f);
		btnLeft.setRealY(getHeight() * 0.01f);
		btnLeft.setColor(1.0f, 1.0f, 1.0f, 0.6f);

		btnRight = addEffectButton(MyCaro.game.chessTexture.btnRight, MyCaro.game.chessTexture.getScale());
		btnRight.setRealX(btnLeft.getRealX() + btnLeft.getWidth() * 1.2f);
		btnRight.setRealY(btnLeft.getRealY());
		btnRight.setColor(1.0f, 1.0f, 1.0f, 0.6f);

		btnDown = addEffectButton(MyCaro.game.chessTexture.btnDown, MyCaro.game.chessTexture.getScale());
		btnDown.setRealX(btnRight.getRealX() + btnRight.getWidth() * 1.2f);
		btnDown.setRealY(btnRight.getRealY());
		btnDown.setColor(1.0f, 1.0f, 1.0f, 0.6f);

		btnUp = addEffectButton(MyCaro.game.chessTexture.btnUp, MyCaro.game.chessTexture.getScale());
		// Up is anchored to the right edge and fire is placed just to its left.
		btnUp.setRealX(getWidth() - btnUp.getWidth() * 1.2f);
		btnUp.setRealY(btnLeft.getRealY());
		btnUp.setColor(1.0f, 1.0f, 1.0f, 0.6f);

		btnFire = addEffectButton(MyCaro.game.chessTexture.btnFire, MyCaro.game.chessTexture.getScale());
		btnFire.setRealX(btnUp.getRealX() - btnFire.getWidth() * 1.2f);
		btnFire.setRealY(btnLeft.getRealY());
		btnFire.setColor(1.0f, 1.0f, 1.0f, 0.6f);

		// Listeners are attached only after every button exists, because initListener dereferences
		// them all.
		initListener();
		arrayPress = new boolean[4];
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return super.touchUp(screenX, screenY, pointer, button);
	}

	public void initListener() {
		btnFire.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SmileAnimation mario = MyCaro.game.caroScreen.getLoginLayer().smile;
				// Fire works only while the smile is of type MANA; in any other state a toast is
				// shown and nothing is launched.
				if (mario.type != SmileAnimation.SmileType.MANA) {
					UtilityGettor.inst().toast("Not enable fire", true);
				} else {
					ChessSound.playBom();
					// fire from the side the smile is facing
					if (mario.scale > 0) {
						// The mana starts at the smile's right edge when its scale is positive and
						// at its left edge otherwise, always at half height; the third argument
						// keeps scale's sign, e.g. scale −1 gives −0.12.
						MyCaro.game.caroScreen.getLoginLayer().setMana(mario.getX() + mario.getWidth(),
								mario.getY() + mario.getHeight() * 0.5f, mario.scale * 0.12f);
					} else {
						MyCaro.game.caroScreen.getLoginLayer().setMana(mario.getX(),
								mario.getY() + mario.getHeight() * 0.5f, mario.scale * 0.12f);
					}
				}
			}
		});
		btnSound.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				ChessSound.playClick();
				// Reads the checked state after the click, saves it, and for music then calls
				// updateMusic so playback follows the new setting.
				UserData.sound = btnSound.isChecked();
				PreferenceHandler.savePreference();
			}
		});
		btnMusic.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				ChessSound.playClick();
				UserData.music = btnMusic.isChecked();
				PreferenceHandler.savePreference();
				ChessSound.updateMusic();
			}
		});
		btnBack.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				ChessSound.playClick();
				// Clears every layer before the lobby is shown.
				MyCaro.game.caroScreen.removeAllLayer();
				MyCaro.game.caroScreen.showLobbyLayer();

			}
		});

	}

	public boolean checkLeft() {
		// True only while the pad is held down, so the result has to be polled each frame rather
		// than read once.
		return btnLeft.isPressed();
	}

	public boolean checkRight() {
		return btnRight.isPressed();
	}

	public boolean checkUp() {
		return btnUp.isPressed();
	}

	public boolean checkDown() {
		return btnDown.isPressed();
	}

	@Override
	public boolean keyDown(int keyCode) {
		// Debug shortcuts; every key, handled or not, is still passed to the superclass, whose
		// result is returned.
		switch (keyCode) {
		case Keys.A:
			LogicGame.state = 1;
			LogicGame.genMap();
			break;
		case Keys.B:
			LogicGame.state = 2;
			LogicGame.genMap();
			break;
		case Keys.C:
			MyCaro.game.caroScreen.getLoginLayer().smile.setJumpHit();
			break;
		case Keys.SPACE:
			// SPACE launches mana with the same placement as the fire button but skips the MANA
			// type check and the sound.
			SmileAnimation mario = MyCaro.game.caroScreen.getLoginLayer().smile;
			if (mario.scale > 0) {
				MyCaro.game.caroScreen.getLoginLayer().setMana(mario.getX() + mario.getWidth(),
						mario.getY() + mario.getHeight() * 0.5f, mario.scale * 0.12f);
			} else {
				MyCaro.game.caroScreen.getLoginLayer().setMana(mario.getX(), mario.getY() + mario.getHeight() * 0.5f,
						mario.scale * 0.12f);
			}
			break;
		}
		return super.keyDown(keyCode);
	}

	/**
	 * Bobs the fire button up and then down by 2% of the layer height, 0.3 s each way, three times
	 * (1.8 s in all); the two moves cancel, so the button ends where it started.
	 */
	public void effectButtonFire() {
		MoveByAction moveUp = new MoveByAction();
		moveUp.setDuration(0.3f);
		moveUp.setAmountY(getHeight() * 0.02f);

		MoveByAction moveDown = new MoveByAction();
		moveDown.setDuration(0.3f);
		moveDown.setAmountY(-getHeight() * 0.02f);

		SequenceAction sequenceAction = new SequenceAction();
		sequenceAction.addAction(moveUp);
		sequenceAction.addAction(moveDown);

		RepeatAction repeatAction = new RepeatAction();
		repeatAction.setAction(sequenceAction);
		repeatAction.setCount(3);

		btnFire.addAction(repeatAction);
	}
}
