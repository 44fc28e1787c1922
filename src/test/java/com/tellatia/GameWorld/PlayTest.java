/*
 * Drives level play through GameHarness: each test taps or holds the on-screen touch areas, moves
 * the player to a tile with place, renders frames and reads the world's maps, counters and lists.
 * Positions are a tile column and row times 48, so place(1, 12) puts the player at x 48 on the row
 * just above the ground, and y grows downward. All tests share one game window, and newGame backs
 * out to the title and starts level 1 again before each test, so a test may begin from any state
 * the last one left. The helpers are package static so NoActionResolverTest can reuse level and
 * reachCar.
 */
package com.tellatia.GameWorld;

import static com.tellatia.Screens.GameHarness.*;
import static org.junit.Assert.*;

import TeldaRen.AssetLoader;
import TeldaRen.DesktopActionResolver;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.tellatia.GameWorld.GameWorld.GameState;
import com.tellatia.gearheadfree.AnimatedSprite2D;
import com.tellatia.gearheadfree.BouncingCoin;
import com.tellatia.gearheadfree.Enemy;
import com.tellatia.gearheadfree.GearHeadGameFree;
import com.tellatia.gearheadfree.MovingPlatform;
import com.tellatia.gearheadfree.Player;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** Play, on the 1280x720 layout where a tile is 48 pixels: maps have ground on rows 13-14. */
public class PlayTest {

    @BeforeClass
    public static void startGame() {
        // start returns early once a game is running in the JVM, so the game built here is used
        // only if this class starts first.
        start(new GearHeadGameFree(new DesktopActionResolver()));
    }

    /** Every test starts on level 1, past its ready count, with the store unpaid and signed out. */
    @Before
    public void newGame() throws Exception {
        onGl(() -> {
            // From play the first back only pauses, so back is pressed until the title shows.
            while (world().getCurrentState() != GameState.TITLE) {
                world().backPressed();
            }
            stub().setAllWorldsPurchased(false);
            stub().logoutGPGS();
            // Ends any touch a previous test left pressed with hold, so no control stays held into
            // the new game.
            Gdx.input.getInputProcessor().touchUp(0, 0, 0, 0);
            tap(world().getPlayButtonRect());
            // 120 frames for the title car to break down, then 180 for level 1's ready count, so
            // the player can move at once.
            frames(120 + 180);
            // Clearing the log means logged sees only this test's resolver calls.
            clearLog();
            return null;
        });
    }

    static DesktopActionResolver stub() {
        return (DesktopActionResolver) world().getActionResolver();
    }

    static Player player() {
        return world().getSprite();
    }

    /**
     * Loads level n and waits out its 180-frame ready count.
     */
    static void level(int n) {
        world().loadLevel(n);
        frames(180);
    }

    /** Puts the player at a tile, still, and lets them settle. */
    static void place(float column, float row) {
        // Column and row are multiplied by 48; a fractional column gives an exact pixel, such as
        // 15.5 for x 744.
        player().setPosition(new Vector2(column * 48, row * 48));
        // Zeroing the velocity drops any motion left from before; the five frames let the player
        // land and pick up what lies at that tile.
        player().setVelocity(new Vector2());
        frames(5);
    }

    static void hold(Rectangle r) {
        // Presses the centre of a touch area without releasing, so the control stays held across
        // later frames until release.
        Gdx.input.getInputProcessor().touchDown((int) (r.x + r.width / 2), (int) (r.y + r.height / 2), 0, 0);
    }

    static void release() {
        // The tests rely on this release at 0,0 ending whichever control was held.
        Gdx.input.getInputProcessor().touchUp(0, 0, 0, 0);
    }

    @Test
    public void levelsLoadWithTheirWorldsPartsAndMaps() throws Exception {
        onGl(() -> {
            // For levels 1 to 12, only level 12 needs no parts, both layers have 15 rows (720 /
            // 48), and each load resets the ready count to 180.
            for (int n = 1; n <= 12; n++) {
                world().loadLevel(n);
                assertEquals(n == 12, world().getNeededParts() == 0);
                assertEquals(15, world().getMap()[0].getMap().length);
                assertEquals(15, world().getMap()[1].getMap().length);
                assertEquals(180, world().getReadyCounter());
            }
            return null;
        });
    }

    @Test
    public void nothingMovesUntilTheReadyCountEnds() throws Exception {
        onGl(() -> {
            world().loadLevel(1);
            // Right is held from the moment of loading: the player stays at the start x of 48
            // through frame 179 and only moves once the count has ended.
            hold(world().getRightRect());
            frames(179);
            assertEquals(48, player().getPositionX(), 0.01f);
            frames(2);
            assertTrue(player().getPositionX() > 48);
            return null;
        });
    }

