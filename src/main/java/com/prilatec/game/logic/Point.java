/*
 * A mutable pair of integer grid coordinates.
 */
package com.prilatec.game.logic;

/**
 * A cell of the map: column x, row y from the bottom.
 */
public class Point {
    public int x;
    public int y;

    public Point(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
