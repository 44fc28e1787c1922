/*
 * Runs the game built with no ActionResolver and checks that the title's service buttons, the
 * purchase prompt after level 4 and the lose screen's paid-version button all leave the state
 * where it was. Both tests share one game, started once in the class setup and moved off the
 * splash there. Every step runs on the render thread through GameHarness.onGl.
 */
package com.tellatia.GameWorld;

import static com.tellatia.Screens.GameHarness.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.math.Rectangle;
import com.tellatia.GameWorld.GameWorld.GameState;
import com.tellatia.gearheadfree.GearHeadGameFree;

import org.junit.BeforeClass;
import org.junit.Test;

/** The game built without an ActionResolver: every service call is skipped and the store is unpaid. */
public class NoActionResolverTest {

    @BeforeClass
    public static void startGame() throws Exception {
        start(new GearHeadGameFree());
        onGl(() -> {
            // A touch on the splash goes straight to the title, so this one tap is enough to reach
            // it.
            tap(0, 0);
            return null;
        });
    }

    @Test
    public void serviceButtonsDoNothingAndTheTitleStillDraws() throws Exception {
        onGl(() -> {
            assertEquals(GameState.TITLE, world().getCurrentState());
            for (Rectangle r : new Rectangle[]{world().getSignInOutButtonRect(), world().getAchievementButtonRect(),
                    world().getLeaderboardButtonRect(), world().getPurchaseWorldsRect(), world().getGetPaidButtonRect()}) {
                tap(r);
                // One frame lets the world update after each tap before its state is read.
                frames(1);
                assertEquals(GameState.TITLE, world().getCurrentState());
            }
            assertFalse(world().getAllWorldsPurchased());
            return null;
        });
    }

    @Test
    public void levelFourLeadsToThePurchaseAndTheLoseScreenStillWorks() throws Exception {
        onGl(() -> {
            tap(world().getPlayButtonRect());
            // 120 frames let the title car break down and start level 1. level then loads level 4
            // and waits out its 180-frame ready count.
            frames(120);
            PlayTest.level(4);
            PlayTest.reachCar(2);
            // The 180 frames after reaching the car bring the next step, which is the purchase
            // prompt because nothing is paid.
            frames(180);
            assertEquals(GameState.PURCHASE, world().getCurrentState());
            // With no resolver, yes cannot buy anything, yet it still returns to the title.
            tap(world().getPurchaseYesButtonRect());
            assertEquals(GameState.TITLE, world().getCurrentState());

            ScreensTest.loseLastLife();
            assertEquals(GameState.GAMEOVERLOSE, world().getCurrentState());
            // The lose screen's paid-version button has nothing to open here and must keep the
            // lose screen up.
            tap(world().getGetPaidButtonRect());
            frames(1);
            assertEquals(GameState.GAMEOVERLOSE, world().getCurrentState());
            return null;
        });
    }
}