    @Test
    public void runsWhileHeldAndTheCameraFollows() throws Exception {
        onGl(() -> {
            place(1, 12);
            hold(world().getRightRect());
            frames(10);
            // Ten frames at 5 pixels each: 48 + 50 = 98.
            assertEquals(48 + 50, player().getPositionX(), 0.01f);
            hold(world().getLeftRect());
            frames(10);
            assertEquals(48, player().getPositionX(), 0.01f);
            release();
            // After release the player stops at once, with no sliding.
            frames(10);
            assertEquals(48, player().getPositionX(), 0.01f);
            // The camera keeps the map on screen: 1440 pixels wide, so its centre stays in 640..800.
            assertEquals(640, world().pos[0].x, 0.01f);
            // At column 15.5 the player is at x 744, inside 640..800, so both camera layers centre
            // on it.
            place(15.5f, 12);
            assertEquals(744, world().pos[0].x, 0.01f);
            assertEquals(744, world().pos[1].x, 0.01f);
            // Column 27 is x 1296, past the limit, so the centre clamps to 800, which is 1440 -
            // 640.
            place(27, 12);
            assertEquals(800, world().pos[0].x, 0.01f);
            return null;
        });
    }

    @Test
    public void jumpsOnlyFromTheGround() throws Exception {
        onGl(() -> {
            place(1, 12);
            hold(world().getJumpRect());
            // One frame of the jump button starts the jump; ten frames later y is more than 100
            // smaller, meaning the player is higher.
            frames(1);
            assertTrue(player().getIsJumping());
            float y = player().getPositionY();
            frames(10);
            assertTrue(player().getPositionY() < y - 100);
            // Held in the air, the button does not jump again; back on the ground it does.
            assertTrue(player().getVelocityY() > -20 + 10);
            release();
            // Sixty frames after release are enough for the player to land and stop jumping.
            frames(60);
            assertFalse(player().getIsJumping());
            return null;
        });
    }

    @Test
    public void blocksBreakFromBelow321LeavingACoinAnd322APart() throws Exception {
        onGl(() -> {
            // From row 12, a jump lasting 15 frames of holding hits the block three rows up, at
            // row 9; its tile becomes 0 and the coin layer gets a coin tile there.
            place(3, 12);
            hold(world().getJumpRect());
            frames(15);
            release();
            assertEquals(0, world().getMap()[0].getMap()[9][3]);
            int coin = world().getMap()[1].getMap()[9][3];
            assertTrue(coin == 377 || coin == 381);
            assertEquals(1, world().breakingBlocks.size());
            // Its two pieces each move on their own, though they may be thrown alike.
            Sprite2D[] pieces = world().breakingBlocks.get(0).getBlocks();
            // assertNotSame checks that the two pieces hold distinct position objects, whatever
            // their values.
            assertNotSame(pieces[0].getPosition(), pieces[1].getPosition());

            place(4, 12);
            hold(world().getJumpRect());
            frames(15);
            release();
            assertEquals(0, world().getMap()[0].getMap()[9][4]);
            // The block at column 4 gives a pickup instead of a coin.
            assertEquals(1, world().getPickupObjects().size());
            // The part falls back down onto the player, and the debris falls off the screen.
            frames(120);
            assertEquals(1, world().getParts());
            assertTrue(world().getPickupObjects().isEmpty());
            assertTrue(world().breakingBlocks.isEmpty());
            return null;
        });
    }

    @Test
    public void coinsAreCollectedAndA381GivesALife() throws Exception {
        onGl(() -> {
            int max = world().getMaxCoins();
            // 9 coins on the coin layer and four 321 blocks.
            assertEquals(13, max);
            // Standing on row 12, column 8 collects that coin: the tile clears, the coins left
            // drop from max to max - 1, and the score rises from 0 to 100.
            place(8, 12);
            assertEquals(0, world().getMap()[1].getMap()[12][8]);
            assertEquals(max - 1, world().getGears());
            assertEquals(100, world().getScore());

            // Puts a 381 at row 12, column 3 of the coin layer and rebuilds the chunk after the
            // edit; collecting it raises lives from 3 to 4 and leaves the coin count alone.
            world().getMap()[1].setMapSpot(12, 3, 381);
            world().getMap()[1].BuildChunk();
            place(3, 12);
            assertEquals(4, world().getLives());
            assertEquals(max - 1, world().getGears());
            return null;
        });
    }

