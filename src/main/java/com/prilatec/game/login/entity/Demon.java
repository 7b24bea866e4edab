/*
 * Walking enemy driven by act, which draw runs once per draw call. Each call picks an animation
 * frame, moves the demon by its state, then runs the wall and turtle checks, the ledge check and
 * the player check in that order. DOWN drops it off a ledge, and DIE is the stomped pose.
 * JUMP_UP_DIE then JUMP_DOWN_DIE arc it up and off the bottom after a running turtle hits it.
 * Falling below y 0 hides it and marks statusDemon[id] as DIE. Map layer 1, the player and the
 * turtle array are all reached through MyCaro.game.
 */
package com.prilatec.game.login.entity;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.prilatec.game.MyCaro;
import com.prilatec.game.logic.DataGame;
import com.prilatec.game.logic.LogicGame;
import com.prilatec.game.login.LoginLayer;

public class Demon extends Image {
	public int id;
	public Demon(int id)
	{
		this.id = id;
	}
	public TextureAtlas.AtlasRegion region;
	public float SPEED_X = 0.02f;
	public float SPEED_Y = 0.2f;
	public static float aY = 0.0015f;

	/**
	 * time accumulates real seconds, and frame is the length of one animation frame in seconds.
	 */
	public  float time = 0, frame = .1f;
	/**
	 * Counts act calls spent in DIE, and is reset to 0 whenever a stomp sets DIE.
	 */
	float count = 0;
	enum DemonState {
		LEFT, RIGHT, DIE, DOWN, JUMP_UP_DIE, JUMP_DOWN_DIE
	}

	public DemonState state;

	public float MAX_DIS_JUMP = 4.2f;
	public float disJump = 0;
	public int countPress = 0;
	public int countStopJump = 0;
	@Override
	public void act(float delta) {
		
		if (state == DemonState.DIE) {
			region = MyCaro.game.chessTexture.demon.get(1);
		} else {
			time += delta;
			// There are ten frames of 0.1 s each. At time 1.03, key is 10, so frame 0 is shown and
			// time drops to 0.03, keeping the remainder for the next cycle.
			int key = (int) (time / frame);
			if (key >= 10) {
				key = 0;
				time -= frame * 10;
			}
			region = MyCaro.game.chessTexture.demon.get(key);
		}
		if (state == DemonState.RIGHT) {
			setX(getX() + SPEED_X);
		} else if (state == DemonState.LEFT) {
			setX(getX() - SPEED_X);
		} else if (state == DemonState.DIE) 
		{
			count++;
			if(count >= 20)
			{
				setVisible(false);
			}
			// Returning here skips every collision check, so a squashed demon neither moves, falls
			// nor hurts the player, and it hides after 20 calls at any frame rate.
			super.act(delta);
			return;
		}
		else if(state == DemonState.DOWN)
		{
			// Falls by a constant SPEED_Y per frame with no acceleration. DOWN is only set by
			// checkFall, which never runs during the arc, so this is the initial 0.2.
			setY(getY()  - SPEED_Y);
			if(getY() < 0)
			{
				setVisible(false);
				
				LogicGame.getCurrentData().statusDemon[id] = DataGame.EntityStatus.DIE;
			}
		}
		else if(state == DemonState.JUMP_UP_DIE)
		{
			///set lai toc do roi.
			if(SPEED_Y > 0)
			{
				SPEED_Y -= aY;
			}
			else
			{
				SPEED_Y = 0;
			}
			//Neu di duoc khoang cach MAX de 3 cai gio dung.
			if(disJump < MAX_DIS_JUMP)
			{
				// Worked arc from SPEED_Y 0.2 and disJump 0: the 24th rising frame lifts disJump
				// to about 4.35, past 4.2, and three hold frames then switch to JUMP_DOWN_DIE.
				setY(getY() + SPEED_Y);
				disJump += SPEED_Y;
			}
			else
			{
				countStopJump++;
				if(countStopJump >= 3)
				{
					state = DemonState.JUMP_DOWN_DIE;
				}
			}
			//Do sang phai do da qua mot choi cac roi 
			setX(getX() + SPEED_X);

		}
		else if(state == DemonState.JUMP_DOWN_DIE)
		{
			// The speed grows from what the rise left, about 0.16 in that example, and the demon
			// keeps drifting right until it is below y 0.
			SPEED_Y += aY;
			setY(getY() - SPEED_Y);
			
			//Do sang phai do da qua mot choi cac roi 
			setX(getX() + SPEED_X);
			
			if(getY() < 0)
			{
				setVisible(false);
				LogicGame.getCurrentData().statusDemon[id] = DataGame.EntityStatus.DIE;
				
			}
		}
		// These run even after a state change earlier in this call, and a later check can
		// overwrite the state an earlier one set.
		checkRightHit();
		checkLeftHit();
		checkFall();
		checkHitMario();
		super.act(delta);
	}

