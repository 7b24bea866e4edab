/*
 * Animates a rising and sinking hazard that harms the player on contact. Each act call steps a
 * four-state cycle: rise by SPEED_Y per call until it has moved its own height, pause MAX_STOP
 * seconds, sink the same distance, pause again and repeat. draw drives act itself, so the cycle
 * advances once per drawn frame. After each state step, the collision check and the two-frame
 * animation run. setRootY must give the resting height, because sinking ends by snapping back to
 * rootY.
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

public class Flower extends Image {

	public float time = 0;
	public float frame = 0.2f;	
	public float SPEED_Y = 0.05f;
	public float MAX_STOP = 4f;
	public float disY = 0;
	public float rootY = 0, countStop;
	public TextureAtlas.AtlasRegion region = MyCaro.game.chessTexture.tree.get(0);

	public FlowerState state = FlowerState.STOP_DOWN;
	public enum FlowerState {
		UP, STOP_UP , DOWN , STOP_DOWN
	}
	
	public Flower(){
		
		// Starts countStop between 2 and 4, so the first STOP_DOWN pause lasts only the remaining
		// 0 to 2 seconds and flowers created together rise at different times.
		countStop = (float)(MAX_STOP - Math.random() * 2);
		
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		
		if(state == FlowerState.UP){
			// The step is fixed per call and not scaled by delta. With height 1.43 and step 0.05,
			// a rise or sink takes about 29 calls.
			if(disY < this.getHeight()){
				this.setY(this.getY() + SPEED_Y);
				disY += SPEED_Y;
			}else{
				state = FlowerState.STOP_UP;
				countStop = 0;
			}
		}else if(state == FlowerState.STOP_UP){
			if(countStop < MAX_STOP){
				countStop += delta;
			}else{
				state = FlowerState.DOWN;
				disY = 0;
			}
		}else if(state == FlowerState.DOWN){
			if(disY < this.getHeight()){
				this.setY(this.getY() - SPEED_Y);
				disY += SPEED_Y;
			}else{
				state = FlowerState.STOP_DOWN;
				countStop = 0;
				// Snapping to rootY keeps rounding from the repeated float steps from building up
				// over many cycles.
				this.setY(rootY);
			}			
		}else if(state == FlowerState.STOP_DOWN){
			if(countStop < MAX_STOP){
				countStop += delta;
			}else{
				state = FlowerState.UP;
				disY = 0;
			}
		}
		
		checkHitMario();
		updateKeyFrame(delta);

		
	}
	
	public void draw(SpriteBatch batch) {
		if(this.isVisible()) {
			this.act(Gdx.graphics.getDeltaTime());
			if(this.getScaleX() == 1){
				// X and width are scaled by LogicGame.RATE, while y and height are drawn as they
				// are.
				batch.draw(region, this.getX() * LogicGame.RATE, this.getY(), this.getWidth() * LogicGame.RATE,this.getHeight());
			}			
			else{
				// mirrored: draw from the right edge with a negative width
				batch.draw(region, this.getX() * LogicGame.RATE +this.getWidth() * LogicGame.RATE, this.getY(), -this.getWidth() * LogicGame.RATE,this.getHeight());
			}
		}
	}
	
	@Override
	public float getWidth() {
		return 1.2f;
	}

	@Override
	public float getHeight() {
		return 1.43f;
	}
	
	public void setRootY(float y){
		super.setY(y);
		rootY = y;
	}
	
	
	public void updateKeyFrame(float delta){
		time += delta;
		// With frame 0.2, time 0.45 gives keyFrame 2, which wraps to 0 and leaves time at 0.05.
		int keyFrame = (int)(time / frame);
		int totalFrame = 2;
	
		if(keyFrame >= totalFrame){
			keyFrame = 0;
			time -= totalFrame * frame;
		}
		region = MyCaro.game.chessTexture.tree.get(keyFrame);
	}
	
	private void checkHitMario(){
		
		// While it rests below, the flower cannot harm the player.
		if(state == FlowerState.STOP_DOWN)
		 return;
		
		
		
		SmileAnimation mario = MyCaro.game.caroScreen.getLoginLayer().smile;
	
		if(mario.state == SmileAnimation.SmileState.JUMP_DOWN_DIE || mario.state == SmileAnimation.SmileState.JUMP_UP_DIE)
			return;
		
		if(mario.isChange()){
			return;
		}
		
		Vector2 vec = new Vector2();
	
		// Two probes on the player's bottom edge, 0.36 and 0.84 right of its x (30% and 70% of
		// this flower's 1.2 width); the first probe inside calls decreaseLevel and ends the check.
		vec.x = mario.getX() + this.getWidth() * 0.3f;
		vec.y = mario.getY();
		
		if(vec.x >= getX() && vec.x <= getX() + this.getWidth()){
			if(vec.y >= getY() && vec.y <= getY() + this.getHeight()){				
				mario.decreaseLevel();
				return;
			}
		}
		vec.x = mario.getX() + this.getWidth() * 0.7f;
		vec.y = mario.getY();
		if(vec.x >= getX() && vec.x <= getX() + this.getWidth()){
			if(vec.y >= getY() && vec.y <= getY() + this.getHeight()){	
				Log.println(vec.x + " LJ " + this.getX());
				mario.decreaseLevel();
			}		
		}
		
		
		
	}


}
