/*
 * Breaks a block into two sprite pieces that fly out with random upward velocities and then fall
 * under gravity. The constructor picks each piece's velocity from five presets, scales the piece
 * to 1.75 times the block and gives piece i atlas tile 328 + i. Update adds gravity, moves each
 * piece by 80% of its velocity and rebuilds its vertex buffers.
 */
package com.tellatia.gearheadfree;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.tellatia.GameWorld.Sprite2D;

import java.util.Random;

public class BreakingBlock {

    Vector2 Position;
    Vector2 gravity = new Vector2(0, 1);
    Vector2[] velocities = new Vector2[]{new Vector2(-5, -10), new Vector2(-7, -10), new Vector2(0, -10), new Vector2(5, -10), new Vector2(7, -10)};
    Sprite2D[] blockParts;
    int numParts = 2;
    Random rand;

    public BreakingBlock(Vector2 pos, Vector3 scale){
        rand = new Random();
        blockParts = new Sprite2D[numParts];

        for(int i = 0; i < numParts; i++){
            blockParts[i] = new Sprite2D(new Vector2(1, 1), 1);
            blockParts[i].setVelocity(velocities[rand.nextInt(5)].cpy());
            blockParts[i].setPosition(pos.cpy());
            blockParts[i].setScale(new Vector3(scale.x * 1.75f, scale.y * 1.75f, scale.z * 1.75f));
            blockParts[i].setVertexTextureCoords(i+328);
        }

    }

    public void update(){

        for(int i = 0; i < numParts; i++){
            blockParts[i].setVelocity(blockParts[i].getVelocity().add(gravity));
            // A piece starting at (5, -10) has velocity (5, -9) after its first update and moves
            // by (4, -7.2).
            Vector2 t = new Vector2(blockParts[i].getVelocity().x * 0.8f, blockParts[i].getVelocity().y * 0.8f);
            blockParts[i].setPosition(blockParts[i].getPosition().add(t));
            blockParts[i].setVertexPositions(blockParts[i].getPosition());
            blockParts[i].setBuffers();
        }
    }

    public Sprite2D[] getBlocks(){
        return blockParts;
    }

    public void setBlockParts(Sprite2D[] bp){
        blockParts = bp;
    }
}
