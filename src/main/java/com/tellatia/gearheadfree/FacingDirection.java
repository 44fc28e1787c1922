package com.tellatia.gearheadfree;

/**
 * Ordinals are stored in dir, so Right is 0 and Left is 1.
 */
enum FacingDirection{
    Right,
    Left
}
