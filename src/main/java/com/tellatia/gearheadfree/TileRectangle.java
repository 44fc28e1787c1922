/*
 * Pairs the collision rectangle of one map tile with its location and block type. BouncingCoin
 * tests coins against these rectangles.
 */
package com.tellatia.gearheadfree;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public class TileRectangle {

    private Rectangle boundRect;
    private Vector2 location;
    private int blockType;

    public TileRectangle(int x, int y, int w, int h, Vector2 loc, int bType){
        // The rectangle's coordinates are given separately from loc, so nothing here keeps the two
        // in step.
        boundRect = new Rectangle(x, y, w, h);
        location = loc;
        blockType = bType;
    }

    public Rectangle getBoundRectangle(){
        return boundRect;
    }

    public void setBoundRectangle(Rectangle r){
        boundRect = r;
    }

    public Vector2 getLocation(){
        return location;
    }

    public void setLocation(Vector2 l){
        location = l;
    }

    public int getBlockType(){
        return blockType;
    }

    public void setBlockType(int b){
        blockType = b;
    }
}
