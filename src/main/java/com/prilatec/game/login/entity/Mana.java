/*
 * Moves a bouncing fireball across the tile map and resolves what it hits. Each act call applies
 * vertical motion for the current state and shifts x by SPEED_X. It then checks, in order, for a
 * brick below to bounce on, bricks ahead to vanish against, enemies to kill, and a position past
 * the map's left or bottom edge. A bounce switches DOWN to UP, which rises while slowing down to
 * roughly MAX_DIS_JUMP, holds briefly, then falls again at growing speed. Tiles come from layer 1
 * of the login layer's current map, where one unit of x or y is one cell index. draw advances the
 * fireball by calling act(0) each time it is drawn.
 */
package com.prilatec.game.login.entity;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.prilatec.game.MyCaro;
import com.prilatec.game.common.Log;
import com.prilatec.game.logic.DataGame;
import com.prilatec.game.logic.LogicGame;
import com.prilatec.game.login.LoginLayer;

public class Mana extends Image {

	/**
	 * SPEED_Y and disJump belong to each fireball; the other statics are shared by every Mana.
	 */
	public float SPEED_Y = 0.2f;
	public static float SPEED_DOWN_Y	= 0.25f;
	public static float aY = 0.012f;
	public static float aYDown = 0.0015f;
	public static float MAX_DIS_JUMP = 1.1f;
	public float SPEED_X;
	/**
	 * Height gained in the current rise; it is reset to 0 at each bounce.
	 */
	public float disJump = 0;
	public int countPress = 0;
	/**
	 * Counts calls spent at full rise height; the fall begins on the fourth such call.
	 */
	public int countStopJump = 0;
	
	enum ManaState {
		UP , DOWN
	}
	
	public ManaState state = ManaState.DOWN;
	
	

	
	

	public Mana() {
	}
	
	public void act(float delta){
		if(state == ManaState.UP){
			Log.println("SPEEDY " + SPEED_Y);
			// Speed drops before the move, so starting from 0.2 the moves are 0.188, 0.176 and so
			// on. Eight of them total about 1.17 and pass MAX_DIS_JUMP 1.1, while seven give only
			// about 1.06.
			if(SPEED_Y > 0) SPEED_Y -= aY;
			else { 
				SPEED_Y = 0;
			}
		
			// Once the rise limit is reached, y stays put until countStopJump exceeds 3. SPEED_Y
			// then restarts from 0 for the fall.
			if (disJump >= MAX_DIS_JUMP) {
				countStopJump++;
				if(countStopJump > 3){
					state = ManaState.DOWN;	
					SPEED_Y = 0;
				}
			}else{
				this.setY(this.getY() + SPEED_Y);
				disJump += SPEED_Y;
			}	
		}
		else if(state == ManaState.DOWN){
			// Falling speed grows by aYDown each call with no cap. It continues from whatever
			// SPEED_Y holds, which is 0 after a rise.
			SPEED_Y += aYDown;
			this.setY(this.getY() - SPEED_Y);
		}

		// SPEED_X belongs to each instance; its sign picks which wall check runs.
		this.setX(this.getX() + SPEED_X);
	
		// The floor check runs first, so a bounce's row snap is applied before the wall and enemy
		// tests read y.
		checkFallHit();
		checkRightHit();
		checkLeftHit();
		checkHitEntity();
		checkVisible();
		super.act(delta);
	}
	
	public void draw(SpriteBatch batch){
		if(this.isVisible()){
		// Passing 0 gives Image actions no time, but the fireball's own steps ignore delta, so it
		// still moves once per draw.
		this.act(0);
			batch.draw(MyCaro.game.chessTexture.fire, this.getX() * LogicGame.RATE , this.getY(), this.getWidth()* LogicGame.RATE, this.getHeight());
		}
	}
	
	public void setVisible(float srcX , float srcY){
		setVisible(true);
		this.setX(srcX);
		this.setY(srcY);
		// Sets the launch point and starts a fall; SPEED_Y, disJump and SPEED_X are not touched
		// here.
		state = ManaState.DOWN;
	}
	
	public float getWidth(){
		return 0.5f;
	}
	
	public float getHeight(){
		return 0.5f;
	}
	
	
	
	private void checkFallHit(){
		if(state == ManaState.DOWN){
			Vector2 vec = new Vector2();
			vec.x = this.getX() ;
			vec.y = this.getY();
			// Probes the bottom-left corner; a null cell, meaning empty or off the map, means no
			// bounce.
			TiledMapTileLayer layer = (TiledMapTileLayer) MyCaro.game.caroScreen.getLoginLayer().getCurrentMap().getLayers().get(1);
			TiledMapTileLayer.Cell cell = layer.getCell((int)vec.x ,  (int)vec.y);
			if(null != cell && LogicGame.isBrick(cell.getTile().getId())){
				
				// On a brick, y is moved to the nearest whole row, because (int)(y + 0.5) turns
				// both 3.3 and 2.9 into 3. The rise then starts fresh at speed 0.2.
				state = ManaState.UP;
				disJump = 0;
				countStopJump = 0;
				SPEED_Y = 0.2f;	
				
				//DUA LEN MOT TI
				this.setY((int)( vec.y + 0.5f));
				
			}
		}
	}
	