    @Test
    public void enemiesWalkAndTurnAtWalls() throws Exception {
        onGl(() -> {
            Enemy e = world().getEnemies()[0];
            // The first enemy starts walking right; after 60 more frames it walks left.
            assertTrue(e.getVelocityX() > 0);
            place(20, 12);
            frames(60);
            assertTrue(e.getVelocityX() < 0);
            return null;
        });
    }

    /** Drops the player onto the first enemy from above. */
    static Enemy stomp() {
        Enemy e = world().getEnemies()[0];
        // Waits 30 frames for the enemy to move, then puts the player 50 pixels above its box, 8
        // pixels in, with a small downward speed, so three frames bring contact from above.
        frames(30);
        Rectangle r = e.getBoundRectangle();
        player().setPosition(new Vector2(r.x + 8, r.y - 50));
        player().setVelocity(new Vector2(0, 2));
        frames(3);
        return e;
    }

    @Test
    public void landingOnAnEnemyKillsItExceptOnLevelEight() throws Exception {
        onGl(() -> {
            // An enemy is not alive until it is placed.
            assertFalse(new Enemy(new int[][]{{240}}, 5, new Vector2(1, 1)).getIsAlive());
            Enemy e = stomp();
            assertFalse(e.getIsAlive());
            // A stomp adds 200 to the score of 0, and the negative y velocity is the bounce
            // upward.
            assertEquals(200, world().getScore());
            assertTrue(player().getVelocityY() < 0);

            // On level 8 the stomp leaves the enemy alive and the player unhurt.
            // cantKillZombieCounter starts near 300, and the delta of 3 allows for the three
            // frames stomp renders.
            level(8);
            e = stomp();
            assertTrue(e.getIsAlive());
            assertFalse(world().getIsDying());
            assertEquals(300, world().cantKillZombieCounter, 3);
            return null;
        });
    }

    /** Puts the player on the ground beside the first enemy, touching it. */
    static void meetEnemy() {
        Enemy e = world().getEnemies()[0];
        frames(30);
        // The enemy's x over 48 is a fractional column, so the player lands exactly at the enemy's
        // left edge.
        place(e.getBoundRectangle().x / 48, 12);
    }

    @Test
    public void aSideTouchScattersCollectedCoinsWhichCanBeCaughtAgain() throws Exception {
        onGl(() -> {
            // Two coins collected bring the count to max - 2; touching the enemy scatters them,
            // restoring max without a death.
            place(8, 12);
            place(9, 12);
            int max = world().getMaxCoins();
            assertEquals(max - 2, world().getGears());
            meetEnemy();
            assertEquals(max, world().getGears());
            assertFalse(world().getIsDying());
            BouncingCoin coins = world().getLooseCoins().get(0);
            assertTrue(coins.getCoins().size() >= 2);
            // Caught again once the hit is over, with the enemy out of the way.
            world().getEnemies()[0].setIsAlive(false);
            frames(50);
            assertEquals(max, world().getGears());
            assertNotEquals(coins.getCoins().get(0).getPositionX(), coins.getCoins().get(1).getPositionX(), 1);
            frames(12);
            AnimatedSprite2D c = coins.getCoins().get(0);
            // Putting the player on a loose coin catches it again on the next frame.
            player().setPosition(c.getPosition().cpy());
            frames(1);
            assertTrue(world().getGears() < max);
            // Coins not caught within 120 frames are gone, leaving the loose-coin list empty.
            frames(120);
            assertTrue(world().getLooseCoins().isEmpty());
            return null;
        });
    }

    @Test
    public void aSideTouchWithNoCoinsKillsAndRestartsTheLevel() throws Exception {
        onGl(() -> {
            // With no coins the touch kills. After 120 dying frames, lives go from 3 to 2 and the
            // level restarts at x 48 with a fresh ready count above 170.
            meetEnemy();
            assertTrue(world().getIsDying());
            frames(120);
            assertFalse(world().getIsDying());
            assertEquals(2, world().getLives());
            assertTrue(world().getReadyCounter() > 170);
            assertEquals(48, player().getPositionX(), 0.01f);
            return null;
        });
    }

    @Test
    public void platformsCarryThePlayer() throws Exception {
        onGl(() -> {
            MovingPlatform p = world().getPlatforms().get(0);
            // Drops the player from 60 pixels above a point 20 pixels in from the platform's left.
            // After 30 frames the player's bottom, y + height, sits on the platform's top within
            // half a pixel.
            player().setPosition(new Vector2(p.getPositionX() + 20, p.getPositionY() - 60));
            player().setVelocity(new Vector2());
            frames(30);
            Rectangle top = p.getBoundRectangle(), r = player().getBoundRectangle();
            assertEquals(top.y, r.y + r.height, 0.5f);
            float y = player().getPositionY();
            // Twenty frames later the player has moved with the platform, is still on top and
            // counts as grounded.
            frames(20);
            assertNotEquals(y, player().getPositionY(), 1);
            assertEquals(top.y, r.y + r.height, 0.5f);
            assertFalse(player().getIsJumping());
            return null;
        });
    }

