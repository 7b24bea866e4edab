/*
 * Runs against the live game: dialog buttons hide the dialog, return input to the lobby and report
 * their button; desktop text fields are found and changed by id; and a missing particle file ends
 * loading in the error dialog, with loading recovering once the file is back.
 */
package com.prilatec.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.prilatec.engine.core.BaseLayer;
import com.prilatec.engine.template.GameDialog;
import com.prilatec.engine.template.GameEffectButton;
import com.prilatec.engine.utility.IUtility;
import com.prilatec.engine.utility.UtilityGettor;
import com.prilatec.game.assets.ManageContent;
import com.prilatec.game.login.LobbyLayer;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static com.prilatec.game.GameRunner.*;
import static org.junit.jupiter.api.Assertions.*;

@Order(4)
class DialogTest {

    @BeforeEach
    void lobby() throws Exception {
        // start launches the shared game only once; showLobby leaves only the lobby layer shown.
        start();
        showLobby();
    }

    @Test
    void dialogButtonsHideItAndTellTheListener() {
        List<Integer> pressed = new ArrayList<Integer>();
        for (int type : new int[]{GameDialog.OK, GameDialog.CANCEL}) {
            BaseLayer dialog = get(() -> {
                screen().showDialog("Quit the game?", type, pressed::add);
                // A shown dialog takes the input, so the input processor is the dialog that was
                // just shown.
                return (BaseLayer) Gdx.input.getInputProcessor();
            });
            assertTrue(dialog instanceof GameDialog && dialog.visible);
            List<Actor> buttons = new ArrayList<Actor>();
            for (Actor actor : dialog.getActors()) {
                if (actor instanceof GameEffectButton) {
                    buttons.add(actor);
                }
            }
            // The second button is Cancel, which only the CANCEL dialog shows.
            assertEquals(type == GameDialog.CANCEL, buttons.get(1).isVisible());
            // OK is 0 and CANCEL is 1, matching the order the buttons were added, so get(type)
            // picks the button for this type.
            click(dialog, buttons.get(type));
            assertFalse(dialog.visible);
            assertSame(screen().getLobbyLayer(), Gdx.input.getInputProcessor());
        }
        // The listener received OK from the first dialog and then CANCEL from the second.
        assertEquals(List.of(GameDialog.OK, GameDialog.CANCEL), pressed);
    }

    @Test
    void desktopTextFieldsAreKeptById() {
        IUtility utility = UtilityGettor.inst();
        LobbyLayer lobby = screen().getLobbyLayer();
        TextField field = get(() -> {
            utility.makeTextFieldWithScreenCoordinate(lobby, "name", "Player", 200, 40, 100, 50);
            // The field is taken as the last actor added to the lobby.
            return (TextField) lobby.getActors().peek();
        });
        assertEquals(340, field.getY());
        assertEquals("Player", utility.getString("name"));
        run(() -> utility.setTextField("name", "Anna"));
        assertEquals("Anna", utility.getString("name"));
        run(() -> utility.hideTextField("name"));
        assertFalse(field.isVisible());
        run(() -> utility.visibleTextField("name"));
        assertTrue(field.isVisible());
        // Removed so that later tests find the lobby without it.
        run(field::remove);
    }

    @Test
    void aContentLoadFailureReachesTheErrorHandler() throws Exception {
        // The resource must be a plain file on disk for the rename to work.
        File effect = new File(getClass().getResource("/particle/fire.p").toURI());
        File moved = new File(effect.getPath() + ".moved");
        assertTrue(effect.renameTo(moved));
        try {
            // With the effect missing, the finish listener must never run.
            run(() -> ManageContent.loadContentGame(() -> fail("loaded without the effect")));
            waitUntil(() -> logged("showStringDialog : Note| The game could not load its content. Please restart the game."));
        } finally {
            // Restored in finally, so a failed wait does not leave the file missing for later
            // tests.
            assertTrue(moved.renameTo(effect));
        }
        boolean[] loaded = new boolean[1];
        // Loading again with the file back in place must reach the listener.
        run(() -> ManageContent.loadContentGame(() -> loaded[0] = true));
        waitUntil(() -> loaded[0]);
    }
}
