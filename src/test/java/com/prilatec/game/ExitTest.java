/*
 * Checks that the lobby's back button ends the shared game.
 */
package com.prilatec.game;

import com.prilatec.game.login.LobbyLayer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;

import static com.prilatec.game.GameRunner.*;
import static org.junit.jupiter.api.Assertions.assertFalse;

/**
 * Ends the shared game, so it runs after the other test classes.
 */
@Order(5)
class ExitTest {

    @Test
    void lobbyBackEndsTheGame() throws Exception {
        start();
        showLobby();
        LobbyLayer lobby = screen().getLobbyLayer();
        // btnBack is private, so field reads it by reflection; the game thread then has 30 seconds
        // to stop.
        click(lobby, field(lobby, "btnBack"));
        game.join(30000);
        assertFalse(game.isAlive());
    }
}
