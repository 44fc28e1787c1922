package com.tellatia.GameWorld;

import static com.tellatia.Screens.GameHarness.*;
import static org.junit.Assert.*;

import TeldaRen.DesktopActionResolver;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.tellatia.GameWorld.GameWorld.GameState;
import com.tellatia.gearheadfree.GearHeadGameFree;

import org.junit.Test;

/** The back key on the title quits the game; it has a JVM of its own, as the game does not come back. */
public class ExitTest {

    @Test
    public void backOnTheTitleQuits() throws Exception {
        start(new GearHeadGameFree(new DesktopActionResolver()));
        Thread loop = onGl(() -> {
            tap(0, 0);
            assertEquals(GameState.TITLE, world().getCurrentState());
            Gdx.input.getInputProcessor().keyDown(Keys.BACK);
            return Thread.currentThread();
        });
        loop.join(10000);
        assertFalse(loop.isAlive());
    }
}
