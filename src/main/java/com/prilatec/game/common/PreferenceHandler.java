/*
 * Copies the static fields of UserData to and from the libGDX preferences store named "mario".
 * savePreference writes every field and then flushes. loadPreference reads them back, with
 * defaults that match UserData's own starting values.
 */
package com.prilatec.game.common;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * Class handle save/get preference data
 */
public class PreferenceHandler
{
	public static void savePreference()
	{
		Preferences pre = Gdx.app.getPreferences("mario");
	    // Each score is stored under the key prefix plus its index, so six slots become highscore0
	    // to highscore5; loadPreference uses the same loop, so the keys line up.
	    for (int i = 0; i < UserData.highscore.length; i++)
	    {
	    	pre.putInteger(UserData.HIGHSCORE + i, UserData.highscore[i]);	    	
	    }
	    pre.putBoolean(UserData.LOGIN, UserData.login);
	    // The tutorial key is always written as true, whatever UserData.tutorial holds.
	    pre.putBoolean(UserData.TUTORIAL, true);
	    pre.putBoolean(UserData.SOUND, UserData.sound);
	    pre.putBoolean(UserData.MUSIC, UserData.music);
	    pre.putBoolean(UserData.WING, UserData.wing);
	    pre.putInteger(UserData.LEVEL, UserData.level);
	    pre.flush();
	}
	
	public static void loadPreference()
	{
		Preferences pre = Gdx.app.getPreferences("mario");
	    for (int i = 0; i < UserData.highscore.length; i++)
	    {
	    	UserData.highscore[i] = pre.getInteger(UserData.HIGHSCORE + i, 0);
	    }
	    UserData.login = pre.getBoolean(UserData.LOGIN, false);
	    UserData.level = pre.getInteger(UserData.LEVEL, 1);
	    UserData.tutorial = pre.getBoolean(UserData.TUTORIAL, false);
	    UserData.music = pre.getBoolean(UserData.MUSIC, true);
	    UserData.sound = pre.getBoolean(UserData.SOUND, true);
	    UserData.wing = pre.getBoolean(UserData.WING, false);
	}
}
