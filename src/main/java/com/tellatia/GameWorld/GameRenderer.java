/*
 * Draws every screen of the game each frame from the state held by the GameWorld passed in, which
 * it reads and, for one level's warning countdown, also changes. render() picks the screen from
 * the world's current state and calls one or two draw methods. Menu, result and HUD screens are
 * drawn with one SpriteBatch in fixed screen coordinates. The playing screen renders prebuilt
 * meshes through a camera whose x position is changed per map layer before drawing. A frame timer
 * and animation frame index are shared by the title, win and lose screens, so their car animations
 * continue from the same counters.
 */
package com.tellatia.GameWorld;

import TeldaRen.AssetLoader;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.tellatia.gearheadfree.AnimatedSprite2D;
import com.tellatia.gearheadfree.BouncingCoin;
import com.tellatia.gearheadfree.BreakingBlock;
import com.tellatia.gearheadfree.Enemy;
import com.tellatia.gearheadfree.MovingPlatform;
import com.tellatia.gearheadfree.TileRectangle;

public class GameRenderer {
    // Private render variables
    int textWidth;
    /**
     * Reused width scratch value from the latest text measurement, so centering text needs no new
     * object each frame.
     */
    int textHeight;
    /**
     * Reused offset for centering text and the lose message, so no vector is allocated each frame.
     */
    private Vector2 textureOffset = new Vector2();
    Vector3 camPosition = Vector3.Zero;
    /**
     * Car animation frame index, shared by the title, win and lose screens; each screen wraps it
     * to its own frame count.
     */
    private int currentFrame;
    /**
     * Counts draw calls on the animated screens; every tenth call advances currentFrame.
     */
    private int frameTimer;
    private GameWorld myWorld;
    private int width;
    private int height;
    private Vector2 screenCenter;
    /**
     * Camera for the playing screen's meshes; its x position is moved for each map layer, so it
     * holds the last layer's position after a frame.
     */
    private OrthographicCamera cam;
    /**
     * Fixed camera whose matrix is given to the SpriteBatch once, so menus and the HUD stay in
     * screen coordinates whatever cam does.
     */
    private OrthographicCamera spriteCam;
    private ShapeRenderer shapeRenderer;
    private SpriteBatch spriteBatch;
    /**
     * Full-screen quad textured with the current world's background, drawn first on the playing
     * screen.
     */
    private Mesh background;

    public GameRenderer(GameWorld world) {
        myWorld = world;
        width = (int) world.getScreenSize().x;
        height = (int) world.getScreenSize().y;
        // Integer division truncates odd sizes, e.g. a width of 1281 gives a center x of 640.
        screenCenter = new Vector2(width / 2, height / 2);

        cam = new OrthographicCamera();
        // The true flag gives a y-down projection with the origin at the top left, so all draw
        // positions here count down from the top.
        cam.setToOrtho(true, world.getScreenSize().x, world.getScreenSize().y);
        spriteCam = new OrthographicCamera();
        spriteCam.setToOrtho(true, world.getScreenSize().x, world.getScreenSize().y);
        Gdx.app.log("ScreenSize", world.getScreenSize().toString());
        shapeRenderer = new ShapeRenderer();
        spriteBatch = new SpriteBatch();
        spriteBatch.setProjectionMatrix(spriteCam.combined);

        // Four vertices with six indices, each holding a 3D position and a 2D texture coordinate.
        background = new Mesh (true, 4, 6, new VertexAttribute(Usage.Position, 3,  "a_position"),
                new VertexAttribute(Usage.TextureCoordinates, 2, "a_texCoords"));
        // Each row is x, y, z, u, v: vertex 0 is the top-left corner, 1 is opposite it at (width,
        // height), 2 is (0, height) and 3 is (width, 0), with u and v running 0 to 1 across the
        // screen.
        background.setVertices(new float[]
                {
                        0, 0, 0,0,0,
                        width, height, 0, 1, 1,
                        0, height, 0,0,1,
                        width, 0, 0, 1, 0
                });

        // Unset entries stay 0, so the index list is {0,1,2, 0,3,1}: two triangles sharing the 0
        // to 1 diagonal that together cover the whole quad.
        short[] inds = new short[6];
        inds[1] = 1;
        inds[2] = 2;
        inds[4] = 3;
        inds[5] = 1;
        background.setIndices(inds);

    }

