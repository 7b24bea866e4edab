/*
 * Tests the level data and rules: what init sets up for each level, which part the lookups read,
 * how the background wraps, and how the score layer keeps high scores and unlocks levels.
 */
package com.prilatec.game;

import com.prilatec.game.common.PreferenceHandler;
import com.prilatec.game.common.UserData;
import com.prilatec.game.logic.DataGame.EntityStatus;
import com.prilatec.game.logic.LogicGame;
import com.prilatec.game.login.BackgroundLayer;
import com.prilatec.game.login.ScoreLayer;
import com.prilatec.game.login.entity.Turtle.TurtleType;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;

import static com.prilatec.game.GameRunner.*;
import static org.junit.jupiter.api.Assertions.*;

@Order(3)
class RulesTest {

    @BeforeEach
    void lobby() throws Exception {
        start();
        showLobby();
    }

    @Test
    void initSetsEachLevelsLayoutAndStatuses() {
        run(() -> {
            // The expected pointFinish x for levels 1 to 6, at index level - 1.
            int[] finishX = {174, 170, 145, 160, 133, 160};
            for (int level = 1; level <= 6; level++) {
                LogicGame.init(level);
                // Each init resets state to 1.
                assertEquals(1, LogicGame.state);
                assertEquals(finishX[level - 1], LogicGame.pointFinish.x);
                // pointNext.x is -1 only in levels 2 and 3.
                assertEquals(level == 2 || level == 3, LogicGame.pointNext.x == -1);
                for (EntityStatus status : LogicGame.state1.statusFlower) {
                    assertEquals(EntityStatus.SHOW, status);
                }
                assertEquals(LogicGame.state1.arrayDemon.length, LogicGame.state1.statusDemon.length);
                assertEquals(LogicGame.state1.arrayRed.length, LogicGame.state1.statusRed.length);
                assertEquals(LogicGame.state1.arrayTurtle.length, LogicGame.state1.typeTurtle.length);
                for (TurtleType type : LogicGame.state1.typeTurtle) {
                    // Turtles are NORMAL in levels 1 and 2 and SMART from level 3 on.
                    assertEquals(level <= 2 ? TurtleType.NORMAL : TurtleType.SMART, type);
                }
            }
            // Level 7 has no coins in its first part and seven turtles in its second.
            LogicGame.init(7);
            assertEquals(0, LogicGame.state1.arrayCoin.length);
            assertEquals(160, LogicGame.pointFinish.x);
            assertEquals(7, LogicGame.state2.arrayTurtle.length);
        });
    }

    @Test
    void lookupsReadTheCurrentPartOnly() {
        run(() -> {
            LogicGame.init(1);
            // Level 1 has a coin at (9, 7) but none one cell higher, at (9, 8).
            assertTrue(LogicGame.checkCoin(9, 7));
            assertFalse(LogicGame.checkCoin(9, 8));
            assertTrue(LogicGame.checkMushroom(30, 7));
            assertTrue(LogicGame.checkPoison(115, 6));
            assertFalse(LogicGame.checkStar(115, 6));
            LogicGame.init(2);
            assertTrue(LogicGame.checkStar(108, 10));
            LogicGame.init(4);
            assertFalse(LogicGame.checkCoin(10, 6));
            // state chooses which part the lookups read: at level 4, the coin at (10, 6) exists
            // only in part 2.
            LogicGame.state = 2;
            assertTrue(LogicGame.checkCoin(10, 6));
            assertFalse(LogicGame.checkCoin(36, 6));
            LogicGame.state = 1;
            assertTrue(LogicGame.isBrick(LogicGame.QUESTION));
            assertFalse(LogicGame.isBrick(LogicGame.COIN));
            assertFalse(LogicGame.isBrick(LogicGame.EMPTY));
        });
    }

    @Test
    void backgroundScrollsBothWaysAndWrapsAround() {
        run(() -> {
            // Two 800-wide images side by side. The expected values show that move(d) shifts both
            // by -d, and that an image going more than a full width off either side jumps 1600 to
            // the other side.
            BackgroundLayer background = new BackgroundLayer(800, 480);
            background.move(100);
            assertEquals(-100, background.bg1.getX());
            assertEquals(700, background.bg2.getX());
            // Trace: bg1 at -100 - 750 = -850 wraps to 750, while bg2 moves from 700 to -50.
            background.move(750);
            assertEquals(-50, background.bg2.getX());
            assertEquals(750, background.bg1.getX());
            background.move(-100);
            assertEquals(50, background.bg2.getX());
            assertEquals(-750, background.bg1.getX());
            // Moving right by 800 puts bg2 at 850, which wraps to -750, and bg1 at 50.
            background.move(-800);
            assertEquals(50, background.bg1.getX());
            assertEquals(-750, background.bg2.getX());
        });
    }

    @Test
    void scoreKeepsTheHighScoreAndUnlocksOnlyFromTheLastOpenLevel() {
        // Saved here and restored in finally, so later tests and the saved preferences keep the
        // old progress.
        int level = UserData.level;
        int[] highscore = UserData.highscore.clone();
        try {
            run(() -> {
                UserData.level = 3;
                UserData.highscore[2] = 50;
                // Level 3's high score is highscore[2]. 30 is below the stored 50, so 50 stays,
                // while finishing level 3, the last open one, unlocks level 4.
                screen().showScoreLayer(30, true, 3);
                assertEquals(50, UserData.highscore[2]);
                assertEquals(4, UserData.level);
                // 60 beats 50 and is kept, but level 3 is no longer the last open level, so level
                // stays at 4.
                screen().showScoreLayer(60, true, 3);
                assertEquals(60, UserData.highscore[2]);
                assertEquals(4, UserData.level);
                // With false the score is not kept, even though 90 is higher.
                screen().showScoreLayer(90, false, 3);
                assertEquals(60, UserData.highscore[2]);
                UserData.level = 6;
                // Finishing level 6, the last slot, leaves level at 6.
                screen().showScoreLayer(10, true, 6);
                assertEquals(6, UserData.level);
                ScoreLayer score = screen().getScoreLayer();
                score.hide();
            });
        } finally {
            run(() -> {
                UserData.level = level;
                System.arraycopy(highscore, 0, UserData.highscore, 0, highscore.length);
                PreferenceHandler.savePreference();
            });
        }
    }
}
