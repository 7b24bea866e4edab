/*
 * An Image that rises one unit out of its spawn point and then stays in place until the login
 * layer's SmileAnimation touches it. draw calls act with the frame delta before drawing, so the
 * rise is a fixed step per drawn frame and is not scaled by time. Contact is only tested after the
 * rise ends: a hit plays a smoke effect at the smile, raises its level and hides the flower until
 * setVisible(x, y) respawns it.
 */
package com.prilatec.game.login.entity;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.prilatec.game.MyCaro;
import com.prilatec.game.logic.LogicGame;

public class SmileFlower extends Image {

	public enum SmileFlowerState {
		UP, STOP_UP
	};

	public float SPEED_Y = 0.05f;
	public float disY = 0;
	public TextureAtlas.AtlasRegion region = MyCaro.game.chessTexture.tree.get(0);
	public SmileFlowerState state = SmileFlowerState.UP;

	@Override
	public void act(float delta) {
		super.act(delta);
		// Rises 0.05 per call until disY reaches the height of 1, about 20 calls, then switches to
		// STOP_UP and stays still.
		if (state == SmileFlowerState.UP) {
			if (disY < getHeight()) {
				setY(getY() + SPEED_Y);
				disY += SPEED_Y;
			} else {
				state = SmileFlowerState.STOP_UP;
			}
		}
		checkHitMario();
	}

	public void draw(SpriteBatch batch) {
		if (!isVisible())
			return;
		act(Gdx.graphics.getDeltaTime());
		// Position and size are in tile units; only x and width are multiplied by LogicGame.RATE,
		// while y and height are passed unchanged.
		batch.draw(MyCaro.game.chessTexture.flower, getX() * LogicGame.RATE, getY(), getWidth() * LogicGame.RATE,
				getHeight());

	}

	@Override
	public float getWidth() {
		return 1;
	}

	@Override
	public float getHeight() {
		return 1;
	}

	private void checkHitMario() {
		// A rising flower cannot be collected, and a dying smile collects nothing.
		if (state == SmileFlowerState.UP) {
			return;
		}
		SmileAnimation mario = MyCaro.game.caroScreen.getLoginLayer().smile;
		if (mario.state == SmileAnimation.SmileState.JUMP_DOWN_DIE
				|| mario.state == SmileAnimation.SmileState.JUMP_UP_DIE) {
			return;
		}
		// Four points around the smile's origin are probed: 0.1 to its left and 1.1 to its right,
		// each at the smile's y and one unit above, against the flower's 1x1 box. The first hit
		// returns, so one touch counts once.
		Vector2 v = new Vector2();
		// post 1
		v.x = mario.getX() - getWidth() * 0.1f;
		v.y = mario.getY();
		if (v.x >= getX() && v.x <= getX() + getWidth() * 1 && v.y >= getY() && v.y <= getY() + getHeight()) {
			MyCaro.game.caroScreen.getEffectLayer().effectParticleSmoke(mario.getX() * LogicGame.WIDTH,
					mario.getY() * LogicGame.HEIGHT);
			mario.increaseLevel();
			setVisible(false);
			return;
		}

		// post 2
		v.x = mario.getX() + getWidth() * 1.1f;
		v.y = mario.getY();
		if (v.x >= getX() && v.x <= getX() + getWidth() * 1 && v.y >= getY() && v.y <= getY() + getHeight()) {
			MyCaro.game.caroScreen.getEffectLayer().effectParticleSmoke(mario.getX() * LogicGame.WIDTH,
					mario.getY() * LogicGame.HEIGHT);
			mario.increaseLevel();
			setVisible(false);
			return;
		}
		// post 3
		v.x = mario.getX() - getWidth() * 0.1f;
		v.y = mario.getY() + getHeight();
		if (v.x >= getX() && v.x <= getX() + getWidth() * 1 && v.y >= getY() && v.y <= getY() + getHeight()) {
			MyCaro.game.caroScreen.getEffectLayer().effectParticleSmoke(mario.getX() * LogicGame.WIDTH,
					mario.getY() * LogicGame.HEIGHT);
			mario.increaseLevel();
			setVisible(false);
			return;
		}
		// post 4
		v.x = mario.getX() + getWidth() * 1.1f;
		v.y = mario.getY() + getHeight();
		if (v.x >= getX() && v.x <= getX() + getWidth() * 1 && v.y >= getY() && v.y <= getY() + getHeight()) {
			MyCaro.game.caroScreen.getEffectLayer().effectParticleSmoke(mario.getX() * LogicGame.WIDTH,
					mario.getY() * LogicGame.HEIGHT);
			mario.increaseLevel();
			setVisible(false);
			return;
		}
	}

	public void setVisible(int x, int y) {
		setVisible(true);
		setX(x);
		setY(y);
		state = SmileFlowerState.UP;
		disY = 0;
	}

}