    public void render(){
        switch (myWorld.getCurrentState()) {
            case SPLASH: renderSplashScreen();
                break;

            case TITLE: renderTitleState();
                break;

            // The title screen is drawn first and the purchase screen over it within the same
            // frame.
            case PURCHASE: renderTitleState();
                renderPurchaseState();
                break;

            case PLAYING: renderPlayingState();
                break;

            // Paused play draws the same scene; drawHUD swaps the pause button for the resume
            // button by checking the state.
            case PAUSE: renderPlayingState();
                break;

            case GAMEOVERWIN: renderGameOverWinScreen();
                break;

            case GAMEOVERLOSE: renderGameOverLoseScreen();
                break;
        }
    }

    public void renderSplashScreen() {
        spriteBatch.begin();

        spriteBatch.draw(AssetLoader.devSplashTexRegion, 0, 0, width, height);

        spriteBatch.end();
    }

    public void renderGameOverWinScreen() {
        // Increment comes before the modulo, so the frame advances on every tenth call.
        if(++frameTimer%10==0) {
            currentFrame++;
        }
        // Wrap check runs on every call, not just when the frame advances, so a frame index of 2
        // left by the lose screen is reset before indexing.
        if (currentFrame>=2) {
            currentFrame = 0;
        }

        spriteBatch.begin();
        //background texture
        spriteBatch.draw(AssetLoader.cloudTextureRegion, 0, 0, width, height);

        //render parallax hills and mountains
        for (int i=0; i<2; i++) {
            // Each layer is stretched to full screen width and keeps its texture height scaled by
            // the vertical scale factor, at a position supplied by the world.
            spriteBatch.draw(AssetLoader.mountainTextureRegion, myWorld.getMountainPos()[i].x, myWorld.getMountainPos()[i].y, width, (AssetLoader.mountainTextureRegion.getRegionHeight() * myWorld.getScaleFactor().y));
        }

        for (int i=0; i<2; i++) {
            spriteBatch.draw(AssetLoader.hillTextureRegion, myWorld.getHillPos()[i].x, myWorld.getHillPos()[i].y, width, (AssetLoader.hillTextureRegion.getRegionHeight() * myWorld.getScaleFactor().y));
        }

        //draw moving car sprite
        spriteBatch.draw(AssetLoader.runningCarTextureRegion[currentFrame], screenCenter.x - 170.0f * myWorld.getScaleFactor().x, height - (AssetLoader.runningCarTextureRegion[0].getRegionHeight() + 25) * myWorld.getScaleFactor().y, AssetLoader.runningCarTextureRegion[0].getRegionWidth() * myWorld.getScaleFactor().x, AssetLoader.runningCarTextureRegion[0].getRegionHeight() * myWorld.getScaleFactor().y);

        textWidth = (int) AssetLoader.bigGameFont.getBounds("congratulations!").width;
        textHeight = (int) AssetLoader.bigGameFont.getBounds("congratulations!").height;
        AssetLoader.bigGameFont.draw(spriteBatch, "congratulations!", screenCenter.x - textWidth/2, screenCenter.y - textHeight/2);

        //render back button
        Rectangle r = myWorld.getBackButtonRect();
        spriteBatch.draw(AssetLoader.backButtonTexture, r.x, r.y, r.width, r.height);

        //render credits button
        r = myWorld.getCreditsButtonRect();
        spriteBatch.draw(AssetLoader.creditsButtonTexture, r.x, r.y, r.width, r.height);

        if (myWorld.getCreditsState()) {
            // Credits image is drawn last, inset 50 pixels on every side, so it covers the buttons
            // while shown.
            spriteBatch.draw(AssetLoader.creditsTextureRegion, 50, 50, width - 100, height - 100);
        }

        spriteBatch.end();
    }

