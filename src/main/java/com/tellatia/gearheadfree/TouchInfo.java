/*
 * Mutable holder for one touch point and whether it is pressed.
 */
package com.tellatia.gearheadfree;

public class TouchInfo {
    public float touchX = 0;
    public float touchY = 0;
    public boolean touched = false;
}
