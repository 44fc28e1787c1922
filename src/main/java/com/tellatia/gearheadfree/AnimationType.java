/*
 * Seven animation states, split by facing direction, plus a single Die state.
 */
package com.tellatia.gearheadfree;

enum AnimationType{
    NoneLeft,
    NoneRight,
    RunLeft,
    RunRight,
    JumpLeft,
    JumpRight,
    Die
}