    public void renderGameOverLoseScreen() {
        // Unlike the other animated screens, the wrap check sits inside the advance, cycling the
        // broken car through frames 0, 1 and 2.
        if(++frameTimer%10==0) {
            currentFrame++;
            if (currentFrame>=3) {
                currentFrame = 0;
            }
        }

        spriteBatch.begin();
        //shaded background texture
        spriteBatch.draw(AssetLoader.titleTextureRegion, 0, 0, width, height);

        //render game over text
        textureOffset.x = width/2;
        // Offset is two and a half times the measured height of the two-line string, lifting the
        // wrapped text above center.
        textureOffset.y = AssetLoader.bigGameFont.getBounds("time to get a\ntow truck").height * 5.0f/2.0f;
        // x works out to screenCenter.x - width/2, i.e. 0, and the wrap width is the full screen,
        // so CENTER alignment centers each line on screen.
        AssetLoader.bigGameFont.drawWrapped(spriteBatch, "time to get a\ntow truck", screenCenter.x - textureOffset.x, screenCenter.y - textureOffset.y, width, BitmapFont.HAlignment.CENTER);

        //draw broken car sprite
        spriteBatch.draw(AssetLoader.brokenCarTexRegion[currentFrame], screenCenter.x - 192.0f * myWorld.getScaleFactor().x, height - (AssetLoader.runningCarTextureRegion[0].getRegionHeight() + 25) * myWorld.getScaleFactor().y, AssetLoader.brokenCarTexRegion[0].getRegionWidth() * myWorld.getScaleFactor().x, AssetLoader.brokenCarTexRegion[0].getRegionHeight() * myWorld.getScaleFactor().y);

        //render back button
        Rectangle r = myWorld.getBackButtonRect();
        spriteBatch.draw(AssetLoader.backButtonTexture, r.x, r.y, r.width, r.height);

        //render credits button
        r = myWorld.getCreditsButtonRect();
        spriteBatch.draw(AssetLoader.creditsButtonTexture, r.x, r.y, r.width, r.height);

        // Unlike the win screen, the lose screen also shows the get-paid button.
        r = myWorld.getGetPaidButtonRect();
        spriteBatch.draw(AssetLoader.getPaidButtonTexture, r.x, r.y, r.width, r.height);

        if (myWorld.getCreditsState()) {
            spriteBatch.draw(AssetLoader.creditsTextureRegion, 50, 50, width - 100, height - 100);
        }

        spriteBatch.end();
    }

    /**
     * Draws only the purchase panel and its yes and no buttons; render() draws the title screen
     * underneath first.
     */
    public void renderPurchaseState() {
        spriteBatch.begin();
        spriteBatch.draw(AssetLoader.purchaseTextureRegion, 0, 0, width, height);

        //render yes button
        Rectangle r = myWorld.getPurchaseYesButtonRect();
        spriteBatch.draw(AssetLoader.yesButtonTexture, r.x, r.y, r.width, r.height);

        //render no button
        r = myWorld.getPurchaseNoButtonRect();
        spriteBatch.draw(AssetLoader.noButtonTexture, r.x, r.y, r.width, r.height);

        spriteBatch.end();
    }

