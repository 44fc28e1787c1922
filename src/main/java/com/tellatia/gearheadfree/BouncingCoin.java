/*
 * Spawns a burst of coin sprites at one point and moves them each tick with tile collision handled
 * one axis at a time. Each coin gets a horizontal speed from a repeating pattern, an upward start
 * speed, gravity, drag and the coin animation. Update first moves x and undoes and reverses that
 * move on overlap with any map rectangle. It then does the same for y after adding gravity, and
 * finally advances the animation. coinTimer counts down once per update for the caller to read.
 */
package com.tellatia.gearheadfree;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.tellatia.GameWorld.TileMap;

import java.util.ArrayList;
import java.util.List;

public class BouncingCoin {

    List<AnimatedSprite2D> coins;
    Vector2 Position;
    Vector2 gravity = new Vector2(0, 1);
    /**
     * Coin i takes velocities[i % 4], so five coins get 2, -2, -2, 2 and 2.
     */
    int[] velocities = new int[]{2, -2, -2, 2};
    /**
     * Starts at 120 and drops by one each update; update does not stop at zero.
     */
    int coinTimer = 120;

    public BouncingCoin(Vector2 pos, int numCoins, Vector3 sc){
        coins = new ArrayList<AnimatedSprite2D>();

        for(int i = 0; i < numCoins; i++){
            AnimatedSprite2D coin = new AnimatedSprite2D(new int[][]{{376, 377, 378, 379}}, 5, new Vector2(1, 1));
            coin.setVelocity(new Vector2(velocities[i%4], -1));
            coin.setPosition(pos.cpy());
            coin.setScale(sc);
            coin.setGravity(0.3f);
            coin.setVertexTextureCoords();
            coin.setDrag(0.1f);
            coins.add(coin);
        }
    }

    public int getCoinTimer(){
        return coinTimer;
    }

    public void setCoinTimer(int value){
        coinTimer = value;
    }

    public void update(TileMap map){
        coinTimer--;

        for(int i = 0; i < coins.size(); i++){
            AnimatedSprite2D coin = coins.get(i);
            // Moving x and y separately lets a wall hit reverse only the horizontal speed and a
            // floor hit reverse only the vertical speed.
            float prevPos = coin.getPosition().x;
            float vX = coin.getVelocityX();
            coin.setPositionX(prevPos + vX);
            coin.setBoundRectX((int)coin.getPosition().x);
            coin.setBoundRectY((int)coin.getPosition().y);

            for(TileRectangle rect : map.getBoundRects()){
                if(coin.getBoundRectangle().overlaps(rect.getBoundRectangle())){
                    // Restoring the previous x puts the coin back outside the wall before the y
                    // step.
                    coin.setVelocityX(vX * -1);
                    coin.setPositionX(prevPos);
                    break;
                }
            }

            prevPos = coin.getPosition().y;
            // Gravity is added before moving, so a coin starting at -1 with gravity 0.3 moves by
            // -0.7 on its first update.
            coin.setVelocityY(coin.getVelocityY() + coin.getGravity());
            coin.setPositionY(coin.getPositionY() + coin.getVelocityY());
            coin.setBoundRectX((int)coin.getPosition().x);
            coin.setBoundRectY((int)coin.getPosition().y);

            for(TileRectangle rect : map.getBoundRects()){
                if(coin.getBoundRectangle().overlaps(rect.getBoundRectangle())){
                    coin.setVelocityY(coin.getVelocityY() * -1);
                    coin.setPositionY(prevPos);
                    break;
                }
            }
            // Advances the coin's animation frame before Sprite2D's own update runs.
            coin.update();
        }

    }

    public List<AnimatedSprite2D> getCoins(){
        return coins;
    }

    public void setCoins(List<AnimatedSprite2D> value){
        coins = value;
    }
}
