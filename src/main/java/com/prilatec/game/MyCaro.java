/*
 * A static access point through which other classes reach the one PortalGame.
 */
package com.prilatec.game;

/**
 * Holds the running game.
 */
public class MyCaro {
    public static PortalGame game;
}
