/*
 * A scene2d Image subclass that drives the player sprite of a tile-map platformer: while the login
 * layer is in PLAY, each act call advances the frame, moves the sprite vertically by its
 * SmileState, then runs a fixed series of probes against map layer 1 for walls, floors, ceilings,
 * coins and exit points, and finally updates the blink timer. Jump physics lives in static fields
 * (SPEED_Y, disJump, MAX_DIS_JUMP) shared by every instance, which moveUp, setJumpHit, setDie and
 * spring landings set. Tile hits go to resolveUpHit and resolveFallHit, which change tiles, start
 * effects or change the size type through increaseLevel and decreaseLevel. draw renders the
 * current frame, mirrored when scale is not 1, and then calls act itself.
 */
package com.prilatec.game.login.entity;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.prilatec.engine.utility.UtilityGettor;
import com.prilatec.game.MyCaro;
import com.prilatec.game.assets.ChessSound;
import com.prilatec.game.common.Log;
import com.prilatec.game.logic.LogicGame;
import com.prilatec.game.logic.Point;
import com.prilatec.game.login.EffectLayer;
import com.prilatec.game.login.LoginLayer;
import com.prilatec.game.login.MenuLayer;

import java.util.List;

public class SmileAnimation extends Image {
	/**
	 * NORMAL stands on ground and JUMP_UP and JUMP_DOWN are the two jump phases; the _DIE variants
	 * move the same way but ignore input and ceilings. NEXT and NEXT_IN_LEVEL sink into an exit,
	 * and BACK sinks and then falls.
	 */
	public enum SmileState {
		NORMAL, JUMP_UP, JUMP_DOWN, STOP, JUMP_UP_DIE, JUMP_DOWN_DIE, NEXT, BACK, NEXT_IN_LEVEL
	}

	/**
	 * SMALL gives a collision height of 1.35 tiles and the other two give 2; increaseLevel steps
	 * SMALL to BIG to MANA.
	 */
	public enum SmileType {
		SMALL, BIG, MANA
	}

	/**
	 * onFinish runs from act when a non-looping animation yields no frame, after stopNotRemove has
	 * hidden the sprite.
	 */
	public interface IFinishEffectListener {
		public void onFinish(SmileAnimation animation);
	}

	TextureRegion[] keyFrames = null;
	Boolean loop = false;
	public boolean running = false;
	public float frameDuration;
	float period = 0f;
	public float scale = 1f;
	/**
	 * Horizontal step in map columns per move call, also used by checkCanRight and checkCanLeft to
	 * probe one step ahead.
	 */
	public static float SPEED_X = 0.078f;
	public static float SPEED_JUMP_X = 0.3f;
	/**
	 * Vertical speed per act call, shared by all instances: a rise subtracts aY from it before
	 * each step, and a fall adds aY.
	 */
	public static float SPEED_Y = 0.25f;
	public static float SPEED_DOWN_Y = 0.25f;
	/**
	 * From 0.25 at 0.007 per step a rise reaches 2.1 after 10 steps and 4.2 after 29; speed hits
	 * zero near 4.34, so a jump's peak must sit below that.
	 */
	public static float aY = 0.007f;
	public static float MAX_DIS_JUMP = 5.2f;
	/**
	 * Distance climbed in the current rise; NEXT, NEXT_IN_LEVEL and BACK reuse it as the distance
	 * sunk.
	 */
	public static float disJump = 0;
	public SmileState state;
	public SmileType type;
	public IFinishEffectListener listener;
	public boolean canScale = true;
	/**
	 * Frame index a looping animation restarts at once frames run out.
	 */
	private int frameLoop = 0;
	public float speedX = 0.1f;
	public float unitSpeed;
	/**
	 * Negative means no blink; from zero it counts seconds of blinking up to MAX_TIME.
	 */
	public float timeChange = -1;
	/**
	 * Consecutive act calls with UP held during a rise; checkCanUp resets it on release.
	 */
	public int countPress = 0;
	/**
	 * Frames spent hovering at the jump peak; it blocks moveUp while positive and is set to -1 on
	 * the way down.
	 */
	public int countStopJump = 0;
	public float MAX_TIME = 3f;
	public boolean isMoving;
	/**
	 * Direction of the alpha change, flipping at 0.5 and 1.
	 */
	public float sign = -1f;
	public float alpha = 1f;