	private void checkRightHit(){
		// Runs only when SPEED_X is zero or positive, and tests the bottom-right point.
		if(SPEED_X < 0)
			return;
		Vector2 vec = new Vector2();
		vec.x = this.getX() + this.getWidth();
		vec.y = this.getY();
		TiledMapTileLayer layer = (TiledMapTileLayer) MyCaro.game.caroScreen.getLoginLayer().getCurrentMap().getLayers().get(1);
		TiledMapTileLayer.Cell cell = layer.getCell((int)vec.x ,  (int)vec.y);
		// A brick ahead hides the fireball instead of bouncing it; checkLeftHit does the same at
		// the left edge.
		if(null != cell && LogicGame.isBrick(cell.getTile().getId())){	
	
			this.setVisible(false);			
		}
	}


	
	private void checkLeftHit(){
		// Runs only when SPEED_X is zero or negative, and tests the bottom-left point; with
		// SPEED_X at 0 both wall checks run.
		if(SPEED_X > 0)
			return;
		Vector2 vec = new Vector2();
		vec.x = this.getX() ;
		vec.y = this.getY();
		TiledMapTileLayer layer = (TiledMapTileLayer) MyCaro.game.caroScreen.getLoginLayer().getCurrentMap().getLayers().get(1);
		TiledMapTileLayer.Cell cell = layer.getCell((int)vec.x ,  (int)vec.y);
		if(null != cell && LogicGame.isBrick(cell.getTile().getId())){	
	
			this.setVisible(false);			
		}
	}
	
	private void checkVisible(){
		// Leaving past the left or bottom edge of the map hides the fireball.
		if(this.getX() < 0 || this.getY() < 0){
			this.setVisible(false);
		}
	}
	
