/*
 * A turtle enemy on the login map. It walks, can be stomped into a still shell that later vibrates
 * and walks again, can be kicked into a fast sliding shell, falls off ledges, and can play a
 * jump-and-fall death. draw calls act with the frame delta. act picks the animation frame from
 * accumulated time, moves the turtle a fixed step for its state, then runs wall, ledge, landing,
 * SmileAnimation and bounds checks against layer 1 of the login layer's current tiled map. Falling
 * or dying below y 0 marks statusTurtle[id] in LogicGame's current data as DIE. Scale 1 draws the
 * sprite as is, and walking right uses -1, which mirrors it.
 */
package com.prilatec.game.login.entity;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.prilatec.game.MyCaro;
import com.prilatec.game.common.Log;
import com.prilatec.game.logic.DataGame;
import com.prilatec.game.logic.LogicGame;

public class Turtle extends Image {

	/**
	 * Per-call change to SPEED_Y during the death jump: upward speed shrinks by it and downward
	 * speed grows by it.
	 */
	public static float aY = 0.0015f;

	public enum TurtleState {
		LEFT, RIGHT, STATIC, RUN_LEFT, RUN_RIGHT, DOWN, VIBRATE, JUMP_UP_DIE, JUMP_DOWN_DIE
	}

	public enum TurtleType {
		NORMAL, SMART
	};

	public int id;
	public TurtleState state;
	public float SPEED_X = 0.02f;
	public float SPEED_Y = 0.2f;
	public float time = 0;
	public float frame = 0.08f;
	public float frameVibrate = 0.05f;
	public float SPEED_X_VIBRATE = 0.4f;
	float count = 0;
	public float MAX_DIS_JUMP = 4.2f;
	public float disJump = 0;
	public int countPress = 0;
	public int countStopJump = 0;
	public TextureAtlas.AtlasRegion region = MyCaro.game.chessTexture.turtle.get(0);
	public TurtleType type = TurtleType.NORMAL;

	public Turtle(int id) {
		this.id = id;
	}

	@Override
	public void act(float delta) {
		int key = 0;
		if (state == TurtleState.STATIC) {
			region = MyCaro.game.chessTexture.turtle.get(2);
		} else if (state == TurtleState.VIBRATE) {
			time += delta;
			// Alternates frames 2 and 3 every 0.05 s. Subtracting one whole 0.1 s cycle keeps the
			// phase: time 0.12 gives key 2, which wraps to frame 2 with time 0.02.
			key = (int) (time / frameVibrate);
			if (key >= 2) {
				key = 0;
				time -= frameVibrate * 2;
			}
			region = MyCaro.game.chessTexture.turtle.get(2 + key);
		} else if (state == TurtleState.RUN_LEFT || state == TurtleState.RUN_RIGHT) {
			region = MyCaro.game.chessTexture.turtle.get(2);
		} else {
			time += delta;
			// Walking cycles frames 0 and 1 at 0.08 s each, 0.16 s per loop; 2 and 3 are the shell.
			key = (int) (time / frame);
			if (key >= 2) {
				key = 0;
				time -= 2 * frame;
			}
			region = MyCaro.game.chessTexture.turtle.get(0 + key);
		}
		if (state == TurtleState.RIGHT) {
			setX(getX() + SPEED_X);
		} else if (state == TurtleState.LEFT) {
			setX(getX() - SPEED_X);
		} else if (state == TurtleState.RUN_RIGHT) {
			setX(getX() + SPEED_X_VIBRATE);
		} else if (state == TurtleState.RUN_LEFT) {
			setX(getX() - SPEED_X_VIBRATE);
		} else if (state == TurtleState.STATIC) {
			// count counts calls, not seconds. After 300 calls a still shell starts to vibrate and
			// count restarts; after 100 more calls the turtle walks left again.
			count++;
			if (count >= 300) {
				state = TurtleState.VIBRATE;
				count = 0;
			}
		} else if (state == TurtleState.VIBRATE) {
			count++;
			if (count >= 100) {
				state = TurtleState.LEFT;
				setScale(1);
			}
		} else if (state == TurtleState.DOWN) {
			setY(getY() - SPEED_Y);
			if (getY() < 0) {
				setVisible(false);
				LogicGame.getCurrentData().statusTurtle[id] = DataGame.EntityStatus.DIE;
			}
		} else if (state == TurtleState.JUMP_UP_DIE) {
			// SPEED_Y drops by aY each call and is clamped at 0. The turtle rises until disJump
			// reaches MAX_DIS_JUMP, then waits 3 more calls before it starts to fall.
			if (SPEED_Y > 0)
				SPEED_Y -= aY;
			else
				SPEED_Y = 0;
			if (disJump < MAX_DIS_JUMP) {

				setY(getY() + SPEED_Y);
				disJump += SPEED_Y;
			} else {
				countStopJump++;
				if (countStopJump >= 3) {
					state = TurtleState.JUMP_DOWN_DIE;
				}
			}
			setX(getX() + SPEED_X);
		} else if (state == TurtleState.JUMP_DOWN_DIE) {
			// Falling speed grows by aY per call while x keeps drifting by SPEED_X, so the body
			// drops in an arc.
			SPEED_Y += aY;
			setY(getY() - SPEED_Y);
			setX(getX() + SPEED_X);
			if (getY() < 0) {
				setVisible(false);
				LogicGame.getCurrentData().statusTurtle[id] = DataGame.EntityStatus.DIE;
			}
		}
		// The wall turns are made before checkFall, so checkFall sees the new direction in the
		// same call.
		checkRightHit();
		checkLeftHit();
		checkFall();
		checkFallHit();
		checkHitMario();
		checkVisible();
		super.act(delta);
	}