    public void renderTitleState() {
        // Same ten-call animation step as the win screen, alternating frames 0 and 1.
        if(++frameTimer%10==0) {
            currentFrame = currentFrame + 1;
        }
        if (currentFrame >= 2) {
            currentFrame = 0;
        }

        spriteBatch.begin();
        spriteBatch.draw(AssetLoader.titleTextureRegion, 0, 0, width, height);

        //render game name
        textureOffset.x = AssetLoader.bigGameFont.getBounds("gear head").width/2f;
        textureOffset.y = AssetLoader.bigGameFont.getBounds("gear head").height/2f;
        // Title text is centered horizontally and lifted 100 pixels above the screen center.
        AssetLoader.bigGameFont.draw(spriteBatch, "gear head", screenCenter.x - textureOffset.x, screenCenter.y - textureOffset.y - 100);

        if(!myWorld.getCarIsBroken()) {
            //render running car sprite
            spriteBatch.draw(AssetLoader.runningCarTextureRegion[currentFrame+myWorld.getCarDir()], myWorld.getCarPos(), height - (AssetLoader.runningCarTextureRegion[0].getRegionHeight() + 25) * myWorld.getScaleFactor().y, AssetLoader.runningCarTextureRegion[0].getRegionWidth() * myWorld.getScaleFactor().x, AssetLoader.runningCarTextureRegion[0].getRegionHeight() * myWorld.getScaleFactor().y);
        }
        else {
            //render broken car sprite
            spriteBatch.draw(AssetLoader.brokenCarTexRegion[currentFrame], screenCenter.x - 192.0f * myWorld.getScaleFactor().x, height - (AssetLoader.runningCarTextureRegion[0].getRegionHeight() + 25) * myWorld.getScaleFactor().y, AssetLoader.brokenCarTexRegion[0].getRegionWidth() * myWorld.getScaleFactor().x, AssetLoader.brokenCarTexRegion[0].getRegionHeight() * myWorld.getScaleFactor().y);
        }

        //render play start button
        Rectangle r = myWorld.getPlayButtonRect();
        spriteBatch.draw(AssetLoader.playButtonTexture, r.x, r.y, r.width, r.height);

        //render help button
        r = myWorld.getHelpButtonRect();
        spriteBatch.draw(AssetLoader.helpButtonTexture, r.x, r.y, r.width, r.height);

        // Achievement, leaderboard, sign-in and purchase buttons are drawn only when the world has
        // an action resolver.
        if (myWorld.getActionResolver() != null) {

            //render achievements button
            if (myWorld.getActionResolver().getSignedInGPGS()) {
                // Achievement and leaderboard buttons appear only while signed in.
                r = myWorld.getAchievementButtonRect();
                spriteBatch.draw(AssetLoader.achievementsButtonTexture, r.x, r.y, r.width, r.height);

                //render leaderboard button
                r = myWorld.getLeaderboardButtonRect();
                spriteBatch.draw(AssetLoader.leaderboardButtonTexture, r.x, r.y, r.width, r.height);
            }

            // Sign-in and sign-out buttons share one rectangle; only the one matching the sign-in
            // state is drawn.
            r = myWorld.getSignInOutButtonRect();

            if (!myWorld.getActionResolver().getSignedInGPGS()) {
                spriteBatch.draw(AssetLoader.signInButtonTexture, r.x, r.y, r.width, r.height);
            }
            else {
                spriteBatch.draw(AssetLoader.signOutButtonTexture, r.x, r.y, r.width, r.height);
            }

            if (!myWorld.getAllWorldsPurchased()){
                r = myWorld.getPurchaseWorldsRect();
                spriteBatch.draw(AssetLoader.purchaseButtonTexture, r.x, r.y, r.width, r.height);
            }
        }

        r = myWorld.getGetPaidButtonRect();
        spriteBatch.draw(AssetLoader.getPaidButtonTexture, r.x, r.y, r.width, r.height);

        // Help image is drawn last, inset 50 pixels, covering the menu while help is shown.
        if (myWorld.getHelpState()) {
            spriteBatch.draw(AssetLoader.helpTextureRegion, 50, 50, width - 100, height - 100);
        }

        spriteBatch.end();
    }