	/**
	 * The atlas regions are copied into an array and the first one becomes the initial drawable;
	 * getKeyFrame reads indexes 0 to 3, so the list needs at least four regions.
	 */
	public SmileAnimation(float frameDuration, List<TextureAtlas.AtlasRegion> _keyFrames, float _scale) {
		super(_keyFrames.get(0));
		this.frameDuration = frameDuration;
		keyFrames = new TextureRegion[_keyFrames.size()];
		int n = _keyFrames.size();
		for (int i = 0; i < n; i++) {
			keyFrames[i] = _keyFrames.get(i);
		}
		this.state = SmileState.NORMAL;
		this.type = SmileType.SMALL;
	}

	public void setFrameLoop(int frame) {
		this.frameLoop = frame;
	}

	public void act(float delta) {
		super.act(delta);
		// All animation, movement and probing pauses unless the login layer is in PLAY.
		if (MyCaro.game.caroScreen.getLoginLayer().state == LoginLayer.GameState.PLAY) {
			if (this.running) {
				this.period += delta;
				TextureRegion frame = this.getKeyFrame(this.period, false);
				if (frame != null) {
					setDrawable(new TextureRegionDrawable(frame));
				} else if (loop) {
					this.period = this.frameDuration * this.frameLoop;
				} else if (listener != null) {
					stopNotRemove();
					listener.onFinish(this);
				} else {
					this.stop();
				}
			}
			// The rise decelerates and stops at MAX_DIS_JUMP; the sprite then hovers for three act
			// calls before it starts to fall.
			if (state == SmileState.JUMP_UP || state == SmileState.JUMP_UP_DIE) {
				if (SPEED_Y > 0) {
					SPEED_Y -= aY;
				} else {
					SPEED_Y = 0f;
				}
				if (disJump < MAX_DIS_JUMP) {
					setY(getY() + SPEED_Y);
					disJump += SPEED_Y;
				} else {
					countStopJump++;
					if (countStopJump >= 3) {
						if (state == SmileState.JUMP_UP) {
							state = SmileState.JUMP_DOWN;
						} else {
							state = SmileState.JUMP_DOWN_DIE;
						}
						// The value -1 keeps moveUp's countStopJump test from blocking the next
						// jump after landing.
						countStopJump = -1;
					}
				}
			} else if (state == SmileState.JUMP_DOWN || state == SmileState.JUMP_DOWN_DIE) {
				// Falling accelerates by aY each call and has no cap; checkFallHit ends it on
				// landing.
				SPEED_Y += aY;
				setY(getY() - SPEED_Y);
			} else if (state == SmileState.NEXT || state == SmileState.NEXT_IN_LEVEL) {
				setY(getY() - SPEED_Y * 0.2f);
				disJump += SPEED_Y * 0.2f;
				if (disJump > 2) {
					if (state == SmileState.NEXT_IN_LEVEL) {
						if (MyCaro.game.caroScreen.getLoginLayer().level == 6) {
							if (LogicGame.state == 2) {
								LogicGame.state = 1;
								LogicGame.genEnd();
							} else {
								LogicGame.state = 2;
								LogicGame.genMap();
							}
						} else {
							// Maps state 1 to 2 and 2 to 1 before regenerating the map.
							LogicGame.state = 2 - LogicGame.state + 1;
							LogicGame.genMap();
						}
					} else {
						MyCaro.game.caroScreen.getLoginLayer().finishGame();
					}
				}
			} else if (state == SmileState.BACK) {
				setY(getY() - SPEED_Y * 0.2f);
				disJump += SPEED_Y * 0.05f;
				if (disJump > 2) {
					state = SmileState.JUMP_DOWN;
				}
			}
			// Order matters: horizontal moves happen first, checkFall can turn NORMAL into
			// JUMP_DOWN, and checkFallHit can land it in the same call.
			checkCanRight();
			checkCanLeft();
			checkFall();
			checkFallHit();
			checkCanUp();
			checkUpHit();
			checkEatCoin();
			checkEndGame();
			checkNext();
			updateTimeChange(delta);
		}
	}

