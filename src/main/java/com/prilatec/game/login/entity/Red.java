/*
 * Controls a walking enemy on the login map. It walks left or right across the brick tiles of map
 * layer 1, falls off ledges, bounces off bricks and turtles, and hurts the player on contact; a
 * running turtle knocks it into a jump-and-fall death. draw calls act with the frame delta while
 * it is visible, but delta only drives the two-frame animation, and positions change by fixed
 * steps per call. act moves by state and then runs the wall, ledge, landing, player and bounds
 * checks in order, each able to rewrite state for the next call. Dropping below the map in the
 * falling branches marks its statusRed entry, indexed by id, as DIE.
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
import com.prilatec.game.login.LoginLayer;

public class Red extends Image {
    /**
     * Per-call step in tile units; it also sets the sideways drift during both death states.
     */
    public float SPEED_X  = 0.02f;
    /**
     * Per-call change of SPEED_Y in the death jump: it slows the rise in JUMP_UP_DIE and speeds
     * the fall in JUMP_DOWN_DIE.
     */
    public static float aY = 0.0015f;
    /**
     * Fall step for DOWN and the depth of the ledge probe in checkFall; the death states change it
     * in place.
     */
    public float SPEED_Y  = 0.2f;

    public enum RedState{
        LEFT,RIGHT,DOWN,JUMP_UP_DIE,JUMP_DOWN_DIE
    };

    public float time = 0;
    public float frame = 0.2f;
    public float frameVibrate = 0.05f;
    public float SPEED_X_VIBRATE = 0.2f;
    float count = 0;

    /**
     * Null until setVisible(x, y) sets LEFT; while it is null, act moves nothing.
     */
    public RedState state;
    /**
     * Index into the current data's statusRed array.
     */
    public int id;

    public TextureAtlas.AtlasRegion region;
    public Red(int id) {
        // Starts on a turtle region; the first act call replaces it with a red frame.
        region = MyCaro.game.chessTexture.turtle.get(0);
        this.id = id;
    }

    @Override
    public void act(float delta) {
        time += delta;
        // Two frames of 0.2 s each. At time 0.45, key is 2, so it wraps to frame 0 and time
        // becomes 0.05.
        int key = (int) (time / frame);
        if (key >= 2) {
            key = 0;
            time -= 2 * frame;
        }
        region = MyCaro.game.chessTexture.red.get(key);

        if (state == RedState.RIGHT){
            setX(getX() + SPEED_X);
        } else if (state == RedState.LEFT){
            setX(getX() - SPEED_X);
        }else if (state == RedState.DOWN){
            setY(getY() - SPEED_Y);
            if(getY() < 0){
                setVisible(false);
                LogicGame.getCurrentData().statusRed[id] = DataGame.EntityStatus.DIE;
            }
        }else if(state == RedState.JUMP_UP_DIE){
            // Worked through with SPEED_Y at its initial 0.2: each call subtracts 0.0015 and then
            // adds the step to disJump, which reaches 4.186 after 23 calls and 4.35 after 24,
            // ending the rise. Three more calls fill countStopJump and switch to JUMP_DOWN_DIE,
            // with X drifting by SPEED_X throughout.
            if(SPEED_Y > 0){
                SPEED_Y -= aY;
            }else{
                SPEED_Y = 0;
            }
            if (disJump < MAX_DIS_JUMP) {
                setY(getY() + SPEED_Y);
                disJump += SPEED_Y;
            } else {
                countStopJump ++;
                if (countStopJump >=3) {
                    state = RedState.JUMP_DOWN_DIE;
                }
            }
            setX(getX() + SPEED_X);

        }else if(state == RedState.JUMP_DOWN_DIE){
            // The fall speeds up by aY per call, starting from whatever speed the rise left, and
            // the drift continues until the body drops below y = 0.
            SPEED_Y += aY;
            setY(getY() - SPEED_Y);
            setX(getX() + SPEED_X);
            if(getY() < 0){
                setVisible(false);
                LogicGame.getCurrentData().statusRed[id] = DataGame.EntityStatus.DIE;
            }
        }
        // Wall checks run before the ledge and landing checks, so a turn made this call decides
        // which edge checkFall probes first.
        checkRightHit();
        checkLeftHit();
        checkFall();
        checkFallHit();
        checkHitMario();
        checkVisible();
        super.act(delta);
    }

    /*
     * stop falling when landing on a brick
     * */
    void checkFallHit() {
        // Two probe points, at 15% and 85% of the width along the bottom; a brick under either one
        // lands it. Example: y = 1.8 over a brick in row 1 snaps to (int)(1.8 + 0.5) = 2, on top
        // of that row.
        if(state == RedState.DOWN){
            Vector2 pos = new Vector2();
            pos.x = getX() + getWidth() * 0.15f;
            pos.y = getY();
            TiledMapTileLayer  layer = ((TiledMapTileLayer)(MyCaro.game.caroScreen.getLoginLayer().getCurrentMap().getLayers().get(1)));
            TiledMapTileLayer.Cell cell = layer.getCell((int)(pos.x),(int)(pos.y));
            if(cell != null && LogicGame.isBrick(cell.getTile().getId())){
                // Landing always resumes walking left, facing left.
                state = RedState.LEFT;
                setScale(1);
                setY((int)(pos.y + 0.5f));
                return;
            } else{
                pos.x = getX() + getWidth()*0.85f;
                pos.y = getY();
                cell = layer.getCell((int)(pos.x),(int)(pos.y));
                if(cell!= null && LogicGame.isBrick(cell.getTile().getId())){
                    state = RedState.LEFT;
                    setScale(1);
                    setY((int)(pos.y + 0.5f));
                }
            }
        }
    }

    private void checkHitMario() {
        SmileAnimation mario = MyCaro.game.caroScreen.getLoginLayer().smile;
        // Skipped while the player is dying or isChange() is true, and while this enemy is falling
        // or dying. The player's origin, then that origin shifted right by one tile, is tested
        // against a box one tile wide and 0.9 high. A hit only lowers the player's level and
        // leaves this enemy walking.
        if(mario.state != SmileAnimation.SmileState.JUMP_DOWN_DIE&&mario.state != SmileAnimation.SmileState.JUMP_UP_DIE&&!mario.isChange()) {
            if (state != RedState.DOWN&&state != RedState.JUMP_DOWN_DIE&&state != RedState.JUMP_UP_DIE) {
                Vector2 pos = new Vector2();
                pos.x = mario.getX();
                pos.y = mario.getY();
                if (pos.x >= getX() && pos.x <= getX() + getWidth() && pos.y >= getY() && pos.y <= getY() + 0.9f) {
                    mario.decreaseLevel();
                } else {
                    pos.x = mario.getX() + getWidth();
                    pos.y = mario.getY();
                    if (pos.x >= getX() && pos.x <= getX() + getWidth() && pos.y >= getY() && pos.y <= getY() + 0.9f) {
                        mario.decreaseLevel();
                    }
                }
            }
        }
    }

    /*
     * Check fall
     * */
    void checkFall(){
        // The trailing edge is probed first and the leading edge second, both SPEED_Y below the
        // feet, and it falls only when neither cell holds a brick, so it walks on until its whole
        // body has passed the ledge. Example walking left at x = 2.5, y = 3 with a brick only in
        // column 2: x + 1 = 3.5 probes column 3 (empty), then x = 2.5 probes column 2 (brick), so
        // it stays LEFT.
        if(state==RedState.DOWN||state==RedState.JUMP_DOWN_DIE||state==RedState.JUMP_UP_DIE)return;
        Vector2 pos = new Vector2();
        if(state == RedState.LEFT){
            pos.x = getX()+getWidth();
        }else if(state == RedState.RIGHT){
            pos.x = getX();
        }else return;

        pos.y = getY() - SPEED_Y;

        TiledMapTileLayer  layer = ((TiledMapTileLayer)(MyCaro.game.caroScreen.getLoginLayer().getCurrentMap().getLayers().get(1)));
        TiledMapTileLayer.Cell cell = layer.getCell((int)(pos.x),(int)(pos.y));
        if(cell == null||!LogicGame.isBrick(cell.getTile().getId())){
            if(state == RedState.LEFT){
                pos.x = getX();
                pos.y = getY() - SPEED_Y;

                cell = layer.getCell((int)(pos.x),(int)(pos.y));
                if(cell == null||!LogicGame.isBrick(cell.getTile().getId())){
                    state = RedState.DOWN;
                    Log.println("Set down");
                }
            }else{
                pos.x = getX() + getWidth();
                pos.y = getY() - SPEED_Y;
                cell = layer.getCell((int)(pos.x),(int)(pos.y));

                if(cell == null||!LogicGame.isBrick(cell.getTile().getId())){
                    Log.println("Set down");
                    state = RedState.DOWN;
                }
            }
        }
    }

    private void checkRightHit() {
        // A brick at the front point turns it left. Each visible turtle is then tested against the
        // same point, strict in x and inclusive in y. A turtle walking left makes both reverse, a
        // turtle in RUN_LEFT or RUN_RIGHT sends this enemy into JUMP_UP_DIE, a STATIC or VIBRATE
        // turtle acts as a wall, and other turtle states are ignored.
        if(state == RedState.RIGHT&&state != RedState.JUMP_DOWN_DIE&&state != RedState.JUMP_UP_DIE&&state != RedState.DOWN) {
            Vector2 pos = new Vector2();
            pos.x = getX() + getWidth();
            pos.y = getY();
            TiledMapTileLayer layer = ((TiledMapTileLayer) (MyCaro.game.caroScreen.getLoginLayer().getCurrentMap().getLayers().get(1)));
            TiledMapTileLayer.Cell cell = layer.getCell((int) (pos.x), (int) (pos.y));
            if (cell != null && LogicGame.isBrick(cell.getTile().getId())) {
                state = RedState.LEFT;
                setScale(1);
            }
            LoginLayer loginLayer = MyCaro.game.caroScreen.getLoginLayer();
            for (int i = 0; i < loginLayer.turtle.length; i++) {
                if (loginLayer.turtle[i].isVisible()) {
                    if (loginLayer.turtle[i].state != Turtle.TurtleState.STATIC&&loginLayer.turtle[i].state != Turtle.TurtleState.VIBRATE) {
                        if (loginLayer.turtle[i].state == Turtle.TurtleState.LEFT) {
                            if (pos.x > loginLayer.turtle[i].getX() && pos.x < loginLayer.turtle[i].getX() + loginLayer.turtle[i].getWidth() && pos.y >= loginLayer.turtle[i].getY() && pos.y <= loginLayer.turtle[i].getY() + loginLayer.turtle[i].getHeight()) {
                                state = RedState.LEFT;
                                setScale(1);
                                loginLayer.turtle[i].state = Turtle.TurtleState.RIGHT;
                                loginLayer.turtle[i].setScale(-1);
                            }
                        }else if (loginLayer.turtle[i].state == Turtle.TurtleState.RUN_LEFT){
                            // For a turtle in RUN_LEFT the point one tile further ahead is tested,
                            // so the hit registers a tile earlier.
                            if (pos.x + getWidth() > loginLayer.turtle[i].getX() && pos.x + getWidth() < loginLayer.turtle[i].getX() + loginLayer.turtle[i].getWidth() && pos.y >= loginLayer.turtle[i].getY() && pos.y <= loginLayer.turtle[i].getY() + loginLayer.turtle[i].getHeight()) {
                                state = RedState.JUMP_UP_DIE;
                            }
                        }else if (loginLayer.turtle[i].state == Turtle.TurtleState.RUN_RIGHT){
                            if (pos.x > loginLayer.turtle[i].getX() && pos.x < loginLayer.turtle[i].getX() + loginLayer.turtle[i].getWidth() && pos.y >= loginLayer.turtle[i].getY() && pos.y <= loginLayer.turtle[i].getY() + loginLayer.turtle[i].getHeight()) {
                                state = RedState.JUMP_UP_DIE;
                            }
                        }
                    }else{
                        if (pos.x > loginLayer.turtle[i].getX() && pos.x < loginLayer.turtle[i].getX() + loginLayer.turtle[i].getWidth() && pos.y >= loginLayer.turtle[i].getY() && pos.y <= loginLayer.turtle[i].getY() + loginLayer.turtle[i].getHeight()) {
                            state = RedState.LEFT;
                            setScale(1);
                        }
                    }
                }
            }
        }
    }


    private void checkLeftHit() {
        // Mirror of checkRightHit on the left edge. A brick or a STATIC or VIBRATE turtle turns it
        // right with scale -1, a turtle walking right makes both reverse, and a running turtle
        // starts the death jump. For RUN_LEFT the tested point is shifted one tile right, onto its
        // own right edge.
        if(state == RedState.LEFT&&state != RedState.JUMP_DOWN_DIE&&state != RedState.JUMP_UP_DIE) {
            Vector2 pos = new Vector2();
            pos.x = getX();
            pos.y = getY();
            TiledMapTileLayer layer = ((TiledMapTileLayer) (MyCaro.game.caroScreen.getLoginLayer().getCurrentMap().getLayers().get(1)));
            TiledMapTileLayer.Cell cell = layer.getCell((int) (pos.x), (int) (pos.y));
            if (cell != null && LogicGame.isBrick(cell.getTile().getId())) {
                state = RedState.RIGHT;
                setScale(-1);
            }
            LoginLayer loginLayer = MyCaro.game.caroScreen.getLoginLayer();
            for (int i = 0; i < loginLayer.turtle.length; i++) {
                if (loginLayer.turtle[i].isVisible()) {
                    if (loginLayer.turtle[i].state != Turtle.TurtleState.STATIC&&loginLayer.turtle[i].state != Turtle.TurtleState.VIBRATE) {
                        if (loginLayer.turtle[i].state == Turtle.TurtleState.RIGHT) {
                            if (pos.x > loginLayer.turtle[i].getX() && pos.x < loginLayer.turtle[i].getX() + loginLayer.turtle[i].getWidth() && pos.y >= loginLayer.turtle[i].getY() && pos.y <= loginLayer.turtle[i].getY() + loginLayer.turtle[i].getHeight()) {
                                state = RedState.RIGHT;
                                setScale(-1);
                                loginLayer.turtle[i].state = Turtle.TurtleState.LEFT;
                                loginLayer.turtle[i].setScale(1);
                                Log.println(" vao day ne ");
                            }
                        }else if (loginLayer.turtle[i].state == Turtle.TurtleState.RUN_LEFT){
                            if (pos.x + getWidth() > loginLayer.turtle[i].getX() && pos.x + getWidth() < loginLayer.turtle[i].getX() + loginLayer.turtle[i].getWidth() && pos.y >= loginLayer.turtle[i].getY() && pos.y <= loginLayer.turtle[i].getY() + loginLayer.turtle[i].getHeight()) {
                                state = RedState.JUMP_UP_DIE;
                            }
                        }else if (loginLayer.turtle[i].state == Turtle.TurtleState.RUN_RIGHT){
                            if (pos.x > loginLayer.turtle[i].getX() && pos.x < loginLayer.turtle[i].getX() + loginLayer.turtle[i].getWidth() && pos.y >= loginLayer.turtle[i].getY() && pos.y <= loginLayer.turtle[i].getY() + loginLayer.turtle[i].getHeight()) {
                                state = RedState.JUMP_UP_DIE;
                            }
                        }
                    }else{
                        if (pos.x > loginLayer.turtle[i].getX() && pos.x < loginLayer.turtle[i].getX() + loginLayer.turtle[i].getWidth() && pos.y >= loginLayer.turtle[i].getY() && pos.y <= loginLayer.turtle[i].getY() + loginLayer.turtle[i].getHeight()) {
                            state = RedState.RIGHT;
                            setScale(-1);
                        }
                    }
                }
            }
        }
    }
    private void checkVisible() {
        // Hides on leaving the map to the left or below.
        if(getX() < 0||getY()<0){
            setVisible(false);
        }
    }
    /**
     * Respawns at whole tile coordinates, walking left and unmirrored.
     */
    public void setVisible(int x,int y){
        setVisible(true);
        setX(x);
        setY(y);
        state = RedState.LEFT;
        setScale(1);
    }
    public void draw(SpriteBatch batch) {
        if(isVisible()) {
            act(Gdx.graphics.getDeltaTime());
            // Positive scaleX means facing left and draws normally. Negative scaleX draws from the
            // right edge with a negative width, which mirrors the region. Only x and width are
            // scaled by LogicGame.RATE.
            if(getScaleX() > 0) {
                batch.draw(region, getX() * LogicGame.RATE, getY(), getWidth() * LogicGame.RATE, getHeight());
            }else{
                batch.draw(region, getX() * LogicGame.RATE + getWidth() * LogicGame.RATE, getY(), -getWidth() * LogicGame.RATE, getHeight());
            }
        }
    }
    @Override
    public float getWidth() {
        return 1;
    }

    @Override
    public float getHeight() {
        return 1;
    }

    /**
     * Height climbed in the current death jump, compared against MAX_DIS_JUMP.
     */
    public float disJump = 0;
    public float MAX_DIS_JUMP = 4.2f;
    public int countPress = 0;
    /**
     * Calls spent at the top of the death jump; at 3 the fall begins.
     */
    public int countStopJump = 0;
}