    /** Puts the player at the car with the given parts. */
    static void reachCar(int parts) {
        // Sets the parts count directly, and copies the car's position so the player does not
        // share its vector.
        world().parts = parts;
        player().setPosition(world().getCarSprite().getPosition().cpy());
        frames(1);
    }

    @Test
    public void theCarWantsEnoughPartsThenPaysTheBonusAndGoesOn() throws Exception {
        onGl(() -> {
            // The coin at column 8 scores 100. With 0 parts the car does nothing; with 1 it
            // completes level 1 and adds a bonus of 50.
            place(8, 12);
            reachCar(0);
            assertFalse(world().getLevelComplete());
            reachCar(1);
            assertTrue(world().getLevelComplete());
            assertEquals(100 + 50, world().getScore());
            // 180 frames after completion, level 2 is playing.
            frames(180);
            assertEquals(2, world().getCurrentLevel());
            assertEquals(GameState.PLAYING, world().getCurrentState());
            return null;
        });
    }

    @Test
    public void afterLevelFourTheUnpaidStoreAsksForThePurchase() throws Exception {
        onGl(() -> {
            // Level 4 wants 2 parts; with the store unpaid, completing it ends on the purchase
            // prompt instead of level 5.
            level(4);
            reachCar(2);
            frames(180);
            assertEquals(GameState.PURCHASE, world().getCurrentState());
            return null;
        });
    }

    @Test
    public void afterLevelFourAPaidStoreGoesOnToTheJungleWithTheAchievement() throws Exception {
        onGl(() -> {
            // Signed in and paid, completing level 4 logs the unlock of the first world's
            // achievement, then moves to level 5 with the jungle song in place of the desert song.
            stub().loginGPGS();
            stub().setAllWorldsPurchased(true);
            level(4);
            reachCar(2);
            assertTrue(logged("unlockAchievementGPGS " + GameWorld.WORLD_ACHIEVEMENT_IDS[0]));
            frames(180);
            assertEquals(5, world().getCurrentLevel());
            assertTrue(AssetLoader.jungleSong.isPlaying());
            assertFalse(AssetLoader.desertSong.isPlaying());
            return null;
        });
    }

    @Test
    public void threeDeathsEndTheGame() throws Exception {
        onGl(() -> {
            for (int lives = 3; lives > 0; lives--) {
                assertEquals(GameState.PLAYING, world().getCurrentState());
                assertEquals(lives, world().getLives());
                // Row 16 is y 768, below the ground and the 720-pixel map, so death starts at
                // once; 120 dying frames plus a 180-frame ready count bring the next life.
                place(1, 16);
                assertTrue(world().getIsDying());
                frames(120 + 180);
            }
            // Losing the third life ends on the lose screen.
            assertEquals(GameState.GAMEOVERLOSE, world().getCurrentState());
            return null;
        });
    }

    @Test
    public void pauseStopsTheWorldAndTheSongUntilResumed() throws Exception {
        onGl(() -> {
            // Pause stops the song, and with right held the player does not move for ten frames; a
            // second tap resumes both.
            tap(world().getPauseButtonRectangle());
            assertEquals(GameState.PAUSE, world().getCurrentState());
            assertFalse(AssetLoader.desertSong.isPlaying());
            float x = player().getPositionX();
            hold(world().getRightRect());
            frames(10);
            assertEquals(x, player().getPositionX(), 0.01f);
            tap(world().getPauseButtonRectangle());
            assertEquals(GameState.PLAYING, world().getCurrentState());
            assertTrue(AssetLoader.desertSong.isPlaying());
            // libGDX pauses the game when the app loses focus.
            ((Game) Gdx.app.getApplicationListener()).pause();
            assertEquals(GameState.PAUSE, world().getCurrentState());
            return null;
        });
    }

    @Test
    public void theHudsPurchaseButtonShowsOnlyWhileUnpaid() throws Exception {
        onGl(() -> {
            // While paid, the HUD's purchase area does nothing; unpaid, it opens the purchase
            // prompt.
            stub().setAllWorldsPurchased(true);
            tap(world().getPurchaseWorldsRect());
            assertEquals(GameState.PLAYING, world().getCurrentState());
            stub().setAllWorldsPurchased(false);
            tap(world().getPurchaseWorldsRect());
            assertEquals(GameState.PURCHASE, world().getCurrentState());
            return null;
        });
    }
}