	public void updateTimeChange(float delta) {
		if (timeChange >= 0) {
			timeChange += delta;
			// Alpha bounces between 0.5 and 1 at 2 units per second; at 60 fps it drops about
			// 0.033 per frame and reaches 0.5 after 15 frames, so a 3 second timer gives six full
			// pulses.
			float tempAlpha = alpha + sign * delta * 2;
			Log.println("LJD " + tempAlpha);
			if (tempAlpha <= 0.5f) {
				tempAlpha = 0.5f;
				sign = 1;
			} else if (tempAlpha >= 1) {
				tempAlpha = 1f;
				sign = -1;
			}
			alpha = tempAlpha;
		}
		// When the timer expires, blinking turns off and full opacity returns.
		if (timeChange >= MAX_TIME) {
			timeChange = -1f;
			alpha = 1f;
		}
	}

	SmileState getState() {
		return state;
	}

	/**
	 * Both normal jump phases show frame 2, a walking sprite cycles frames 0 to 3 by elapsed time,
	 * and a standing one shows frame 3. With frameDuration 0.1 and period 0.25 the index is 2; at
	 * index 4 both index and period wrap to zero. _DIE states fall through to the walking or
	 * standing frames.
	 */
	public TextureRegion getKeyFrame(float stateTime, boolean looping) {
		TextureRegion result;
		if (state == SmileState.JUMP_DOWN || state == SmileState.JUMP_UP) {
			result = keyFrames[2];
		} else {
			if (isMoving) {
				int frameNumber = (int) (stateTime / frameDuration);
				if (frameNumber >= 4) {
					frameNumber = 0;
					period = 0f;
				}
				result = this.keyFrames[frameNumber];
			} else {
				result = this.keyFrames[3];
			}
		}
		return result;
	}

	public TextureRegion getStaticKeyFrame(int index) {
		return keyFrames[index];
	}

	public void resetTime() {
		this.period = 0;
	}

	public void setListener(IFinishEffectListener finish) {
		listener = finish;
	}

	public void setLoop(Boolean _loop) {
		this.loop = _loop;
	}

	/**
	 * Stops the animation and takes the actor off its stage, unlike stopNotRemove, which only
	 * hides it.
	 */
	public void stop() {
		running = false;
		resetTime();
		remove();
	}

	public void stopNotRemove() {
		running = false;
		setVisible(false);
		resetTime();
	}

	public void start() {
		setVisible(true);
		running = true;
	}

	/**
	 * Stores only the facing sign that draw reads; the actor's own scale is left untouched.
	 */
	public void setScale(float _scale) {
		this.scale = _scale;
	}

	public void setRootY(float _rootY) {
	}

	public void setNormal() {
		state = SmileState.NORMAL;
	}

	public TextureRegion getCurrentRegion() {
		return getKeyFrame(period, false);
	}

	/**
	 * Collision size in map tiles, used by every probe and by draw.
	 */
	public float getWidth() {
		return 1f;
	}

	public float getHeight() {
		if (type == SmileType.SMALL) {
			return 1.35f;
		} else {
			return 2f;
		}
	}

	public void setStop() {
		state = SmileState.STOP;
		speedX = 0;
	}

	/**
	 * x is held in map columns and multiplied by LogicGame.RATE for drawing, while y is used as
	 * is.
	 */
	public float getRealX() {
		return this.getX() * LogicGame.RATE;
	}

	/**
	 * Exit and die states ignore horizontal input. When walking starts, period is set to one frame
	 * duration, so the walk cycle begins at frame 1.
	 */
	public void moveRight() {
		if (state == SmileState.NEXT_IN_LEVEL || state == SmileState.NEXT || state == SmileState.JUMP_DOWN_DIE
				|| state == SmileState.JUMP_UP_DIE) {
			return;
		}
		setScale(1f);
		this.setX(this.getX() + SPEED_X);
		if (!this.isMoving) {
			period = frameDuration;
		}
		this.isMoving = true;
	}

	public void moveLeft() {
		if (state == SmileState.NEXT_IN_LEVEL || state == SmileState.NEXT || state == SmileState.JUMP_DOWN_DIE
				|| state == SmileState.JUMP_UP_DIE) {
			return;
		}
		setScale(-1f);
		this.setX(this.getX() - SPEED_X);
		if (!this.isMoving) {
			period = frameDuration;
		}
		this.isMoving = true;
	}

