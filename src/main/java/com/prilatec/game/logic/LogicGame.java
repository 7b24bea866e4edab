/*
 * Holds the placement data for each game level in static fields and answers position queries
 * against it. init(level) sets state to 1 and fills state1, and for some levels state2, with tile
 * coordinates of coins, mushrooms, flowers, turtles and other entities. It also sets the finish,
 * next, start, end and return marker points. getCurrentData picks state1 when state is 1 and
 * state2 otherwise; the check* methods scan that pick for an exact coordinate match. The
 * checkShow* methods reveal each hidden layer sprite once the LoginLayer's smile passes its
 * column, while genMap and genEnd hand a data set to the layer to build.
 */
package com.prilatec.game.logic;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.prilatec.game.MyCaro;
import com.prilatec.game.common.Log;
import com.prilatec.game.logic.DataGame.EntityStatus;
import com.prilatec.game.login.LoginLayer;
import com.prilatec.game.login.entity.Turtle.TurtleType;

/**
 * Every member is static, so there is exactly one global set of level data, and each call to init
 * or genEnd overwrites it for all readers.
 */
public class LogicGame {

	/**
	 * Tile ids; isBrick counts BRICK, QUESTION, SPRING, TRAP and TRAP1 among its ids, so changing
	 * one of these values also changes which tiles isBrick accepts.
	 */
	public static final int BRICK = 1;
	public static final int QUESTION = 36;
	public static final int SPRING = 0x4F;
	public static final int TRAP = 0x55;
	public static final int COIN = 61;
	public static final int EMPTY = 101;
	public static final int TRAP1 = 102;

	public static float WIDTH;
	public static float HEIGHT;
	
	/**
	 * The cast makes the division floating point, so RATE is about 1.4286; without it, integer
	 * division 640/448 would give 1.
	 */
	public static float RATE = (float)640/448;
	
	/**
	 * Selector for getCurrentData and genMap: 1 means state1, and any other value means state2.
	 * init always resets it to 1, and nothing else in this file changes it.
	 */
	public static int state;

	/**
	 * Data set read while state is 1; rebuilt by every init call and replaced again by genEnd.
	 */
	public static DataGame state1;
	/**
	 * Data set read while state is not 1; init always creates it, even when left without arrays,
	 * and genEnd sets it to null.
	 */
	public static DataGame state2;

	/**
	 * Marker points in the same coordinate space as the entity arrays; levels that do not use a
	 * marker give it (-1, -1) so it matches no real column.
	 */
	public static Point pointFinish;
	public static Point pointNext;
	public static Point pointStartNext;
	public static Point pointEndNext;
	public static Point pointReturn; // Luc vong lai

	/**
	 * Chained equality test against a fixed set of tile ids; any id not in the chain, including
	 * COIN and EMPTY, returns false, so a new id must be added here to be counted.
	 */
	public static boolean isBrick(int id) {
		return id == 58 || id == 35 || 
				id == 87 || id == 34 || id == 86 || id == BRICK
				|| id == 44 || id == QUESTION || id == 5 || id == 6
				|| id == TRAP1 || id == 98
				|| id == SPRING || id == 52 || id == 5 ||
				id == 56 || id == 57 || id == 45 || id == 88
				|| id == 64 || id == TRAP;
	}

