/*
 * Runs a side-scrolling tile level and its on-screen coin counter. genMap(int) loads the level's
 * TMX maps and LogicGame state, then genMap(DataGame) rebuilds every entity, the tile renderer,
 * the camera and the spawn point from that data. Each act call moves the camera after the smile
 * actor, horizontally with clamping and vertically in small steps, and shifts the effect and
 * background layers to match. draw paints some entities under the tile map and the rest over it.
 * endGame and finishGame share a match counter and a timer that decide when a popup is shown, and
 * both send an analytics event.
 */
package com.prilatec.game.login;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.prilatec.engine.core.BaseLayer;
import com.prilatec.engine.template.GameImage;
import com.prilatec.engine.template.GameParticleActor;
import com.prilatec.engine.utility.UtilityGettor;
import com.prilatec.game.MyCaro;
import com.prilatec.game.assets.ChessSound;
import com.prilatec.game.common.Log;
import com.prilatec.game.common.PreferenceHandler;
import com.prilatec.game.logic.DataGame;
import com.prilatec.game.logic.LogicGame;
import com.prilatec.game.login.entity.Brick;
import com.prilatec.game.login.entity.Demon;
import com.prilatec.game.login.entity.Fire;
import com.prilatec.game.login.entity.Fish;
import com.prilatec.game.login.entity.Flower;
import com.prilatec.game.login.entity.Mana;
import com.prilatec.game.login.entity.Mushroom;
import com.prilatec.game.login.entity.Red;
import com.prilatec.game.login.entity.SmileAnimation;
import com.prilatec.game.login.entity.SmileFlower;
import com.prilatec.game.login.entity.Star;
import com.prilatec.game.login.entity.Turtle;
import com.prilatec.game.login.tile.BrickTile;

import java.util.ArrayList;

public class LoginLayer extends BaseLayer {
    public static final String CMD_SUBMIT = "$SignUp.Submit";
    /**
     * Number of tile columns visible on screen, set in the constructor as width divided by
     * WIDTH_BRICK.
     */
    public static float NUM_WIDTH;
    public static final int SIZE_ROW_SCREEN = 14;
    public static int TIMER = 10;
    /**
     * SIZE_ROW and SIZE_COLUMN start as defaults and are overwritten by genMap(DataGame) with the
     * size of the current map's layer 1.
     */
    public static int SIZE_ROW = 20;
    public static int SIZE_COLUMN = 33;
    public int brickHit;
    public OrthographicCamera camera;
    int count;
    public int countDiamond;
    public Demon[] demon;
    public float distance;
    public Fire[] fire;
    public Fish[] fish;
    public Flower[] flower;
    public int level;
    public TiledMap map1;
    public TiledMap map2;
    public float pad;
    public Red[] red;
    private OrthogonalTiledMapRenderer renderer;
    public int score;
    /**
     * PLAY is set by both genMap overloads and by start, NORMAL by finishGame; genMap(DataGame)
     * zeroes the smile's horizontal speed whenever the state is not PLAY.
     */
    public GameState state;
    public Turtle[] turtle;
    public int countMatch = 0;
    public boolean isWing = false;
    /**
     * Pixel size of one tile row, replaced in the constructor by height / SIZE_ROW_SCREEN.
     */
    public float WIDTH_BRICK = 14;
    float speedCamera = 0.06f;
    float rootSpeedCamera = 0.06f;
    /**
     * Seconds added up by act since the last endGame or finishGame; more than 60 forces the popup.
     */
    public float countTimeEnd = 0.0f;
    /**
     * When true, the next genMap(DataGame) in part 1 spawns the smile at (1, 4) instead of
     * LogicGame.pointReturn; genMap clears it after use.
     */
    public boolean isNew = true;
    public float speedCloud = 0.000625f;
    public float speedBrick = 0.001f;
    /**
     * While true, act hides ads once the smile passes x = 10, then clears the flag so this happens
     * only once.
     */
    public boolean showAd = false;