	/**
	 * First press starts a rise with a 2.1 limit. Holding UP for seven more act calls during that
	 * rise raises the limit to 4.2; a rise whose limit is already above 5, as after a spring,
	 * ignores the key.
	 */
	public void moveUp() {
		if (state == SmileState.JUMP_DOWN || state == SmileState.NEXT_IN_LEVEL || state == SmileState.NEXT
				|| state == SmileState.JUMP_DOWN_DIE || state == SmileState.JUMP_UP_DIE || countStopJump > 0) {
			return;
		}
		if (state == SmileState.JUMP_UP) {
			if (MAX_DIS_JUMP > 5) {
				return;
			}
			countPress++;
			if (countPress >= 7) {
				MAX_DIS_JUMP = 4.2f;
			}
			return;
		}
		state = SmileState.JUMP_UP;
		SPEED_Y = 0.25f;
		disJump = 0;
		countStopJump = 0;
		countPress = 0;
		ChessSound.playJump();
		MAX_DIS_JUMP = 2.1f;
	}

	/**
	 * Cuts a normal rise short; a _DIE rise is left alone.
	 */
	public void stopUp() {
		if (state == SmileState.JUMP_UP) {
			state = SmileState.JUMP_DOWN;
		}
	}

	/**
	 * Test if smile fall down
	 */
	void checkFall() {
		// Falling starts only when neither foot probe, at 15% and 85% of the width, finds a brick
		// in the row below. At x 3.0 both probes read column 3; at x 3.5 they read columns 3 and
		// 4.
		if (state == SmileState.NORMAL) {
			Vector2 p = new Vector2();
			TiledMapTileLayer layer;
			TiledMapTileLayer.Cell cell;
			p.x = getX() + getWidth() * 0.15f;
			p.y = getY();
			layer = (TiledMapTileLayer) MyCaro.game.caroScreen.getLoginLayer().getCurrentMap().getLayers().get(1);
			cell = layer.getCell((int) p.x, (int) p.y - 1);
			if (cell == null || !LogicGame.isBrick(cell.getTile().getId())) {
				p.x = getX() + getWidth() * 0.85f;
				p.y = getY();
				cell = layer.getCell((int) p.x, (int) p.y - 1);
				if (cell == null || !LogicGame.isBrick(cell.getTile().getId())) {
					state = SmileState.JUMP_DOWN;
					Log.println("DM");
				}
			}

		}
	}

	/**
	 * Test if smile fall hit something
	 */
	void checkFallHit() {
		// Only JUMP_DOWN lands here, so a _DIE fall passes through floors until checkEndGame sees
		// y below 0.
		if (state == SmileState.JUMP_DOWN) {
			Vector2 p = new Vector2();
			TiledMapTileLayer layer;
			TiledMapTileLayer.Cell cell;
			p.x = getX() + getWidth() * 0.15f;
			p.y = getY();
			layer = (TiledMapTileLayer) MyCaro.game.caroScreen.getLoginLayer().getCurrentMap().getLayers().get(1);
			cell = layer.getCell((int) p.x, (int) p.y);
			if (cell != null && LogicGame.isBrick(cell.getTile().getId())) {
				if (state == SmileState.JUMP_DOWN) {
					setNormal();
					ChessSound.playLand();
					// Snaps the feet to the top of the brick: falling to y 4.93 finds a brick in
					// row 4 and sets y to 5. The left probe is checked first, so only its tile is
					// resolved when both hit.
					setY((int) (p.y + 0.5f));
					resolveFallHit(cell.getTile().getId(), (int) p.x, (int) p.y);
				}
			} else {
				p.x = getX() + getWidth() * 0.85f;
				p.y = getY();
				cell = layer.getCell((int) p.x, (int) p.y);
				if (cell != null && LogicGame.isBrick(cell.getTile().getId())) {
					if (state == SmileState.JUMP_DOWN) {
						ChessSound.playLand();
						setNormal();
						setY((int) (p.y + 0.5f));
						resolveFallHit(cell.getTile().getId(), (int) p.x, (int) p.y);
					}
				}
			}
		}
	}

