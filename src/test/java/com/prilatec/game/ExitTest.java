package com.prilatec.game;

import com.prilatec.engine.template.GameEffectButton;
import com.prilatec.game.login.LobbyLayer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;

import java.lang.reflect.Field;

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
        Field back = LobbyLayer.class.getDeclaredField("btnBack");
        back.setAccessible(true);
        click(lobby, (GameEffectButton) back.get(lobby));
        game.join(30000);
        assertFalse(game.isAlive());
    }
}
