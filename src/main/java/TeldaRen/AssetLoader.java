/*
 * Loads every texture, font, music track and sound effect the game uses into public static fields,
 * so any class can read them once Load has run; until then each field is null. Load scales both
 * fonts from a 1280x720 reference size to the given window size and cuts shared sprite sheets into
 * TextureRegions. Most regions are flipped vertically, matching fonts created with flip set to
 * true, which libGDX uses for a y-down camera. dispose frees every Texture field and both fonts,
 * so no region or font may be drawn after it.
 */
package TeldaRen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

/**
 * All members are static, so there is one shared set of assets for the whole program and no
 * instance is ever needed.
 */
public class AssetLoader {
    //Textures needed:
    public static BitmapFont gameFont;
    public static BitmapFont bigGameFont;
    public static Texture titleTexture;
    public static TextureRegion titleTextureRegion;
    /**
     * Three frames of 384x128 pixels cut from the top row of bigCarTexture.
     */
    public static TextureRegion[]brokenCarTexRegion;
    public static Texture cloudTexture;
    public static TextureRegion cloudTextureRegion;
    public static Texture bigCarTexture;
    public static Texture controlsTexture;
    public static TextureRegion leftButtonTexture;
    public static TextureRegion rightButtonTexture;
    public static TextureRegion jumpButtonTexture;
    public static Texture hillTexture;
    public static TextureRegion hillTextureRegion;
    public static Texture mountainTexture;
    public static TextureRegion mountainTextureRegion;
    public static Texture buttonTexture;
    /**
     * Four frames of 384x128 pixels cut from the second row of bigCarTexture, which it shares with
     * the broken-car frames.
     */
    public static TextureRegion[]runningCarTextureRegion;
    public static TextureRegion creditsButtonTexture;
    public static TextureRegion playButtonTexture;
    public static TextureRegion helpButtonTexture;
    public static TextureRegion backButtonTexture;
    public static TextureRegion yesButtonTexture;
    public static TextureRegion noButtonTexture;
    public static TextureRegion achievementsButtonTexture;
    public static TextureRegion leaderboardButtonTexture;
    public static TextureRegion getPaidButtonTexture;
    public static TextureRegion signInButtonTexture;
    public static TextureRegion signOutButtonTexture;
    public static TextureRegion purchaseButtonTexture;
    public static TextureRegion purchaseTextureRegion;
    public static Texture purchaseTexture;
    public static Texture helpTexture;
    public static TextureRegion helpTextureRegion;
    public static Texture creditsTexture;
    public static TextureRegion creditsTextureRegion;
    /**
     * One texture holds both the pause icon and the resume icon side by side.
     */
    public static Texture pauseButtonTexture;
    public static TextureRegion pauseButtonTextRegion;
    public static TextureRegion resumeButtonTextRegion;
    public static Texture devSplashTexture;
    public static TextureRegion devSplashTexRegion;

    //Audio needed
    public static Music desertSong;
    public static Music jungleSong;
    public static Music iceSong;
    public static Music titleMusic;
    public static Music gameOverWinMusic;
    public static Music gameOverLoseMusic;
    public static Sound coinDing;
    public static Sound dieSound;
    public static Sound enemySmash;
    public static Sound engineLR;
    public static Sound engineRL;
    public static Sound explosion;
    public static Sound grunt;
    /**
     * Declared as Music rather than Sound, so libGDX streams it from the file and it is driven
     * through the Music play, stop and looping calls.
     */
    public static Music carDying;
    public static Sound ratchet;
    public static Sound engineRev;
    public static Sound getGear;
    /**
     * Also a Music object, so it is streamed like carDying.
     */
    public static Music endLevelSFX;

