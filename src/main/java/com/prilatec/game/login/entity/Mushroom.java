/*
 * Drives a one-tile pickup that rises out of its spawn cell, then walks and falls across the brick
 * tiles of map layer 1 and changes the player's level on contact. draw calls act(0) whenever the
 * mushroom is visible, so movement advances a fixed step per draw rather than per elapsed time.
 * act moves by state, then runs the tile checks, the player check and the bounds check in that
 * order. Each check may rewrite state, which the next call then acts on. setVisible(x, y) spawns
 * or respawns it and restarts the rise.
 */
package com.prilatec.game.login.entity;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.prilatec.game.MyCaro;
import com.prilatec.game.common.Log;
import com.prilatec.game.logic.LogicGame;

public class Mushroom extends Image {
    /**
     * Tile units per act call, not per second; act never uses delta for movement.
     */
    public float SPEED_X = 0.05f;
    public float SPEED_Y = 0.1f;

    enum MushroomType {
        NORMAL,
        BAD
    };

    public enum MushRoomState {
        UP, RIGHT, DOWN, LEFT
    }

    /**
     * Height risen since the last setVisible(x, y); the rise ends once this reaches one tile.
     */
    public float countUp;
    public MushRoomState state = MushRoomState.UP;
    public MushroomType type = MushroomType.NORMAL;

    @Override
    public void act(float delta) {
        if(state == MushRoomState.RIGHT) {
            setX(getX() + SPEED_X);
        } else if (state == MushRoomState.LEFT) {
            setX(getX() - SPEED_X);
        } else if (state == MushRoomState.UP) {
            setY(getY() + SPEED_Y);
            countUp += SPEED_Y;
            // After about ten calls of 0.1 the rise ends, and Y is raised to the next whole number
            // so the mushroom walks on a whole row even though the float sum is inexact.
            if(countUp >= 1) {
                state = MushRoomState.RIGHT;
                setY((int) Math.ceil(getY()));
            }
        } else if (state == MushRoomState.DOWN) {
            setY(getY() - SPEED_Y);
        }

        // checkFallHit runs before checkFall, so a landing snapped this call is at once re-tested
        // for ground below the new position and keeps walking right.
        checkFallHit();
        checkFall();
        checkRightHit();
        checkLeftHit();

        checkHitMario();
        checkVisible();
        super.act(delta);
    }

    public void draw(SpriteBatch batch) {
        if(isVisible()) {
            act(0);
            if (type == MushroomType.NORMAL) {
                // Only x and width are scaled by LogicGame.RATE; y and height are passed in tile
                // units unchanged.
                batch.draw(MyCaro.game.chessTexture.mushroom, getX() * LogicGame.RATE, getY(), getWidth() * LogicGame.RATE, getHeight());
            } else {
                batch.draw(MyCaro.game.chessTexture.poison, getX() * LogicGame.RATE, getY(), getWidth() * LogicGame.RATE, getHeight());
            }
        }
    }

    /**
     * Fixed 1x1 body in tile units, used by every collision probe and by draw regardless of the
     * Image's own size.
     */
    public float getWidth() {
        return 1;
    }

    public float getHeight() {
        return 1;
    }

    /*
     * stop falling when landing on a brick
     * */
    private void checkFallHit() {
        // The bottom-left corner is probed; a brick there snaps Y to the row above it, e.g. y =
        // 2.9 over a brick in row 2 becomes (int)(2.9 + 0.5) = 3, and walking resumes to the
        // right.
        if (state == MushRoomState.DOWN) {
            Vector2 pos = new Vector2();
            pos.x = getX();
            pos.y = getY();
            TiledMapTileLayer layer = ((TiledMapTileLayer) (MyCaro.game.caroScreen.getLoginLayer().getCurrentMap().getLayers().get(1)));
            TiledMapTileLayer.Cell cell = layer.getCell((int) (pos.x), (int) (pos.y));
            if (cell != null && LogicGame.isBrick(cell.getTile().getId())) {
                state = MushRoomState.RIGHT;
                Log.println("CHEcK FALL HIT " + getX() + "  " + (int) (pos.y));
                setY((int) (pos.y + 0.5f));
            }

        }
    }

