/*
 * On start, enables 2D texturing, loads assets sized to the screen, captures the back key and
 * shows a GameScreen built with the action resolver. dispose frees the loaded assets.
 */
package com.tellatia.gearheadfree;

import TeldaRen.ActionResolver;
import TeldaRen.AssetLoader;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL11;
import com.badlogic.gdx.math.Vector2;
import com.tellatia.Screens.GameScreen;

public class GearHeadGameFree extends Game {

    ActionResolver actionResolver;

    /**
     * With this constructor actionResolver stays null and is passed to GameScreen as null.
     */
    public GearHeadGameFree(){}

    public GearHeadGameFree(ActionResolver ar){
        super();
        actionResolver = ar;
    }

    public ActionResolver getActionResolver(){
        return actionResolver;
    }

	@Override
	public void create () {
        Gdx.gl10.glEnable(GL11.GL_TEXTURE_2D);
        AssetLoader.Load(new Vector2(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()));
        Gdx.input.setCatchBackKey(true);
        this.setScreen(new GameScreen(actionResolver));
	}

    @Override
    public void dispose(){
        AssetLoader.dispose();
    }
}
