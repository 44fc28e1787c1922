/*
 * Runs the game as a state machine over splash, title, purchase, play, pause and the two game-over
 * screens: update advances only the current screen's counters and motion, and touchDown and
 * backPressed route input by the same state. Every state change goes through setState, which also
 * picks, pauses or stops the music. A run starts with newGame, which must create the player before
 * loadLevel positions it; loadLevel then rebuilds the level from the LEVELS table and that level's
 * two-layer map file. During play, updatePlaying reads the touch array it shares with its caller,
 * moves the player and works through coins, parts, blocks, enemies and the car in a fixed order.
 * Each call to the store, sign-in and ad services is guarded against a null resolver.
 */
package com.tellatia.GameWorld;

import TeldaRen.ActionResolver;
import TeldaRen.AssetLoader;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.tellatia.gearheadfree.AnimatedSprite2D;
import com.tellatia.gearheadfree.BouncingCoin;
import com.tellatia.gearheadfree.BreakingBlock;
import com.tellatia.gearheadfree.Enemy;
import com.tellatia.gearheadfree.Level;
import com.tellatia.gearheadfree.MovingPlatform;
import com.tellatia.gearheadfree.Player;
import com.tellatia.gearheadfree.TileRectangle;
import com.tellatia.gearheadfree.TouchInfo;
import com.tellatia.gearheadfree.World;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The game itself: the screen it is on, what each button does, and the levels played through the
 * player, the enemies and the tile maps. GameScreen calls update once a frame and hands it each
 * touch down; GameRenderer draws what the getters return. Counts are in frames, at 60 a second.
 */
public class GameWorld {

    /**
     * update only acts on SPLASH, TITLE, PLAYING and GAMEOVERWIN; the other states change only
     * through touchDown, backPressed or pause.
     */
    public enum GameState {SPLASH, TITLE, PURCHASE, PLAYING, PAUSE, GAMEOVERWIN, GAMEOVERLOSE}

    /**
     * Sent to purchaseAllWorlds when Yes is tapped on the PURCHASE screen.
     */
    static final String ALL_WORLDS_PRODUCT_ID = "all_worlds";
    // One achievement for finishing each world: levels 4, 8 and 12.
    static final String[] WORLD_ACHIEVEMENT_IDS = {"desert_world_complete", "jungle_world_complete", "ice_world_complete"};

    /**
     * Splash length in update calls, unless a touch skips it sooner.
     */
    private static final int SPLASH_TICKS = 120;
    /**
     * Delay between tapping Play, which breaks the car, and newGame starting level 1.
     */
    private static final int CAR_BREAKING_TICKS = 120;
    /**
     * Frozen frames at the start of every load, restarts included, before input and movement
     * begin.
     */
    private static final int READY_TICKS = 180;
    private static final int DYING_TICKS = 120;
    /**
     * After losing coins to an enemy, enemies can't touch the player and scattered coins can't be
     * caught for this many frames.
     */
    private static final int HIT_TICKS = 60;
    private static final int LEVEL_COMPLETE_TICKS = 180;
    private static final int COIN_SCORE = 100;
    private static final int ENEMY_SCORE = 200;
    /**
     * Speeds are in layout pixels per frame, scaled on use; y grows downward, so the negative jump
     * and bounce speeds move the player up.
     */
    private static final float RUN_SPEED = 5;
    private static final float JUMP_SPEED = -20;
    private static final float BOUNCE_SPEED = -12;

    // Three worlds of four levels; levels 1-4 are free, and level 12 needs no parts.
    private static final Level[] LEVELS = {
            level("Desert", 1, 1, new int[]{18}, 9, 10),
            level("Desert", 2, 1, new int[]{18}, 9, 10, 24, 10),
            level("Desert", 3, 2, new int[]{18}, 9, 10, 24, 10),
            level("Desert", 4, 2, new int[]{17}, 8, 10, 23, 10),
            level("Jungle", 5, 2, new int[]{18}, 9, 10, 24, 10),
            level("Jungle", 6, 2, new int[]{18}, 8, 10, 10, 10, 24, 10),
            level("Jungle", 7, 3, new int[]{17}, 8, 10, 10, 10, 24, 10),
            level("Jungle", 8, 3, new int[]{18}, 9, 10, 24, 10),
            level("Ice", 9, 3, new int[]{18}, 8, 10, 10, 10, 24, 10),
            level("Ice", 10, 3, new int[]{17}, 8, 10, 10, 10, 23, 10),
            level("Ice", 11, 3, new int[]{18}, 8, 10, 10, 10, 24, 10),
            level("Ice", 12, 0, new int[]{18}, 8, 10, 10, 10, 24, 10)
    };