    public void renderPlayingState() {
        // Fill the entire screen with black.
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // Alpha blending is turned on before any mesh is drawn so transparent texels in tiles and
        // sprites let what is behind show through.
        Gdx.gl.glEnable(GL20.GL_BLEND);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        Gdx.gl.glEnable(GL20.GL_TEXTURE_2D);

        // The background texture must be bound before the quad renders, because the mesh only
        // carries texture coordinates.
        myWorld.getWorld().getBackgroundTexture().bind();
        background.render(GL20.GL_TRIANGLES);



        // Sets a fixed camera position and applies it through the fixed-function matrix path
        // before the layers are drawn.
        cam.position.x = 960f;
        cam.update();
        cam.apply(Gdx.graphics.getGL10());

        // One tile texture is bound for every map layer drawn in the loop below.
        myWorld.getWorld().getTileMapTexture().bind();
        // Render the map layers back to front, each at its own scroll position
        for (int i = myWorld.getMap().length - 1; i >= 0; i--) {
            // Each layer gets its own camera x from the world's position array, so layers scroll
            // at different rates; counting down draws layer 0 last, on top.
            cam.position.x = myWorld.pos[i].x;
            cam.update();
            cam.apply(Gdx.graphics.getGL10());
            myWorld.getMap()[i].getMesh().render(GL20.GL_TRIANGLES);
        }


        // Render enemies next.
        for (Enemy e : myWorld.getEnemies()) {
            // Dead enemies are skipped but stay in the array.
            if (e.getIsAlive()) {
                e.getMesh().render(GL20.GL_TRIANGLES);
            }
        }


        // Next Render breaking blocks
        for (BreakingBlock block : myWorld.breakingBlocks) {
            // Each breaking block draws all of its piece sprites.
            for (Sprite2D spr : block.getBlocks()) {
                spr.getMesh().render(GL20.GL_TRIANGLES);
            }

        }

        // render the pickup objects
        for (Sprite2D pickup : myWorld.getPickupObjects()) {
            pickup.getMesh().render(GL20.GL_TRIANGLES);
        }


        // Render moving platforms
        for (MovingPlatform p : myWorld.getPlatforms()) {
            p.getMesh().render(GL20.GL_TRIANGLES);
        }

        // Render Loose coins
        for (BouncingCoin cg : myWorld.getLooseCoins()) {
            // Each coin group draws every coin it holds.
            for (AnimatedSprite2D c : cg.getCoins()) {
                c.getMesh().render(GL20.GL_TRIANGLES);
            }
        }


        // Render car and player sprite.
        myWorld.getCarSprite().getMesh().render(GL20.GL_TRIANGLES);
        myWorld.getSprite().getMesh().render(GL20.GL_TRIANGLES);

        // Render heads up display.
        drawHUD();
    }

