package com.tellatia.gearheadfree;

import TeldaRen.DesktopActionResolver;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;

/**
 * Opens the game in a 1280x720 desktop window, the layout AssetLoader scales from, with the
 * stand-in for the phone's services. The game draws through GL10, so GL20 stays off.
 */
public class DesktopLauncher {
    public static void main(String[] args) {
        start(new GearHeadGameFree(new DesktopActionResolver()));
    }

    public static LwjglApplication start(GearHeadGameFree game) {
        LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
        config.title = "Gear Head";
        config.width = 1280;
        config.height = 720;
        config.useGL20 = false;
        config.forceExit = false;
        return new LwjglApplication(game, config);
    }
}