    /**
     * Two rows of four tile indices, handed unchanged to each Enemy.
     */
    private static final int[][] ENEMY_FRAMES = {{240, 241, 242, 243}, {244, 245, 246, 247}};
    /**
     * Tile index the goal car's texture coordinates are taken from.
     */
    private static final int CAR_TILE = 280;

    private Vector2 screenSize;
    /**
     * Ratio of the real screen to the 1280x720 layout; for a 1920x1080 screen it is (1.5, 1.5).
     */
    private Vector2 scaleFactor;
    /**
     * Tile size in screen pixels for x and y, with the unscaled 48 kept in z.
     */
    private Vector3 tileScale;
    private ActionResolver actionResolver;
    /**
     * Owned by the caller and filled by its input processor; read on every playing frame to find
     * which controls are held.
     */
    private TouchInfo[] touches;
    private GameState currentState = GameState.SPLASH;
    /**
     * The order matters: index 0 is the title music, 1 to 3 the three worlds' songs that setState
     * indexes by level, then the win and lose music.
     */
    private Music[] songs;
    /**
     * Counts up only while in SPLASH.
     */
    private int splashCounter;

    // Title screen
    private float carPos;
    // 0 while the car drives right, 2 while it drives left: the first of its two running frames.
    private int carDir = 2;
    /**
     * Set by the Play button; while set, the title screen ignores button touches and updateTitle
     * counts carBrokenCounter down to newGame.
     */
    private boolean carIsBroken;
    private int carBrokenCounter;
    /**
     * Overlay flags for help and credits; every setState clears both.
     */
    private boolean helpState;
    private boolean creditsState;

    // Win screen
    private Vector2[] mountainPos;
    /**
     * Each layer holds two copies one screen width apart; scroll moves the mountains 1 and the
     * hills 3 layout pixels per frame so they wrap without a gap.
     */
    private Vector2[] hillPos;

    /**
     * Rectangles in screen pixels, tested against touch coordinates whose y grows downward; back
     * and credits share the places of sign-in and achievements because they only show on the
     * game-over screens.
     */
    private Rectangle playButtonRect, helpButtonRect, getPaidButtonRect, signInOutButtonRect, achievementButtonRect,
            leaderboardButtonRect, purchaseWorldsRect, backButtonRect, creditsButtonRect, purchaseYesButtonRect,
            purchaseNoButtonRect, leftRect, rightRect, jumpRect, pauseButtonRectangle;

    // Play
    private int currentLevel;
    /**
     * Holds the current world's tile and background textures; replaced only when a level needs
     * another world's textures.
     */
    private World world;
    /**
     * Index 0 is the game layer the player collides with, index 1 the coin layer.
     */
    private TileMap[] map;
    /**
     * Camera positions; updateCamera sets the x of both to the same value.
     */
    Vector2[] pos = {new Vector2(), new Vector2()};
    private Player player;
    private Enemy[] enemies;
    /**
     * Filled by player.update; a block leaves the list once all its pieces fall below the screen.
     */
    List<BreakingBlock> breakingBlocks = new ArrayList<BreakingBlock>();
    /**
     * Filled by player.update; each one touched adds a part.
     */
    private List<AnimatedSprite2D> pickupObjects = new ArrayList<AnimatedSprite2D>();
    private List<MovingPlatform> platforms = new ArrayList<MovingPlatform>();
    private List<BouncingCoin> looseCoins = new ArrayList<BouncingCoin>();
    private Sprite2D carSprite;
    private int score;
    /**
     * Coins not yet collected: collecting lowers it, and a hit resets it to maxCoins, so maxCoins
     * - gears is the count currently held.
     */
    private int gears;
    private int maxCoins;
    /**
     * Collected on this level; the car only ends the level once parts reaches neededParts.
     */
    int parts;
    private int neededParts;
    private boolean levelComplete;
    private int levelCompleteCounter;
    /**
     * Counts the READY_TICKS freeze down; while above zero, updatePlaying only animates coin
     * tiles.
     */
    private int readyCounter;
    private int dyingCounter;
    private int hitCounter;
    /**
     * Set to 300 when the player lands on an enemy in level 8, and cleared to 0 by loadLevel.
     */
    int cantKillZombieCounter;

