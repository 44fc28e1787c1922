/*
 * Checks the screens around level play: splash, the title with its moving car, the help overlay,
 * the sign-in buttons, the purchase prompt, the win and lose screens and the back key. Calls the
 * game makes to its ActionResolver are seen through GameHarness.logged, which searches console
 * output captured since the last clearLog, and the DesktopActionResolver's flags for sign-in,
 * purchase and ad readiness are set directly to pick each case. Each test starts on the title
 * through toTitle, and loseLastLife is shared with NoActionResolverTest.
 */
package com.tellatia.GameWorld;

import static com.tellatia.Screens.GameHarness.*;
import static org.junit.Assert.*;

import TeldaRen.AssetLoader;
import TeldaRen.DesktopActionResolver;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.tellatia.GameWorld.GameWorld.GameState;
import com.tellatia.gearheadfree.GearHeadGameFree;
import com.tellatia.gearheadfree.TouchInfo;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The screens around play, with the stand-in for the phone's services handed in as the launcher does. */
public class ScreensTest {

    /**
     * Kept from start-up, since the calls made at creation are logged before any test clears the
     * log.
     */
    private static boolean askedAtCreation;

    @BeforeClass
    public static void startGame() throws Exception {
        start(new GearHeadGameFree(new DesktopActionResolver()));
        // True only if creation logged a request for items and for an ad, and the ad then reports
        // ready.
        askedAtCreation = onGl(() -> logged("getItemsAvailable") && logged("loadAd") && stub().getMoPubInterstitialReady());
    }

    /** Every test starts on the title, signed out, with the store unpaid. */
    @Before
    public void toTitle() throws Exception {
        onGl(() -> {
            // Back is pressed until the title shows; from play it takes two presses, the first
            // only pausing.
            while (world().getCurrentState() != GameState.TITLE) {
                back();
            }
            stub().setAllWorldsPurchased(false);
            // Signs out only when signed in.
            if (stub().getSignedInGPGS()) {
                stub().logoutGPGS();
            }
            clearLog();
            return null;
        });
    }

    static DesktopActionResolver stub() {
        return (DesktopActionResolver) world().getActionResolver();
    }

    static void back() {
        // Sends the back key through the game's input processor, as a device key press would.
        Gdx.input.getInputProcessor().keyDown(Keys.BACK);
    }

    @Test
    public void creationAsksForItemsAndAnAd() {
        assertTrue(askedAtCreation);
    }

    @Test
    public void splashGivesWayToTheTitleAfterItsCountOrATouch() throws Exception {
        onGl(() -> {
            // Separate worlds with no resolver and no touch slots, so counting and touching the
            // splash leave the shared game alone.
            GameWorld counted = new GameWorld(world().getScreenSize(), null, new TouchInfo[0]);
            // 119 updates keep the splash, and the 120th shows the title.
            for (int i = 1; i < 120; i++) {
                counted.update();
            }
            assertEquals(GameState.SPLASH, counted.getCurrentState());
            counted.update();
            assertEquals(GameState.TITLE, counted.getCurrentState());
            GameWorld touched = new GameWorld(world().getScreenSize(), null, new TouchInfo[0]);
            // A touch leaves the splash at once.
            touched.touchDown(0, 0);
            assertEquals(GameState.TITLE, touched.getCurrentState());
            return null;
        });
    }

    @Test
    public void titleCarDrivesAcrossAndBack() throws Exception {
        onGl(() -> {
            float x = world().getCarPos();
            int dir = world().getCarDir();
            frames(1);
            // Each frame moves the car 8 pixels, rightward when dir is 0 and leftward otherwise.
            assertEquals(dir == 0 ? 8 : -8, world().getCarPos() - x, 0.01f);
            // A full pass is under 210 frames; the car turns at each end.
            frames(210);
            assertNotEquals(dir, world().getCarDir());
            assertTrue(AssetLoader.titleMusic.isPlaying());
            return null;
        });
    }