    /**
     * Vertical camera step in tile units per act call, used by updateCameraCenterY.
     */
    float speedCameraY = 0.1f;
    private GameImage background = addImage(MyCaro.game.loadingTexture.background, 1);
    private Image bgDark;
    private Label labelLevel;
    GameImage diamond;
    private Label myScore;
    public SmileAnimation smile;
    @Override
    public boolean keyDown(int keyCode) {
        return super.keyDown(keyCode);
    }

    public enum GameState {
        NORMAL,
        PLAY
    }

    /**
     * Resets the HUD and smile, then hands the map loading to MyCaro.game.runInGLThread with a
     * delay argument of 0, because TMX loading and disposal work with GL resources.
     */
    public void genMap(final int level) {
        isNew = true;
        this.level = level;
        state = GameState.PLAY;
        labelLevel.setText("Level: " + level);
        countDiamond = 0;
        myScore.setText(": " + countDiamond);
        smile.reset();
        MyCaro.game.runInGLThread(new TweenCallback() {

            @Override
            public void onEvent(int type, BaseTween<?> source) {
                // Both saved LogicGame states are cleared and state is set to 1, so getCurrentMap
                // returns map1 and the level always starts in its first part.
                LogicGame.state1 = null;
                LogicGame.state2 = null;
                LogicGame.state = 1;
                LogicGame.init(level);
                LogicGame.getCurrentData();
                // The previous map is disposed before being replaced, so the reload does not keep
                // the old map's resources alive.
                if (map1 != null) {
                    map1.dispose();
                }
                map1 = new TmxMapLoader().load("level" + level + ".tmx");
                // Only levels 1, 4, 5 and 6 have a second part, loaded from "level<n>b.tmx"; for
                // the others map2 keeps whatever it held before.
                if (level == 1 || level == 6 || level == 4 || level == 5) {
                    if (map2 != null) {
                        map2.dispose();
                    }
                    map2 = new TmxMapLoader().load("level" + level + "b.tmx");
                }
                genMap(LogicGame.getCurrentData());
            }
        }, 0);

    }

    public ArrayList<Brick> brick;
    /**
     * Lays out the HUD and derives the tile metrics from the layer size. For example, at 800x480,
     * WIDTH_BRICK = 480 / 14 ≈ 34.29 px, NUM_WIDTH ≈ 23.33 tiles and rootX ≈ 11.67. rootX is half
     * the visible width and rootY = 7 is half of SIZE_ROW_SCREEN, so a camera centred at (rootX,
     * rootY) shows the map from its origin.
     */
    public LoginLayer(float width, float height) {
        super(width, height);
        background.setWidth(width);
        background.setHeight(height);
        background.setVisible(false);

        bgDark = addImage(MyCaro.game.chessTexture.layerDark, MyCaro.game.chessTexture.getScale());
        bgDark.setVisible(false);
        bgDark.setTouchable(Touchable.disabled);
        bgDark.setSize(getWidth(), getHeight());
        bgDark.setVisible(false);
        // The level label sits at the top left, the coin icon 1.2 label widths to its right, and
        // the score label 1.15 coin widths after the icon.
        labelLevel = new Label("Level: 1", new Label.LabelStyle(MyCaro.game.fontTexture.nameFont, new Color(1, 1, 1, 1f)));
        addActor(labelLevel);
        labelLevel.setX(getWidth() * 0.01f);
        labelLevel.setY(getHeight() - labelLevel.getHeight() * 1.1f);

        diamond = addImage(MyCaro.game.chessTexture.coin, MyCaro.game.chessTexture.getScale() * 0.8f);
        diamond.setPosition(labelLevel.getX() + labelLevel.getWidth() * 1.2f, labelLevel.getY());

        myScore = new Label(": 0", new Label.LabelStyle(MyCaro.game.fontTexture.nameFont, new Color(1, 1, 1, 1f)));
        addActor(myScore);
        myScore.setX(diamond.getX() + diamond.getWidth()  * 1.15f);
        myScore.setY(diamond.getY());


        smile = new SmileAnimation(0.05f, MyCaro.game.chessTexture.big, MyCaro.game.chessTexture.getScale());
        smile.setLoop(true);
        smile.setNormal();
        smile.start();
        smile.setPosition(6, 3);

        initListener();

        // Cloud and brick speeds grow with the layer width, so they stay the same on different
        // screen widths.
        speedCloud = getWidth() * 0.000625f;
        speedBrick = 0.003f * getWidth();
        WIDTH_BRICK = getHeight() / SIZE_ROW_SCREEN;
        // LogicGame's cell size is published here, with its width scaled by LogicGame.RATE; the
        // arrow positions in genMap(DataGame) use these values.
        LogicGame.HEIGHT = WIDTH_BRICK;
        LogicGame.WIDTH = WIDTH_BRICK * LogicGame.RATE;
        NUM_WIDTH = getWidth() / WIDTH_BRICK;
        rootX = getWidth() / getHeight() * SIZE_ROW_SCREEN / 2;
        rootY = 7;
        smile.unitSpeed = WIDTH_BRICK;
        // The mushroom, star and smile flower are created once and hidden; the setVisible helpers
        // below place them again later.
        mushroom = new Mushroom();
        mushroom.setVisible(false);

        star = new Star();
        star.setVisible(false);

        smileFlower = new SmileFlower();
        smileFlower.setVisible(false);

        // Brick and mana pools start empty and grow in setBrick and setMana.
        brick = new ArrayList<Brick>();
        mana = new ArrayList<Mana>();
    }