	/**
	 * Levels 1 to 6 each have a case; any other level hits no case, so state1 stays an empty
	 * DataGame, and state2 and the marker points keep the values of the previous call.
	 */
	public static void init(int level) {
		// Set first so that every query after init reads state1, the data built below.
		state = 1;
		state1 = new DataGame();
		switch (level) {
		case 1:
			// Coordinates are (x, y) pairs in the level's grid; the check* methods compare both
			// fields exactly, so a coin at (9, 7) matches only checkCoin(9, 7).
			state1.arrayCoin = new Point[5];
			state1.arrayCoin[0] = new Point(9, 7);
			state1.arrayCoin[1] = new Point(63, 7);
			state1.arrayCoin[2] = new Point(66, 7);
			state1.arrayCoin[3] = new Point(65, 11);
			state1.arrayCoin[4] = new Point(68, 11);

			state1.arrayMushroom = new Point[3];
			state1.arrayMushroom[0] = new Point(10, 7);
			state1.arrayMushroom[1] = new Point(51, 7);
			state1.arrayMushroom[2] = new Point(30, 7);

			state1.arrayPoison = new Point[1];
			state1.arrayPoison[0] = new Point(115, 6);

			state1.arrayFlower = new Point[2];
			state1.arrayFlower[0] = new Point(106, 6);
			state1.arrayFlower[1] = new Point(136, 6);
			// Each status array is sized from its point array, so status[i] always describes
			// position[i]; the checkShow* methods depend on this index pairing.
			state1.statusFlower = new EntityStatus[state1.arrayFlower.length];
			// Flowers start visible, unlike demons, turtles and red entries, which start NOT_SHOW
			// and are revealed later by the checkShow* methods.
			for (int i = 0; i < state1.statusFlower.length; i++) {
				state1.statusFlower[i] = EntityStatus.SHOW;
			}

			state1.arrayFish = new Point[2];
			state1.arrayFish[0] = new Point(39, 0);
			state1.arrayFish[1] = new Point(145, 0);

			state1.arrayDemon = new Point[9];
			state1.arrayDemon[0] = new Point(25, 3);
			state1.arrayDemon[1] = new Point(35, 3);
			state1.arrayDemon[2] = new Point(36, 3);
			state1.arrayDemon[3] = new Point(67, 3);
			state1.arrayDemon[4] = new Point(71, 3);
			state1.arrayDemon[5] = new Point(104, 3);
			state1.arrayDemon[6] = new Point(105, 3);
			state1.arrayDemon[7] = new Point(154, 11);
			state1.arrayDemon[8] = new Point(156, 7);
			// Demons start hidden; checkShowDemon reveals entry i once smile's x reaches
			// arrayDemon[i].x - 10, e.g. the demon at (25, 3) shows when getX() is 15 or more.
			state1.statusDemon = new EntityStatus[state1.arrayDemon.length];
			for (int i = 0; i < state1.statusDemon.length; i++) {
				state1.statusDemon[i] = EntityStatus.NOT_SHOW;
			}

			state1.arrayTurtle = new Point[9];
			state1.arrayTurtle[0] = new Point(46, 3);
			state1.arrayTurtle[1] = new Point(57, 3);
			state1.arrayTurtle[2] = new Point(82, 6);
			state1.arrayTurtle[3] = new Point(87, 10);
			state1.arrayTurtle[4] = new Point(91, 8);
			state1.arrayTurtle[5] = new Point(111, 3);
			state1.arrayTurtle[6] = new Point(135, 3);
			state1.arrayTurtle[7] = new Point(130, 3);
			state1.arrayTurtle[8] = new Point(163, 3);
			state1.statusTurtle = new EntityStatus[state1.arrayTurtle.length];
			for (int i = 0; i < state1.statusTurtle.length; i++) {
				state1.statusTurtle[i] = EntityStatus.NOT_SHOW;
			}
			// Turtle types are parallel to arrayTurtle as well; levels 1 and 2 use NORMAL for
			// every turtle, and levels 3 to 6 use SMART.
			state1.typeTurtle = new TurtleType[state1.arrayTurtle.length];
			// The bound reads statusTurtle.length, which equals arrayTurtle.length because both
			// arrays were sized from it.
			for (int i = 0; i < state1.statusTurtle.length; i++) {
				state1.typeTurtle[i] = TurtleType.NORMAL;
			}

			// Level 1 uses an empty second data set, while its marker points below are real
			// coordinates.
			state2 = new DataGame();
			// The finish column grows with level length; here x = 174 lies beyond every entity
			// column in level 1.
			pointFinish = new Point(174, 7);
			pointNext = new Point(49, 8);
			pointStartNext = new Point(1, 8);
			pointEndNext = new Point(3, 3);
			pointReturn = new Point(53, 8);

			break;
		case 2:
			state1.arrayCoin = new Point[2];
			state1.arrayCoin[0] = new Point(12, 7);
			state1.arrayCoin[1] = new Point(74, 8);

			state1.arrayMushroom = new Point[2];
			state1.arrayMushroom[0] = new Point(13, 7);
			state1.arrayMushroom[1] = new Point(98, 8);

			state1.arrayPoison = new Point[1];
			state1.arrayPoison[0] = new Point(108, 6);

			state1.arrayStar = new Point[1];
			state1.arrayStar[0] = new Point(108, 10);

			state1.arrayFlower = new Point[11];
			state1.arrayFlower[0] = new Point(8, 5);
			state1.arrayFlower[1] = new Point(10, 7);
			state1.arrayFlower[2] = new Point(14, 4);
			state1.arrayFlower[3] = new Point(38, 8);
			state1.arrayFlower[4] = new Point(71, 9);
			state1.arrayFlower[5] = new Point(78, 6);
			state1.arrayFlower[6] = new Point(89, 5);
			state1.arrayFlower[7] = new Point(111, 5);
			state1.arrayFlower[8] = new Point(121, 7);
			state1.arrayFlower[9] = new Point(145, 5);
			state1.arrayFlower[10] = new Point(147, 8);
			state1.statusFlower = new EntityStatus[state1.arrayFlower.length];
			for (int i = 0; i < state1.statusFlower.length; i++) {
				state1.statusFlower[i] = EntityStatus.SHOW;
			}

			// Fire entries all sit at y = 0 and have no status array, so no checkShow* method
			// touches them.
			state1.arrayFire = new Point[15];
			state1.arrayFire[0] = new Point(19, 0);
			state1.arrayFire[1] = new Point(28, 0);
			state1.arrayFire[2] = new Point(41, 0);
			state1.arrayFire[3] = new Point(52, 0);
			state1.arrayFire[4] = new Point(58, 0);
			state1.arrayFire[5] = new Point(81, 0);
			state1.arrayFire[6] = new Point(86, 0);
			state1.arrayFire[7] = new Point(92, 0);
			state1.arrayFire[8] = new Point(100, 0);
			state1.arrayFire[9] = new Point(103, 0);
			state1.arrayFire[10] = new Point(118, 0);
			state1.arrayFire[11] = new Point(130, 0);
			state1.arrayFire[12] = new Point(136, 0);
			state1.arrayFire[13] = new Point(154, 0);
			state1.arrayFire[14] = new Point(159, 0);

			state1.arrayDemon = new Point[3];
			state1.arrayDemon[0] = new Point(67, 9);
			state1.arrayDemon[1] = new Point(69, 9);
			state1.arrayDemon[2] = new Point(141, 8);
			state1.statusDemon = new EntityStatus[state1.arrayDemon.length];
			for (int i = 0; i < state1.statusDemon.length; i++) {
				state1.statusDemon[i] = EntityStatus.NOT_SHOW;
			}

			state1.arrayTurtle = new Point[5];
			state1.arrayTurtle[0] = new Point(26, 4);
			state1.arrayTurtle[1] = new Point(49, 3);
			state1.arrayTurtle[2] = new Point(77, 3);
			state1.arrayTurtle[3] = new Point(131, 11);
			state1.arrayTurtle[4] = new Point(168, 3);
			state1.statusTurtle = new EntityStatus[state1.arrayTurtle.length];
			for (int i = 0; i < state1.statusTurtle.length; i++) {
				state1.statusTurtle[i] = EntityStatus.NOT_SHOW;
			}
			state1.typeTurtle = new TurtleType[state1.arrayTurtle.length];
			for (int i = 0; i < state1.statusTurtle.length; i++) {
				state1.typeTurtle[i] = TurtleType.NORMAL;
			}

			// Level 2 has no second-area data, and all of its markers except the finish are set to
			// (-1, -1).
			state2 = new DataGame();
			pointFinish = new Point(170, 7);
			pointNext = new Point(-1, -1);
			pointStartNext = new Point(-1, -1);
			pointEndNext = new Point(-1, -1);
			pointReturn = new Point(-1, -1);
			
			break;
			
			
			
		case 3:
			// Eighteen coins in three horizontal runs: x 45 to 49 at y 7, x 45 to 48 at y 12, and
			// x 140 to 148 at y 12.
			state1.arrayCoin = new Point[18];
			state1.arrayCoin[0] = new Point(45, 7);
			state1.arrayCoin[1] = new Point(46, 7);
			state1.arrayCoin[2] = new Point(47, 7);
			state1.arrayCoin[3] = new Point(48, 7);
			state1.arrayCoin[4] = new Point(49, 7);
			
			state1.arrayCoin[5] = new Point(45, 12);
			state1.arrayCoin[6] = new Point(46, 12);
			state1.arrayCoin[7] = new Point(47, 12);
			state1.arrayCoin[8] = new Point(48, 12);
			
			state1.arrayCoin[9] = new Point(140, 12);
			state1.arrayCoin[10] = new Point(141, 12);
			state1.arrayCoin[11] = new Point(142, 12);
			state1.arrayCoin[12] = new Point(143, 12);
			state1.arrayCoin[13] = new Point(144, 12);
			state1.arrayCoin[14] = new Point(145, 12);
			state1.arrayCoin[15] = new Point(146, 12);
			state1.arrayCoin[16] = new Point(147, 12);
			state1.arrayCoin[17] = new Point(148, 12);
			
			

			state1.arrayMushroom = new Point[2];
			state1.arrayMushroom[0] = new Point(1, 12);
			state1.arrayMushroom[1] = new Point(49, 12);

			state1.arrayPoison = new Point[1];
			state1.arrayPoison[0] = new Point(89, 5);
			
			state1.arrayStar = new Point[1];
			state1.arrayStar[0] = new Point(90, 5);

			state1.arrayFlower = new Point[6];
			state1.arrayFlower[0] = new Point(37, 3);
			state1.arrayFlower[1] = new Point(39, 6);
			state1.arrayFlower[2] = new Point(69, 4);
			state1.arrayFlower[3] = new Point(85, 3);
			state1.arrayFlower[4] = new Point(99, 5);
			state1.arrayFlower[5] = new Point(130, 6);
			
			state1.statusFlower = new EntityStatus[state1.arrayFlower.length];
			for (int i = 0; i < state1.statusFlower.length; i++) {
				state1.statusFlower[i] = EntityStatus.SHOW;
			}

			state1.arrayTurtle = new Point[11];
			state1.arrayTurtle[0] = new Point(3, 9);
			state1.arrayTurtle[1] = new Point(8, 11);
			state1.arrayTurtle[2] = new Point(12, 9);
			state1.arrayTurtle[3] = new Point(32, 13);
			state1.arrayTurtle[4] = new Point(47, 8);
			state1.arrayTurtle[5] = new Point(49, 13);
			
			state1.arrayTurtle[6] = new Point(64, 12);
			state1.arrayTurtle[7] = new Point(79, 9);
			state1.arrayTurtle[8] = new Point(89, 11);
			state1.arrayTurtle[9] = new Point(110, 3);
			state1.arrayTurtle[10] = new Point(117, 7);
			
			state1.statusTurtle = new EntityStatus[state1.arrayTurtle.length];
			for (int i = 0; i < state1.statusTurtle.length; i++) {
				state1.statusTurtle[i] = EntityStatus.NOT_SHOW;
				// Logs one line per turtle index as it is marked hidden.
				Log.println("NOT ShOW"+i);
			}
			state1.typeTurtle = new TurtleType[state1.arrayTurtle.length];
			for (int i = 0; i < state1.statusTurtle.length; i++) {
				state1.typeTurtle[i] = TurtleType.SMART;
			}
			
			// Red entries follow the same hidden-then-revealed pattern as demons and turtles,
			// handled by checkShowRed through statusRed.
			state1.arrayRed = new Point[8];
			state1.arrayRed[0] = new Point(36, 4);
			state1.arrayRed[1] = new Point(53, 4);
			state1.arrayRed[2] = new Point(62, 3);
			state1.arrayRed[3] = new Point(67, 3);
			state1.arrayRed[4] = new Point(75, 2);
			state1.arrayRed[5] = new Point(81, 2);
			state1.arrayRed[6] = new Point(90, 3);
			state1.arrayRed[7] = new Point(94, 3);
			
			state1.statusRed = new EntityStatus[state1.arrayRed.length];
			for (int i = 0; i < state1.statusRed.length; i++) {
				state1.statusRed[i] = EntityStatus.NOT_SHOW;
			}
			
			// As in level 2, the second set stays empty and only the finish marker is real.
			state2 = new DataGame();
			pointFinish = new Point(145, 7);
			pointNext = new Point(-1, -1);
			pointStartNext = new Point(-1, -1);
			pointEndNext = new Point(-1, -1);
			pointReturn = new Point(-1, -1);
			break;
		case 4:
			state1.arrayCoin = new Point[9];
			state1.arrayCoin[0] = new Point(36, 6);
			state1.arrayCoin[1] = new Point(37, 6);
			state1.arrayCoin[2] = new Point(38, 6);
			
			// The coin list may hold repeated coordinates; checkCoin returns on the first match,
			// so a repeat does not change its result.
			state1.arrayCoin[3] = new Point(36, 10);
			state1.arrayCoin[4] = new Point(38, 10);
			state1.arrayCoin[5] = new Point(38, 10);
			
			state1.arrayCoin[6] = new Point(90, 9);
			state1.arrayCoin[7] = new Point(91, 9);
			state1.arrayCoin[8] = new Point(111, 12);
			
			
			state1.arrayMushroom = new Point[2];
			state1.arrayMushroom[0] = new Point(21, 6);
			state1.arrayMushroom[1] = new Point(37, 10);
			
			state1.arrayFlower = new Point[3];
			state1.arrayFlower[0] = new Point(22, 6);
			state1.arrayFlower[1] = new Point(53, 6);
			state1.arrayFlower[2] = new Point(67, 6);
			state1.statusFlower = new EntityStatus[state1.arrayFlower.length];
			for (int i = 0; i < state1.statusFlower.length; i++) {
				state1.statusFlower[i] = EntityStatus.SHOW;
			}



			state1.arrayTurtle = new Point[20];
			state1.arrayTurtle[0] = new Point(19, 3);
			state1.arrayTurtle[1] = new Point(27, 3);
			state1.arrayTurtle[2] = new Point(41, 4);
			state1.arrayTurtle[3] = new Point(44, 6);
			state1.arrayTurtle[4] = new Point(47, 8);
			state1.arrayTurtle[5] = new Point(50, 7);
			state1.arrayTurtle[6] = new Point(64, 3);
			state1.arrayTurtle[7] = new Point(77, 8);
			state1.arrayTurtle[8] = new Point(80, 6);
			state1.arrayTurtle[9] = new Point(83, 10);
			state1.arrayTurtle[10] = new Point(91, 3);
			
			state1.arrayTurtle[11] = new Point(107, 4);
			state1.arrayTurtle[12] = new Point(109, 6);
			state1.arrayTurtle[13] = new Point(111, 8);
			state1.arrayTurtle[14] = new Point(135, 3);
			state1.arrayTurtle[15] = new Point(137, 7);
			state1.arrayTurtle[16] = new Point(140, 8);
			state1.arrayTurtle[17] = new Point(143, 9);
			state1.arrayTurtle[18] = new Point(154, 3);
			state1.arrayTurtle[19] = new Point(117, 3);
			
			
			state1.statusTurtle = new EntityStatus[state1.arrayTurtle.length];
			for (int i = 0; i < state1.statusTurtle.length; i++) {
				state1.statusTurtle[i] = EntityStatus.NOT_SHOW;
			}
			state1.typeTurtle = new TurtleType[state1.arrayTurtle.length];
			for (int i = 0; i < state1.statusTurtle.length; i++) {
				state1.typeTurtle[i] = TurtleType.SMART;
			}
			

			// Level 4 is the first level with a populated second area; its entities are read only
			// while state is not 1.
			state2 = new DataGame();
			state2.arrayDemon = new Point[1];
			state2.arrayDemon[0] = new Point(25, 3);
			state2.statusDemon = new EntityStatus[state2.arrayDemon.length];
			for (int i = 0; i < state2.statusDemon.length; i++) {
				state2.statusDemon[i] = EntityStatus.NOT_SHOW;
			}
			
			
			state2.arrayCoin = new Point[2];
			state2.arrayCoin[0] = new Point(10, 6);
			state2.arrayCoin[1] = new Point(11, 5);
			
			
			// Second-area fires also sit at y = 0 with no status array.
			state2.arrayFire = new Point[3];
			state2.arrayFire[0] = new Point(14, 0);
			state2.arrayFire[1] = new Point(18, 0);
			state2.arrayFire[2] = new Point(33, 0);
			
			
			state2.arrayTurtle = new Point[2];
			state2.arrayTurtle[0] = new Point(36, 7);
			state2.arrayTurtle[1] = new Point(38, 10);
			state2.statusTurtle = new EntityStatus[state2.arrayTurtle.length];
			for (int i = 0; i < state2.statusTurtle.length; i++) {
				state2.statusTurtle[i] = EntityStatus.NOT_SHOW;
			}
			state2.typeTurtle = new TurtleType[state2.arrayTurtle.length];
			for (int i = 0; i < state2.statusTurtle.length; i++) {
				state2.typeTurtle[i] = TurtleType.SMART;
			}
			
			// Unlike levels 2 and 3, all markers here are real points, linking the first area to
			// the second and back.
			pointFinish = new Point(160, 7);
			pointNext = new Point(67, 7);
			pointStartNext = new Point(2, 10);
			pointEndNext = new Point(43, 7);
			pointReturn = new Point(67, 8);
			break;
			
			
			
		case 5:
			state1.arrayCoin = new Point[4];
			state1.arrayCoin[0] = new Point(39, 7);
			state1.arrayCoin[1] = new Point(40, 7);
			
			state1.arrayCoin[2] = new Point(101, 10);
			state1.arrayCoin[3] = new Point(110, 4);
			

			state1.arrayMushroom = new Point[2];
			state1.arrayMushroom[0] = new Point(15, 11);
			state1.arrayMushroom[1] = new Point(38, 7);
			
			

			state1.arrayFlower = new Point[7];
			state1.arrayFlower[0] = new Point(23, 6);
			state1.arrayFlower[1] = new Point(33, 7);
			state1.arrayFlower[2] = new Point(44, 7);
			
			state1.arrayFlower[3] = new Point(94, 9);
			state1.arrayFlower[4] = new Point(96, 10);
			
			state1.arrayFlower[5] = new Point(117, 10);
			state1.arrayFlower[6] = new Point(119, 9);
			
			
			state1.statusFlower = new EntityStatus[state1.arrayFlower.length];
			for (int i = 0; i < state1.statusFlower.length; i++) {
				state1.statusFlower[i] = EntityStatus.SHOW;
			}

			state1.arrayTurtle = new Point[7];
			state1.arrayTurtle[0] = new Point(36, 3);
			state1.arrayTurtle[1] = new Point(55, 12);
			state1.arrayTurtle[2] = new Point(59, 8);
			state1.arrayTurtle[3] = new Point(67, 8);
			state1.arrayTurtle[4] = new Point(73, 8);
			state1.arrayTurtle[5] = new Point(79, 8);
			state1.arrayTurtle[6] = new Point(84, 8);
			
			
			state1.statusTurtle = new EntityStatus[state1.arrayTurtle.length];
			for (int i = 0; i < state1.statusTurtle.length; i++) {
				state1.statusTurtle[i] = EntityStatus.NOT_SHOW;
			}
			state1.typeTurtle = new TurtleType[state1.arrayTurtle.length];
			for (int i = 0; i < state1.statusTurtle.length; i++) {
				state1.typeTurtle[i] = TurtleType.SMART;
			}
			
			state1.arrayRed = new Point[12];
			state1.arrayRed[0] = new Point(12, 3);
			state1.arrayRed[1] = new Point(17, 5);
			state1.arrayRed[2] = new Point(26, 4);
			
			
			state1.arrayRed[3] = new Point(50, 3);
			state1.arrayRed[4] = new Point(71, 3);
			state1.arrayRed[5] = new Point(77, 3);
			state1.arrayRed[6] = new Point(95, 3);
			state1.arrayRed[7] = new Point(99, 3);
			
			state1.arrayRed[8] = new Point(115, 2);
			state1.arrayRed[9] = new Point(119, 2);
			state1.arrayRed[10] = new Point(126, 3);
			state1.arrayRed[11] = new Point(130, 3);
			
			state1.statusRed = new EntityStatus[state1.arrayRed.length];
			for (int i = 0; i < state1.statusRed.length; i++) {
				state1.statusRed[i] = EntityStatus.NOT_SHOW;
			}
			
			// Level 5's second area holds one coin and five SMART turtles, with no demons, fires
			// or flowers.
			state2 = new DataGame();
			
			
			state2.arrayCoin = new Point[1];
			state2.arrayCoin[0] = new Point(25, 11);
			
			
			state2.arrayTurtle = new Point[5];
			state2.arrayTurtle[0] = new Point(15, 8);
			state2.arrayTurtle[1] = new Point(19, 9);
			state2.arrayTurtle[2] = new Point(23, 6);
			state2.arrayTurtle[3] = new Point(29, 2);
			state2.arrayTurtle[4] = new Point(39, 2);
			
			state2.statusTurtle = new EntityStatus[state2.arrayTurtle.length];
			for (int i = 0; i < state2.statusTurtle.length; i++) {
				state2.statusTurtle[i] = EntityStatus.NOT_SHOW;
			}
			state2.typeTurtle = new TurtleType[state2.arrayTurtle.length];
			for (int i = 0; i < state2.statusTurtle.length; i++) {
				state2.typeTurtle[i] = TurtleType.SMART;
			}
			

			// pointNext and pointReturn share the same coordinates, (44, 8), in this level.
			pointFinish = new Point(133, 7);
			pointNext = new Point(44, 8);
			pointStartNext = new Point(2, 8);
			pointEndNext = new Point(43, 6);
			pointReturn = new Point(44, 8);
			break;
			
			
			
			
			
		case 6:
			state1.arrayCoin = new Point[2];
			state1.arrayCoin[0] = new Point(38, 7);
			state1.arrayCoin[1] = new Point(39, 7);
			
			state1.arrayMushroom = new Point[1];
			state1.arrayMushroom[0] = new Point(37, 7);
			
			

			state1.arrayFire = new Point[8];
			state1.arrayFire[0] = new Point(6, 0);
			state1.arrayFire[1] = new Point(9, 0);
			state1.arrayFire[2] = new Point(21, 0);
			state1.arrayFire[3] = new Point(27, 0);
			
			state1.arrayFire[4] = new Point(40, 0);
			state1.arrayFire[5] = new Point(58, 0);
			
			state1.arrayFire[6] = new Point(60, 0);
			state1.arrayFire[7] = new Point(79, 0);
			
			state1.arrayTurtle = new Point[2];
			state1.arrayTurtle[0] = new Point(36, 3);
			state1.arrayTurtle[1] = new Point(67, 5);
			
			state1.statusTurtle = new EntityStatus[state1.arrayTurtle.length];
			for (int i = 0; i < state1.statusTurtle.length; i++) {
				state1.statusTurtle[i] = EntityStatus.NOT_SHOW;
			}
			state1.typeTurtle = new TurtleType[state1.arrayTurtle.length];
			for (int i = 0; i < state1.statusTurtle.length; i++) {
				state1.typeTurtle[i] = TurtleType.SMART;
			}
			
			state1.arrayRed = new Point[2];
			state1.arrayRed[0] = new Point(39, 8);
			state1.arrayRed[1] = new Point(46, 5);
			
			state1.statusRed = new EntityStatus[state1.arrayRed.length];
			for (int i = 0; i < state1.statusRed.length; i++) {
				state1.statusRed[i] = EntityStatus.NOT_SHOW;
			}
			
			
			
			
			// Level 6's second area has turtles, red entries, a mushroom, coins and flowers.
			state2 = new DataGame();
			
			
			// The turtle positions are assigned here, but their status and type arrays are built
			// further down; they must stay after this assignment because they are sized from
			// arrayTurtle.length.
			state2.arrayTurtle = new Point[7];
			state2.arrayTurtle[0] = new Point(4, 3);
			state2.arrayTurtle[1] = new Point(10, 3);
			
			state2.arrayTurtle[2] = new Point(24, 4);
			state2.arrayTurtle[3] = new Point(32, 6);
			
			state2.arrayTurtle[4] = new Point(62, 3);
			state2.arrayTurtle[5] = new Point(82, 2);
			state2.arrayTurtle[6] = new Point(85, 2);
			
			state2.arrayRed = new Point[1];
			state2.arrayRed[0] = new Point(92, 2);
			state2.statusRed = new EntityStatus[state2.arrayRed.length];
			for (int i = 0; i < state2.statusRed.length; i++) {
				state2.statusRed[i] = EntityStatus.NOT_SHOW;
			}
			
			state2.arrayMushroom = new Point[1];
			state2.arrayMushroom[0] = new Point(26, 9);
			
			state2.arrayCoin = new Point[4];
			state2.arrayCoin[0] = new Point(27, 9);
			state2.arrayCoin[1] = new Point(28, 9);
			state2.arrayCoin[2] = new Point(82, 5);
			state2.arrayCoin[3] = new Point(48, 7);
			
			
			state2.arrayFlower = new Point[2];
			state2.arrayFlower[0] = new Point(41, 4);
			state2.arrayFlower[1] = new Point(43, 2);
			state2.statusFlower = new EntityStatus[state2.arrayFlower.length];
			for (int i = 0; i < state2.statusFlower.length; i++) {
				state2.statusFlower[i] = EntityStatus.SHOW;
			}
			
			
			// Placed after arrayTurtle is assigned because the size is read from it; moving this
			// above the assignment would read an unassigned array.
			state2.statusTurtle = new EntityStatus[state2.arrayTurtle.length];
			for (int i = 0; i < state2.statusTurtle.length; i++) {
				state2.statusTurtle[i] = EntityStatus.NOT_SHOW;
			}
			state2.typeTurtle = new TurtleType[state2.arrayTurtle.length];
			for (int i = 0; i < state2.statusTurtle.length; i++) {
				state2.typeTurtle[i] = TurtleType.SMART;
			}
			
			
			
			
			pointFinish = new Point(160, 7);
			pointNext = new Point(84, 7);
			pointStartNext = new Point(6, 8);
			pointEndNext = new Point(104, 3);
			// Level 6 sets a real pointEndNext but leaves pointReturn at (-1, -1).
			pointReturn = new Point(-1, -1);
			break;
		}

	}

	
	/**
	 * Linear scan of the current data's coins; returns true on the first entry whose x and y both
	 * match, otherwise false. Logs the queried position and one line per entry checked.
	 */
	public static boolean checkCoin(int x, int y) {
		Log.println("CHEcK " + x + "  " + y);
		// Chosen on each call, so the answer follows whichever area state selects at that moment.
		DataGame data = getCurrentData();
		for (int i = 0; i < data.arrayCoin.length; i++) {
			Log.println("DM ");
			if (data.arrayCoin[i].x == x && data.arrayCoin[i].y == y) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Any state other than 1, not just 2, selects state2.
	 */
	public static DataGame getCurrentData() {
		return state == 1 ? state1 : state2;
	}

	/**
	 * Same exact-match scan as checkCoin, over mushrooms and without logging.
	 */
	public static boolean checkMushroom(int x, int y) {
		DataGame data = getCurrentData();
		for (int i = 0; i < data.arrayMushroom.length; i++) {
			if (data.arrayMushroom[i].x == x && data.arrayMushroom[i].y == y) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Same exact-match scan over arrayStar, which only levels 2 and 3 fill in this file.
	 */
	public static boolean checkStar(int x, int y) {
		DataGame data = getCurrentData();
		for (int i = 0; i < data.arrayStar.length; i++) {
			if (data.arrayStar[i].x == x && data.arrayStar[i].y == y) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Same exact-match scan over arrayPoison, which levels 1, 2 and 3 fill.
	 */
	public static boolean checkPoison(int x, int y) {
		DataGame data = getCurrentData();
		for (int i = 0; i < data.arrayPoison.length; i++) {
			if (data.arrayPoison[i].x == x && data.arrayPoison[i].y == y) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Reveals each hidden demon in the current data once smile's x reaches that demon's column
	 * minus 10. The change to SHOW is one-way, so each sprite is made visible at most once per
	 * init. layer.demon must be indexed to match arrayDemon.
	 */
	public static void checkShowDemon() {
		DataGame data = getCurrentData();
		LoginLayer layer = MyCaro.game.caroScreen.getLoginLayer();
		for (int i = 0; i < data.statusDemon.length; i++) {
			if (data.statusDemon[i] == EntityStatus.NOT_SHOW) {
				// The threshold uses only x; the demon's y plays no part in when it appears.
				if (layer.smile.getX() >= data.arrayDemon[i].x - 10) {
					// Show
					layer.demon[i].setVisible(true);
					data.statusDemon[i] = EntityStatus.SHOW;
				}
			}
		}
	}
	
	/**
	 * Same reveal rule as checkShowDemon, applied to turtles and layer.turtle; e.g. a turtle at
	 * (46, 3) shows once getX() is 36 or more.
	 */
	public static void checkShowTurtle() {
		DataGame data = getCurrentData();
		LoginLayer layer = MyCaro.game.caroScreen.getLoginLayer();
		for (int i = 0; i < data.statusTurtle.length; i++) {
			if (data.statusTurtle[i] == EntityStatus.NOT_SHOW) {
				if (layer.smile.getX() >= data.arrayTurtle[i].x - 10) {
					// Show
					layer.turtle[i].setVisible(true);
					data.statusTurtle[i] = EntityStatus.SHOW;
				}
			}
		}
	}
	
	/**
	 * Same reveal rule again, for red entries and layer.red, driven by statusRed.
	 */
	public static void checkShowRed() {
		DataGame data = getCurrentData();
		LoginLayer layer = MyCaro.game.caroScreen.getLoginLayer();
		for (int i = 0; i < data.statusRed.length; i++) {
			if (data.statusRed[i] == EntityStatus.NOT_SHOW) {
				if (layer.smile.getX() >= data.arrayRed[i].x - 10) {
					// Show
					layer.red[i].setVisible(true);
					data.statusRed[i] = EntityStatus.SHOW;
				}
			}
		}
	}
	
	/**
	 * Builds the layer from the data set that state selects, using the same rule as
	 * getCurrentData, so it must run after state and the data are set.
	 */
	public static void genMap()	{
		LoginLayer layer = MyCaro.game.caroScreen.getLoginLayer();
		if (LogicGame.state == 1) {
			layer.genMap(LogicGame.state1);
		} else {
			layer.genMap(LogicGame.state2);
		}
	}
	
	
	/**
	 * Replaces the level data with a fixed end data set: two mushrooms, a finish point and a
	 * return point. It then reloads the layer's map and rebuilds it from that data.
	 */
	public static void genEnd() {
		state1 = new DataGame();
		// With state2 null, only state1 remains; state itself is not changed here.
		state2 = null;
		
		
		state1.arrayMushroom = new Point[2];
		state1.arrayMushroom[0] = new Point(27, 6);
		state1.arrayMushroom[1] = new Point(28, 6);
		
		

		pointFinish = new Point(69, 6);
		// pointStartNext and pointEndNext are not reassigned, so they keep the values from the
		// last init call.
		pointNext = new Point(-1, -1);
		pointReturn = new Point(7, 10);
		
		// Captured as final so the anonymous callback below can use it.
		final LoginLayer layer = MyCaro.game.caroScreen.getLoginLayer();
		// The map must be loaded on the GL thread
		MyCaro.game.runInGLThread(new TweenCallback() {

			@Override
			public void onEvent(int type, BaseTween<?> source) {
				// The old map is disposed before the field is overwritten; after reassignment no
				// reference to it would remain to dispose.
				layer.map1.dispose();
				// Loaded inside the callback so the load runs where runInGLThread schedules it
				// rather than on the calling thread.
				layer.map1 = new TmxMapLoader().load("level6c.tmx");
				// Runs after the new map is loaded so the layer builds onto it; state1 is read
				// when the callback fires, so any data assigned before then is what gets built.
				layer.genMap(LogicGame.state1);
			}
		}, 0);
		
	}

	
}