    public GameWorld(Vector2 screen, ActionResolver resolver, TouchInfo[] touchInfos) {
        screenSize = screen;
        actionResolver = resolver;
        // Kept by reference, so pointer updates the caller makes are seen here without copying.
        touches = touchInfos;
        // Relative to the 1280x720 layout, as in AssetLoader.
        scaleFactor = new Vector2(screen.x / 1280, screen.y / 720);
        // At 1920x1080 the scale is 1.5, so tiles become 72x72 pixels.
        tileScale = new Vector3(48 * scaleFactor.x, 48 * scaleFactor.y, 48);
        songs = new Music[]{AssetLoader.titleMusic, AssetLoader.desertSong, AssetLoader.jungleSong, AssetLoader.iceSong,
                AssetLoader.gameOverWinMusic, AssetLoader.gameOverLoseMusic};
        // Starts at the left limit where updateTitle turns the car around, so it first drives in
        // from off screen.
        carPos = -384 * scaleFactor.x;

        // Bottoms of both layers sit at the screen's bottom edge for 512- and 256-unit-high
        // images.
        mountainPos = new Vector2[]{new Vector2(0, screen.y - 512 * scaleFactor.y), new Vector2(screen.x, screen.y - 512 * scaleFactor.y)};
        hillPos = new Vector2[]{new Vector2(0, screen.y - 256 * scaleFactor.y), new Vector2(screen.x, screen.y - 256 * scaleFactor.y)};

        // Places on the 1280x720 layout; buttons are 128x64 and controls 64x64.
        playButtonRect = rect(576, 400, 128, 64);
        helpButtonRect = rect(576, 480, 128, 64);
        signInOutButtonRect = rect(32, 32, 128, 64);
        achievementButtonRect = rect(32, 112, 128, 64);
        leaderboardButtonRect = rect(32, 192, 128, 64);
        getPaidButtonRect = rect(1120, 32, 128, 64);
        purchaseWorldsRect = rect(1120, 160, 128, 64);
        backButtonRect = rect(32, 32, 128, 64);
        creditsButtonRect = rect(32, 112, 128, 64);
        purchaseYesButtonRect = rect(448, 560, 128, 64);
        purchaseNoButtonRect = rect(704, 560, 128, 64);
        leftRect = rect(32, 624, 64, 64);
        rightRect = rect(112, 624, 64, 64);
        jumpRect = rect(192, 624, 64, 64);
        pauseButtonRectangle = rect(608, 32, 64, 64);

        // Without a resolver, store, sign-in and ad features stay off throughout the class.
        if (actionResolver != null) {
            actionResolver.getItemsAvailable();
            actionResolver.loadAd();
        }
    }

    /**
     * enemyColumnRows is a flat list of column and row pairs in tiles, so level 2's 9, 10, 24, 10
     * gives enemies at (9, 10) and (24, 10); an odd count drops the last value. Paths come from
     * the world name and level number, such as data/Maps/Level2.txt and
     * data/Textures/DesertTiles.png.
     */
    private static Level level(String worldName, int number, int numParts, int[] platformLocs, float... enemyColumnRows) {
        Vector2[] enemyLocs = new Vector2[enemyColumnRows.length / 2];
        for (int i = 0; i < enemyLocs.length; i++) {
            enemyLocs[i] = new Vector2(enemyColumnRows[2 * i], enemyColumnRows[2 * i + 1]);
        }
        return new Level("data/Textures/" + worldName + "Tiles.png", "data/Textures/" + worldName + "Background.png",
                "data/Maps/Level" + number + ".txt", enemyLocs, platformLocs, numParts);
    }

    /**
     * Converts layout units to screen pixels; at 1920x1080, rect(576, 400, 128, 64) gives (864,
     * 600, 192, 96).
     */
    private Rectangle rect(float x, float y, float w, float h) {
        return new Rectangle(x * scaleFactor.x, y * scaleFactor.y, w * scaleFactor.x, h * scaleFactor.y);
    }

    /**
     * Advances one fixed step per call and ignores frame time, so game speed follows the frame
     * rate.
     */
    public void update() {
        switch (currentState) {
            case SPLASH:
                // Pre-increment: the 120th call moves on to the title.
                if (++splashCounter >= SPLASH_TICKS) {
                    setState(GameState.TITLE);
                }
                break;

            case TITLE: updateTitle();
                break;

            case PLAYING: updatePlaying();
                break;

            case GAMEOVERWIN: scroll(mountainPos, 1);
                scroll(hillPos, 3);
                break;

            default:
                break;
        }
    }

    private void updateTitle() {
        if (carIsBroken) {
            // Once the break countdown ends, newGame replaces the title with level 1.
            if (--carBrokenCounter <= 0) {
                newGame();
            }
            return;
        }
        // The car drives off one side, then comes back the other way.
        carPos += (carDir == 0 ? 8 : -8) * scaleFactor.x;
        // Turns only when fully off the right edge, and plays the engine sound for the new
        // direction.
        if (carDir == 0 && carPos > screenSize.x) {
            carDir = 2;
            AssetLoader.engineRL.play();
        }
        else if (carDir == 2 && carPos < -384 * scaleFactor.x) {
            carDir = 0;
            AssetLoader.engineLR.play();
        }
    }

    /**
     * A copy that reaches one screen width left of the origin jumps two widths right, behind the
     * other copy; with a 1280-wide screen, -1280 becomes 1280.
     */
    private void scroll(Vector2[] copies, float speed) {
        for (Vector2 v : copies) {
            v.x -= speed * scaleFactor.x;
            if (v.x <= -screenSize.x) {
                v.x += 2 * screenSize.x;
            }
        }
    }

