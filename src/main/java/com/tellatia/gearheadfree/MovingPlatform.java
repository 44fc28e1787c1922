/*
 * Platform that moves up and down, reversing between 21% and 62.5% of the screen height.
 */
package com.tellatia.gearheadfree;

import com.badlogic.gdx.math.Vector2;
import com.tellatia.GameWorld.Sprite2D;

public class MovingPlatform extends Sprite2D {
    Vector2 screenSize;

    public MovingPlatform(Vector2 pos, Vector2 tS, Vector2 scSize, Vector2 scaleFactor){
        super(tS);
        screenSize = scSize;
        setPosition(pos);
        // Moves 3 units per update, multiplied by the vertical scale factor.
        setVelocity(new Vector2(0, 3 * scaleFactor.y));
        setVertexTextureCoords(83);
    }

    @Override
    public void update(){
        getPosition().add(getVelocity());

        // The speed flips only after a bound is crossed, so the platform can overshoot by one
        // step. On a 1000-high screen it turns near 210 and 625.
        if(getPosition().y < screenSize.y * 0.21f || getPosition().y > screenSize.y * 0.625f)
            setVelocityY(getVelocityY() * -1);

        // Keeps the bound rectangle on the new position before Sprite2D's update.
        boundRectangle.x = (int)getPosition().x;
        boundRectangle.y = (int)getPosition().y;

        super.update();
    }
}
