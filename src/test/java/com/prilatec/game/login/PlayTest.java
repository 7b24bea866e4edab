/*
 * Plays the running game through its login screen and checks the level behaviour that the player
 * sees: walking, jumping, question blocks, power-ups, enemies, pipes between maps, the score
 * layer, the lobby and the menu keys. Each test starts the game again, usually loads a level, and
 * drives it only through the runner's statically imported helpers. The private helpers place the
 * player, hold a menu button until an assertion passes, count the loaded graphics resources and
 * read tile ids. Many checks touch static state in LogicGame, SmileAnimation and UserData, which
 * every layer and test shares.
 */
package com.prilatec.game.login;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.prilatec.game.MyCaro;
import com.prilatec.game.common.UserData;
import com.prilatec.game.logic.LogicGame;
import com.prilatec.game.login.entity.Fire;
import com.prilatec.game.login.entity.Fish;
import com.prilatec.game.login.entity.Mana;
import com.prilatec.game.login.entity.SmileAnimation;
import com.prilatec.game.login.entity.SmileFlower;
import com.prilatec.game.login.entity.Turtle;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import java.io.File;
import java.util.List;

import static com.prilatec.game.GameRunner.*;
import static org.junit.jupiter.api.Assertions.*;

@Order(2)
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class PlayTest {

    @BeforeEach
    void game() throws Exception {
        // Runs before every test, so each test begins from the runner's start state and not from
        // the previous test's level.
        start();
    }

    /** Puts the player standing at (x, y) and waits a frame. */
    private static void stand(LoginLayer login, float x, float y) {
        run(() -> {
            login.smile.setPosition(x, y);
            // Setting NORMAL drops any jump or fall already in progress, so the player starts from
            // rest at the new spot.
            login.smile.state = SmileAnimation.SmileState.NORMAL;
        });
    }

    /**
     * Presses the button, polls until the assertion in until stops throwing, then releases the
     * button. An AssertionError counts as "not yet", so assertion lambdas can serve as wait
     * conditions.
     */
    private static void hold(MenuLayer menu, Actor button, Runnable until) {
        press(menu, button);
        waitUntil(() -> {
            try {
                until.run();
                return true;
            } catch (AssertionError e) {
                return false;
            }
        });
        release(menu, button);
    }

    /** The textures and shader programs the game holds now. */
    private static String resources() {
        // Joins both counts into one string, such as "12 textures, 3 shaders". Comparing it before
        // and after a reload shows that no managed texture or shader was left behind.
        return get(() -> Texture.getNumManagedTextures() + " textures, " + ShaderProgram.getNumManagedShaderPrograms() + " shaders");
    }

    private static int tileId(LoginLayer login, int x, int y) {
        TiledMapTileLayer.Cell cell = ((TiledMapTileLayer) login.getCurrentMap().getLayers().get(1)).getCell(x, y);
        // Reads layer 1 of the current map. An empty cell gives 0, so an empty tile compares as id
        // 0.
        return cell == null ? 0 : cell.getTile().getId();
    }

    @Test
    @Order(1)
    void firstSlotStartsLevelOneWhereThePlayerWalksJumpsAndTheCameraFollows() {
        showLobby();
        click(screen().getLobbyLayer(), screen().getLobbyLayer().arrayButton[0]);
        LoginLayer login = screen().getLoginLayer();
        // Waits until the first map exists and the player has landed on row 3.
        waitUntil(() -> login.map1 != null && login.smile.getY() == 3);
        assertEquals(1, login.level);
        assertEquals(1f, login.smile.getX());
        MenuLayer menu = screen().getMenuLayer();
        // Records the camera position before walking, so the next checks can show that the camera
        // and the background moved.
        float cameraX = login.camera.position.x;
        hold(menu, menu.btnRight, () -> assertTrue(login.smile.getX() > 8));
        assertTrue(login.camera.position.x > cameraX);
        assertTrue(screen().getBackgroundLayer().bg1.getX() < 0);
        hold(menu, menu.btnUp, () -> assertTrue(login.smile.getY() > 4));
        // Going up and coming back to row 3 in NORMAL state shows that the jump has a landing.
        waitUntil(() -> login.smile.getY() == 3 && login.smile.state == SmileAnimation.SmileState.NORMAL);
    }

    @Test
    @Order(2)
    void questionBlocksGiveACoinAMushroomAndTheFlowerThatEnablesFire() {
        LoginLayer login = startLevel(1);
        MenuLayer menu = screen().getMenuLayer();
        // Records the coin count first, because coins from earlier play can already be counted.
        int coins = login.countDiamond;
        stand(login, 9, 3);
        hold(menu, menu.btnUp, () -> assertEquals(coins + 1, login.countDiamond));
        // After the block at x 9 is hit from below, the tile at row 7 above it must have id 87.
        assertEquals(87, tileId(login, 9, 7));

        click(menu, menu.btnFire);
        // Fire is refused with a toast while the player has no flower.
        assertTrue(logged("Toast : Not enable fire"));

        stand(login, 10, 3);
        hold(menu, menu.btnUp, () -> assertTrue(login.mushroom.isVisible()));
        stand(login, 16, 3);
        waitUntil(() -> login.smile.type == SmileAnimation.SmileType.BIG);

        stand(login, 30, 3);
        hold(menu, menu.btnUp, () -> assertTrue(login.smileFlower.isVisible()));
        // Waits for the landing, because the next jump must start from the ground.
        waitUntil(() -> login.smile.getY() == 3 && login.smile.state == SmileAnimation.SmileState.NORMAL);
        stand(login, 28.95f, 3);
        // A second jump from x 28.95 must turn the player into the MANA type.
        hold(menu, menu.btnUp, () -> assertEquals(SmileAnimation.SmileType.MANA, login.smile.type));
        assertTrue(logged("Toast : Enable Fire"));

        click(menu, menu.btnFire);
        // After MANA, one click must make the first fireball visible.
        assertTrue(login.mana.get(0).isVisible());
    }

    @Test
    @Order(3)
    void aStompKillsADemonAndATouchKillsTheSmallPlayerAndRestartsTheLevel() {
        LoginLayer login = startLevel(1);
        String held = resources();
        // Waits until the player has finished changing size, so the stomp below meets a player
        // that is not in a transition.
        waitUntil(() -> !login.smile.isChange());
        run(() -> {
            login.smile.setPosition(login.demon[0].getX(), 5);
            login.smile.state = SmileAnimation.SmileState.JUMP_DOWN;
            // SPEED_Y is static, so the zero set here applies to every SmileAnimation and not only
            // to this player.
            SmileAnimation.SPEED_Y = 0;
        });
        // A stomp shows as a bounce: the player switches from JUMP_DOWN to JUMP_UP, then the demon
        // is hidden.
        waitUntil(() -> login.smile.state == SmileAnimation.SmileState.JUMP_UP);
        waitUntil(() -> !login.demon[0].isVisible());
        assertEquals(SmileAnimation.SmileType.SMALL, login.smile.type);

        stand(login, login.demon[1].getX() - 2, 3);
        // Standing 2 tiles left of the second demon and waiting lets it reach the player. The
        // small player then dies, and the level restarts at (1, 3).
        waitUntil(() -> login.smile.state == SmileAnimation.SmileState.JUMP_UP_DIE);
        waitUntil(() -> login.smile.getX() == 1 && login.smile.getY() == 3);
        // The restart must not change the number of managed textures or shaders.
        assertEquals(held, resources());
    }

    @Test
    @Order(4)
    void pipesLeadToTheSecondMapBackAndInLevelSixToTheClosingMap() {
        LoginLayer login = startLevel(1);
        String held = resources();
        MenuLayer menu = screen().getMenuLayer();
        stand(login, 49.5f, 8);
        hold(menu, menu.btnDown, () -> assertEquals(SmileAnimation.SmileState.NEXT_IN_LEVEL, login.smile.state));
        // The pipe must switch the game to map2 with LogicGame.state 2 and place the player at x
        // 1.
        waitUntil(() -> LogicGame.state == 2 && login.getCurrentMap() == login.map2);
        assertEquals(1f, login.smile.getX());
        stand(login, 3.5f, 3);
        hold(menu, menu.btnDown, () -> assertEquals(SmileAnimation.SmileState.NEXT_IN_LEVEL, login.smile.state));
        waitUntil(() -> LogicGame.state == 1);
        // The return pipe in map2 puts the player back on the first map at x 53.
        assertEquals(53f, login.smile.getX());

        startLevel(6);
        stand(login, 84.5f, 7);
        hold(menu, menu.btnDown, () -> assertEquals(SmileAnimation.SmileState.NEXT_IN_LEVEL, login.smile.state));
        waitUntil(() -> LogicGame.state == 2);
        stand(login, 104.5f, 3);
        // Keeps the old map reference, so the wait below can see when map1 is replaced.
        Object map = login.map1;
        hold(menu, menu.btnDown, () -> assertEquals(SmileAnimation.SmileState.NEXT_IN_LEVEL, login.smile.state));
        waitUntil(() -> login.map1 != map);
        // Checks the closing map: no state2, a finish at x 69, and a mushroom block at (27, 6)
        // whose tile id is 36.
        assertNull(LogicGame.state2);
        assertEquals(69, LogicGame.pointFinish.x);
        assertTrue(LogicGame.checkMushroom(27, 6));
        assertEquals(36, tileId(login, 27, 6));
        assertEquals(7f, login.smile.getX());
        assertEquals(held, resources());
    }

    @Test
    @Order(5)
    void theFinishPipeShowsTheScoreLayerWhoseButtonsShareReplayAndGoOn() {
        LoginLayer login = startLevel(1);
        MenuLayer menu = screen().getMenuLayer();
        stand(login, 20, 3);
        // Waits until two coins are counted, which becomes the expected high score.
        waitUntil(() -> login.countDiamond == 2);
        stand(login, 174.5f, 7);
        hold(menu, menu.btnDown, () -> assertEquals(SmileAnimation.SmileState.NEXT, login.smile.state));
        // A finish pipe sets the state to NEXT, unlike the NEXT_IN_LEVEL of an inner pipe, and
        // then the score layer appears.
        waitUntil(() -> screen().getScoreLayer() != null && screen().getScoreLayer().visible);
        ScoreLayer score = screen().getScoreLayer();
        assertEquals(2, UserData.highscore[0]);
        assertTrue(UserData.level >= 2);
        // Both the in-memory values and the "mario" preferences must hold the saved score and
        // level.
        assertEquals(2, Gdx.app.getPreferences("mario").getInteger("highscore0"));
        assertEquals(UserData.level, Gdx.app.getPreferences("mario").getInteger("level"));
        // Waits 30 frames before comparing label positions, so the layer has finished settling.
        frames(30);
        Label current = field(score, "labelScore");
        Label high = field(score, "labelHighScore");
        assertTrue(high.getTop() < current.getY());

        File shared = new File(System.getProperty("user.home"), "Chinese Chess");
        // Counts the files before sharing, or 0 if the folder does not exist yet, because the
        // share click adds one file.
        int pictures = shared.exists() ? shared.list().length : 0;
        click(score, field(score, "btnShare"));
        assertEquals(pictures + 1, shared.list().length);

        Object map = login.map1;
        // Replay hides the layer at once and reloads level 1 as a new map1.
        click(score, field(score, "btnRefesh"));
        assertFalse(score.visible);
        waitUntil(() -> login.map1 != map && login.level == 1);

        run(() -> screen().showScoreLayer(0, true, 1));
        frames(30);
        click(score, field(score, "btnNext"));
        // Shown with 1 as the last argument, the next button loads level 2 and hides the layer.
        waitUntil(() -> login.level == 2 && !score.visible);

        run(() -> screen().showScoreLayer(0, false, 6));
        frames(30);
        click(score, field(score, "btnNext"));
        // With 6 as the last argument, next gives an out-of-levels toast instead of a level.
        assertTrue(logged("Toast : Out of Level, please check update game on Google Play to continue playing"));
        // Hides the layer so it does not stay open at the end of the test.
        run(score::hide);
    }

    @Test
    @Order(6)
    void backReturnsToTheLobbyWithTheNewScoreAndTheNextSlotOpen() {
        LoginLayer login = startLevel(1);
        MenuLayer menu = screen().getMenuLayer();
        click(menu, field(menu, "btnBack"));
        assertTrue(screen().getLobbyLayer().visible);
        assertFalse(login.visible);
        // The lobby's first slot label must show the stored high score for level 1.
        assertEquals(UserData.highscore[0] + "", screen().getLobbyLayer().arrayLabel[0].getText().toString());
        LobbyLayer lobby = screen().getLobbyLayer();
        // Hit-tests one pixel inside the second slot's button, using the button's position in the
        // label's parent. Whichever actor is on top at that point gets the click.
        Actor slot = lobby.arrayLabel[1].getParent().hit(lobby.arrayButton[1].getX() + 1, lobby.arrayButton[1].getY() + 1, true);
        click(lobby, slot);
        waitUntil(() -> login.visible && login.level == 2);
    }

    @Test
    @Order(7)
    void menuKeysSwitchMapsJumpAndFire() {
        LoginLayer login = startLevel(1);
        MenuLayer menu = screen().getMenuLayer();
        run(() -> menu.keyDown(Keys.B));
        // Each key is handled inside run, so the map switch has taken place by the time the
        // assertion checks it.
        assertSame(login.map2, login.getCurrentMap());
        run(() -> menu.keyDown(Keys.A));
        assertSame(login.map1, login.getCurrentMap());
        run(() -> menu.keyDown(Keys.C));
        assertEquals(SmileAnimation.SmileState.JUMP_UP, login.smile.state);
        assertEquals(4.2f, SmileAnimation.MAX_DIS_JUMP);
        // Counts visible fireballs before and after SPACE in one get call, so the difference is
        // exactly the fireballs added by one key press.
        long[] balls = get(() -> {
            long before = login.mana.stream().filter(m -> m.isVisible()).count();
            menu.keyDown(Keys.SPACE);
            return new long[]{before, login.mana.stream().filter(m -> m.isVisible()).count()};
        });
        assertEquals(balls[0] + 1, balls[1]);
    }

    @Test
    @Order(8)
    void aFlowerRisesOneTileOutOfEveryBlockItComesFrom() {
        startLevel(1);
        run(() -> {
            SmileFlower flower = new SmileFlower();
            // The same flower is reused, so each setVisible call must restart the rise from row
            // 12.
            for (int x = 3; x <= 4; x++) {
                flower.setVisible(x, 12);
                for (int i = 0; i < 30; i++) {
                    flower.act(0);
                }
                assertEquals(SmileFlower.SmileFlowerState.STOP_UP, flower.state);
                // Thirty act(0) calls are enough to raise the flower one full tile to row 13 and
                // stop it. The rise does not depend on the delta passed to act.
                assertEquals(13, flower.getY(), 0.01f);
            }
        });
    }

    @Test
    @Order(9)
    void aFireOrFishUnderTheBigPlayerCostsOneLevel() {
        LoginLayer login = startLevel(1);
        run(() -> {
            for (Image hazard : new Image[]{new Fire(), new Fish()}) {
                // The type is set again on each pass, because the first hazard leaves the player
                // SMALL.
                login.smile.type = SmileAnimation.SmileType.BIG;
                login.smile.timeChange = -1;
                login.smile.setPosition(5, 3.5f);
                hazard.setPosition(5, 3);
                // A single act of the hazard, with the player half a tile above it, must shrink a
                // BIG player and leave it in NORMAL state.
                hazard.act(0);
                assertEquals(SmileAnimation.SmileType.SMALL, login.smile.type);
                assertEquals(SmileAnimation.SmileState.NORMAL, login.smile.state);
            }
        });
    }

    @Test
    @Order(10)
    void aFireballKeepsItsOwnArcWhileAnotherBounces() {
        startLevel(1);
        run(() -> {
            Mana alone = new Mana();
            alone.setVisible(2, 6);
            float[] path = new float[40];
            for (int i = 0; i < path.length; i++) {
                alone.act(0);
                // Records the path of a fireball moving alone, to use as the reference.
                path[i] = alone.getY();
            }
            Mana falling = new Mana();
            Mana bouncing = new Mana();
            falling.setVisible(2, 6);
            bouncing.setVisible(4, 3.1f);
            for (int i = 0; i < path.length; i++) {
                bouncing.act(0);
                falling.act(0);
                // The bouncing fireball moves first on every step, yet the falling one must follow
                // the recorded path exactly. This shows that one Mana's bounce does not change
                // another's arc.
                assertEquals(path[i], falling.getY());
            }
        });
    }

    @Test
    @Order(11)
    void aWalkingTurtleShowsOnlyItsWalkFrames() {
        startLevel(1);
        run(() -> {
            List<AtlasRegion> frames = MyCaro.game.chessTexture.turtle;
            Turtle turtle = new Turtle(0);
            turtle.setVisible(5, 3);
            for (int i = 0; i < 10; i++) {
                turtle.act(0.05f);
                // Over ten steps of 0.05, the turtle's region must always be one of the first two
                // frames of the turtle atlas list.
                assertTrue(turtle.region == frames.get(0) || turtle.region == frames.get(1));
            }
        });
    }
}