    /**
     * Each screen's music loops while it shows; PAUSE pauses the level's song instead, so resuming
     * carries on where it stopped.
     */
    private void setState(GameState state) {
        currentState = state;
        helpState = false;
        creditsState = false;
        Music song = null;
        // PURCHASE shares the title music, so moving between the two never restarts it.
        if (state == GameState.TITLE || state == GameState.PURCHASE) {
            song = AssetLoader.titleMusic;
        }
        else if (state == GameState.PLAYING) {
            // Maps levels 1-4, 5-8 and 9-12 to songs 1, 2 and 3; level 6 gives 1 + 5 / 4 = 2.
            song = songs[1 + (currentLevel - 1) / 4];
        }
        else if (state == GameState.GAMEOVERWIN) {
            song = AssetLoader.gameOverWinMusic;
        }
        else if (state == GameState.GAMEOVERLOSE) {
            song = AssetLoader.gameOverLoseMusic;
        }
        // PAUSE pauses every song; any other state stops every song except the one it needs.
        for (Music m : songs) {
            if (state == GameState.PAUSE) {
                m.pause();
            }
            else if (m != song) {
                m.stop();
            }
        }
        // The isPlaying check keeps a running song from restarting, and lets a song paused by
        // PAUSE carry on from where it stopped.
        if (song != null && !song.isPlaying()) {
            song.setLooping(true);
            song.play();
        }
    }

    /**
     * The state and its music change first; the score is only submitted when signed in, and the
     * interstitial only shows if one is ready.
     */
    private void gameOver(GameState state) {
        setState(state);
        if (getSignedIn()) {
            actionResolver.submitScoreGPGS(score);
        }
        if (actionResolver != null && actionResolver.getMoPubInterstitialReady()) {
            actionResolver.showMoPubInterstitial();
        }
    }

    private boolean getSignedIn() {
        return actionResolver != null && actionResolver.getSignedInGPGS();
    }

    /**
     * A touch down at screen coordinates (y grows downward): each button acts once per touch.
     */
    public void touchDown(float x, float y) {
        // Only one button acts per touch, because each state's checks are an else-if chain.
        switch (currentState) {
            // A touch skips the rest of the splash.
            case SPLASH: setState(GameState.TITLE);
                break;

            case TITLE: touchTitle(x, y);
                break;

            case PURCHASE:
                // Returns to TITLE right after the purchase request, whatever its outcome.
                if (purchaseYesButtonRect.contains(x, y)) {
                    if (actionResolver != null) {
                        actionResolver.purchaseAllWorlds(ALL_WORLDS_PRODUCT_ID);
                    }
                    setState(GameState.TITLE);
                }
                else if (purchaseNoButtonRect.contains(x, y)) {
                    setState(GameState.TITLE);
                }
                break;

            case PLAYING:
                // Pausing is checked first; the purchase button only works while the worlds are
                // not yet bought.
                if (pauseButtonRectangle.contains(x, y)) {
                    pause();
                }
                else if (!getAllWorldsPurchased() && purchaseWorldsRect.contains(x, y)) {
                    setState(GameState.PURCHASE);
                }
                break;

            case PAUSE:
                // Returning to PLAYING picks the same level's song, which resumes because PAUSE
                // only paused it.
                if (pauseButtonRectangle.contains(x, y)) {
                    setState(GameState.PLAYING);
                }
                break;

            case GAMEOVERWIN:
            case GAMEOVERLOSE:
                // The credits overlay covers the buttons, so a touch only closes it.
                if (creditsState) {
                    creditsState = false;
                }
                else if (backButtonRect.contains(x, y)) {
                    setState(GameState.TITLE);
                }
                else if (creditsButtonRect.contains(x, y)) {
                    creditsState = true;
                }
                else if (currentState == GameState.GAMEOVERLOSE && getPaidButtonRect.contains(x, y) && actionResolver != null) {
                    actionResolver.openMarketForPurchase();
                }
                break;
        }
    }

