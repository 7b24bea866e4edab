/*
 * Sets up the desktop utility and the game instance, then opens a fixed 800x480 window capped at
 * 60 frames per second.
 */
package com.prilatec.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.prilatec.engine.utility.UtilityDesktop;
import com.prilatec.engine.utility.UtilityGettor;
import com.prilatec.game.MyCaro;
import com.prilatec.game.PortalGame;

/**
 * Starts the game in a desktop window of the base size, 800x480.
 */
public class DesktopLauncher {
    public static void main(String[] args) {
        UtilityGettor.setInst(new UtilityDesktop());
        MyCaro.game = new PortalGame();
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Caro Game");
        config.setWindowedMode(800, 480);
        config.setResizable(false);
        config.setForegroundFPS(60);
        // The application runs its loop on this thread until the game exits, so everything the
        // game reads at create must be set before this line.
        new Lwjgl3Application(MyCaro.game, config);
    }
}
