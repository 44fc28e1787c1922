/*
 * Holds a song name, two textures and layered int tile grids for game, enemy, background and
 * foreground layers. Only the two textures have accessors.
 */
package com.tellatia.gearheadfree;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;

public class World {

    private String songName;
    private Texture tileMapTexture;
    private Texture backgroundTexture;
    private int[][] gameMap;
    private int[][] enemyMap;
    /**
     * Background grids come in far, mid and near depths, with two grids at each depth.
     */
    private int[][] farBackground0;
    private int[][] farBackground1;
    private int[][] midBackground0;
    private int[][] midBackground1;
    private int[][] nearBackground0;
    private int[][] nearBackground1;
    private int[][] foreGround;
    private Vector2[] enemyLocations;

    public Texture getTileMapTexture(){
        return tileMapTexture;
    }

    public void setTileMapTexture(Texture t){
        tileMapTexture = t;
    }

    public Texture getBackgroundTexture(){
        return backgroundTexture;
    }

    public void setBackgroundTexture(Texture t){
        backgroundTexture = t;
    }



}