    /**
     * The order of checks matters: the help overlay swallows one touch, a broken car ignores
     * touches, Play and Help work without a resolver, and the remaining buttons need one.
     */
    private void touchTitle(float x, float y) {
        if (helpState) {
            helpState = false;
        }
        else if (carIsBroken) {
            return;
        }
        else if (playButtonRect.contains(x, y)) {
            carIsBroken = true;
            carBrokenCounter = CAR_BREAKING_TICKS;
            AssetLoader.explosion.play();
            AssetLoader.carDying.play();
        }
        else if (helpButtonRect.contains(x, y)) {
            helpState = true;
        }
        else if (actionResolver == null) {
            return;
        }
        else if (getPaidButtonRect.contains(x, y)) {
            actionResolver.openMarketForPurchase();
        }
        else if (signInOutButtonRect.contains(x, y)) {
            // The same button signs in or out depending on the current sign-in state.
            if (actionResolver.getSignedInGPGS()) {
                actionResolver.logoutGPGS();
            }
            else {
                actionResolver.loginGPGS();
            }
        }
        else if (getSignedIn() && achievementButtonRect.contains(x, y)) {
            actionResolver.getAchievementsGPGS();
        }
        else if (getSignedIn() && leaderboardButtonRect.contains(x, y)) {
            actionResolver.getLeaderboardGPGS();
        }
        else if (!getAllWorldsPurchased() && purchaseWorldsRect.contains(x, y)) {
            setState(GameState.PURCHASE);
        }
    }

    /**
     * The back key: TITLE exits, PLAYING pauses, any other screen returns to TITLE.
     */
    public void backPressed() {
        if (currentState == GameState.TITLE) {
            // Asks the app to exit.
            Gdx.app.exit();
        }
        else if (currentState == GameState.PLAYING) {
            pause();
        }
        else {
            setState(GameState.TITLE);
        }
    }

    public void pause() {
        // Any state other than PLAYING is left as it is.
        if (currentState == GameState.PLAYING) {
            setState(GameState.PAUSE);
        }
    }

    private void newGame() {
        // The player is created before loadLevel, which positions it; score starts again at 0.
        carIsBroken = false;
        score = 0;
        player = new Player(tileScale);
        loadLevel(1);
        setState(GameState.PLAYING);
    }

    /**
     * Builds level n afresh: its world's textures when they change, both map layers, enemies, platforms
     * and the car, with the player back at the map's left. A restart after dying comes through here too.
     */
    void loadLevel(int n) {
        Level level = LEVELS[n - 1];
        // A world's levels share its textures, so they are loaded only when the world changes.
        if (world == null || !LEVELS[currentLevel - 1].getMapImage().equals(level.getMapImage())) {
            if (world != null) {
                world.getTileMapTexture().dispose();
                world.getBackgroundTexture().dispose();
            }
            world = new World();
            world.setTileMapTexture(new Texture(Gdx.files.internal(level.getMapImage())));
            world.setBackgroundTexture(new Texture(Gdx.files.internal(level.getBackGroundImage())));
        }
        // Set only after the comparison above, which needs the previous level.
        currentLevel = n;

        // The game layer, a blank line, then the coin layer.
        String[] layers = Gdx.files.internal(level.getMapData()).readString().trim().split("\\r?\\n\\s*\\r?\\n");
        map = new TileMap[]{new TileMap(parseLayer(layers[0]), tileScale), new TileMap(parseLayer(layers[1]), tileScale)};
        // A 321 block leaves a coin when it breaks, so it counts as one.
        maxCoins = countTiles(map[1], 377) + countTiles(map[0], 321);
        gears = maxCoins;
        parts = 0;
        neededParts = level.getNumParts();
        // Map width in columns, taken from the first row of the game layer.
        int columns = map[0].getMap()[0].length;

        // Restarts the player at column 1, row 11, standing still and not jumping; update then
        // rebuilds its sprite at that position.
        player.setPosition(new Vector2(tileScale.x, 11 * tileScale.y));
        player.setVelocity(new Vector2());
        player.setIsJumping(false);
        player.setIsDying(false);
        player.update();

        enemies = new Enemy[level.getEnemyLocs().length];
        for (int i = 0; i < enemies.length; i++) {
            Vector2 loc = level.getEnemyLocs()[i];
            enemies[i] = new Enemy(ENEMY_FRAMES, 5, new Vector2(1, 1));
            enemies[i].setPosition(new Vector2(loc.x * tileScale.x, loc.y * tileScale.y));
            enemies[i].setBoundRectWidthHeight();
            enemies[i].setIsAlive(true);
            enemies[i].update();
        }

        platforms.clear();
        for (int column : level.getPlatformLocs()) {
            // Platforms start at their tile column, 40% of the way down the screen.
            MovingPlatform p = new MovingPlatform(new Vector2(column * tileScale.x, screenSize.y * 0.4f), new Vector2(2, 1), screenSize, scaleFactor);
            p.setScale(tileScale);
            p.setBoundRectWidthHeight();
            p.update();
            platforms.add(p);
        }

        carSprite = new Sprite2D(new Vector2(2, 1));
        carSprite.setScale(tileScale);
        carSprite.setBoundRectWidthHeight();
        // The car sits three columns from the map's right edge on row 12; with 60 columns, at
        // column 57.
        carSprite.setPosition(new Vector2((columns - 3) * tileScale.x, 12 * tileScale.y));
        carSprite.setVertexTextureCoords(CAR_TILE);
        carSprite.update();

        breakingBlocks.clear();
        pickupObjects.clear();
        looseCoins.clear();
        levelComplete = false;
        // Every load, a restart after dying included, starts with the ready freeze and no hit
        // protection.
        readyCounter = READY_TICKS;
        hitCounter = 0;
        cantKillZombieCounter = 0;
        // Centres the camera before the first frame is drawn.
        updateCamera();
    }