	/**
	 * The head probe sits at y plus height: a SMALL sprite at y 3.0 tests row 4.
	 */
	void checkUpHit() {
		if (state == SmileState.JUMP_UP_DIE || state == SmileState.NEXT_IN_LEVEL || state == SmileState.NEXT) {
			return;
		}
		Vector2 p = new Vector2();
		TiledMapTileLayer.Cell cell;
		TiledMapTileLayer layer;
		p.x = getX() + getWidth() * 0.15f;
		p.y = getY() + getHeight();
		layer = (TiledMapTileLayer) MyCaro.game.caroScreen.getLoginLayer().getCurrentMap().getLayers().get(1);
		cell = layer.getCell((int) p.x, (int) p.y);
		// An EMPTY tile stops a rise as a brick does. Only a rising sprite turns to falling and
		// resolves the hit.
		if (cell != null && (LogicGame.isBrick(cell.getTile().getId()) || cell.getTile().getId() == LogicGame.EMPTY)) {
			if (state == SmileState.JUMP_UP) {
				state = SmileState.JUMP_DOWN;
				resolveUpHit(cell.getTile().getId(), (int) p.x, (int) p.y);
			}
		} else {
			p.x = getX() + getWidth() * 0.85f;
			p.y = getY() + getHeight();
			cell = layer.getCell((int) p.x, (int) p.y);
			if (cell != null && (LogicGame.isBrick(cell.getTile().getId()) || cell.getTile().getId() == LogicGame.EMPTY)) {
				if (state == SmileState.JUMP_UP) {
					state = SmileState.JUMP_DOWN;
					resolveUpHit(cell.getTile().getId(), (int) p.x, (int) p.y);
				}
			}
		}
	}

	/**
	 * Beyond column SIZE_COLUMN - 1 nothing happens, not even a reset of isMoving. Otherwise one
	 * step past the right edge is probed at the feet, at 50% and at 80% of the height, and any
	 * brick blocks the move.
	 */
	public void checkCanRight() {
		if (this.getX() > LoginLayer.SIZE_COLUMN - 1) {
			return;
		}
		MenuLayer menu = MyCaro.game.caroScreen.getMenuLayer();
		Vector2 p = new Vector2();
		TiledMapTileLayer.Cell cell;
		TiledMapTileLayer layer;
		p.x = getX() + getWidth() + SPEED_X;
		p.y = getY();
		layer = (TiledMapTileLayer) MyCaro.game.caroScreen.getLoginLayer().getCurrentMap().getLayers().get(1);
		cell = layer.getCell((int) p.x, (int) p.y);
		if (cell != null && LogicGame.isBrick(cell.getTile().getId())) {
			return;
		} else {
			p.x = getX() + getWidth() + SPEED_X;
			p.y = getY() + getHeight() * 0.8f;
			cell = layer.getCell((int) p.x, (int) p.y);
			if (cell != null && LogicGame.isBrick(cell.getTile().getId())) {
				return;
			} else {
				p.x = getX() + getWidth() + SPEED_X;
				p.y = getY() + getHeight() * 0.5f;
				cell = layer.getCell((int) p.x, (int) p.y);
				if (cell != null && LogicGame.isBrick(cell.getTile().getId())) {
					return;
				} else {
					// Either the keyboard or the on-screen button moves; when neither direction is
					// held, walking stops.
					if (Gdx.input.isKeyPressed(Keys.RIGHT) || menu.checkRight()) {
						moveRight();
					} else if (Gdx.input.isKeyPressed(Keys.LEFT) || menu.checkLeft()) {
						// moving left is handled by checkCanLeft
					} else {
						isMoving = false;
					}
				}
			}
		}
	}

	/**
	 * A negative x is clamped to 0 and the call ends; otherwise one step left is probed at the
	 * same three heights as checkCanRight.
	 */
	public void checkCanLeft() {
		MenuLayer menu = MyCaro.game.caroScreen.getMenuLayer();
		Vector2 p = new Vector2();
		TiledMapTileLayer.Cell cell;
		TiledMapTileLayer layer;
		if (this.getX() < 0f) {
			this.setX(0f);
			return;
		} else {
			p.x = getX() - SPEED_X;
			p.y = getY();
			layer = (TiledMapTileLayer) MyCaro.game.caroScreen.getLoginLayer().getCurrentMap().getLayers().get(1);
			cell = layer.getCell((int) p.x, (int) p.y);
			if (cell != null && LogicGame.isBrick(cell.getTile().getId())) {
				return;
			} else {
				p.x = getX() - SPEED_X;
				p.y = getY() + getHeight() * 0.8f;
				layer = (TiledMapTileLayer) MyCaro.game.caroScreen.getLoginLayer().getCurrentMap().getLayers().get(1);
				cell = layer.getCell((int) p.x, (int) p.y);
				if (cell != null && LogicGame.isBrick(cell.getTile().getId())) {
					return;
				} else {
					p.x = getX() - SPEED_X;
					p.y = getY() + getHeight() * 0.5f;
					layer = (TiledMapTileLayer) MyCaro.game.caroScreen.getLoginLayer().getCurrentMap().getLayers().get(1);
					cell = layer.getCell((int) p.x, (int) p.y);
					if (cell != null && LogicGame.isBrick(cell.getTile().getId())) {
						return;
					} else {
						// With both directions held, checkCanRight steps right and this steps
						// back, so x is unchanged and the sprite faces left.
						if (Gdx.input.isKeyPressed(Keys.LEFT) || menu.checkLeft()) {
							moveLeft();
						} else if (Gdx.input.isKeyPressed(Keys.RIGHT) || menu.checkRight()) {
							return;
						} else {
							isMoving = false;
						}
					}
				}
			}
		}
	}