    /*
     * start falling when there is no brick below
     * */
    void checkFall() {
        // Rising and already-falling mushrooms are skipped. Otherwise the probe sits SPEED_Y below
        // the bottom-left corner, e.g. y = 3 probes row (int)2.9 = 2, and a missing or non-brick
        // cell there starts a fall.
        if (state == MushRoomState.DOWN || state == MushRoomState.UP)
            return;
        Vector2 pos = new Vector2();
        pos.x = getX();
        pos.y = getY() - SPEED_Y;

        TiledMapTileLayer layer = ((TiledMapTileLayer) (MyCaro.game.caroScreen.getLoginLayer().getCurrentMap().getLayers().get(1)));
        TiledMapTileLayer.Cell cell = layer.getCell((int) (pos.x), (int) (pos.y));
        if (cell == null || !LogicGame.isBrick(cell.getTile().getId())) {
            state = MushRoomState.DOWN;
            Log.println("CHEcK FALL " + getX());
            return;
        }
    }

    private void checkRightHit() {
        if (state == MushRoomState.RIGHT && state != MushRoomState.UP) {
            Vector2 pos = new Vector2();
            // Probes the cell just past the right edge on the bottom row, e.g. x = 4.96 tests
            // column 5.
            pos.x = getX() + getWidth();
            pos.y = getY();
            TiledMapTileLayer layer = ((TiledMapTileLayer) (MyCaro.game.caroScreen.getLoginLayer().getCurrentMap().getLayers().get(1)));
            TiledMapTileLayer.Cell cell = layer.getCell((int) (pos.x), (int) (pos.y));
            if (cell != null && LogicGame.isBrick(cell.getTile().getId())) {
                state = MushRoomState.LEFT;
                return;
            }
        }
    }


    private void checkLeftHit() {
        if (state == MushRoomState.LEFT && state != MushRoomState.UP) {
            Vector2 pos = new Vector2();
            // The left edge itself is probed, so it turns as soon as its x enters a brick column.
            pos.x = getX();
            pos.y = getY();
            TiledMapTileLayer layer = ((TiledMapTileLayer) (MyCaro.game.caroScreen.getLoginLayer().getCurrentMap().getLayers().get(1)));
            TiledMapTileLayer.Cell cell = layer.getCell((int) (pos.x), (int) (pos.y));
            if (cell != null && LogicGame.isBrick(cell.getTile().getId())) {
                state = MushRoomState.RIGHT;
                return;
            }
        }
    }

    /*
    * show the mushroom at a position and let it rise
    * */
    public void setVisible(int x,int y){
        setVisible(true);
        setX(x);
        setY(y);
        state = MushRoomState.UP;
        // Resetting countUp restarts the one-tile rise on each respawn.
        countUp = 0;
    }
    private void checkVisible() {
        // Hides on leaving the map at the left or bottom; once hidden, draw no longer calls act.
        if(getX() < 0||getY()<0){
            setVisible(false);
        }
    }

    private void checkHitMario() {
        SmileAnimation mario = MyCaro.game.caroScreen.getLoginLayer().smile;
        // Two points of the player, its origin and that origin shifted right by one tile, are
        // tested against this mushroom's inclusive 1x1 box. Either hit shows smoke at the player's
        // position scaled by LogicGame.WIDTH and HEIGHT and hides the mushroom; BAD lowers the
        // player's level, NORMAL raises it. Nothing happens while the player is in a die state.
        if (mario.state != SmileAnimation.SmileState.JUMP_DOWN_DIE && mario.state != SmileAnimation.SmileState.JUMP_UP_DIE) {
            Vector2 pos = new Vector2();
            pos.x = mario.getX();
            pos.y = mario.getY();
            if (pos.x >= getX() && pos.x <= getX() + getWidth() && pos.y >= getY() && pos.y <= getY() + getHeight()) {
                MyCaro.game.caroScreen.getEffectLayer().effectParticleSmoke(mario.getX() * LogicGame.WIDTH,mario.getY() * LogicGame.HEIGHT);
                setVisible(false);
                if(type == MushroomType.BAD){
                    mario.decreaseLevel();
                }else{
                    mario.increaseLevel();
                }

            } else {
                pos.x = mario.getX() + getWidth();
                pos.y = mario.getY();
                if (pos.x >= getX() && pos.x <= getX() + getWidth() && pos.y >= getY() && pos.y <= getY() + getHeight()) {
                    MyCaro.game.caroScreen.getEffectLayer().effectParticleSmoke(mario.getX() * LogicGame.WIDTH,mario.getY() * LogicGame.HEIGHT);
                    setVisible(false);
                    if(type == MushroomType.BAD){
                        mario.decreaseLevel();
                    }else{
                        mario.increaseLevel();
                    }

                }
            }
        }
    }
}