	void checkFallHit() {
		if (state != TurtleState.DOWN) {
			return;
		}
		Vector2 v = new Vector2();

		// Feet at 15% and 85% of the width are probed. If either is on a brick, the turtle lands,
		// y rounds to the nearest row (2.9 becomes 3), and it walks left.
		v.x = getX() + getWidth() * 0.15f;
		v.y = getY();
		TiledMapTileLayer layer = (TiledMapTileLayer) MyCaro.game.caroScreen.getLoginLayer().getCurrentMap()
				.getLayers().get(1);
		TiledMapTileLayer.Cell cell = layer.getCell((int) (v.x), (int) (v.y));
		if (cell != null && LogicGame.isBrick(cell.getTile().getId())) {
			state = TurtleState.LEFT;
			setY((int) (v.y + 0.5f));
			setScale(1);
			return;
		} else {
			v.x = getX() + getWidth() * 0.85f;
			v.y = getY();
			cell = layer.getCell((int) (v.x), (int) (v.y));
			if (cell != null && LogicGame.isBrick(cell.getTile().getId())) {
				state = TurtleState.LEFT;
				setY((int) (v.y + 0.5f));
				setScale(1);
				return;
			}
		}
	}

	private void checkHitMario() {
		SmileAnimation mario = MyCaro.game.caroScreen.getLoginLayer().smile;
		if (mario.state == SmileAnimation.SmileState.JUMP_DOWN_DIE
				|| mario.state == SmileAnimation.SmileState.JUMP_UP_DIE || mario.isChange()) {
			return;
		}
		if (state == TurtleState.DOWN || state == TurtleState.JUMP_DOWN_DIE
				|| state == TurtleState.JUMP_UP_DIE) {
			return;
		}
		Vector2 v = new Vector2();
		v.x = mario.getX();
		v.y = mario.getY();
		// The box is one unit wide and only 0.9 high from the turtle's bottom, whatever getHeight
		// returns.
		if (v.x >= getX() && v.x <= getX() + getWidth() && v.y >= getY() && v.y <= getY() + 0.9f) {
			// A still or vibrating shell is kicked away from the smile: a smile right of the
			// turtle's x sends it RUN_LEFT, otherwise RUN_RIGHT, and the smile bounces.
			if (state == TurtleState.STATIC || state == TurtleState.VIBRATE) {
				if (mario.getX() > getX())
					state = TurtleState.RUN_LEFT;
				else
					state = TurtleState.RUN_RIGHT;
				mario.setJumpHit();
				return;
			}

			// A stomp needs the smile at least 20% of the turtle's height above its bottom. For a
			// walker at y 2 (height 1.3) the threshold is 2.26: a smile at 2.3 turns it into a
			// still shell, while one at 2.1 loses a level. A sliding shell costs a level at any
			// height.
			if (v.y >= getY() + getHeight() * 0.2f) {
				if (state != TurtleState.LEFT && state != TurtleState.RIGHT)
					mario.decreaseLevel();
				else {
					state = TurtleState.STATIC;
					count = 0;
					mario.setJumpHit();
				}
			} else {
				mario.decreaseLevel();
			}
			return;
		}
		// The second probe, one unit right of the smile's origin, applies the same rules.
		v.x = mario.getX() + getWidth();
		v.y = mario.getY();
		if (v.x >= getX() && v.x <= getX() + getWidth() && v.y >= getY() && v.y <= getY() + 0.9f) {
			if (state == TurtleState.STATIC || state == TurtleState.VIBRATE) {
				if (mario.getX() > getX())
					state = TurtleState.RUN_LEFT;
				else
					state = TurtleState.RUN_RIGHT;
				mario.setJumpHit();

				return;

			}
			if (v.y >= getY() + getHeight() * 0.2f) {
				if (state != TurtleState.LEFT && state != TurtleState.RIGHT)
					mario.decreaseLevel();
				else {
					state = TurtleState.STATIC;
					count = 0;
					mario.setJumpHit();
				}
			} else {
				mario.decreaseLevel();
			}
			return;
		}

	}