	/**
	 * Releasing UP for a single call resets countPress, so moveUp's seven-press count needs an
	 * unbroken hold.
	 */
	public void checkCanUp() {
		MenuLayer menu = MyCaro.game.caroScreen.getMenuLayer();
		if (Gdx.input.isKeyPressed(Keys.UP) || menu.checkUp()) {
			moveUp();
		} else {
			countPress = 0;
		}
	}

	public void checkEatCoin() {
		if (state == SmileState.NEXT_IN_LEVEL || state == SmileState.NEXT || state == SmileState.JUMP_DOWN_DIE
				|| state == SmileState.JUMP_UP_DIE) {
			return;
		}
		// Six probes: left and right edges at the feet, the middle and the head. A COIN tile is
		// collected wherever it touches the sprite.
		Point[] arrayPoint = new Point[] { new Point((int) getX(), (int) getY()),
				new Point((int) getX(), (int) (getY() + getHeight() * 0.5f)),
				new Point((int) getX(), (int) (getY() + getHeight())), new Point((int) (getX() + getWidth()), (int) getY()),
				new Point((int) (getX() + getWidth()), (int) (getY() + getHeight() * 0.5f)),
				new Point((int) (getX() + getWidth()), (int) (getY() + getHeight())), };
		TiledMapTileLayer layer = (TiledMapTileLayer) MyCaro.game.caroScreen.getLoginLayer().getCurrentMap().getLayers().get(1);
		TiledMapTileLayer.Cell cell;
		for (int i = 0; i < arrayPoint.length; i++) {
			Point p = arrayPoint[i];
			// Tile coordinates come from truncating the probe points; the star effect is placed at
			// tile index times WIDTH and HEIGHT.
			cell = layer.getCell(p.x, p.y);
			if (cell != null && cell.getTile().getId() == LogicGame.COIN) {
				ChessSound.playCoin();
				MyCaro.game.caroScreen.getLoginLayer().removeTile(p.x, p.y);
				MyCaro.game.caroScreen.getEffectLayer().effectParticleStar(p.x * LogicGame.WIDTH, p.y * LogicGame.HEIGHT);
				MyCaro.game.caroScreen.getLoginLayer().eatCoin();
			}
		}
	}

	/**
	 * DOWN over an exit zone starts sinking. A zone spans x strictly between its point and point +
	 * 2, and y from the point to 0.2 above it: for a point at (10, 3), x 10.5 and y 3.1 qualify,
	 * while x 10.0 does not.
	 */
	public void checkNext() {
		if (state == SmileState.NEXT_IN_LEVEL || state == SmileState.NEXT || state == SmileState.JUMP_DOWN_DIE
				|| state == SmileState.JUMP_UP_DIE) {
			return;
		}
		MenuLayer menu = MyCaro.game.caroScreen.getMenuLayer();
		if (Gdx.input.isKeyPressed(Keys.DOWN) || menu.checkDown()) {
			Log.println(" " + LogicGame.pointFinish.y + "  fsj " + getY());
			// In LogicGame.state 1 the finish zone wins over pointNext; in any other state only
			// pointEndNext is tested. A zone whose x is not positive is skipped.
			if (LogicGame.state == 1) {
				if (getX() > LogicGame.pointFinish.x && getX() < LogicGame.pointFinish.x + 2
						&& getY() >= LogicGame.pointFinish.y && getY() <= LogicGame.pointFinish.y + 0.2f) {
					state = SmileState.NEXT;
					// disJump is cleared because act counts the sinking distance in it.
					disJump = 0;
				} else if (LogicGame.pointNext.x > 0) {
					if (getX() > LogicGame.pointNext.x && getX() < LogicGame.pointNext.x + 2) {
						if (getY() >= LogicGame.pointNext.y && getY() <= LogicGame.pointNext.y + 0.2f) {
							state = SmileState.NEXT_IN_LEVEL;
							disJump = 0;
						}
					}
				}
			} else {
				if (LogicGame.pointEndNext.x > 0) {
					if (getX() > LogicGame.pointEndNext.x && getX() < LogicGame.pointEndNext.x + 2) {
						if (getY() >= LogicGame.pointEndNext.y && getY() <= LogicGame.pointEndNext.y + 0.2f) {
							state = SmileState.NEXT_IN_LEVEL;
							disJump = 0;
						}
					}
				}
			}
		}
	}