    float rootX;
    float rootY;

    private void initListener() {

    }



    /**
     * Rebuilds every entity array from data, then the renderer's map, camera, smile spawn point
     * and arrows. It runs for both map parts and after every death.
     */
    public void genMap(DataGame data) {
        showDark();
        // Each flower is centred in a 2-tile-wide span and has its top edge at data y + 1; a
        // flower 1 tile wide at x = 4 ends up at x = 4.5. Flowers stay hidden only when their
        // status is DIE.
        flower = new Flower[data.arrayFlower.length];
        int i = 0;
        for (i = 0; i < flower.length; i++) {
            flower[i] = new Flower();
            flower[i].setX(data.arrayFlower[i].x + (2 - flower[i].getWidth()) * 0.5f);
            flower[i].setRootY(data.arrayFlower[i].y - flower[i].getHeight() + 1);
            if (data.statusFlower[i] != DataGame.EntityStatus.DIE) {
                flower[i].setVisible(true);
            } else {
                flower[i].setVisible(false);
            }
        }
        fish = new Fish[data.arrayFish.length];
        for (i = 0; i < fish.length; i++) {
            fish[i] = new Fish();
            fish[i].setX(data.arrayFish[i].x);
            fish[i].setRootY(data.arrayFish[i].y);
        }
        fire = new Fire[data.arrayFire.length];
        for (i = 0; i < fire.length; i++) {
            fire[i] = new Fire();
            fire[i].setX(data.arrayFire[i].x);
            fire[i].setRootY(data.arrayFire[i].y);
        }

        // Layer 1 of the current map sets the level bounds that moveCameraRight clamps against.
        TiledMapTileLayer layerBg = (TiledMapTileLayer) getCurrentMap().getLayers().get(1);
        SIZE_ROW = layerBg.getHeight();
        SIZE_COLUMN = layerBg.getWidth();

        // One renderer serves every map: a part change runs this while draw uses its batch.
        if (renderer == null) {
            renderer = new OrthogonalTiledMapRenderer(getCurrentMap(), 1f / SIZE_ROW_SCREEN);
        } else {
            renderer.setMap(getCurrentMap());
        }
        camera = new OrthographicCamera();


        // The view is NUM_WIDTH tile units wide and SIZE_ROW_SCREEN tall.
        Log.println("NUM   " + NUM_WIDTH);
        camera.setToOrtho(false, NUM_WIDTH, SIZE_ROW_SCREEN);
        camera.update();
        smile.setNormal();
        if (state != GameState.PLAY) {
            smile.speedX = 0;
        }
        smile.setVisible(true);
        if (LogicGame.state == 1) {
            // In part 1 a fresh start uses (1, 4) and a restart inside the part uses pointReturn;
            // any other LogicGame.state spawns at pointStartNext.
            if (isNew) {
                smile.setPosition(1, 4);
            } else {
                smile.setPosition(LogicGame.pointReturn.x, LogicGame.pointReturn.y);
            }

        } else {
            smile.setPosition(LogicGame.pointStartNext.x, LogicGame.pointStartNext.y);
        }
        isNew = false;
        camera.position.x = rootX;
        camera.position.y = rootY;

        // Demons, reds and turtles are first placed at their data coordinates by setVisible(x, y),
        // then hidden, and shown again only when their status is SHOW.
        demon = new Demon[data.arrayDemon.length];
        for (i = 0; i < demon.length; i++) {
            demon[i] = new Demon(i);
            demon[i].setVisible(data.arrayDemon[i].x, data.arrayDemon[i].y);
            demon[i].setVisible(false);
            if (data.statusDemon[i] == DataGame.EntityStatus.SHOW) {
                demon[i].setVisible(true);
            }
        }

        red = new Red[data.arrayRed.length];
        for (i = 0; i < red.length; i++) {
            red[i] = new Red(i);
            red[i].setVisible(data.arrayRed[i].x, data.arrayRed[i].y);
            red[i].setVisible(false);
            if (data.statusRed[i] == DataGame.EntityStatus.SHOW) {
                red[i].setVisible(true);
            }
        }

        turtle = new Turtle[data.arrayTurtle.length];
        for (i = 0; i < turtle.length; i++) {
            turtle[i] = new Turtle(i);
            turtle[i].setVisible(data.arrayTurtle[i].x, data.arrayTurtle[i].y);
            turtle[i].setVisible(false);
            if (data.statusTurtle[i] == DataGame.EntityStatus.SHOW) {
                turtle[i].setVisible(true);
            }
            turtle[i].type = data.typeTurtle[i];
        }
        // The effect and background layers are reset before the arrows are added, and any old
        // arrows are hidden first.
        MyCaro.game.caroScreen.getEffectLayer().newGame();
        MyCaro.game.caroScreen.getBackgroundLayer().reset();
        EffectLayer effect = MyCaro.game.caroScreen.getEffectLayer();
        if (effect.arrowEnd != null) {
            effect.arrowEnd.setVisible(false);
        }
        if (effect.arrowNext != null) {
            effect.arrowNext.setVisible(false);
        }
        // Arrow positions are in pixels, computed as (cell + 1) × cell size; for example,
        // pointFinish (30, 5) with WIDTH = HEIGHT = 34.29 gives (1062.9, 205.7). The next-part
        // arrow is added only when pointNext.x is greater than 0.
        if (LogicGame.state == 1) {
            if (LogicGame.pointNext.x > 0) {
                effect.addArrowNextEffect((LogicGame.pointNext.x + 1) * LogicGame.WIDTH, (LogicGame.pointNext.y + 1) * LogicGame.HEIGHT);
            }
            effect.addArrowEndEffect((LogicGame.pointFinish.x + 1) * LogicGame.WIDTH, (LogicGame.pointFinish.y + 1) * LogicGame.HEIGHT);
        } else {
            effect.addArrowEndEffect((LogicGame.pointEndNext.x + 1) * LogicGame.WIDTH, (LogicGame.pointEndNext.y + 1) * LogicGame.HEIGHT);
        }
    }

