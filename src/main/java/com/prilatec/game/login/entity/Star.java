/*
 * A star Image that moves around the login map. It rises one tile from its spawn, slides right,
 * reverses on bricks, falls off ledges, lands again and hides once x or y drops below zero. Each
 * act call moves it a fixed step for its state, then runs the checks in order against layer 1 of
 * the login layer's current tiled map, using LogicGame.isBrick on tile ids. Touching the
 * SmileAnimation hides it and sets the smile's timeChange to 0 and MAX_TIME to 8.
 */
package com.prilatec.game.login.entity;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.prilatec.game.MyCaro;
import com.prilatec.game.common.Log;
import com.prilatec.game.logic.LogicGame;

public class Star extends Image {

	public enum StarState {
		UP, RIGHT, DOWN, LEFT
	}

	public float SPEED_X = 0.05f;
	public float SPEED_Y = 0.1f;
	public float countUp;
	public StarState state = StarState.UP;

	@Override
	public void act(float delta) {
		if (state == StarState.RIGHT) {
			setX(getX() + SPEED_X);
		} else if (state == StarState.LEFT) {
			setX(getX() - SPEED_X);
		} else if (state == StarState.UP) {
			setY(getY() + SPEED_Y);
			countUp += SPEED_Y;
			// After about ten 0.1 steps countUp reaches 1. y is then rounded up to a whole row so
			// that accumulated float drift is removed before the slide starts.
			if (countUp >= 1) {
				state = StarState.RIGHT;
				setY((int) Math.ceil(getY()));
			}
		} else if (state == StarState.DOWN) {
			setY(getY() - SPEED_Y);
		}
		// Landing is tested before the ledge check, so a star that lands in this call is checked
		// for ground under it in the same call. The wall checks only flip direction and never push
		// the star back.
		checkFallHit();
		checkFall();
		checkRightHit();
		checkLeftHit();
		checkHitMario();
		checkVisible();
		super.act(delta);
	}

	public void draw(SpriteBatch batch) {
		if (!isVisible())
			return;
		// Passing 0 gives the actor's own actions no time; the star's motion is a fixed step per
		// draw call.
		act(0);
		batch.draw(MyCaro.game.chessTexture.star, getX() * LogicGame.RATE, getY(), getWidth() * LogicGame.RATE,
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

	private void checkFallHit() {
		if (state == StarState.DOWN) {
			Vector2 v = new Vector2();

			v.x = getX();
			v.y = getY();
			TiledMapTileLayer layer = (TiledMapTileLayer) MyCaro.game.caroScreen.getLoginLayer().getCurrentMap()
					.getLayers().get(1);
			// The cell under the bottom-left corner is tested. On a brick the star lands and y is
			// rounded to the nearest row: falling to y 2.9 finds row 2 solid and snaps to 3.
			TiledMapTileLayer.Cell cell = layer.getCell((int) (v.x), (int) (v.y));
			if (cell != null && LogicGame.isBrick(cell.getTile().getId())) {
				state = StarState.RIGHT;
				Log.println("CHEcK FALL HIT " + getX() + "  " + (int) v.y);
				setY((int) (v.y + 0.5f));
				return;
			}
		}
	}

	void checkFall() {
		if (state == StarState.DOWN || state == StarState.UP)
			return;
		Vector2 v = new Vector2();
		v.x = getX();
		// Probes one speed step below the feet, so at y 3 the cell in row 2 is read. An empty cell
		// or a non-brick tile starts the fall. Only the left edge is probed, so the star drops as
		// soon as its left edge passes a ledge.
		v.y = getY() - SPEED_Y;
		TiledMapTileLayer layer = (TiledMapTileLayer) MyCaro.game.caroScreen.getLoginLayer().getCurrentMap()
				.getLayers().get(1);
		TiledMapTileLayer.Cell cell = layer.getCell((int) (v.x), (int) (v.y));
		if (cell == null || !LogicGame.isBrick(cell.getTile().getId())) {
			state = StarState.DOWN;
			Log.println("CHEcK FALL " + getX());
		}
	}

	private void checkRightHit() {
		if (state != StarState.RIGHT || state == StarState.UP)
			return;
		Vector2 v = new Vector2();

		// The cell just past the right edge, at x + 1, is tested on the star's bottom row.
		v.x = getX() + getWidth();
		v.y = getY();
		TiledMapTileLayer layer = (TiledMapTileLayer) MyCaro.game.caroScreen.getLoginLayer().getCurrentMap()
				.getLayers().get(1);
		TiledMapTileLayer.Cell cell = layer.getCell((int) (v.x), (int) (v.y));
		if (cell != null && LogicGame.isBrick(cell.getTile().getId())) {
			state = StarState.LEFT;
			return;
		}

	}

	private void checkLeftHit() {

		if (state != StarState.LEFT || state == StarState.UP)
			return;
		Vector2 v = new Vector2();
		v.x = getX();
		v.y = getY();
		TiledMapTileLayer layer = (TiledMapTileLayer) MyCaro.game.caroScreen.getLoginLayer().getCurrentMap()
				.getLayers().get(1);
		TiledMapTileLayer.Cell cell = layer.getCell((int) (v.x), (int) (v.y));
		if (cell != null && LogicGame.isBrick(cell.getTile().getId())) {
			state = StarState.RIGHT;
			return;
		}

	}

	public void setVisible(int x, int y) {
		setVisible(true);
		setX(x);
		setY(y);
		state = StarState.UP;
		countUp = 0;
	}

	private void checkVisible() {
		if (getX() < 0 || getY() < 0)
			setVisible(false);
	}

	private void checkHitMario() {
		SmileAnimation mario = MyCaro.game.caroScreen.getLoginLayer().smile;
		if (mario.state == SmileAnimation.SmileState.JUMP_DOWN_DIE
				|| mario.state == SmileAnimation.SmileState.JUMP_UP_DIE) {
			return;
		}
		Vector2 v = new Vector2();
		v.x = mario.getX();
		v.y = mario.getY();
		// Two points are tested against the star's 1x1 box: the smile's origin and one unit to its
		// right. Unlike the flower, the star can be collected in any state, even while rising.
		if (v.x >= getX() && v.x <= getX() + getWidth() && v.y >= getY() && v.y <= getY() + getHeight()) {
			MyCaro.game.caroScreen.getEffectLayer().effectParticleSmoke(mario.getX() * LogicGame.WIDTH,
					mario.getY() * LogicGame.HEIGHT);
			setVisible(false);
			mario.timeChange = 0;
			mario.MAX_TIME = 8;
			return;
		}
		v.x = mario.getX() + getWidth();
		v.y = mario.getY();
		if (v.x >= getX() && v.x <= getX() + getWidth() && v.y >= getY() && v.y <= getY() + getHeight()) {
			MyCaro.game.caroScreen.getEffectLayer().effectParticleSmoke(mario.getX() * LogicGame.WIDTH,
					mario.getY() * LogicGame.HEIGHT);
			setVisible(false);
			mario.timeChange = 0;
			mario.MAX_TIME = 8;
			return;
		}

	}

}