	/**
	 * Falling below row 0 ends the game through the login layer.
	 */
	public void checkEndGame() {
		if (getY() < 0) {
			MyCaro.game.caroScreen.getLoginLayer().endGame(false);
		}
	}

	/**
	 * Starts a forced rise with a 4.2 limit and a jump sound, as used by spring landings before
	 * they raise the limit further.
	 */
	public void setJumpHit() {
		state = SmileState.JUMP_UP;
		SPEED_Y = 0.25f;
		disJump = 0;
		countStopJump = 0;
		countPress = 0;
		ChessSound.playJump();
		MAX_DIS_JUMP = 4.2f;
	}

	/**
	 * Starts a silent rise with a 4.2 limit that ignores input and ceilings and then falls out of
	 * the map, ending the game through checkEndGame.
	 */
	public void setDie() {
		state = SmileState.JUMP_UP_DIE;
		Log.println("SET DIE");
		SPEED_Y = 0.25f;
		disJump = 0;
		countStopJump = 0;
		countPress = 0;
		MAX_DIS_JUMP = 4.2f;
	}

	/**
	 * A grown sprite shrinks and blinks for 3 seconds, while a SMALL one dies. Either path leaves
	 * type at SMALL, which selects the chessTexture.big frames below.
	 */
	public void decreaseLevel() {
		if (type != SmileType.SMALL) {
			type = SmileType.SMALL;
			timeChange = 0f;
			MAX_TIME = 3;
		} else {
			setDie();
		}
		if (type == SmileType.BIG) {
			keyFrames = new TextureRegion[MyCaro.game.chessTexture.big.size()];
			int n = MyCaro.game.chessTexture.big.size();
			for (int i = 0; i < n; i++) {
				keyFrames[i] = MyCaro.game.chessTexture.big.get(i);
			}
			return;
		}
		if (type == SmileType.MANA) {
			keyFrames = new TextureRegion[MyCaro.game.chessTexture.mana.size()];
			int n = MyCaro.game.chessTexture.mana.size();
			for (int i = 0; i < n; i++) {
				keyFrames[i] = MyCaro.game.chessTexture.mana.get(i);
			}
		} else if (type == SmileType.SMALL) {
			keyFrames = new TextureRegion[MyCaro.game.chessTexture.big.size()];
			int n = MyCaro.game.chessTexture.big.size();
			for (int i = 0; i < n; i++) {
				keyFrames[i] = MyCaro.game.chessTexture.big.get(i);
			}
		}
	}

	public boolean isChange() {
		return timeChange >= 0;
	}