    /**
     * Saves preferences, then restarts the current level. genMap resets the score label to ": 0",
     * so the distance text is replaced.
     */
    public void start() {
        distance = 0;
        myScore.setText("Distance: 0");
        PreferenceHandler.savePreference();
        state = GameState.PLAY;
        genMap(level);
    }

    /**
     * Centres this layer's own camera vertically before loading, and arms showAd so act hides ads
     * later.
     */
    public void show(int level) {
        setVisible();
        getCamera().position.y = getHeight() / 2;
        genMap(level);
        showDark();
        showAd = true;
    }

    /**
     * Covers the layer with opaque black and fades it to transparent over 1.5 s; bgDark does not
     * take touches.
     */
    public void showDark() {
        bgDark.setVisible(true);
        bgDark.setColor(0, 0, 0, 1f);
        AlphaAction action = new AlphaAction();
        action.setAlpha(0);
        action.setDuration(1.5f);
        bgDark.addAction(action);
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        return super.touchDown(screenX, screenY, pointer, button);
    }

    /**
     * The horizontal camera is moved before the entity show checks, and the vertical follow runs
     * after them. The call needs camera and smile, so genMap(DataGame) must have run at least
     * once.
     */
    @Override
    public void act(float delta) {
        super.act(delta);
        moveCameraRight();
        LogicGame.checkShowDemon();
        LogicGame.checkShowTurtle();
        LogicGame.checkShowRed();
        updateCameraCenterY();
        if(showAd && smile.getX() > 10) {
        	showAd = false;
            UtilityGettor.inst().showAds(false);
        }
        countTimeEnd+=delta;
    }