    /**
     * Rows are split on newlines with any surrounding whitespace, and values on commas; rows may
     * differ in length, and a value that isn't an integer throws NumberFormatException.
     */
    private static int[][] parseLayer(String layer) {
        String[] rows = layer.trim().split("\\s*\\n\\s*");
        int[][] m = new int[rows.length][];
        for (int r = 0; r < rows.length; r++) {
            String[] values = rows[r].split(",");
            m[r] = new int[values.length];
            for (int c = 0; c < values.length; c++) {
                m[r][c] = Integer.parseInt(values[c].trim());
            }
        }
        return m;
    }

    /**
     * Counts only the tiles the map lists in getBoundRects, matched by block type.
     */
    private static int countTiles(TileMap tileMap, int value) {
        int count = 0;
        for (TileRectangle tr : tileMap.getBoundRects()) {
            if (tr.getBlockType() == value) {
                count++;
            }
        }
        return count;
    }

    private void updatePlaying() {
        // Coin tiles keep animating through the ready freeze and the level-complete pause.
        map[1].UpdateAnimatedTiles();
        if (readyCounter > 0) {
            readyCounter--;
            return;
        }
        if (levelComplete) {
            if (--levelCompleteCounter <= 0) {
                nextLevel();
            }
            return;
        }
        // While dying, map collisions, enemies and pickups are skipped until dyingCounter runs
        // out.
        if (player.getIsDying()) {
            // The player hops and falls through everything.
            player.getVelocity().y += player.getGravity();
            player.getPosition().add(player.getVelocity());
            player.update();
            if (--dyingCounter <= 0) {
                loseLife();
            }
            return;
        }
        if (hitCounter > 0) {
            hitCounter--;
        }

        // Any pointer held on a control counts, so controls can be held at the same time; left and
        // right together give zero, and right alone at scale 1.5 gives 7.5 pixels per frame.
        boolean left = false, right = false, jump = false;
        for (TouchInfo t : touches) {
            if (t.touched) {
                left |= leftRect.contains(t.touchX, t.touchY);
                right |= rightRect.contains(t.touchX, t.touchY);
                jump |= jumpRect.contains(t.touchX, t.touchY);
            }
        }
        player.setVelocityX(((right ? 1 : 0) - (left ? 1 : 0)) * RUN_SPEED * scaleFactor.x);
        // A jump starts only when the player isn't already jumping; rideOn clears the flag when
        // the player lands on a platform.
        if (jump && !player.getIsJumping()) {
            player.setVelocityY(JUMP_SPEED * scaleFactor.y);
            player.setIsJumping(true);
        }
        // The player moves against both map layers and may add to the breaking-block and pickup
        // lists.
        player.update(map[0], map[1], breakingBlocks, pickupObjects);
        Rectangle playerRect = player.getBoundRectangle();

        // Each platform moves first, then may catch the player standing on it.
        for (MovingPlatform p : platforms) {
            p.update();
            rideOn(p.getBoundRectangle());
        }

        for (TileRectangle tr : map[1].getBoundRects()) {
            if (tr.getBoundRectangle().overlaps(playerRect)) {
                // setMapSpot takes the row before the column, hence y then x.
                map[1].setMapSpot((int) tr.getLocation().y, (int) tr.getLocation().x, 0);
                // BuildChunk refills the list being read, so one coin a frame.
                map[1].BuildChunk();
                // Tile 381 gives a life and leaves gears alone; any other coin lowers gears and
                // adds COIN_SCORE.
                if (tr.getBlockType() == 381) {
                    player.setLives(player.getLives() + 1);
                }
                else {
                    gears--;
                    score += COIN_SCORE;
                }
                AssetLoader.coinDing.play();
                break;
            }
        }

        // Pickups fall against the game layer; touching one adds a part and removes it through the
        // iterator.
        for (Iterator<AnimatedSprite2D> it = pickupObjects.iterator(); it.hasNext(); ) {
            AnimatedSprite2D pickup = it.next();
            pickup.update(map[0]);
            if (pickup.getBoundRectangle().overlaps(playerRect)) {
                parts++;
                AssetLoader.getGear.play();
                it.remove();
            }
        }

        for (Iterator<BreakingBlock> it = breakingBlocks.iterator(); it.hasNext(); ) {
            BreakingBlock block = it.next();
            block.update();
            // gone starts true, so a block with no pieces is removed at once.
            boolean gone = true;
            for (Sprite2D piece : block.getBlocks()) {
                gone &= piece.getPositionY() > screenSize.y;
            }
            if (gone) {
                it.remove();
            }
        }

        // Dead enemies neither move nor collide; while hitCounter runs, live ones move but can't
        // touch the player.
        for (Enemy e : enemies) {
            if (!e.getIsAlive()) {
                continue;
            }
            e.update(map[0]);
            if (hitCounter > 0 || !e.getBoundRectangle().overlaps(playerRect)) {
                continue;
            }
            // Counts as a stomp only while falling and with the player above the enemy's position;
            // the bounce happens on level 8 too.
            if (player.getVelocityY() > 0 && player.getPositionY() < e.getPositionY()) {
                // Landed on it. Level 8's zombies can't be damaged, and say so.
                player.setVelocityY(BOUNCE_SPEED * scaleFactor.y);
                if (currentLevel == 8) {
                    cantKillZombieCounter = 300;
                }
                else {
                    e.setIsAlive(false);
                    AssetLoader.enemySmash.play();
                    score += ENEMY_SCORE;
                }
            }
            else if (maxCoins > gears) {
                // The coins collected scatter, and can be caught again while they bounce.
                looseCoins.add(new BouncingCoin(player.getPosition().cpy(), maxCoins - gears, tileScale));
                gears = maxCoins;
                hitCounter = HIT_TICKS;
                AssetLoader.grunt.play();
            }
            else {
                die();
            }
        }

        for (Iterator<BouncingCoin> it = looseCoins.iterator(); it.hasNext(); ) {
            BouncingCoin bc = it.next();
            bc.update(map[0]);
            // Coins can't be caught while hitCounter runs; a caught coin lowers gears but adds no
            // COIN_SCORE.
            for (Iterator<AnimatedSprite2D> c = bc.getCoins().iterator(); hitCounter == 0 && c.hasNext(); ) {
                if (c.next().getBoundRectangle().overlaps(playerRect)) {
                    c.remove();
                    gears--;
                    AssetLoader.coinDing.play();
                }
            }
            // When a group's timer runs out, any coins left in it are lost.
            if (bc.getCoinTimer() <= 0) {
                it.remove();
            }
        }

        // Level 12 needs no parts; once levelComplete is set, the next frames return early, so
        // this fires once per level.
        if (!player.getIsDying() && carSprite.getBoundRectangle().overlaps(playerRect) && parts >= neededParts) {
            completeLevel();
        }
        // Falling below the screen kills the player; the dying check keeps a death already started
        // this frame from restarting.
        if (!player.getIsDying() && player.getPositionY() > screenSize.y) {
            die();
        }
        updateCamera();
    }

