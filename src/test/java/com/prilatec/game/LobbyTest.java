/*
 * Tests the lobby after a fresh start: loading hides the progress layer and shows six slots with
 * only the first open; a locked slot toasts its requirement; and the sound and music buttons
 * toggle and save their settings.
 */
package com.prilatec.game;

import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.prilatec.engine.template.GameEffectButton;
import com.prilatec.game.common.PreferenceHandler;
import com.prilatec.game.common.UserData;
import com.prilatec.game.login.LobbyLayer;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;

import static com.prilatec.game.GameRunner.*;
import static org.junit.jupiter.api.Assertions.*;

@Order(1)
class LobbyTest {

    @BeforeEach
    void lobby() throws Exception {
        start();
    }

    @Test
    void startShowsLoadingThenLobbyWithFirstSlotOpen() {
        assertFalse(screen().getProgressLayer().visible);
        LobbyLayer lobby = screen().getLobbyLayer();
        assertTrue(lobby.visible);
        assertEquals(6, lobby.arrayButton.length);
        // The first slot shows the play image. Because start deleted the preferences, the other
        // five show the lock.
        assertSame(MyCaro.game.chessTexture.btnPlayBig, region(lobby.arrayButton[0]));
        for (int i = 1; i < 6; i++) {
            assertSame(MyCaro.game.chessTexture.btnLock, region(lobby.arrayButton[i]));
        }
    }

    @Test
    void lockedSlotToastsThePreviousLevel() {
        showLobby();
        LobbyLayer lobby = screen().getLobbyLayer();
        ScrollPane pane = (ScrollPane) lobby.getActors().select(a -> a instanceof ScrollPane).iterator().next();
        run(() -> {
            // Scrolled to the end so the sixth slot is on screen, since clicks go through screen
            // coordinates.
            pane.setScrollPercentX(1);
            pane.updateVisualScroll();
        });
        click(lobby, lobby.arrayButton[5]);
        assertTrue(logged("Toast : You must complete Level 5"));
        run(() -> {
            // Scrolled back so later tests find the slots where they started.
            pane.setScrollPercentX(0);
            pane.updateVisualScroll();
        });
    }

    @Test
    void soundAndMusicTogglesSaveThePreferences() {
        showLobby();
        LobbyLayer lobby = screen().getLobbyLayer();
        for (String name : new String[]{"btnSound", "btnMusic"}) {
            GameEffectButton button = field(lobby, name);
            boolean before = button.isChecked();
            click(lobby, button);
            boolean now = name.equals("btnSound") ? UserData.sound : UserData.music;
            assertEquals(!before, now);
            run(() -> {
                // Resets both flags in memory and then reloads them; getting the toggled value
                // back proves the click saved it.
                UserData.sound = UserData.music = before;
                PreferenceHandler.loadPreference();
            });
            assertEquals(!before, name.equals("btnSound") ? UserData.sound : UserData.music);
            // The second click restores the setting for later tests.
            click(lobby, button);
            assertEquals(before, name.equals("btnSound") ? UserData.sound : UserData.music);
        }
    }

    private static Object region(GameEffectButton button) {
        // The region drawn by the button's up drawable.
        return ((TextureRegionDrawable) button.getStyle().up).getRegion();
    }
}