    //Asset loading
    public static void Load(Vector2 win){
        // Float division because win.x is a float: a 1920x1080 window gives 1.5 on both axes,
        // while 800x480 gives 0.625 and about 0.667, so text stretches unevenly when the window is
        // not 16:9.
        float xscale = win.x/1280;
        float yscale = win.y/720;

        //Fonts
        gameFont = new BitmapFont(Gdx.files.internal("data/Fonts/ShowcardGothic36.fnt"),true);
        gameFont.setScale(xscale,yscale);
        bigGameFont = new BitmapFont(Gdx.files.internal("data/Fonts/ShowcardGothic80.fnt"), true);
        bigGameFont.setScale(xscale,yscale);

        //Audio
        desertSong = Gdx.audio.newMusic(Gdx.files.internal("data/Audio/Music/DesertMusic.ogg"));
        iceSong = Gdx.audio.newMusic(Gdx.files.internal("data/Audio/Music/IceMusic.ogg"));
        jungleSong = Gdx.audio.newMusic(Gdx.files.internal("data/Audio/Music/JungleMusic.ogg"));
        titleMusic = Gdx.audio.newMusic(Gdx.files.internal("data/Audio/Music/TitleMusic.ogg"));
        gameOverWinMusic = Gdx.audio.newMusic(Gdx.files.internal("data/Audio/Music/GameOverWinMusic.ogg"));
        gameOverLoseMusic = Gdx.audio.newMusic(Gdx.files.internal("data/Audio/Music/GameOverLoseMusic.ogg"));
        carDying = Gdx.audio.newMusic(Gdx.files.internal("data/Audio/SFX/CarDying.ogg"));
        explosion = Gdx.audio.newSound(Gdx.files.internal("data/Audio/SFX/Explosion.ogg"));
        coinDing = Gdx.audio.newSound(Gdx.files.internal("data/Audio/SFX/CoinDing.ogg"));
        dieSound = Gdx.audio.newSound(Gdx.files.internal("data/Audio/SFX/DieSound.ogg"));
        enemySmash = Gdx.audio.newSound(Gdx.files.internal("data/Audio/SFX/EnemySmash.ogg"));
        grunt = Gdx.audio.newSound(Gdx.files.internal("data/Audio/SFX/Grunt.ogg"));
        ratchet = Gdx.audio.newSound(Gdx.files.internal("data/Audio/SFX/Ratchet.ogg"));
        getGear = Gdx.audio.newSound(Gdx.files.internal("data/Audio/SFX/GetGear.ogg"));
        endLevelSFX = Gdx.audio.newMusic(Gdx.files.internal("data/Audio/SFX/FinishLevelSound.ogg"));
        engineRev = Gdx.audio.newSound(Gdx.files.internal("data/Audio/SFX/EngineRev.ogg"));
        engineLR = Gdx.audio.newSound(Gdx.files.internal("data/Audio/SFX/DriveBy-LR.ogg"));
        engineRL = Gdx.audio.newSound(Gdx.files.internal("data/Audio/SFX/DriveBy-RL.ogg"));


        //Textures and regions
        titleTexture = new Texture(Gdx.files.internal("data/Textures/TitleScreen.png"));
        // Uses the texture's real size, so the region covers the whole image whatever its
        // dimensions.
        titleTextureRegion = new TextureRegion(titleTexture, 0,0, titleTexture.getWidth(), titleTexture.getHeight());
        titleTextureRegion.flip(false, true);
        cloudTexture = new Texture(Gdx.files.internal("data/Textures/DesertClouds.png"));
        cloudTextureRegion = new TextureRegion(cloudTexture,0,0,cloudTexture.getWidth(), cloudTexture.getHeight());
        cloudTextureRegion.flip(false,true);
        bigCarTexture = new Texture(Gdx.files.internal("data/Textures/BigCar.png"));
        brokenCarTexRegion = new TextureRegion[3];
        // Frames sit at x = 0, 384 and 768, each 384 wide, so index i starts at 384 * i.
        brokenCarTexRegion[0] = new TextureRegion(bigCarTexture,0,0,384,128);
        brokenCarTexRegion[1] = new TextureRegion(bigCarTexture,384,0,384,128);
        brokenCarTexRegion[2] = new TextureRegion(bigCarTexture,768,0,384,128);
        for(int i = 0; i<3; i++){
            brokenCarTexRegion[i].flip(false, true);
        }
        controlsTexture = new Texture(Gdx.files.internal("data/Textures/ControlButtons.png"));
        // 64x64 cells in one row at x = 0, 64 and 128; only the jump button is flipped, the left
        // and right arrows are not.
        leftButtonTexture = new TextureRegion(controlsTexture, 0,0,64,64);
        rightButtonTexture = new TextureRegion(controlsTexture, 64,0,64,64);
        jumpButtonTexture = new TextureRegion(controlsTexture, 128,0,64,64);
        jumpButtonTexture.flip(false, true);
        hillTexture = new Texture(Gdx.files.internal("data/Textures/Hills.png"));
        // Fixed 1024x256 region from the top-left corner rather than the texture's own size.
        hillTextureRegion = new TextureRegion(hillTexture,0,0,1024,256);
        hillTextureRegion.flip(false,true);
        mountainTexture = new Texture(Gdx.files.internal("data/Textures/Mountains.png"));
        mountainTextureRegion = new TextureRegion(mountainTexture, 0,0,1024,512);
        mountainTextureRegion.flip(false, true);
        runningCarTextureRegion = new TextureRegion[4];
        runningCarTextureRegion[0] = new TextureRegion(bigCarTexture,0,128,384,128);
        runningCarTextureRegion[1] = new TextureRegion(bigCarTexture,384,128,384,128);
        runningCarTextureRegion[2] = new TextureRegion(bigCarTexture,768,128,384,128);
        // The fourth frame starts at x = 1152, so bigCarTexture must be at least 1536 pixels wide.
        runningCarTextureRegion[3] = new TextureRegion(bigCarTexture,1152,128,384,128);
        for(int i = 0; i< 4; i++)
            runningCarTextureRegion[i].flip(false, true);
        buttonTexture = new Texture(Gdx.files.internal("data/Textures/ButtonImagesFree.png"));
        // Buttons form a grid of 128x64 cells: row y = 0 holds credits, play, help, back, sign-in
        // and sign-out at x = 0 to 640, and row y = 64 holds achievements, leaderboard, get-paid,
        // yes, no and purchase.
        creditsButtonTexture = new TextureRegion(buttonTexture, 0,0,128,64);
        playButtonTexture = new TextureRegion(buttonTexture, 128,0,128,64);
        helpButtonTexture = new TextureRegion(buttonTexture, 256,0,128,64);
        backButtonTexture = new TextureRegion(buttonTexture, 384,0,128,64);
        achievementsButtonTexture = new TextureRegion(buttonTexture, 0,64,128,64);
        leaderboardButtonTexture = new TextureRegion(buttonTexture, 128,64,128,64);
        getPaidButtonTexture = new TextureRegion(buttonTexture, 256,64,128,64);
        signInButtonTexture = new TextureRegion(buttonTexture, 512,0,128,64);
        signOutButtonTexture = new TextureRegion(buttonTexture, 640,0,128,64);
        yesButtonTexture = new TextureRegion(buttonTexture, 384,64,128,64);
        noButtonTexture = new TextureRegion(buttonTexture, 512,64,128,64);
        purchaseButtonTexture = new TextureRegion(buttonTexture, 640, 64, 128, 64);
        // Every button region is flipped once, after all of them have been cut.
        creditsButtonTexture.flip(false,true);
        playButtonTexture.flip(false, true);
        helpButtonTexture.flip(false, true);
        backButtonTexture.flip(false, true);
        achievementsButtonTexture.flip(false, true);
        leaderboardButtonTexture.flip(false, true);
        getPaidButtonTexture.flip(false, true);
        signInButtonTexture.flip(false, true);
        signOutButtonTexture.flip(false, true);
        yesButtonTexture.flip(false, true);
        noButtonTexture.flip(false, true);
        purchaseButtonTexture.flip(false, true);
        helpTexture = new Texture(Gdx.files.internal("data/Textures/GearHeadHelp.png"));
        // Full-screen images use a fixed 1024x1024 region from the top-left corner.
        helpTextureRegion = new TextureRegion(helpTexture, 0,0,1024,1024);
        helpTextureRegion.flip(false, true);
        creditsTexture = new Texture(Gdx.files.internal("data/Textures/GearHeadCredits.png"));
        creditsTextureRegion = new TextureRegion(creditsTexture, 0,0,1024,1024);
        creditsTextureRegion.flip(false, true);
        purchaseTexture = new Texture(Gdx.files.internal("data/Textures/PurchaseScreen.png"));
        purchaseTextureRegion = new TextureRegion(purchaseTexture,0,0,1024,1024);
        purchaseTextureRegion.flip(false, true);
        pauseButtonTexture = new Texture(Gdx.files.internal("data/Textures/PauseButton.png"));
        // Pause is at x = 0 and resume at x = 64; neither region is flipped.
        pauseButtonTextRegion = new TextureRegion(pauseButtonTexture,0,0,64,64);
        resumeButtonTextRegion = new TextureRegion(pauseButtonTexture,64,0,64,64);
        devSplashTexture = new Texture(Gdx.files.internal("data/Textures/DevSplash.png"));
        // A 2048x1024 region, twice as wide as the other full-screen images.
        devSplashTexRegion = new TextureRegion(devSplashTexture,0,0,2048,1024);
        devSplashTexRegion.flip(false,true);
    }

    /**
     * Disposes each of the twelve Texture fields; TextureRegions hold no GPU memory of their own,
     * so freeing their shared textures also invalidates every region cut from them.
     */
    public static void dispose(){
        pauseButtonTexture.dispose();
        helpTexture.dispose();
        creditsTexture.dispose();
        buttonTexture.dispose();
        hillTexture.dispose();
        mountainTexture.dispose();
        bigCarTexture.dispose();
        controlsTexture.dispose();
        titleTexture.dispose();
        cloudTexture.dispose();
        purchaseTexture.dispose();
        devSplashTexture.dispose();

        // Fonts own their glyph page textures, so they need their own dispose calls.
        gameFont.dispose();
        bigGameFont.dispose();
    }


}