    /**
     * Stands a falling player on a platform's top, which carries them as it moves.
     */
    private void rideOn(Rectangle top) {
        // feet is the bottom edge, as y grows downward. The player snaps on when not rising,
        // overlapping horizontally, with feet between 4 pixels above the top and half the
        // platform's height below it; with top.y 300 and height 48, feet from 296 to 324.
        Rectangle r = player.getBoundRectangle();
        float feet = r.y + r.height;
        if (player.getVelocityY() >= 0 && r.x < top.x + top.width && r.x + r.width > top.x
                && feet >= top.y - 4 && feet <= top.y + top.height / 2) {
            // Lifts the player by the overlap and rebuilds its vertices and buffers, since its
            // update already ran this frame.
            player.setPositionY(player.getPositionY() + top.y - feet);
            player.setVelocityY(0);
            player.setIsJumping(false);
            player.setVertexPositions(player.getPosition());
            player.setBuffers();
        }
    }

    private void die() {
        player.setIsDying(true);
        // The dying hop starts upward at 15 layout pixels a frame.
        player.setVelocity(new Vector2(0, -15 * scaleFactor.y));
        dyingCounter = DYING_TICKS;
        AssetLoader.dieSound.play();
    }

    private void loseLife() {
        // The last life ends the game; otherwise the same level reloads with score kept and coins
        // reset.
        player.setLives(player.getLives() - 1);
        if (player.getLives() <= 0) {
            gameOver(GameState.GAMEOVERLOSE);
        }
        else {
            loadLevel(currentLevel);
        }
    }

    private void completeLevel() {
        levelComplete = true;
        levelCompleteCounter = LEVEL_COMPLETE_TICKS;
        // A bonus of 50 for each coin held at the car, on top of the 100 given at pickup: with 23
        // coins and 3 left, 20 * 50 = 1000.
        score += (maxCoins - gears) * 50;
        AssetLoader.endLevelSFX.play();
        AssetLoader.engineRev.play();
        // Levels 4, 8 and 12 unlock achievements 0, 1 and 2.
        if (currentLevel % 4 == 0 && getSignedIn()) {
            actionResolver.unlockAchievementGPGS(WORLD_ACHIEVEMENT_IDS[currentLevel / 4 - 1]);
        }
    }