	void checkFall() {
		if (state == TurtleState.DOWN || state == TurtleState.JUMP_DOWN_DIE || state == TurtleState.JUMP_UP_DIE) {
			return;
		}
		Vector2 v = new Vector2();
		// Both feet are probed one speed step below the turtle, and the ground is left only when
		// neither foot is on a brick. With a brick only in column 5, walking left: at x 4.2 the
		// foot at 5.05 still finds it, but at x 4.14 both feet are in column 4 and it falls.
		if (state == TurtleState.LEFT || state == TurtleState.RUN_LEFT) {
			v.x = getX() + getWidth() * 0.85f;
			v.y = getY() - SPEED_Y;
			TiledMapTileLayer layer = (TiledMapTileLayer) MyCaro.game.caroScreen.getLoginLayer().getCurrentMap()
					.getLayers().get(1);
			TiledMapTileLayer.Cell cell = layer.getCell((int) (v.x), (int) (v.y));
			if (cell == null || !LogicGame.isBrick(cell.getTile().getId())) {
				v.x = getX() + getWidth() * 0.15f;
				v.y = getY() - SPEED_Y;
				cell = layer.getCell((int) (v.x), (int) (v.y));
				if (cell == null || !LogicGame.isBrick(cell.getTile().getId())) {
					// A SMART walker turns around at the ledge instead, stepping back by SPEED_X
					// and flipping its scale. A sliding shell falls either way.
					if (type == TurtleType.NORMAL) {
						state = TurtleState.DOWN;
					} else {
						if (state == TurtleState.LEFT) {
							state = TurtleState.RIGHT;
							setX(getX() + SPEED_X);
							setScale(-1);
						} else if (state == TurtleState.RIGHT) {
							state = TurtleState.LEFT;
							setX(getX() - SPEED_X);
							setScale(1);
						} else {
							state = TurtleState.DOWN;
						}
					}
				}
			}
		} else if (state == TurtleState.RIGHT || state == TurtleState.RUN_RIGHT) {
			v.x = getX() + getWidth() * 0.15f;
			v.y = getY() - SPEED_Y;
			TiledMapTileLayer layer = (TiledMapTileLayer) MyCaro.game.caroScreen.getLoginLayer().getCurrentMap()
					.getLayers().get(1);
			TiledMapTileLayer.Cell cell = layer.getCell((int) (v.x), (int) (v.y));
			if (cell == null || !LogicGame.isBrick(cell.getTile().getId())) {
				v.x = getX() + getWidth() * 0.85f;
				v.y = getY() - SPEED_Y;
				cell = layer.getCell((int) (v.x), (int) (v.y));
				if (cell == null || !LogicGame.isBrick(cell.getTile().getId())) {
					if (type == TurtleType.NORMAL) {
						state = TurtleState.DOWN;
					} else {
						if (state == TurtleState.LEFT) {
							state = TurtleState.RIGHT;
							setX(getX() + SPEED_X);
							setScale(-1);
						} else if (state == TurtleState.RIGHT) {
							state = TurtleState.LEFT;
							setX(getX() - SPEED_X);
							setScale(1);
						} else {
							state = TurtleState.DOWN;
						}
					}
				}
			}
		}
	}

