/*
 * Scrolls a background that loops without end by chaining two copies of one full-size image side
 * by side. move shifts the leading copy, pins the other to its edge, and leapfrogs a copy once it
 * scrolls fully out; reset restores the starting layout.
 */
package com.prilatec.game.login;

import com.prilatec.engine.core.BaseLayer;
import com.prilatec.engine.template.GameImage;
import com.prilatec.game.MyCaro;

public class BackgroundLayer extends BaseLayer
{
	/**
	 * Field initializers run after the BaseLayer constructor, so bg1 already exists when the
	 * constructor body sizes it.
	 */
	public GameImage bg1 = addImage(MyCaro.game.loadingTexture.background, 1.0f);
	public GameImage bg2;
	
	public BackgroundLayer(float _width, float _height) 
	{		
		super(_width, _height);
		bg1.setHeight(_height);
		bg1.setWidth(_width);
		
		bg2 = addImage(MyCaro.game.loadingTexture.background, 1.0f);
		bg2.setHeight(_height);
		bg2.setWidth(bg1.getWidth());
		bg2.setPosition(bg1.getWidth() + 0.0f, 0.0f);
	}
	
	/**
	 * Positive v scrolls left and negative v scrolls right. For width 800 with bg1 at 0 and bg2 at
	 * 800, move(10) leaves bg1 at -10 and bg2 at 790; once bg1 passes -800 it jumps to bg2's right
	 * edge and bg2 leads. A step so large that both copies end up off the same side falls back to
	 * reset.
	 */
	public void move(float v) 
	{
		if(v > 0)
		{
			if(bg1.getX() < bg2.getX())
			{
				// BG1 ----- BG2
				bg1.setX(bg1.getX() - v);
				bg2.setX(bg1.getX() + bg1.getWidth());
				
				if(bg1.getX() < -bg1.getWidth())
				{
					if(bg2.getX() < -bg1.getWidth())
					{
						reset();
					}
					else
					{
						bg1.setX(bg2.getX() + bg2.getWidth());
					}
				}
			}
			else
			{
				// BG2 ------ BG1
				bg2.setX(bg2.getX() - v);
				bg1.setX(bg2.getX() + bg2.getWidth());
				
				if(bg2.getX() < -bg2.getWidth())
				{
					if(bg1.getX() < -bg1.getWidth())
					{
						reset();
					}
					else
					{
						bg2.setX(bg1.getX() + bg1.getWidth());
					}
				}
			}
		}
		else
		{
			if(bg1.getX() > bg2.getX())
			{
				// BG2 ----- BG1
				bg1.setX(bg1.getX() - v);
				bg2.setX(bg1.getX() - bg2.getWidth());
				
				if(bg1.getX() > getWidth())
				{
					if(bg2.getX() > getWidth())
					{
						reset();
					}
					else
					{
						bg1.setX(bg2.getX() - bg1.getWidth());
					}
				}
			}
			else
			{
				// BG1 ------ BG2
				bg2.setX(bg2.getX() - v);
				bg1.setX(bg2.getX() - bg1.getWidth());
				
				if(bg2.getX() > getWidth())
				{
					if(bg1.getX() > getWidth())
					{
						reset();
					}
					else
					{
						bg2.setX(bg1.getX() - bg2.getWidth());
					}
				}
			}
		}
	}
	
	public void reset()
	{
		bg1.setX(0);
		bg2.setX(getWidth());
		bg1.setVisible(true);
	}
}