    private void nextLevel() {
        // Checked first, so level 12 always ends in the win screen; after level 4, without the
        // purchase, play stops at the PURCHASE screen, whose buttons both lead back to the title.
        if (currentLevel == LEVELS.length) {
            gameOver(GameState.GAMEOVERWIN);
        }
        else if (currentLevel == 4 && !getAllWorldsPurchased()) {
            setState(GameState.PURCHASE);
        }
        else {
            loadLevel(currentLevel + 1);
            setState(GameState.PLAYING);
        }
    }

    private void updateCamera() {
        // Clamps the camera so the view stays within the map: a 60-column map at 48 pixels is 2880
        // wide, so on a 1280-wide screen x stays between 640 and 2240. A map narrower than the
        // screen holds x at half the screen width.
        float mapWidth = map[0].getMap()[0].length * tileScale.x;
        float x = Math.max(screenSize.x / 2, Math.min(mapWidth - screenSize.x / 2, player.getPositionX()));
        for (Vector2 p : pos) {
            p.x = x;
        }
    }

    public GameState getCurrentState() {
        return currentState;
    }

    public ActionResolver getActionResolver() {
        return actionResolver;
    }

    /**
     * False without a resolver, so the purchase buttons stay active.
     */
    public boolean getAllWorldsPurchased() {
        return actionResolver != null && actionResolver.allWorldsPurchased();
    }

    public Vector2 getScreenSize() {
        return screenSize;
    }

    public Vector2 getScaleFactor() {
        return scaleFactor;
    }

    public float getCarPos() {
        return carPos;
    }

    public int getCarDir() {
        return carDir;
    }

    public boolean getCarIsBroken() {
        return carIsBroken;
    }

    public boolean getHelpState() {
        return helpState;
    }

    public boolean getCreditsState() {
        return creditsState;
    }

    public Vector2[] getMountainPos() {
        return mountainPos;
    }

    public Vector2[] getHillPos() {
        return hillPos;
    }

    public Rectangle getPlayButtonRect() {
        return playButtonRect;
    }

    public Rectangle getHelpButtonRect() {
        return helpButtonRect;
    }

    public Rectangle getGetPaidButtonRect() {
        return getPaidButtonRect;
    }

    public Rectangle getSignInOutButtonRect() {
        return signInOutButtonRect;
    }

    public Rectangle getAchievementButtonRect() {
        return achievementButtonRect;
    }

    public Rectangle getLeaderboardButtonRect() {
        return leaderboardButtonRect;
    }

    public Rectangle getPurchaseWorldsRect() {
        return purchaseWorldsRect;
    }

    public Rectangle getBackButtonRect() {
        return backButtonRect;
    }

    public Rectangle getCreditsButtonRect() {
        return creditsButtonRect;
    }

    public Rectangle getPurchaseYesButtonRect() {
        return purchaseYesButtonRect;
    }

    public Rectangle getPurchaseNoButtonRect() {
        return purchaseNoButtonRect;
    }

    public Rectangle getLeftRect() {
        return leftRect;
    }

    public Rectangle getRightRect() {
        return rightRect;
    }

    public Rectangle getJumpRect() {
        return jumpRect;
    }

    public Rectangle getPauseButtonRectangle() {
        return pauseButtonRectangle;
    }

    public World getWorld() {
        return world;
    }

    /**
     * Returns the live array, which each loadLevel replaces.
     */
    public TileMap[] getMap() {
        return map;
    }

    public Player getSprite() {
        return player;
    }

    public Enemy[] getEnemies() {
        return enemies;
    }

    public List<AnimatedSprite2D> getPickupObjects() {
        return pickupObjects;
    }

    public List<MovingPlatform> getPlatforms() {
        return platforms;
    }

    public List<BouncingCoin> getLooseCoins() {
        return looseCoins;
    }

    public Sprite2D getCarSprite() {
        return carSprite;
    }

    public int getScore() {
        return score;
    }

    /**
     * Needs the player that newGame creates; before the first game it is null.
     */
    public int getLives() {
        return player.getLives();
    }

    public int getGears() {
        return gears;
    }

    public int getMaxCoins() {
        return maxCoins;
    }

    public int getParts() {
        return parts;
    }

    public int getNeededParts() {
        return neededParts;
    }

    public int getCurrentLevel() {
        return currentLevel;
    }

    public boolean getLevelComplete() {
        return levelComplete;
    }

    public int getReadyCounter() {
        return readyCounter;
    }

    /**
     * Also needs the player from newGame.
     */
    public boolean getIsDying() {
        return player.getIsDying();
    }
}
