package com.tellatia.gearheadfree;

/**
 * Ordinals are used as animType, the row of the enemy's frame sequence.
 */
enum EnemyAnimations{
    RunLeft,
    RunRight
}
