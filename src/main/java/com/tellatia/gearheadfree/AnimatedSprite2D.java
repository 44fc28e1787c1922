/*
 * Animates a textured quad by stepping through rows of atlas tile indices. Both constructors build
 * the mesh and set the first frame's texture coordinates. Each update overload advances the shared
 * frame timer, rewrites the texture coordinates when the frame changes, and then hands off to the
 * matching Sprite2D update. animType picks the row of frameSequence and currentFrame the column.
 * dir is only stored here, for subclasses and callers.
 */
package com.tellatia.gearheadfree;

import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.tellatia.GameWorld.Sprite2D;
import com.tellatia.GameWorld.TileMap;
import com.tellatia.GameWorld.VertexPositionTexture;

import java.util.List;

public class AnimatedSprite2D extends Sprite2D{

    /**
     * Each row is one animation, chosen by animType, and each entry is a tile index in the atlas.
     */
    private int[][] frameSequence;
    private int frameDelay;
    protected int animType;
    /**
     * Counts updates since the last frame change and is shared by all three update overloads.
     */
    private int frameTimer;
    private int currentFrame;
    protected int dir;

    public AnimatedSprite2D(int[][] frSeq, int frDelay, Vector2 ts){
        super();
        SetUpDefaults(frSeq, frDelay, ts);
    }

    public AnimatedSprite2D(int[][] frSeq, int frDelay, Vector2 ts, float grav){
        super();
        gravity = grav;
        SetUpDefaults(frSeq, frDelay, ts);
    }

    private void SetUpDefaults(int[][] frSeq, int frDelay, Vector2 ts){
        // Static mesh of four vertices and six indices; each vertex holds three position floats
        // and two texture floats.
        mesh = new Mesh(true, 4, 6, new VertexAttribute(Usage.Position, 3, "a_position"),
                new VertexAttribute(Usage.TextureCoordinates, 2,"a_texCoords"));

        frameSequence = frSeq;
        frameDelay = frDelay;
        tileScale = ts;
        setVelocity(new Vector2());
        vertices = new VertexPositionTexture[4];
        for(int i = 0; i < 4; i++){
            vertices[i] = new VertexPositionTexture();
        }
        indices = new short[6];
        super.setBoundRectangle(new Rectangle());
        super.setVertexPositions(Vector2.Zero);
        // This reads frameSequence, tileScale and the vertex array, so it must stay after they are
        // set.
        setVertexTextureCoords();
        setBoundRectWidthHeight();

        // The two triangles 0-1-2 and 0-3-1 share the diagonal from corner 0 (min, min) to corner
        // 1 (max, max) and together cover the quad.
        indices[0] = 0;
        indices[1] = 1;
        indices[2] = 2;

        indices[3] = 0;
        indices[4] = 3;
        indices[5] = 1;
    }

    public int getAnimType(){
        return animType;
    }

    /**
     * Only stores the row. The texture keeps showing the old frame until the next frame change or
     * an explicit setVertexTextureCoords call, and currentFrame is not reset.
     */
    public void setAnimType(int at){
        animType = at;
    }

    @Override
    public void update(){
        frameTimer++;
        // The frame advances only once the timer passes frameDelay, so a delay of 5 changes the
        // frame every sixth update.
        if(frameTimer > frameDelay){
            frameTimer = 0;
            currentFrame++;

            // Wraps on the length of row 0, so every row used as animType needs at least that many
            // entries.
            if(currentFrame >= frameSequence[0].length)
                currentFrame = 0;

            setVertexTextureCoords();
        }

        super.update();
    }

    @Override
    public void update(TileMap map){
        frameTimer++;
        if(frameTimer > frameDelay){
            frameTimer = 0;
            currentFrame++;

            if(currentFrame >= frameSequence[0].length)
                currentFrame = 0;

            setVertexTextureCoords();
        }

        super.update(map);
    }

    public int[][] getFrSequence(){
        return frameSequence;
    }

    @Override
    public boolean update(TileMap map, TileMap coinMap, List<BreakingBlock> animBlocks, List<AnimatedSprite2D> pickups){
        frameTimer++;
        if(frameTimer > frameDelay){
            frameTimer = 0;
            currentFrame++;

            if(currentFrame >= frameSequence[0].length)
                currentFrame = 0;

            setVertexTextureCoords();
        }

        return super.update(map, coinMap, animBlocks, pickups);
    }

    public void setVertexTextureCoords(){
        // the texture atlas is laid out as 40 columns by 10 rows of tiles
        int texXoffset = (frameSequence[animType][currentFrame] % 40);
        int texYoffset = (frameSequence[animType][currentFrame] / 40);

        // For tile 85, column 5 and row 2 give xMin 0.125 and yMin 0.2.
        float xMin = (float)texXoffset/40;
        float yMin = (float)texYoffset/10;

        vertices[0].texture = new Vector2(xMin + 0.001f, yMin + 0.001f); //xmin ymin
        // One tile spans 0.025 by 0.1 of the atlas, so tileScale stretches the region over that
        // many tiles. The min edges are pulled 0.001 inside the tile.
        vertices[1].texture = new Vector2(xMin + (tileScale.x * 0.025f), yMin + (tileScale.y * 0.1f)); //xmax ymax
        vertices[2].texture = new Vector2(xMin +  0.001f, yMin + (tileScale.y * 0.1f)); //xmin ymax
        vertices[3].texture = new Vector2(xMin + (tileScale.x * 0.025f), yMin + 0.001f); //xmax ymin
    }

    public int getCurrentFrame(){
        return currentFrame;
    }

    public void setCurrentFrame(int f){
        currentFrame = f;
    }

    public int getFacingDirection(){
        return dir;
    }

    public void setFacingDirection(int d){
        dir = d;
    }
}
