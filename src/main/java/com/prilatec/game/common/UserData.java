/*
 * Holds the player's settings and progress as mutable statics shared by the lobby and the
 * preference code, along with the key names used to store them.
 */
package com.prilatec.game.common;

/**
 * Class contains all user datas
 */
public class UserData 
{
	public static String HIGHSCORE = "highscore";
	public static String LOGIN = "login";
	public static String TUTORIAL = "tutorial";
	public static String MUSIC = "music";
	public static String SOUND = "sound";
	public static String LEVEL = "level";
	public static String WING = "wing";
	
	/**
	 * Its length sets how many levels the lobby lists and how many scores are saved and loaded.
	 */
	public static int[] highscore = new int[6];
	public static int level = 1;
	public static boolean login = false;
	public static boolean sound = true;
	public static boolean music = true;
	public static boolean tutorial = false;
	public static boolean wing = false;
}
