/*
 * Immutable bundle of one level's image names, map data, enemy start points, platform positions
 * and a part count. It is filled once by the constructor and read through getters.
 */
package com.tellatia.gearheadfree;

import com.badlogic.gdx.math.Vector2;

public class Level {
    private String mapImage;
    private String backGroundImage;
    private String mapData;
    private Vector2[] enemyLocs;
    private int[] platformLocs;
    private int numParts;

    public Level(String pic, String backPic, String data, Vector2[] eLocs, int[] pLocs, int nParts){
        mapImage = pic;
        backGroundImage = backPic;
        mapData = data;
        // The arrays are stored as given, so any later change by the caller shows through the
        // getters.
        enemyLocs = eLocs;
        platformLocs = pLocs;
        numParts = nParts;
    }

    public String getMapImage(){
        return mapImage;
    }

    public String getBackGroundImage(){
        return backGroundImage;
    }

    public String getMapData(){
        return mapData;
    }

    public Vector2[] getEnemyLocs(){
        return enemyLocs;
    }

    public int[] getPlatformLocs(){
        return platformLocs;
    }

    public int getNumParts(){
        return numParts;
    }
}
