/*
 * Enemy sprite that starts moving at a fixed speed and picks its run animation from the sign of
 * its horizontal velocity. Both update overloads count madCounter down and set dir and animType
 * from enum ordinals. They then defer to AnimatedSprite2D for frame stepping and the rest of the
 * update. isAlive and isMad are plain flags kept for callers.
 */
package com.tellatia.gearheadfree;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.tellatia.GameWorld.TileMap;

import java.util.List;

public class Enemy extends AnimatedSprite2D {

    private boolean isMad;
    private boolean isAlive;
    private Vector2 startVel = new Vector2(4, 0);
    private int madCounter;

    public Enemy(int[][] frSeq, int frDelay, Vector2 tS){
        super(frSeq, frDelay, tS);
        // Replaces whatever scale the parent constructor set with 64 on each axis.
        scale = new Vector3(64, 64, 64);
        // startVel (4, 0) starts the enemy moving right.
        setVelocity(startVel);
    }

    public Enemy(int[][] frSeq, int frDelay, Vector2 tS, float grav){
        super(frSeq, frDelay, tS, grav);
        scale = new Vector3(64, 64, 64);
        setVelocity(startVel);
    }

    @Override
    public void update(TileMap map){
        // Counts down to zero and stops there.
        if(madCounter > 0)
            madCounter--;

        // At zero horizontal speed, the last direction and animation are kept. Moving right gives
        // dir 0 and animType 1, which selects row 1 of the frame sequence.
        if(getVelocityX() > 0){
            dir = FacingDirection.Right.ordinal();
            animType =  EnemyAnimations.RunRight.ordinal();
        }
        else if(getVelocityX() < 0){
            dir = FacingDirection.Left.ordinal();
            animType = EnemyAnimations.RunLeft.ordinal();
        }

        super.update(map);
    }

    @Override
    public boolean update(TileMap map, TileMap coinMap, List<BreakingBlock> animBlocks, List<AnimatedSprite2D> pickups){
        if(madCounter > 0)
            madCounter--;

        if(getVelocityX() > 0){
            dir = FacingDirection.Right.ordinal();
            animType =  EnemyAnimations.RunRight.ordinal();
        }
        else if(getVelocityX() < 0){
            dir = FacingDirection.Left.ordinal();
            animType = EnemyAnimations.RunLeft.ordinal();
        }

        return super.update(map, coinMap, animBlocks, pickups);
    }

    public boolean getIsAlive(){
        return isAlive;
    }

    public void setIsAlive(boolean value){
        isAlive = value;
    }

    public boolean getIsMad(){
        return isMad;
    }

    public void setIsMad(boolean value){
        isMad = value;
    }
}