    @Test
    public void playBreaksTheCarThenStartsLevelOne() throws Exception {
        onGl(() -> {
            // Play marks the car broken, and while it is broken the help button is ignored.
            tap(world().getPlayButtonRect());
            assertTrue(world().getCarIsBroken());
            // Title buttons wait while the car breaks down.
            tap(world().getHelpButtonRect());
            assertFalse(world().getHelpState());
            // After 120 frames level 1 is playing with score 0 and 3 lives, and the desert song
            // has replaced the title music.
            frames(120);
            assertEquals(GameState.PLAYING, world().getCurrentState());
            assertEquals(1, world().getCurrentLevel());
            assertEquals(0, world().getScore());
            assertEquals(3, world().getLives());
            assertFalse(world().getCarIsBroken());
            assertTrue(AssetLoader.desertSong.isPlaying());
            assertFalse(AssetLoader.titleMusic.isPlaying());
            return null;
        });
    }

    @Test
    public void helpOpensAndATouchClosesIt() throws Exception {
        onGl(() -> {
            tap(world().getHelpButtonRect());
            assertTrue(world().getHelpState());
            // The overlay covers the buttons: touching play only closes it.
            tap(world().getPlayButtonRect());
            assertFalse(world().getHelpState());
            // The car stays whole, so the tap never reached the play button.
            assertFalse(world().getCarIsBroken());
            return null;
        });
    }

    @Test
    public void signInShowsAchievementsAndLeaderboardUntilSignOut() throws Exception {
        onGl(() -> {
            // Signed out, the achievements button makes no call; signed in, both service buttons
            // do, and signing out clears the flag.
            tap(world().getAchievementButtonRect());
            assertFalse(logged("getAchievementsGPGS"));
            tap(world().getSignInOutButtonRect());
            assertTrue(logged("loginGPGS"));
            tap(world().getAchievementButtonRect());
            tap(world().getLeaderboardButtonRect());
            assertTrue(logged("getAchievementsGPGS"));
            assertTrue(logged("getLeaderboardGPGS"));
            tap(world().getSignInOutButtonRect());
            assertTrue(logged("logoutGPGS"));
            assertFalse(stub().getSignedInGPGS());
            return null;
        });
    }

    @Test
    public void getPaidOpensTheMarket() throws Exception {
        onGl(() -> {
            tap(world().getGetPaidButtonRect());
            assertTrue(logged("openMarketForPurchase"));
            return null;
        });
    }

    @Test
    public void purchaseYesBuysAndNoDeclinesBothBackToTitle() throws Exception {
        onGl(() -> {
            tap(world().getPurchaseWorldsRect());
            assertEquals(GameState.PURCHASE, world().getCurrentState());
            // No leaves without a purchase call; yes logs purchaseAllWorlds with the product id.
            // Either way the title comes back.
            tap(world().getPurchaseNoButtonRect());
            assertEquals(GameState.TITLE, world().getCurrentState());
            assertFalse(logged("purchaseAllWorlds"));

            tap(world().getPurchaseWorldsRect());
            tap(world().getPurchaseYesButtonRect());
            assertEquals(GameState.TITLE, world().getCurrentState());
            assertTrue(logged("purchaseAllWorlds " + GameWorld.ALL_WORLDS_PRODUCT_ID));
            // The stand-in's store stays unpaid.
            assertFalse(world().getAllWorldsPurchased());
            return null;
        });
    }

    @Test
    public void purchaseButtonIsGoneOncePaid() throws Exception {
        onGl(() -> {
            // Once paid, tapping where the purchase button was leaves the title as it is.
            stub().setAllWorldsPurchased(true);
            tap(world().getPurchaseWorldsRect());
            assertEquals(GameState.TITLE, world().getCurrentState());
            return null;
        });
    }

    /** Starts a game and falls off level 1 on its last life. */
    static void loseLastLife() {
        // 120 frames start level 1 and lives drop to 1; 181 frames pass the ready count. Moving
        // the player one pixel below the screen kills them, and 121 frames finish the dying and
        // show the lose screen.
        tap(world().getPlayButtonRect());
        frames(120);
        world().getSprite().setLives(1);
        frames(181);
        world().getSprite().setPositionY(world().getScreenSize().y + 1);
        frames(121);
    }

