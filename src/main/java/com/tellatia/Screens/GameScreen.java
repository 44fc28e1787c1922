package com.tellatia.Screens;

import TeldaRen.ActionResolver;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.math.Vector2;
import com.tellatia.GameWorld.GameRenderer;
import com.tellatia.GameWorld.GameWorld;
import com.tellatia.gearheadfree.BuildConfig;
import com.tellatia.gearheadfree.TouchInfo;

/**
 * The game's one screen: each frame it updates the GameWorld once and draws it through the
 * GameRenderer. Its input processor keeps a TouchInfo per pointer for the world to read, hands the
 * world each touch down, and turns the back key (Escape on a desktop) into the world's back.
 */
public class GameScreen implements Screen {
    GameWorld world;
    private GameRenderer renderer;
    private TouchInfo[] touches = new TouchInfo[5];

    public GameScreen(ActionResolver actionResolver) {
        for (int i = 0; i < touches.length; i++) {
            touches[i] = new TouchInfo();
        }
        world = new GameWorld(new Vector2(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()), actionResolver, touches);
        renderer = new GameRenderer(world);

        Gdx.input.setInputProcessor(new InputAdapter() {
            @Override
            public boolean touchDown(int x, int y, int pointer, int button) {
                if (!setTouch(x, y, pointer, true)) {
                    return false;
                }
                world.touchDown(x, y);
                return true;
            }

            @Override
            public boolean touchDragged(int x, int y, int pointer) {
                return setTouch(x, y, pointer, true);
            }

            @Override
            public boolean touchUp(int x, int y, int pointer, int button) {
                return setTouch(x, y, pointer, false);
            }

            @Override
            public boolean keyDown(int keycode) {
                if (keycode != Keys.BACK && keycode != Keys.ESCAPE) {
                    return false;
                }
                world.backPressed();
                return true;
            }
        });
    }

    private boolean setTouch(int x, int y, int pointer, boolean touched) {
        if (pointer >= touches.length) {
            return false;
        }
        touches[pointer].touchX = x;
        touches[pointer].touchY = y;
        touches[pointer].touched = touched;
        return true;
    }

    @Override
    public void render(float delta) {
        world.update();
        renderer.render();
        // The outlines are drawn over the level, so only while there is one on screen.
        if (BuildConfig.DEBUG && (world.getCurrentState() == GameWorld.GameState.PLAYING
                || world.getCurrentState() == GameWorld.GameState.PAUSE)) {
            renderer.drawBoundRects();
        }
    }

    @Override
    public void pause() {
        world.pause();
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void show() {
    }

    @Override
    public void hide() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
    }
}