	private void checkHitMario() {
		SmileAnimation smile = MyCaro.game.caroScreen.getLoginLayer().smile;
		// No contact while the player is dying, while smile.isChange() is true, or while this
		// demon is in its death arc.
		if(smile.state == SmileAnimation.SmileState.JUMP_DOWN_DIE
				|| smile.state == SmileAnimation.SmileState.JUMP_UP_DIE || smile.isChange() || state == DemonState.JUMP_DOWN_DIE || state == DemonState.JUMP_UP_DIE)
		{
			return;
		}
		// The first probe is the player's own position. The hit box spans the demon's width and
		// the lower 80% of its height.
		Vector2 v = new Vector2();
		v.x = smile.getX();
		v.y = smile.getY();
		
		if(v.x >= getX() && v.x  <= getX() + getWidth() && v.y >= getY() && v.y <= getY() + getHeight() * 0.8f)
		{
			// Feet in the 20–80% band are a stomp, and anything lower is a side touch. For a demon
			// at y 2, feet at 2.2–2.8 stomp and feet at 2.0–2.2 cost a level. Either way it
			// returns, so one frame costs at most one level.
			if(v.y >= getY() + getHeight() * 0.2f)
			{
				state = DemonState.DIE;
				count = 0 ;
				smile.setJumpHit(); 
				return;
			}
			else
			{
				smile.decreaseLevel();
				return;
			}
		}

		// Reached only when the first probe misses. The offset is this demon's width, 1.0. With
		// the player at x 4.5 and the demon at x 5.2, the first probe misses and this one, at 5.5,
		// hits.
		v.x = smile.getX() + getWidth();
		v.y = smile.getY();
		if(v.x >= getX() && v.x  <= getX() + getWidth() && v.y >= getY() && v.y <= getY() + getHeight() * 0.8f)
		{
			if(v.y >= getY() + getHeight() * 0.2f)
			{
				
				state = DemonState.DIE;
				count = 0 ;
				smile.setJumpHit(); 
			}
			else
			{
				smile.decreaseLevel();
			}
		}
 
	}
	/**
	 * Only LEFT and RIGHT can start a fall. DIE never reaches here, because act returns early.
	 */
	void checkFall()
	{
		
		if(state == DemonState.DOWN || state == DemonState.JUMP_DOWN_DIE || state == DemonState.JUMP_UP_DIE)
		{
			return;
		}
		
		Vector2 v = new Vector2();
		if(state == DemonState.LEFT)
		{
			// The probe sits under the trailing edge, the right side of a left-walking demon, so
			// it keeps walking until its whole body is past the ledge. At x 3.4 and y 2.0 the
			// probe is (4.4, 1.8), cell (4, 1), and an empty or non-brick cell starts DOWN.
			v.x = getX() + getWidth();
			v.y = getY() - SPEED_Y;
			TiledMapTileLayer layer = (TiledMapTileLayer) MyCaro.game.caroScreen.getLoginLayer().getCurrentMap().getLayers().get(1);

			// The int casts truncate toward zero, and getCell returns null outside the layer,
			// which counts as no floor.
			TiledMapTileLayer.Cell cell = layer.getCell((int) (v.x), (int) (v.y));
			
			if (cell == null || !LogicGame.isBrick(cell.getTile().getId())) {

				state = DemonState.DOWN;
			}
			
		}
		else 
		if(state == DemonState.RIGHT)
		{
			v.x = getX();
			v.y = getY() - SPEED_Y;
			TiledMapTileLayer layer = (TiledMapTileLayer) MyCaro.game.caroScreen.getLoginLayer().getCurrentMap().getLayers().get(1);

			TiledMapTileLayer.Cell cell = layer.getCell((int) (v.x), (int) (v.y));
			
			if (cell == null || !LogicGame.isBrick(cell.getTile().getId())) {

				state = DemonState.DOWN;
			}
		}
		
	
	}
	private void checkRightHit() {
		if(state == DemonState.RIGHT && state != DemonState.JUMP_DOWN_DIE && state != DemonState.JUMP_UP_DIE)
		{
			Vector2 v = new Vector2();
			// The probe is the bottom of the front edge, one unit right of x.
			v.x = getX() + getWidth();
			v.y = getY();
			TiledMapTileLayer layer = (TiledMapTileLayer) MyCaro.game.caroScreen.getLoginLayer().getCurrentMap().getLayers().get(1);

			TiledMapTileLayer.Cell cell = layer.getCell((int) (v.x), (int) (v.y));
			// Hit a brick on the right: turn left.
			if (cell != null && LogicGame.isBrick(cell.getTile().getId())) {


				state = DemonState.LEFT;
				// Scale 1 means facing left. draw renders scale 1 unflipped and any other scale
				// mirrored.
				setScale(1);
			}
			
			//Xet hit voi tutle 
			LoginLayer loginLayer = MyCaro.game.caroScreen.getLoginLayer();
			// Every visible turtle is tested with the same probe, even if a brick already turned
			// the demon, and the last matching turtle decides the state.
			for(int i = 0;i < loginLayer.turtle.length; i++)
			{
				if(!loginLayer.turtle[i].isVisible())
				{
					continue;
				}
				if(loginLayer.turtle[i].state == Turtle.TurtleState.STATIC || loginLayer.turtle[i].state == Turtle.TurtleState.VIBRATE)
				{
					if(v.x > loginLayer.turtle[i].getX() && v.x < loginLayer.turtle[i].getX() + loginLayer.turtle[i].getWidth()
							&& v.y >= loginLayer.turtle[i].getY()&& v.y <= loginLayer.turtle[i].getY() + loginLayer.turtle[i].getHeight())
					{
						state = DemonState.LEFT;
						setScale(1);
					}
					
				}
				else if(loginLayer.turtle[i].state == Turtle.TurtleState.LEFT)
				{
					if(v.x > loginLayer.turtle[i].getX() && v.x < loginLayer.turtle[i].getX() + loginLayer.turtle[i].getWidth()
							&& v.y >= loginLayer.turtle[i].getY() && v.y <= loginLayer.turtle[i].getY() + loginLayer.turtle[i].getHeight())
					{
						state = DemonState.LEFT;
						setScale(1);
						
						//turne lai phai 
						loginLayer.turtle[i].state = Turtle.TurtleState.RIGHT;
						loginLayer.turtle[i].setScale(-1);
					}
				}
				else
				if(loginLayer.turtle[i].state == Turtle.TurtleState.RUN_LEFT)
				{
					// Xxet running.
					if(v.x + getWidth() > loginLayer.turtle[i].getX() && v.x + getWidth() < loginLayer.turtle[i].getX() + loginLayer.turtle[i].getWidth()
							&& v.y >= loginLayer.turtle[i].getY() && v.y <= loginLayer.turtle[i].getY() + loginLayer.turtle[i].getHeight())
					{
						// For RUN_LEFT the probe moves one more unit right, to x + 2, before the
						// box test, and a match starts the death arc.
						state = DemonState.JUMP_UP_DIE;
					}
				}
				else
				if(loginLayer.turtle[i].state == Turtle.TurtleState.RUN_RIGHT)
				{
					if(v.x > loginLayer.turtle[i].getX() && v.x < loginLayer.turtle[i].getX() + loginLayer.turtle[i].getWidth()
							&& v.y >= loginLayer.turtle[i].getY() && v.y <= loginLayer.turtle[i].getY() + loginLayer.turtle[i].getHeight())
					{
						state = DemonState.JUMP_UP_DIE;
					}
					
				}
			}
		}
	}