	/**
	 * For each enemy array, tests four points of the enemy against this fireball's 0.5 by 0.5 box.
	 * The points are the enemy's bottom-left and top-left corners, plus the same two shifted right
	 * by the fireball's width rather than the enemy's. The first point found inside hides the
	 * fireball, kills that enemy and spawns a fire effect at the fireball's position scaled by
	 * LogicGame.WIDTH and HEIGHT.
	 */
	private void checkHitEntity(){
		LoginLayer layer = MyCaro.game.caroScreen.getLoginLayer();
		Vector2 vec = new Vector2();
		
		
		for(int i = 0 ; i < layer.demon.length ; i++){
			// Hidden or already dying demons are skipped, so a dying demon is not struck again.
			if(layer.demon[i].isVisible() && layer.demon[i].state != Demon.DemonState.JUMP_DOWN_DIE && layer.demon[i].state != Demon.DemonState.JUMP_UP_DIE ){ 
				vec.x = layer.demon[i].getX();
				vec.y = layer.demon[i].getY();
				// For a fireball at (5, 2), a demon at (5.3, 2.4) has its bottom-left point inside
				// 5..5.5 by 2..2.5, so it is hit.
				if(vec.x >= getX() && vec.x <= getX() + this.getWidth()){
					if(vec.y >= getY() && vec.y <= getY() + this.getHeight()){						
						setVisible(false);
						layer.demon[i].state = Demon.DemonState.JUMP_UP_DIE;
						MyCaro.game.caroScreen.getEffectLayer().effectParticleFire(getX() * LogicGame.WIDTH , getY() * LogicGame.HEIGHT);
						// continue skips this enemy's remaining points, but the loop goes on. The
						// fireball's own visibility is not rechecked, so one call can kill several
						// overlapping enemies.
						continue;
					}		
				}		
				vec.x = layer.demon[i].getX() + this.getWidth();
				vec.y = layer.demon[i].getY();
				if(vec.x >= getX() && vec.x <= getX() + this.getWidth()){
					if(vec.y >= getY() && vec.y <= getY() +this.getHeight()){						
						setVisible(false);
						layer.demon[i].state = Demon.DemonState.JUMP_UP_DIE;
						MyCaro.game.caroScreen.getEffectLayer().effectParticleFire(getX() * LogicGame.WIDTH , getY() * LogicGame.HEIGHT);
						continue;
					}		
				}	
				vec.x = layer.demon[i].getX() ;
				vec.y = layer.demon[i].getY() + layer.demon[i].getHeight() ;
				if(vec.x >= getX() && vec.x <= getX() + this.getWidth()){
					if(vec.y >= getY() && vec.y <= getY() + this.getHeight()){	
						setVisible(false);
						layer.demon[i].state = Demon.DemonState.JUMP_UP_DIE;
						MyCaro.game.caroScreen.getEffectLayer().effectParticleFire(getX() * LogicGame.WIDTH , getY() * LogicGame.HEIGHT);
						continue;
					}		
				}		
				vec.x = layer.demon[i].getX() + this.getWidth();
				vec.y = layer.demon[i].getY() + layer.demon[i].getHeight();
				if(vec.x >= getX() && vec.x <= getX() + this.getWidth()){
					if(vec.y >= getY() && vec.y <= getY() +this.getHeight()){						
						setVisible(false);
						layer.demon[i].state = Demon.DemonState.JUMP_UP_DIE;
						MyCaro.game.caroScreen.getEffectLayer().effectParticleFire(getX() * LogicGame.WIDTH , getY() * LogicGame.HEIGHT);
						continue;
					}		
				}	
			}
		}
		
//		VOI QUAI RUA 
		for(int i = 0 ; i < layer.turtle.length ; i++){
			// Turtles get the same four-point test and the same skip rule as demons.
			if(layer.turtle[i].isVisible() && layer.turtle[i].state != Turtle.TurtleState.JUMP_DOWN_DIE && layer.turtle[i].state != Turtle.TurtleState.JUMP_UP_DIE ){ 
				vec.x = layer.turtle[i].getX();
				vec.y = layer.turtle[i].getY();
				if(vec.x >= getX() && vec.x <= getX() + this.getWidth()){
					if(vec.y >= getY() && vec.y <= getY() + this.getHeight()){						
						setVisible(false);
						layer.turtle[i].state = Turtle.TurtleState.JUMP_UP_DIE;
						MyCaro.game.caroScreen.getEffectLayer().effectParticleFire(getX() * LogicGame.WIDTH , getY() * LogicGame.HEIGHT);
						continue;
					}		
				}		
				vec.x = layer.turtle[i].getX() + this.getWidth();
				vec.y = layer.turtle[i].getY();
				if(vec.x >= getX() && vec.x <= getX() + this.getWidth()){
					if(vec.y >= getY() && vec.y <= getY() +this.getHeight()){						
						setVisible(false);
						layer.turtle[i].state = Turtle.TurtleState.JUMP_UP_DIE;
						MyCaro.game.caroScreen.getEffectLayer().effectParticleFire(getX() * LogicGame.WIDTH , getY() * LogicGame.HEIGHT);
						continue;
					}		
				}	
				vec.x = layer.turtle[i].getX() ;
				vec.y = layer.turtle[i].getY() + layer.turtle[i].getHeight() ;
				if(vec.x >= getX() && vec.x <= getX() + this.getWidth()){
					if(vec.y >= getY() && vec.y <= getY() + this.getHeight()){						
						setVisible(false);
						layer.turtle[i].state = Turtle.TurtleState.JUMP_UP_DIE;
						MyCaro.game.caroScreen.getEffectLayer().effectParticleFire(getX() * LogicGame.WIDTH , getY() * LogicGame.HEIGHT);
						continue;
					}		
				}		
				vec.x = layer.turtle[i].getX() + this.getWidth();
				vec.y = layer.turtle[i].getY() + layer.turtle[i].getHeight();
				if(vec.x >= getX() && vec.x <= getX() + this.getWidth()){
					if(vec.y >= getY() && vec.y <= getY() +this.getHeight()){						
						setVisible(false);
						layer.turtle[i].state = Turtle.TurtleState.JUMP_UP_DIE;
						MyCaro.game.caroScreen.getEffectLayer().effectParticleFire(getX() * LogicGame.WIDTH , getY() * LogicGame.HEIGHT);
						continue;
					}		
				}	
			}
		}
		
		for(int i = 0 ; i < layer.flower.length ; i++){
			// Flowers can only be hit while rising or paused at the top. A hit records DIE in the
			// current game data's statusFlower at the same index, and hides the flower instead of
			// changing its state.
			if(layer.flower[i].isVisible() && layer.flower[i].state != Flower.FlowerState.STOP_DOWN && layer.flower[i].state != Flower.FlowerState.DOWN ){ 
				vec.x = layer.flower[i].getX();
				vec.y = layer.flower[i].getY();
				if(vec.x >= getX() && vec.x <= getX() + this.getWidth()){
					if(vec.y >= getY() && vec.y <= getY() + this.getHeight()){						
						setVisible(false);
						LogicGame.getCurrentData().statusFlower[i] = DataGame.EntityStatus.DIE;
						layer.flower[i].setVisible(false);
						MyCaro.game.caroScreen.getEffectLayer().effectParticleFire(getX() * LogicGame.WIDTH , getY() * LogicGame.HEIGHT);
						continue;
					}		
				}		
				vec.x = layer.flower[i].getX() + this.getWidth();
				vec.y = layer.flower[i].getY();
				if(vec.x >= getX() && vec.x <= getX() + this.getWidth()){
					if(vec.y >= getY() && vec.y <= getY() +this.getHeight()){						
						setVisible(false);
						LogicGame.getCurrentData().statusFlower[i] = DataGame.EntityStatus.DIE;
						layer.flower[i].setVisible(false);
						MyCaro.game.caroScreen.getEffectLayer().effectParticleFire(getX() * LogicGame.WIDTH , getY() * LogicGame.HEIGHT);
						continue;
					}		
				}	
				vec.x = layer.flower[i].getX() ;
				vec.y = layer.flower[i].getY() + layer.flower[i].getHeight() ;
				if(vec.x >= getX() && vec.x <= getX() + this.getWidth()){
					if(vec.y >= getY() && vec.y <= getY() + this.getHeight()){					
						setVisible(false);
						layer.flower[i].setVisible(false);
						LogicGame.getCurrentData().statusFlower[i] = DataGame.EntityStatus.DIE;
						MyCaro.game.caroScreen.getEffectLayer().effectParticleFire(getX() * LogicGame.WIDTH , getY() * LogicGame.HEIGHT);
						continue;
					}		
				}		
				vec.x = layer.flower[i].getX() + this.getWidth();
				vec.y = layer.flower[i].getY() + layer.flower[i].getHeight();
				if(vec.x >= getX() && vec.x <= getX() + this.getWidth()){
					if(vec.y >= getY() && vec.y <= getY() +this.getHeight()){							
						setVisible(false);
						layer.flower[i].setVisible(false);
						LogicGame.getCurrentData().statusFlower[i] = DataGame.EntityStatus.DIE;
						MyCaro.game.caroScreen.getEffectLayer().effectParticleFire(getX() * LogicGame.WIDTH , getY() * LogicGame.HEIGHT);
						continue;
					}		
				}	
			}
		}
		
		for(int i = 0 ; i < layer.red.length ; i++){
			// Red enemies are filtered by visibility alone, with no dying-state test like the
			// other arrays have.
			if(layer.red[i].isVisible()){ 
				vec.x = layer.red[i].getX();
				vec.y = layer.red[i].getY();
				if(vec.x >= getX() && vec.x <= getX() + this.getWidth()){
					if(vec.y >= getY() && vec.y <= getY() + this.getHeight()){						
						setVisible(false);
						layer.red[i].state = Red.RedState.JUMP_UP_DIE;
						MyCaro.game.caroScreen.getEffectLayer().effectParticleFire(getX() * LogicGame.WIDTH , getY() * LogicGame.HEIGHT);
						continue;
					}		
				}		
				vec.x = layer.red[i].getX() + this.getWidth();
				vec.y = layer.red[i].getY();
				if(vec.x >= getX() && vec.x <= getX() + this.getWidth()){
					if(vec.y >= getY() && vec.y <= getY() +this.getHeight()){						
						setVisible(false);
						layer.red[i].state = Red.RedState.JUMP_UP_DIE;
						MyCaro.game.caroScreen.getEffectLayer().effectParticleFire(getX() * LogicGame.WIDTH , getY() * LogicGame.HEIGHT);
						continue;
					}		
				}	
				vec.x = layer.red[i].getX() ;
				vec.y = layer.red[i].getY() + layer.red[i].getHeight() ;
				if(vec.x >= getX() && vec.x <= getX() + this.getWidth()){
					if(vec.y >= getY() && vec.y <= getY() + this.getHeight()){						
						setVisible(false);
						layer.red[i].state = Red.RedState.JUMP_UP_DIE;
						MyCaro.game.caroScreen.getEffectLayer().effectParticleFire(getX() * LogicGame.WIDTH , getY() * LogicGame.HEIGHT);
						continue;
					}		
				}		
				vec.x = layer.red[i].getX() + this.getWidth();
				vec.y = layer.red[i].getY() + layer.red[i].getHeight();
				if(vec.x >= getX() && vec.x <= getX() + this.getWidth()){
					if(vec.y >= getY() && vec.y <= getY() +this.getHeight()){						
						setVisible(false);
						layer.red[i].state = Red.RedState.JUMP_UP_DIE;
						MyCaro.game.caroScreen.getEffectLayer().effectParticleFire(getX() * LogicGame.WIDTH , getY() * LogicGame.HEIGHT);
						continue;
					}		
				}	
			}
		}
	}
	
}
