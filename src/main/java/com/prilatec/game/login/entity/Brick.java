/*
 * A bouncing block piece. setVisible(x, y) launches it upward, and act slows the rise by aY each
 * frame until disJump reaches MAX_DIS_JUMP. It then holds for three frames and drops with growing
 * speed, moving right by SPEED_X every frame throughout. draw runs act once per draw call, so
 * every speed is per frame, and only x is scaled by LogicGame.RATE.
 */
package com.prilatec.game.login.entity;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.prilatec.game.MyCaro;
import com.prilatec.game.logic.LogicGame;

public class Brick extends Image {
	public static  float SPEED_DOWN_Y = 0.25f;
	/**
	 * Static, so changing it alters the rise and fall of every brick at once.
	 */
	public static float aY = 0.007f;
	
	public float SPEED_Y = 0.25f;
	public float MAX_DIS_JUMP = 4.2f;
	public float disJump = 0;
	public int countPress = 0;
	public int countStopJump = 0;
	
	public float SPEED_X =  0.07f; 
	enum BrickState
	{
		UP, DOWN
	}
	public BrickState state ;
	public void draw(SpriteBatch batch) {
		if (isVisible()) {
			act(Gdx.graphics.getDeltaTime());

			TextureAtlas.AtlasRegion region = MyCaro.game.chessTexture.part;
			batch.draw(region, getX() * LogicGame.RATE,getY(),getWidth() * LogicGame.RATE,getHeight());
		}
	}
	@Override
	public float getWidth()
	{
		return 0.5f;
	}
	@Override
	public float getHeight()
	{
		return 0.5f;
	}
	@Override
	public void act(float delta) {
		super.act(delta);
		if(state == BrickState.UP)
		{
			if(SPEED_Y > 0)
			{
				SPEED_Y -= aY;
			}
			else
			{
				SPEED_Y = 0;
			}
			// Starting from SPEED_Y 0.25, the 29th rising frame lifts disJump to about 4.205, past
			// 4.2. The next three frames only count, and the third switches to DOWN.
			if(disJump < MAX_DIS_JUMP)
			{
				setY(getY() + SPEED_Y);
				disJump += SPEED_Y;
			}
			else
			{
				countStopJump++;
				if(countStopJump >= 3)
				{
					state = BrickState.DOWN;
				}
			}
		}
		else if(state == BrickState.DOWN)
		{
			SPEED_Y += aY;
			setY(getY() - SPEED_Y);
		}
		setX(getX() + SPEED_X);
	}
	public void setVisible(int x, int y)
	{
		setVisible(true);
		state = BrickState.UP;
		countStopJump = 0;
		disJump = 0;
		setX(x);
		setY(y);
	}
	
}
