/*
 * An enemy that climbs 14 units from its placed height, waits briefly, then drops until its body
 * is under y 0. It rests there for MAX_STOP seconds before climbing again. Each act call outside
 * that rest tests whether it touches the player, and draw advances act once per draw call.
 */
package com.prilatec.game.login.entity;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.prilatec.game.MyCaro;
import com.prilatec.game.common.Log;
import com.prilatec.game.logic.LogicGame;

public class Fish extends Image {
	public enum FishState
	{
		UP, DOWN, STOP_DOWN
	}
	
	public FishState state;
	public float countStop;
	public float SPEED_Y = 0.2f;
	public float MAX_STOP = 4.0f;
	public float disY = 0;
	// position root of fish
	public float rootY = 0;
	public Fish() {
		super();
		state = FishState.UP;
	}
	
	@Override
	public void act(float delta) {
		
		super.act(delta);
		if(state == FishState.UP)
		{
			// Each step adds 0.2, so the climb lasts roughly 70 frames.
			if(disY <  14)
			{
				setY(getY() + SPEED_Y);
				disY += SPEED_Y;
			}
			else 
			{
				// This pause counts calls, while STOP_DOWN counts seconds. The sixth call here
				// pushes the count past 5 and starts the drop.
				countStop += 1.0f;
				if(countStop > 5)
				{
					countStop = 0;
					state = FishState.DOWN;
				}
			}
		}
		else
		if(state == FishState.DOWN)
		{
			// Stops at y -1 or below, when the 1-unit body is fully under y 0. disY still rises
			// while sinking and is cleared only when the next climb begins.
			if(  getY() > -getHeight())
			{
				setY(getY() - SPEED_Y);
				disY += SPEED_Y;
			}
			else
			{
				state = FishState.STOP_DOWN;
				countStop = 0;
			}
		}
		else if(state == FishState.STOP_DOWN)
		{
			if(countStop < MAX_STOP)
			{
				// Adding delta makes the rest last MAX_STOP seconds, independent of frame rate.
				countStop += delta;
			}
			else
			{
				state = FishState.UP;
				disY = 0;
			}
		}
		checkHitMario();
	}
	public void draw(SpriteBatch batch) {
		if (isVisible()) {
			act(Gdx.graphics.getDeltaTime());

			TextureAtlas.AtlasRegion region = MyCaro.game.chessTexture.fish;
			// A negative width drawn from the right edge flips the texture horizontally on every
			// draw.
			batch.draw(region, getX() * LogicGame.RATE + getWidth() * LogicGame.RATE, getY(), -getWidth() * LogicGame.RATE, getHeight());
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
		return 1.0f;
	}
	public void setRootY(float y)
	{
		super.setY(y);
		rootY = y;
	}
	/**
	 * No collision while resting below the floor. Probes sit at 30% and 70% across the player's
	 * bottom edge. The first probe to hit calls decreaseLevel, so one touch costs one level.
	 */
	private void checkHitMario() {
		if(state == FishState.STOP_DOWN)
		{
			return;
		}
		SmileAnimation smile = MyCaro.game.caroScreen.getLoginLayer().smile;
		if(smile.state == SmileAnimation.SmileState.JUMP_DOWN_DIE
				|| smile.state == SmileAnimation.SmileState.JUMP_UP_DIE || smile.isChange())
		{
			return;
		}
		Vector2 v = new Vector2();
		// Both probes are offset by this sprite's width, 1.0, landing 0.3 and 0.7 right of the
		// player's x. With the fish at x 6 and the player at 5.5, the probes are 5.8, a miss, and
		// 6.2, a hit.
		v.x = smile.getX() + getWidth() * 0.3f;
		v.y = smile.getY();
		
		if(v.x >= getX() && v.x  <= getX() + getWidth() && v.y >= getY() && v.y <= getY() + getHeight())
		{

				smile.decreaseLevel();
				return;
		}

		v.x = smile.getX() + getWidth() * 0.7f;
		v.y = smile.getY();
		
		if(v.x >= getX() && v.x  <= getX() + getWidth() && v.y >= getY() && v.y <= getY() + getHeight())
		{
			Log.println(v.x + " LJ " + getX());
				smile.decreaseLevel();
		}
 
	}
}