	/**
	 * BRICK shatters into four pieces and vanishes, QUESTION is a block whose content LogicGame
	 * decides by position, TRAP and TRAP1 hurt, and EMPTY changes tile.
	 */
	public void resolveUpHit(int id, int x, int y) {
		ChessSound.playPick();
		LoginLayer login = MyCaro.game.caroScreen.getLoginLayer();
		EffectLayer effect = MyCaro.game.caroScreen.getEffectLayer();
		switch (id) {
		// Four fragments are spawned in mirrored pairs before the brick tile is removed.
		case LogicGame.BRICK:
			login.setBrick(x, y, 0.25f, 0.07f, 4.2f);
			login.setBrick(x, y, 0.25f, -0.07f, 4.2f);
			login.setBrick(x, y, 0.2f, 0.07f, 2.5f);
			login.setBrick(x, y, 0.2f, -0.07f, 2.5f);
			login.removeTile(x, y);
			break;
		case LogicGame.QUESTION:
			// The first matching check of coin, mushroom, poison and star decides the content; a
			// SMALL sprite gets a normal mushroom and a larger one gets a flower.
			if (LogicGame.checkCoin(x, y)) {
				effect.addCoinEffect(x * LogicGame.WIDTH, y * LogicGame.HEIGHT);
				effect.effectParticleStar(x * LogicGame.WIDTH, (y + 1) * LogicGame.HEIGHT);
				login.changeTile(x, y);
				MyCaro.game.caroScreen.getLoginLayer().eatCoin();
			} else if (LogicGame.checkMushroom(x, y)) {
				if (type == SmileType.SMALL) {
					login.mushroom.type = Mushroom.MushroomType.NORMAL;
					login.setVisibleMushroom(x, y);
					login.changeTile(x, y);
				} else {
					login.setVisibleSmileFlower(x, y);
					login.changeTile(x, y);
				}
			} else if (LogicGame.checkPoison(x, y)) {
				login.mushroom.type = Mushroom.MushroomType.BAD;
				login.setVisibleMushroom(x, y);
				login.changeTile(x, y);
			} else if (LogicGame.checkStar(x, y)) {
				login.setVisibleStar(x, y);
				login.changeTile(x, y);
			}
			break;
		// Traps hurt when struck from below just as when landed on.
		case LogicGame.TRAP:
		case LogicGame.TRAP1:
			decreaseLevel();
			break;
		case LogicGame.EMPTY:
			login.changeTile(x, y);
			break;
		default:
			break;
		}

	}

	public void resolveFallHit(int id, int x, int y) {
		switch (id) {
		// A spring reuses setJumpHit and then raises the limit to 7 and the start speed to 0.33,
		// which peaks near 7.6 before the speed runs out.
		case LogicGame.SPRING:
			setJumpHit();
			MAX_DIS_JUMP = 7f;
			SPEED_Y = 0.33f;
			break;
		case LogicGame.TRAP:
		case LogicGame.TRAP1:
			decreaseLevel();
			break;
		default:
			break;
		}
	}

	/**
	 * A MANA sprite keeps its type but still plays the sound and starts blinking.
	 */
	public void increaseLevel() {
		ChessSound.playIncrease();
		if (type == SmileType.SMALL) {
			type = SmileType.BIG;
			keyFrames = new TextureRegion[MyCaro.game.chessTexture.big.size()];
			int n = MyCaro.game.chessTexture.big.size();
			for (int i = 0; i < n; i++) {
				keyFrames[i] = MyCaro.game.chessTexture.big.get(i);
			}
		} else if (type == SmileType.BIG) {
			type = SmileType.MANA;
			keyFrames = new TextureRegion[MyCaro.game.chessTexture.mana.size()];
			int n = MyCaro.game.chessTexture.mana.size();
			for (int i = 0; i < n; i++) {
				keyFrames[i] = MyCaro.game.chessTexture.mana.get(i);
			}
			// Reaching MANA also triggers the fire button effect and a toast.
			MyCaro.game.caroScreen.getMenuLayer().effectButtonFire();
			UtilityGettor.inst().toast("Enable Fire", true);
		}
		// The blink lasts MAX_TIME, which keeps its current value here.
		timeChange = 0f;
	}

	/**
	 * The batch colour carries the blink alpha, and the flush at the end pushes this sprite out
	 * before later draws.
	 */
	public void draw(SpriteBatch batch) {
		batch.setColor(1f, 1f, 1f, alpha);
		if (isVisible()) {
			// Facing left draws from the right edge with a negative width, mirroring the frame
			// inside the same box.
			if (this.scale == 1) {
				batch.draw(getCurrentRegion(), this.getX() * LogicGame.RATE, getY(), getWidth() * LogicGame.RATE, getHeight());
			} else {
				batch.draw(getCurrentRegion(), this.getX() * LogicGame.RATE + this.getWidth() * LogicGame.RATE, getY(),
						-this.getWidth() * LogicGame.RATE, this.getHeight());
			}
			// act runs from draw with the frame delta, so the sprite updates only while it is
			// visible and drawn.
			act(Gdx.graphics.getDeltaTime());
		}
		batch.flush();
	}

	/**
	 * Returns to SMALL using the chessTexture.big frames, the same frames decreaseLevel loads.
	 */
	public void reset() {
		keyFrames = new TextureRegion[MyCaro.game.chessTexture.big.size()];
		int n = MyCaro.game.chessTexture.big.size();
		for (int i = 0; i < n; i++) {
			keyFrames[i] = MyCaro.game.chessTexture.big.get(i);
		}
		type = SmileType.SMALL;
	}

}