	private void checkRightHit() {
		if ((state != TurtleState.RIGHT && state != TurtleState.RUN_RIGHT) || (state == TurtleState.JUMP_DOWN_DIE
				|| state == TurtleState.JUMP_UP_DIE || state == TurtleState.DOWN))
			return;
		Vector2 v = new Vector2();

		v.x = getX() + getWidth();
		v.y = getY();
		TiledMapTileLayer layer = (TiledMapTileLayer) MyCaro.game.caroScreen.getLoginLayer().getCurrentMap()
				.getLayers().get(1);
		// The cell past the right edge is tested on the bottom row. A walker turns left, and a
		// sliding shell bounces as RUN_LEFT at the same speed.
		TiledMapTileLayer.Cell cell = layer.getCell((int) (v.x), (int) (v.y));
		if (cell != null && LogicGame.isBrick(cell.getTile().getId())) {
			if (state == TurtleState.RIGHT) {
				state = TurtleState.LEFT;
				setScale(1);
			} else {
				state = TurtleState.RUN_LEFT;
			}
			Log.println(" DKM ");
			return;
		}

	}

	private void checkLeftHit() {

		if ((state != TurtleState.LEFT && state != TurtleState.RUN_LEFT)
				|| (state == TurtleState.JUMP_DOWN_DIE || state == TurtleState.JUMP_UP_DIE))
			return;
		Vector2 v = new Vector2();
		v.x = getX();
		v.y = getY();
		TiledMapTileLayer layer = (TiledMapTileLayer) MyCaro.game.caroScreen.getLoginLayer().getCurrentMap()
				.getLayers().get(1);
		// At the left edge x, a walker turns right with scale -1 and a sliding shell bounces as
		// RUN_RIGHT.
		TiledMapTileLayer.Cell cell = layer.getCell((int) (v.x), (int) (v.y));
		if (cell != null && LogicGame.isBrick(cell.getTile().getId())) {
			if (state == TurtleState.LEFT) {
				state = TurtleState.RIGHT;
				setScale(-1);
			} else {
				state = TurtleState.RUN_RIGHT;
			}
			return;
		}

	}

	private void checkVisible() {
		if (getX() < 0 || getY() < 0)
			setVisible(false);
	}

	public void setVisible(int x, int y) {
		setVisible(true);
		setX(x);
		setY(y);
		state = TurtleState.LEFT;
		setScale(1);
	}

	public void draw(SpriteBatch batch) {
		if (!isVisible())
			return;
		act(Gdx.graphics.getDeltaTime());
		if (getScaleX() == 1)
			batch.draw(region, getX() * LogicGame.RATE, getY(), getWidth() * LogicGame.RATE, getHeight());
		else
			// mirrored: start at the right edge and draw with a negative width
			batch.draw(region, getX() * LogicGame.RATE + getWidth() * LogicGame.RATE, getY(), -getWidth() * LogicGame.RATE,
					getHeight());
	}

	@Override
	public float getWidth() {
		return 1;
	}

	@Override
	public float getHeight() {
		// Walkers and falling or dying turtles are 1.3 tall and shells are 1. This height sets
		// both the drawn size and the stomp threshold.
		return state != TurtleState.VIBRATE && state != TurtleState.STATIC && state != TurtleState.RUN_LEFT
				&& state != TurtleState.RUN_RIGHT ? 1.3f : 1;
	}

}
