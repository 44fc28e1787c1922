package com.tellatia.gearheadfree;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.tellatia.GameWorld.TileMap;

import java.util.List;

/**
 * The player. Its frame row comes from AnimationType and its facing from FacingDirection, the way
 * Enemy uses EnemyAnimations. The atlas holds a row of four frames for each AnimationType, from
 * tile 200 on.
 */
public class Player extends AnimatedSprite2D {

    private boolean isDying;

    public Player(Vector3 sc){
        super(frames(), 5, new Vector2(1, 1));
        setScale(sc);
        setBoundRectWidthHeight();
    }

    private static int[][] frames(){
        int[][] frames = new int[AnimationType.values().length][4];
        for(int r = 0; r < frames.length; r++){
            for(int c = 0; c < 4; c++){
                frames[r][c] = 200 + r * 4 + c;
            }
        }
        return frames;
    }

    public boolean getIsDying(){
        return isDying;
    }

    public void setIsDying(boolean value){
        isDying = value;
    }

    @Override
    public void update(){
        setAnimation();
        super.update();
    }

    @Override
    public boolean update(TileMap map, TileMap coinMap, List<BreakingBlock> animBlocks, List<AnimatedSprite2D> pickups){
        setAnimation();
        return super.update(map, coinMap, animBlocks, pickups);
    }

    // Facing changes only when x velocity is nonzero, so a player who stops keeps facing the way
    // they ran.
    private void setAnimation(){
        if(getVelocityX() > 0)
            dir = FacingDirection.Right.ordinal();
        else if(getVelocityX() < 0)
            dir = FacingDirection.Left.ordinal();

        boolean right = dir == FacingDirection.Right.ordinal();
        AnimationType type;
        if(isDying)
            type = AnimationType.Die;
        else if(getIsJumping())
            type = right ? AnimationType.JumpRight : AnimationType.JumpLeft;
        else if(getVelocityX() != 0)
            type = right ? AnimationType.RunRight : AnimationType.RunLeft;
        else
            type = right ? AnimationType.NoneRight : AnimationType.NoneLeft;
        animType = type.ordinal();
    }
}