    public void drawHUD() {
        spriteBatch.begin();
        spriteBatch.enableBlending();

        //render score
        AssetLoader.gameFont.draw(spriteBatch, "Score: " + myWorld.getScore(), 50, 50 * myWorld.getScaleFactor().y);

        //lives
        if ((myWorld.getLives() - 1) >= 0) {
            AssetLoader.gameFont.draw(spriteBatch, "Lives: " + (myWorld.getLives() - 1), 50, 100 * myWorld.getScaleFactor().y);
        }

        //gears
        textWidth = (int) AssetLoader.gameFont.getBounds("Gears: 88").width;
        AssetLoader.gameFont.draw(spriteBatch, "Gears: " + myWorld.getGears(), width - textWidth - 50, 50 * myWorld.getScaleFactor().y);

        //parts
        //hide part count in last level
        if (myWorld.getCurrentLevel() < 12) {
            textWidth = (int) AssetLoader.gameFont.getBounds("Parts: 88/88").width;
            AssetLoader.gameFont.draw(spriteBatch, "Parts: " + myWorld.getParts() + "/" + myWorld.getNeededParts(), width - textWidth - 50, 100 * myWorld.getScaleFactor().y);
        }

        if (myWorld.getLevelComplete()) {

            // Levels up to 11 show "level complete"; any later level shows "you did it!" instead.
            if (myWorld.getCurrentLevel() <= 11) {
                //level complete
                textureOffset.x = AssetLoader.bigGameFont.getBounds("level complete").width / 2f;
                textureOffset.y = AssetLoader.bigGameFont.getBounds("level complete").height / 2f;
                if (myWorld.getSprite().getLives() >= 0) {
                    AssetLoader.bigGameFont.draw(spriteBatch, "level complete", screenCenter.x - textureOffset.x, screenCenter.y - textureOffset.y - 100);
                }
            }
            else {
                //you did it!
                textureOffset.x = AssetLoader.bigGameFont.getBounds("you did it!").width / 2f;
                textureOffset.y = AssetLoader.bigGameFont.getBounds("you did it!").height / 2f;
                if (myWorld.getSprite().getLives() >= 0) {
                    AssetLoader.bigGameFont.draw(spriteBatch, "you did it!", screenCenter.x - textureOffset.x, screenCenter.y - textureOffset.y - 100);
                }
            }

            //coin bonus
            textureOffset.x = AssetLoader.gameFont.getBounds("gear bonus: 8888").width / 2f;
            textureOffset.y = AssetLoader.gameFont.getBounds("gear bonus: 8888").height / 2f;
            if (myWorld.getSprite().getLives() >= 0) {
                // Bonus is the world's max coins minus current gears, times 50, e.g. 40 and 30
                // give 500.
                AssetLoader.gameFont.draw(spriteBatch, "gear bonus: " + " " + (myWorld.getMaxCoins() - myWorld.getGears()) * 50, screenCenter.x - textureOffset.x, screenCenter.y - textureOffset.y + 100);
            }
        }

        // Level 8 only: the HUD itself counts down the world's warning counter once per draw, so
        // the countdown runs only while the playing or paused screen is drawn.
        if (myWorld.getCurrentLevel() == 8) {
            myWorld.cantKillZombieCounter--;
            // A negative counter is clamped back to 0, so after running out it stays at 0 and no
            // warning is drawn.
            if (myWorld.cantKillZombieCounter < 0) {
                myWorld.cantKillZombieCounter = 0;
            }
            else if ((myWorld.cantKillZombieCounter <= 300) && (myWorld.cantKillZombieCounter > 0)) {
                textureOffset.x = AssetLoader.gameFont.getBounds("WARNING:  Zombies Cannont be Damaged!").width / 2f;
                textureOffset.y = AssetLoader.gameFont.getBounds("WARNING:  Zombies Cannont be Damaged!").height / 2f;
                AssetLoader.gameFont.draw(spriteBatch, "WARNING:  Zombies Cannont be Damaged!", screenCenter.x - textureOffset.x, screenCenter.y - textureOffset.y + 150);
            }
        }

        //ready counter
        if (myWorld.getReadyCounter() > 0 && !myWorld.getIsDying()) {
            textureOffset.x = AssetLoader.bigGameFont.getBounds("Get Ready!").width / 2f;
            textureOffset.y = AssetLoader.bigGameFont.getBounds("Get Ready!").height / 2f;
            if (myWorld.getSprite().getLives() >= 0) {
                AssetLoader.bigGameFont.draw(spriteBatch, "Get Ready!", screenCenter.x - textureOffset.x, screenCenter.y - textureOffset.y - 100);

                int readyCounter = myWorld.getReadyCounter();
                // Integer division by 60 gives the digit shown, e.g. 150 shows "2" and 59 drops to
                // "GO".
                if (readyCounter / 60 >= 1) {
                    textureOffset.x = AssetLoader.bigGameFont.getBounds("" + readyCounter / 60).width / 2f;
                    textureOffset.y = AssetLoader.bigGameFont.getBounds("" + readyCounter / 60).height / 2f;
                    AssetLoader.bigGameFont.draw(spriteBatch, "" + readyCounter / 60, screenCenter.x - textureOffset.x, screenCenter.y - textureOffset.y + 100);
                } else {
                    textureOffset.x = AssetLoader.bigGameFont.getBounds("GO").width / 2f;
                    textureOffset.y = AssetLoader.bigGameFont.getBounds("Go").height / 2f;
                    AssetLoader.bigGameFont.draw(spriteBatch, "GO", screenCenter.x - textureOffset.x, screenCenter.y - textureOffset.y + 100);
                }
            }
        }

        //render movement and buttons
        Rectangle r = myWorld.getLeftRect();
        spriteBatch.draw(AssetLoader.leftButtonTexture, r.x, r.y, r.width, r.height);

        r = myWorld.getRightRect();
        spriteBatch.draw(AssetLoader.rightButtonTexture, r.x, r.y, r.width, r.height);

        r = myWorld.getJumpRect();
        spriteBatch.draw(AssetLoader.jumpButtonTexture, r.x, r.y, r.width, r.height);

        //pause and resume
        r = myWorld.getPauseButtonRectangle();
        if (myWorld.getCurrentState() == GameWorld.GameState.PLAYING) {
            spriteBatch.draw(AssetLoader.pauseButtonTextRegion, r.x, r.y, r.width, r.height);
        }
        if (myWorld.getCurrentState() == GameWorld.GameState.PAUSE) {
            spriteBatch.draw(AssetLoader.resumeButtonTextRegion, r.x, r.y, r.width, r.height);
        }

        //purchase button
        if (!myWorld.getAllWorldsPurchased()){
            r = myWorld.getPurchaseWorldsRect();
            spriteBatch.draw(AssetLoader.purchaseButtonTexture, r.x, r.y, r.width, r.height);
        }

        spriteBatch.end();
        // In libGDX, SpriteBatch.end turns GL blending off when the batch has blending enabled, so
        // this turns it back on for later GL drawing.
        Gdx.gl.glEnable(GL20.GL_BLEND);
    }