	private void checkLeftHit() {
		if(state == DemonState.LEFT && state != DemonState.JUMP_DOWN_DIE && state != DemonState.JUMP_UP_DIE)
		{
			Vector2 v = new Vector2();
			v.x = getX()  ;
			v.y = getY();
			TiledMapTileLayer layer = (TiledMapTileLayer) MyCaro.game.caroScreen.getLoginLayer().getCurrentMap().getLayers().get(1);

			TiledMapTileLayer.Cell cell = layer.getCell((int) (v.x), (int) (v.y));
			if (cell != null && LogicGame.isBrick(cell.getTile().getId())) {

				state = DemonState.RIGHT;
				setScale(-1);
			}
			
			//Xet hit voi tutle 
			LoginLayer loginLayer = MyCaro.game.caroScreen.getLoginLayer();
			for(int i = 0;i < loginLayer.turtle.length; i++)
			{
				if(!loginLayer.turtle[i].isVisible())
				{
					continue;
				}
				if(loginLayer.turtle[i].state == Turtle.TurtleState.STATIC || loginLayer.turtle[i].state == Turtle.TurtleState.VIBRATE)
				{
					if(v.x > loginLayer.turtle[i].getX() && v.x < loginLayer.turtle[i].getX() + loginLayer.turtle[i].getWidth()
							&& v.y >= loginLayer.turtle[i].getY()&& v.y <= loginLayer.turtle[i].getY() + loginLayer.turtle[i].getHeight())
					{
						state = DemonState.RIGHT;
						setScale(-1);
					}
					
				}
				else if(loginLayer.turtle[i].state == Turtle.TurtleState.RIGHT)
				{
					// A turtle walking toward it from the left turns back too. A turtle in LEFT
					// state is not tested here.
					if(v.x > loginLayer.turtle[i].getX() && v.x < loginLayer.turtle[i].getX() + loginLayer.turtle[i].getWidth()
							&& v.y >= loginLayer.turtle[i].getY()&& v.y <= loginLayer.turtle[i].getY() + loginLayer.turtle[i].getHeight())
					{
						state = DemonState.RIGHT;
						setScale(-1);
						
						// Turn the turtle back to the left.
						loginLayer.turtle[i].state = Turtle.TurtleState.LEFT;
						loginLayer.turtle[i].setScale(1);
					}
				}
				else
				if(loginLayer.turtle[i].state == Turtle.TurtleState.RUN_LEFT)
				{
					// Xxet running.
					if(v.x + getWidth()  > loginLayer.turtle[i].getX() && v.x + getWidth() < loginLayer.turtle[i].getX() + loginLayer.turtle[i].getWidth()
							&& v.y >= loginLayer.turtle[i].getY() && v.y <= loginLayer.turtle[i].getY() + loginLayer.turtle[i].getHeight())
					{
						// For RUN_LEFT this probe shifts to x + 1, the demon's right edge.
						state = DemonState.JUMP_UP_DIE;
					}
				}
				else
				if(loginLayer.turtle[i].state == Turtle.TurtleState.RUN_RIGHT)
				{
					if(v.x > loginLayer.turtle[i].getX() && v.x < loginLayer.turtle[i].getX() + loginLayer.turtle[i].getWidth()
							&& v.y >= loginLayer.turtle[i].getY() && v.y <= loginLayer.turtle[i].getY() + loginLayer.turtle[i].getHeight())
					{
						state = DemonState.JUMP_UP_DIE;
					}
					
				}
			}
		}
	}
	/**
	 * Only visibility, position and state are set here. count, disJump, SPEED_Y, the animation
	 * clock and the scale keep their values.
	 */
	public void setVisible(int x, int y)
	{
		setVisible(true);
		setX(x);
		setY(y);
		state = DemonState.LEFT;
		
	}
	public void draw(SpriteBatch batch) {
		if (isVisible()) {
			act(Gdx.graphics.getDeltaTime());

			if(getScaleX() == 1)
			{
				batch.draw(region, getX() * LogicGame.RATE,getY(),getWidth() * LogicGame.RATE,getHeight());
			}
			else
			{
				// Mirrors the sprite by starting at the right edge with a negative width, so the
				// flipped sprite covers the same area.
				batch.draw(region, (getX() * LogicGame.RATE) + (getWidth() * LogicGame.RATE) ,getY(),-getWidth() * LogicGame.RATE ,getHeight());
			}
		}
	}
	@Override
	public float getWidth()
	{
		return 1.0f;
	}
	@Override
	public float getHeight()
	{
		// The stomped pose is 0.3 tall, so it is drawn flattened on the same base y.
		return state == DemonState.DIE ? 0.3f : 1.0f;
	}
}
