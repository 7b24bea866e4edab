/*
 * A test harness that shares one running game across all test classes. start launches it through
 * DesktopLauncher.main, records logged messages and waits for loading to end. get and run post
 * steps to the render thread and block until they finish, and the touch helpers turn an actor's
 * centre into screen touches on its stage.
 */
package com.prilatec.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationLogger;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.prilatec.desktop.DesktopLauncher;
import com.prilatec.game.login.LoginLayer;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

/**
 * Starts the real game once, as the launcher does, and runs test steps on its render thread.
 */
public final class GameRunner {
    /**
     * Messages the game logs, appended on the render thread and read on the test thread.
     */
    public static final List<String> logs = Collections.synchronizedList(new ArrayList<String>());
    static Thread game;

    public static synchronized void start() throws Exception {
        // Only the first call starts the game; later test classes reuse it.
        if (game != null) {
            return;
        }
        // Deletes the saved preferences so the game starts from its defaults.
        new File(System.getProperty("user.home"), ".prefs/mario").delete();
        // The launcher blocks inside its loop, so it runs on its own thread; as a daemon, it lets
        // the JVM exit while the game is still running.
        game = new Thread(() -> DesktopLauncher.main(new String[0]), "game");
        game.setDaemon(true);
        game.start();
        long end = System.currentTimeMillis() + 30000;
        // Gdx.app is set while the application is being constructed. If it is still null after 30
        // seconds, the next step throws.
        while (Gdx.app == null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        run(() -> Gdx.app.setApplicationLogger(new Lwjgl3ApplicationLogger() {
            @Override
            public void log(String tag, String message) {
                logs.add(message);
                super.log(tag, message);
            }
        }));
        waitUntil(() -> !MyCaro.game.loadingGame);
    }

    public static <T> T get(Callable<T> step) {
        Object[] result = new Object[1];
        Throwable[] error = new Throwable[1];
        CountDownLatch done = new CountDownLatch(1);
        assertTrue(game.isAlive(), "the game has stopped");
        // postRunnable runs the step on the render thread at the start of a following frame.
        Gdx.app.postRunnable(() -> {
            try {
                result[0] = step.call();
            } catch (Throwable t) {
                error[0] = t;
            }
            done.countDown();
        });
        try {
            assertTrue(done.await(30, TimeUnit.SECONDS), "the render thread did not answer");
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        // Errors such as failed assertions inside a step are rethrown unchanged, so they report as
        // test failures; other throwables are wrapped.
        if (error[0] instanceof Error) {
            throw (Error) error[0];
        } else if (error[0] != null) {
            throw new RuntimeException(error[0]);
        }
        @SuppressWarnings("unchecked")
        T value = (T) result[0];
        return value;
    }

    public static void run(Runnable step) {
        get(() -> {
            step.run();
            return null;
        });
    }

    /**
     * Waits, a frame at a time and 30 seconds at most, until the condition holds on the render
     * thread.
     */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            // Each check is one round trip to the render thread, so the condition is tested about
            // once per frame.
            if (get(condition::getAsBoolean)) {
                return;
            }
        }
        fail("condition not met in 30 seconds");
    }

    public static void frames(int count) {
        for (int i = 0; i < count; i++) {
            run(() -> {
            });
        }
    }

    private static Vector2 screenCenter(Stage stage, Actor actor) {
        // The actor's centre is converted to stage coordinates and then to the screen coordinates
        // that Stage.touchDown and touchUp expect.
        Vector2 v = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        return stage.stageToScreenCoordinates(v);
    }

    public static void press(Stage stage, Actor actor) {
        run(() -> {
            Vector2 v = screenCenter(stage, actor);
            stage.touchDown((int) v.x, (int) v.y, 0, 0);
        });
    }

    public static void release(Stage stage, Actor actor) {
        run(() -> {
            Vector2 v = screenCenter(stage, actor);
            stage.touchUp((int) v.x, (int) v.y, 0, 0);
        });
    }

    public static void click(Stage stage, Actor actor) {
        // Press and release run as separate steps, so the stage receives them in different frames.
        press(stage, actor);
        release(stage, actor);
    }

    public static CaroScreen screen() {
        return MyCaro.game.caroScreen;
    }

    public static void showLobby() {
        run(() -> {
            screen().removeAllLayer();
            screen().showLobbyLayer();
        });
    }

    /**
     * Shows the level as a lobby slot does, and waits until its map is loaded.
     */
    public static LoginLayer startLevel(int level) {
        // The old map is remembered so the wait can tell when the new level's map has replaced it.
        Object oldMap = screen().getLoginLayer() == null ? null : screen().getLoginLayer().map1;
        run(() -> {
            screen().removeAllLayer();
            screen().showLoginLayer(level);
        });
        LoginLayer login = screen().getLoginLayer();
        // Waits until map1 is a new object and smile's y is 3.
        waitUntil(() -> login.map1 != oldMap && login.smile.getY() == 3);
        return login;
    }

    public static boolean logged(String message) {
        synchronized (logs) {
            return logs.contains(message);
        }
    }

    /**
     * The layer's field of that name, private ones too.
     */
    public static <T> T field(Object layer, String name) {
        try {
            // getDeclaredField sees only the fields declared by the object's own class, not
            // inherited ones.
            Field field = layer.getClass().getDeclaredField(name);
            field.setAccessible(true);
            @SuppressWarnings("unchecked")
            T value = (T) field.get(layer);
            return value;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
