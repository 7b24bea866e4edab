/*
 * Plain holder for the positions of each kind of level object, with status and turtle type arrays
 * beside them; it has no logic of its own.
 */
package com.prilatec.game.logic;

import com.prilatec.game.login.entity.Turtle;

public class DataGame 
{
	public enum EntityStatus
	{
		NOT_SHOW,
		SHOW,
		DIE,
	}
	
	/**
	 * Every array starts at length zero, so loops over them run without a null check until real
	 * data is assigned.
	 */
	public Point[] arrayCoin = new Point[0];
	public Point[] arrayMushroom = new Point[0];
	public Point[] arrayStar = new Point[0];
	public Point[] arrayPoison = new Point[0];
	public Point[] arrayFlower = new Point[0];
	public Point[] arrayFish = new Point[0];
	public Point[] arrayDemon = new Point[0];
	public Point[] arrayTurtle = new Point[0];
	public Point[] arrayFire = new Point[0];
	public Point[] arrayRed = new Point[0];
	
	public EntityStatus[] statusFlower = new EntityStatus[0];
	public EntityStatus[] statusDemon = new EntityStatus[0];
	public EntityStatus[] statusTurtle = new EntityStatus[0];
	public EntityStatus[] statusRed = new EntityStatus[0];
	
	public Turtle.TurtleType[] typeTurtle = new Turtle.TurtleType[0];
}