    public void drawDebug() {
    }

    /**
     * Outlines collision rectangles in white using the playing camera, so they line up with the
     * meshes drawn at that camera's current position.
     */
    public void drawBoundRects() {
        shapeRenderer.setProjectionMatrix(cam.combined);
        shapeRenderer.begin(ShapeRenderer.ShapeType.Line);

        // Tile bounding rectangles
        shapeRenderer.setColor(1, 1, 1, 1);
        // Only the first map layer's tile rectangles are outlined.
        for (TileRectangle tr : myWorld.getMap()[0].getBoundRects()) {
            Rectangle r = tr.getBoundRectangle();
            shapeRenderer.rect(r.x, r.y, r.width, r.height);
        }
        // Enemy bounding rectangles
        Enemy[] enemies = myWorld.getEnemies();
        for (Enemy e : enemies) {
            // As in the mesh pass, dead enemies get no outline.
            if (e.getIsAlive()) {
                Rectangle r = e.getBoundRectangle();
                shapeRenderer.rect(r.x, r.y, r.width, r.height);
            }
        }
        // Car Bounding rectangle.
        Rectangle r = myWorld.getCarSprite().getBoundRectangle();
        shapeRenderer.rect(r.x, r.y, r.width, r.height);

        // Platform Bounding rect
        for (MovingPlatform p : myWorld.getPlatforms()) {
            Rectangle rect = p.getBoundRectangle();
            shapeRenderer.rect(rect.x, rect.y, rect.width, rect.height);
        }

        // Loose coin bounds
        for (BouncingCoin cg : myWorld.getLooseCoins()) {
            for (AnimatedSprite2D c : cg.getCoins()) {
                Rectangle rect = c.getBoundRectangle();
                shapeRenderer.rect(rect.x, rect.y, rect.width, rect.height);
            }
        }

        // player sprite bounding rect
        r = myWorld.getSprite().getBoundRectangle();
        // Player outline is drawn last; end() must follow before another renderer begins.
        shapeRenderer.rect(r.x, r.y, r.width, r.height);

        shapeRenderer.end();
    }

}