    @Test
    public void loseScreenSubmitsScoreShowsAdAndItsButtonsWork() throws Exception {
        onGl(() -> {
            // Signed in and with an ad loaded, losing submits the score of 0 and shows the ad
            // while the lose music plays.
            tap(world().getSignInOutButtonRect());
            stub().loadAd();
            loseLastLife();
            assertEquals(GameState.GAMEOVERLOSE, world().getCurrentState());
            assertTrue(logged("submitScoreGPGS 0"));
            assertTrue(logged("showMoPubInterstitial"));
            assertTrue(AssetLoader.gameOverLoseMusic.isPlaying());

            tap(world().getGetPaidButtonRect());
            assertTrue(logged("openMarketForPurchase"));
            tap(world().getCreditsButtonRect());
            assertTrue(world().getCreditsState());
            // The first back closes the credits and keeps the lose screen; the second returns to
            // the title.
            tap(world().getBackButtonRect());
            assertFalse(world().getCreditsState());
            assertEquals(GameState.GAMEOVERLOSE, world().getCurrentState());
            tap(world().getBackButtonRect());
            assertEquals(GameState.TITLE, world().getCurrentState());
            return null;
        });
    }

    @Test
    public void loseScreenNeitherSubmitsWhenSignedOutNorShowsAnAdNotReady() throws Exception {
        onGl(() -> {
            // Any ready ad is shown first, since the test relies on none being ready when the lose
            // screen appears.
            if (stub().getMoPubInterstitialReady()) {
                stub().showMoPubInterstitial();
            }
            clearLog();
            loseLastLife();
            assertEquals(GameState.GAMEOVERLOSE, world().getCurrentState());
            assertFalse(logged("submitScoreGPGS"));
            assertFalse(logged("showMoPubInterstitial"));
            return null;
        });
    }

    /** The lose screen's broken car leaves a frame index of 2, which the title's running car must not use. */
    @Test
    public void titleDrawsAfterTheLoseScreensLastFrame() throws Exception {
        onGl(() -> {
            // Renders frames until getCarDir reads 2 before drawing both screens.
            while (world().getCarDir() != 2) {
                frames(1);
            }
            // A new renderer over the shared world: twenty lose-screen renders then one title
            // render, which passes as long as nothing throws.
            GameRenderer renderer = new GameRenderer(world());
            // The lose screen steps its frame every 10 renders: 1 at the 10th, 2 at the 20th.
            for (int i = 0; i < 20; i++) {
                renderer.renderGameOverLoseScreen();
            }
            renderer.renderTitleState();
            return null;
        });
    }

    @Test
    public void winScreenScrollsAndItsButtonsWork() throws Exception {
        onGl(() -> {
            // Level 12 needs no parts, so putting the player on the car once its ready count has
            // ended brings the win screen 182 frames later.
            tap(world().getPlayButtonRect());
            frames(120);
            world().loadLevel(12);
            frames(181);
            world().getSprite().setPosition(world().getCarSprite().getPosition().cpy());
            frames(182);
            assertEquals(GameState.GAMEOVERWIN, world().getCurrentState());
            assertTrue(AssetLoader.gameOverWinMusic.isPlaying());

            // In one frame the mountains move left, and further than the hills.
            float mountain = world().getMountainPos()[0].x, hill = world().getHillPos()[0].x;
            frames(1);
            assertTrue(world().getHillPos()[0].x - hill < world().getMountainPos()[0].x - mountain);
            assertTrue(world().getMountainPos()[0].x < mountain);
            // Each copy wraps to the right once it has gone off the left.
            frames(1280);
            for (int i = 0; i < 2; i++) {
                assertTrue(world().getMountainPos()[i].x > -1280 && world().getHillPos()[i].x > -1280);
            }

            // The credits button both opens and closes the credits; back then returns to the
            // title.
            tap(world().getCreditsButtonRect());
            assertTrue(world().getCreditsState());
            tap(world().getCreditsButtonRect());
            assertFalse(world().getCreditsState());
            tap(world().getBackButtonRect());
            assertEquals(GameState.TITLE, world().getCurrentState());
            return null;
        });
    }

    @Test
    public void backKeyPausesPlayAndLeavesOtherScreensForTheTitle() throws Exception {
        onGl(() -> {
            // From the purchase prompt back goes to the title; during play it pauses, and from the
            // pause it goes to the title.
            tap(world().getPurchaseWorldsRect());
            back();
            assertEquals(GameState.TITLE, world().getCurrentState());
            tap(world().getPlayButtonRect());
            frames(120);
            back();
            assertEquals(GameState.PAUSE, world().getCurrentState());
            back();
            assertEquals(GameState.TITLE, world().getCurrentState());
            return null;
        });
    }
}
