package com.tellatia.Screens;

import static org.junit.Assume.assumeTrue;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.tellatia.GameWorld.GameWorld;
import com.tellatia.gearheadfree.DesktopLauncher;
import com.tellatia.gearheadfree.GearHeadGameFree;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/**
 * Starts the game the way the launcher does, in a real window, once per test JVM, and runs test
 * steps on its render thread. Frames are rendered only when a step asks for them, so a step sees
 * the world as it left it; each step itself adds one frame of the main loop.
 */
public class GameHarness {
    private static LwjglApplication app;
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

    public static synchronized void start(GearHeadGameFree game) {
        // libGDX 0.9.9 ships its desktop natives for x86 only.
        String arch = System.getProperty("os.arch");
        assumeTrue("libGDX 0.9.9 has no desktop natives for " + arch + "; skipping", arch.matches("amd64|x86_64|x86|i386"));
        if (app != null) {
            return;
        }
        final PrintStream console = System.out;
        System.setOut(new PrintStream(log, true) {
            @Override
            public void println(String line) {
                super.println(line);
                console.println(line);
            }
        });
        app = DesktopLauncher.start(game);
        app.postRunnable(() -> Gdx.graphics.setContinuousRendering(false));
    }

    public static <T> T onGl(Callable<T> step) throws Exception {
        CompletableFuture<T> result = new CompletableFuture<T>();
        app.postRunnable(() -> {
            try {
                result.complete(step.call());
            } catch (Throwable t) {
                result.completeExceptionally(t);
            }
        });
        return result.get(60, TimeUnit.SECONDS);
    }

    public static GameScreen screen() {
        return (GameScreen) ((Game) app.getApplicationListener()).getScreen();
    }

    public static GameWorld world() {
        return screen().world;
    }

    /** Renders n frames as the main loop would, without waiting for vsync. */
    public static void frames(int n) {
        for (int i = 0; i < n; i++) {
            screen().render(1 / 60f);
        }
    }

    public static void tap(float x, float y) {
        Gdx.input.getInputProcessor().touchDown((int) x, (int) y, 0, 0);
        Gdx.input.getInputProcessor().touchUp((int) x, (int) y, 0, 0);
    }

    /** Taps the middle of a button as the player would. */
    public static void tap(com.badlogic.gdx.math.Rectangle r) {
        tap(r.x + r.width / 2, r.y + r.height / 2);
    }

    public static boolean logged(String line) {
        synchronized (log) {
            return log.toString().contains("ActionResolver: " + line);
        }
    }

    public static void clearLog() {
        synchronized (log) {
            log.reset();
        }
    }
}
