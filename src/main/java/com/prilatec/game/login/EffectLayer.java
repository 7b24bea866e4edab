/*
 * Plays short visual feedback on a layer: pickup icons that rise and fade, particle bursts at a
 * point, a death animation, and two bouncing arrow markers. The pickup methods combine fadeOut
 * with a particle effect and a sound. newGame recenters the camera and re-adds the arrows, and the
 * arrow methods then place and animate them. Input while this layer is active is routed to the
 * login layer.
 */
package com.prilatec.game.login;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.prilatec.engine.core.BaseLayer;
import com.prilatec.engine.template.GameAnimation;
import com.prilatec.engine.template.GameImage;
import com.prilatec.engine.template.GameParticleActor;
import com.prilatec.game.MyCaro;
import com.prilatec.game.assets.ChessSound;
import com.prilatec.game.logic.LogicGame;

public class EffectLayer extends BaseLayer
{
	/**
	 * Must be assigned before effectDie is called, because effectDie only positions, shows and
	 * starts it.
	 */
	public GameAnimation die;
	
	public Image arrowNext;
	public Image arrowEnd;
	
	public EffectLayer(float _width, float _height) {
		super(_width, _height);
		// add arrow
		arrowNext = addImage(MyCaro.game.chessTexture.arrow,  MyCaro.game.chessTexture.getScale());	
		arrowEnd = addImage(MyCaro.game.chessTexture.arrow,  MyCaro.game.chessTexture.getScale());	
	}
	
	public void addDiamondEffect(float x, float y)
	{
		GameImage image = addImage(MyCaro.game.chessTexture.diamond,  MyCaro.game.chessTexture.getScale());
		fadeOut(image, x, y);
		
		effectParticleDiamond(x, y);
		ChessSound.playPick();
	}
	
	public void addCoinEffect(float x, float y)
	{
		GameImage image = addImage(MyCaro.game.chessTexture.coin,  MyCaro.game.chessTexture.getScale());
		// The coin icon is resized to a square 0.9 of LogicGame.WIDTH instead of keeping its
		// texture scale.
		image.setWidth(LogicGame.WIDTH * 0.9f);
		image.setHeight(image.getWidth());
		fadeOut(image, x, y);
		
		ChessSound.playPick();
	}
	
	public void addStarEffect(float x, float y)
	{
		GameImage image = addImage(MyCaro.game.chessTexture.star,  MyCaro.game.chessTexture.getScale());				
		fadeOut(image, x, y);
		
		effectParticleStar(x, y);
		
		ChessSound.playStar();
	}
	
	public void effectDie(float x, float y)
	{
		die.setPosition(x, y);
		die.setVisible(true);
		die.start();
	}
	
	/**
	 * Runs a 1 second fade to transparent alongside a 0.7 second elastic move up by 1.5 image
	 * heights; an image 40 high placed at y 100 ends at y 160. The position is set after addAction
	 * but before the action first runs, so the move starts from (x, y).
	 */
	public void fadeOut(GameImage image, float x, float y)
	{
		AlphaAction blink = new AlphaAction();
		blink.setAlpha(0.0f);
		blink.setDuration(1.0f);
		
		MoveToAction up = new MoveToAction();
		up.setPosition(x, image.getHeight() * 1.5f + y);
		up.setDuration(0.7f);
		up.setInterpolation(Interpolation.elasticOut);
		
		ParallelAction parallel = new ParallelAction(blink, up);
		image.addAction(parallel);
		image.setPosition(x, y);
	}
	
	public void effectParticleDiamond(float _x, float _y)
	{
		// Each particle method builds a fresh actor from its preset, so several bursts can run at
		// once.
		GameParticleActor particle = new GameParticleActor(MyCaro.game.particleTexture.touch);
		addActor(particle);
		particle.start();		
		particle.setPosition(_x, _y);
	}
	
	public void effectParticleStar(float _x, float _y)
	{
		GameParticleActor particle = new GameParticleActor(MyCaro.game.particleTexture.star);
		addActor(particle);
		particle.start();		
		particle.setPosition(_x, _y);
	}
	
	public void effectParticleFire(float _x, float _y)
	{
		GameParticleActor particle = new GameParticleActor(MyCaro.game.particleTexture.fire);
		addActor(particle);
		particle.start();		
		particle.setPosition(_x, _y);
	}
	
	public void effectParticleSmoke(float _x, float _y)
	{
		GameParticleActor particle = new GameParticleActor(MyCaro.game.particleTexture.smoke);
		addActor(particle);
		particle.start();		
		particle.setPosition(_x, _y);
	}
	
	public void effectParticleBrick(float _x, float _y)
	{
		GameParticleActor particle = new GameParticleActor(MyCaro.game.particleTexture.brick);
		addActor(particle);
		particle.start();		
		particle.setPosition(_x, _y);
	}
	
	/**
	 * Key and touch input goes to the login layer, not to this one.
	 */
	@Override
	public void setInputListener() 
	{
		Gdx.input.setInputProcessor(MyCaro.game.caroScreen.getLoginLayer());		
	}
	
	public void newGame()
	{
		getCamera().position.x = getWidth()/2;
		getCamera().position.y = getHeight()/2;
		
		// Adding an actor that already has a parent moves it, so calling newGame again re-attaches
		// the arrows on top of any actors added since.
		addActor(arrowNext);	
		addActor(arrowEnd);	
	}
	
	/**
	 * Centers the arrow on _x and bounces it up by LogicGame.HEIGHT and back once a second without
	 * end. clearActions first drops any earlier bounce, so repeated calls do not stack movements.
	 */
	public void addArrowNextEffect(float _x, float _y)
	{
		float x = _x - arrowNext.getWidth() * 0.5f;
		arrowNext.setVisible(true);
		arrowNext.clearActions();
		arrowNext.setPosition(x, _y);
		
		MoveToAction up = new MoveToAction();
		up.setPosition(x, LogicGame.HEIGHT + _y);
		up.setDuration(0.5f);
		MoveToAction down = new MoveToAction();
		down.setPosition(x, _y);
		down.setDuration(0.5f);
		
		SequenceAction action = new SequenceAction(up, down);
		RepeatAction repeat = new RepeatAction();
		repeat.setAction(action);
		repeat.setCount(RepeatAction.FOREVER);
		
		arrowNext.addAction(repeat);
	}
	
	public void addArrowEndEffect(float _x, float _y)
	{
		float x = _x - arrowEnd.getWidth() * 0.5f;
		
		arrowEnd.clearActions();
		arrowEnd.setVisible(true);
		arrowEnd.setPosition(x, _y);
		
		MoveToAction up = new MoveToAction();
		up.setPosition(x, LogicGame.HEIGHT + _y);
		up.setDuration(0.5f);
		MoveToAction down = new MoveToAction();
		down.setPosition(x, _y);
		down.setDuration(0.5f);
		
		
		SequenceAction action = new SequenceAction(up, down);
		RepeatAction repeat = new RepeatAction();
		repeat.setAction(action);
		repeat.setCount(RepeatAction.FOREVER);
		
		arrowEnd.addAction(repeat);
	}
}