    private void checkEndGame() {

    }

    /**
     * Samples six cells of layer 1 around the smile: x at its left edge, centre and right edge, y
     * at its bottom and half height, each truncated to an int cell index. Empty cells and cells
     * without a tile are ignored.
     */
    private void checkCactus() {
        int[] arrayX = new int[3];
        int[] arrayY = new int[2];
        Vector2 result = new Vector2();
        result.x = smile.getX() + smile.getWidth() * 0.5f;
        arrayX[0] = (int) result.x;
        result.x = smile.getX();
        arrayX[1] = (int) result.x;
        result.x = smile.getX() + smile.getWidth() * 1;
        arrayX[2] = (int) result.x;

        result.y = smile.getY();
        arrayY[0] = (int) result.y;
        result.y = smile.getY() + smile.getHeight() * 0.5f;
        arrayY[1] = (int) result.y;

        TiledMapTileLayer layer = (TiledMapTileLayer) getCurrentMap().getLayers().get(1);
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 2; j++) {
                TiledMapTileLayer.Cell cell = layer.getCell(arrayX[i], arrayY[j]);
                if (cell == null || cell.getTile() == null) {

                } else {
                    // tiles 8 and 17 are cactus tiles that kill the player
                    if (cell.getTile().getId() == 8 || cell.getTile().getId() == 17) {
                        // endGame rebuilds the map first; the smile is then hidden and the death
                        // effect is placed in pixels (tile position × WIDTH_BRICK).
                        endGame(false);
                        smile.setVisible(false);
                        MyCaro.game.caroScreen.getEffectLayer().effectDie(smile.getX() * WIDTH_BRICK, smile.getY() * WIDTH_BRICK);
                    }
                    Log.println("ID " + cell.getTile().getId());
                }
            }
        }

    }

    /**
     * The camera is kept so that the smile sits 40% of the view width from the left, then clamped
     * between rootX and SIZE_COLUMN × RATE − rootX. With RATE 1, 33 columns, rootX 11.67 and the
     * smile at x = 20: 11.67 + (20 − 9.33) = 22.33, clamped to 21.33.
     */
    private void moveCameraRight() {
        float disX = smile.getX() * LogicGame.RATE - NUM_WIDTH * 0.4f;
        float oldX = camera.position.x;
        camera.position.x = rootX + disX;
        if (camera.position.x > SIZE_COLUMN * LogicGame.RATE - rootX) {
            camera.position.x = SIZE_COLUMN * LogicGame.RATE - rootX;
        }
        if (camera.position.x < rootX) {
            camera.position.x = rootX;
        }
        if (camera.position.x != oldX) {
            camera.update();
        }
        float moveX = camera.position.x - oldX;
        // The effect layer's camera is moved to the same offset in pixels, and the background is
        // moved by half the camera step, so both follow the tile view.
        MyCaro.game.caroScreen.getEffectLayer().getCamera().position.x = getWidth() / 2 + (camera.position.x - rootX) * WIDTH_BRICK;
        MyCaro.game.caroScreen.getBackgroundLayer().move(0.5f * moveX * WIDTH_BRICK);
    }

    @Override
    public void draw() {

        // renderer is created by genMap(DataGame) together with every entity array, so a non-null
        // renderer means the loops below have arrays to iterate.
        if (renderer != null) {
            SpriteBatch batch = (SpriteBatch) renderer.getBatch();
            batch.begin();

            // In this first pass the mushroom and star in the UP state, the smile flower, the
            // flowers and the smile in the NEXT states are drawn before the tile map, so the tiles
            // cover them.
            if (mushroom.state == Mushroom.MushRoomState.UP) {
                mushroom.draw(batch);
            }
            if (star.state == Star.StarState.UP) {
                star.draw(batch);
            }
            smileFlower.draw(batch);
            int i;
            for (i = 0; i < flower.length; i++) {
                flower[i].draw(batch);
            }

            if (smile.state == SmileAnimation.SmileState.NEXT || smile.state == SmileAnimation.SmileState.NEXT_IN_LEVEL) {
                smile.draw(batch);
            }
            batch.end();

            // The batch colour is set back to white before the map renders, so a tint left by an
            // entity does not tint the tiles.
            batch.setColor(1, 1, 1, 1);
            renderer.setView(camera);
            renderer.render();
            batch.begin();

            // In the second pass all other entities are drawn over the tiles, in the batch's
            // existing projection, which renderer.setView just set from the camera.
            if (mushroom.state != Mushroom.MushRoomState.UP) {
                mushroom.draw(batch);
            }
            if (star.state != Star.StarState.UP) {
                star.draw(batch);
            }
            if (smile.isVisible()) {
                if (smile.state != SmileAnimation.SmileState.NEXT && smile.state != SmileAnimation.SmileState.NEXT_IN_LEVEL) {
                    smile.draw(batch);
                    batch.setColor(1, 1, 1, 1);
                }
            }
            for (i = 0; i < demon.length; i++) {
                demon[i].draw(batch);
            }
            for (i = 0; i < turtle.length; i++) {
                turtle[i].draw(batch);
            }
            for (i = 0; i < red.length; i++) {
                red[i].draw(batch);
            }
            for (i = 0; i < brick.size(); i++) {
                brick.get(i).draw(batch);
            }
            for (i = 0; i < mana.size(); i++) {
                mana.get(i).draw(batch);
            }
            for (i = 0; i < fish.length; i++) {
                fish[i].draw(batch);
            }
            for (i = 0; i < fire.length; i++) {
                fire[i].draw(batch);
            }

            batch.end();
        }
        super.draw();
    }

    public void generatePacman() {

    }

    public int findPos() {
        return 0;
    }

    public void onFinish() {

    }

    public void effectParticleDiamond() {
        GameParticleActor particle = new GameParticleActor(MyCaro.game.particleTexture.touch);
        addActor(particle);
        particle.start();
    }

    /**
     * Shifts the whole layer by 2% of its width and height over 0.4 s, with bounceIn interpolation
     * and the reverse flag set.
     */
    public void vibrate() {
        MoveByAction shake = new MoveByAction();
        shake.setAmount(getWidth() * 0.02f, getHeight() * 0.02f);
        shake.setDuration(0.4f);
        shake.setInterpolation(Interpolation.bounceIn);
        shake.setReverse(true);
        addAction(shake);
    }

    public void onResume() {
    }

    public void onPause() {
    }

    // MUSHROM
    public Mushroom mushroom;

    //SMILE FLOWER
    public SmileFlower smileFlower;

    public Star star;

    public void generateBrick() {
    }

    public void effectDie() {

    }

    /**
     * Restarts the current level from its first spawn point. countMatch > 1 + random × 2 never
     * holds at 1, holds half the time at 2 and always at 3, so the popup appears on the second or
     * third end, or earlier if more than 60 s have passed.
     */
    public void endGame(boolean passLevel) {
        isNew = true;
        genMap(level);
        smile.state = SmileAnimation.SmileState.NORMAL;
        MyCaro.game.caroScreen.getBackgroundLayer().reset();
        ChessSound.playBreak();
        UtilityGettor.inst().showAds(true);
        showAd = true;
        countMatch++;
        if (countMatch > 1 + Math.random() * 2 || countTimeEnd > 60) {
        	UtilityGettor.inst().showPopup();
        	countMatch = 0;
        }
        UtilityGettor.inst().sendEvent("Level " + level, "GameOver", "" + (int)countTimeEnd);
        countTimeEnd = 0;

    }

    /**
     * The target is rootY until the smile reaches row 12 (SIZE_ROW_SCREEN − 2); after that the
     * camera rises with it, so y = 15 gives 7 + 15 − 12 = 10. The camera moves 0.1 per call toward
     * the target and snaps to it once within 0.2.
     */
    public void updateCameraCenterY() {
        float oldY = camera.position.y;
        float newY;
        if (smile.getY() < SIZE_ROW_SCREEN - 2) {
            newY = rootY;
        } else {
            newY = rootY + smile.getY() - SIZE_ROW_SCREEN + 2;
        }
        if (Math.abs(camera.position.y - newY) < 2 * speedCameraY) {
            camera.position.y = newY;
        } else if (camera.position.y > newY) {
            camera.position.y = camera.position.y - speedCameraY;
        } else {
            camera.position.y = camera.position.y + speedCameraY;
        }
        if (oldY != camera.position.y) {
            camera.update();
        }
    }

    public void setVisibleMushroom(int x, int y) {
        mushroom.setVisible(x, y);
    }

    public void setVisibleStar(int x, int y) {
        star.setVisible(x, y);
    }

    public void setVisibleSmileFlower(int x, int y) {
        smileFlower.setVisible(x, y);
    }

    /**
     * Reuses a hidden brick if there is one, taking the last hidden brick in the list, and adds a
     * new Brick only when all are visible; the list therefore never shrinks.
     */
    public void setBrick(int x, int y, float speedY, float speedX, float maxDisJump) {
        Brick choose = null;
        for (int i = 0; i < brick.size(); i++) {
            if (brick.get(i).isVisible() == false) {
                choose = brick.get(i);
            }
        }
        if (choose == null) {
            choose = new Brick();
            brick.add(choose);
        }
        choose.setVisible(x, y);
        choose.SPEED_X = speedX;
        choose.SPEED_Y = speedY;
        choose.MAX_DIS_JUMP = maxDisJump;
    }

    public ArrayList<Mana> mana;

    /**
     * Uses the same pool rule as setBrick: the last hidden Mana is reused, otherwise a new one is
     * appended.
     */
    public void setMana(float x, float y, float speedX) {
        Mana choose = null;
        for (int i = 0; i < mana.size(); i++) {
            if (mana.get(i).isVisible() == false) {
                choose = mana.get(i);
            }
        }
        if (choose == null) {
            choose = new Mana();
            mana.add(choose);
        }
        choose.setVisible(x, y);
        choose.SPEED_X = speedX;
    }

    /**
     * Clears the cell in layer 1 of whichever map is current, so in part 2 it changes map2.
     */
    public void removeTile(int x, int y) {
        ((TiledMapTileLayer) getCurrentMap().getLayers().get(1)).setCell(x, y, null);
    }

    /**
     * Replaces only the tile of an existing cell, so the cell at (x, y) in layer 1 must not be
     * empty.
     */
    public void changeTile(int x, int y) {
        TiledMapTileLayer layer = (TiledMapTileLayer) getCurrentMap().getLayers().get(1);
        BrickTile tile = new BrickTile();
        layer.getCell(x, y).setTile(tile);
    }

    /**
     * LogicGame.state 1 selects the first part; any other value selects map2, which genMap(int)
     * loads only for levels 1, 4, 5 and 6.
     */
    public TiledMap getCurrentMap() {
        return LogicGame.state == 1 ? map1 : map2;
    }

    public void eatCoin() {
        countDiamond++;
        myScore.setText(": " + countDiamond);
    }

    /**
     * Shows the score layer with the coins collected and sets state to NORMAL, so a later rebuild
     * stops the smile. It then applies the same popup rule as endGame and sends the elapsed
     * seconds before resetting the timer.
     */
    public void finishGame() {
        MyCaro.game.caroScreen.showScoreLayer(countDiamond, true, level);
        state = GameState.NORMAL;
        countMatch++;
        if (countMatch > 1 + Math.random() * 2 || countTimeEnd > 60) {
        	UtilityGettor.inst().showPopup();
        	countMatch = 0;
        }
        ChessSound.playWin();
        UtilityGettor.inst().showAds(true);
        UtilityGettor.inst().sendEvent("Level " + level, "FinishGame", "" + (int)countTimeEnd);
        countTimeEnd = 0;
    }
}
