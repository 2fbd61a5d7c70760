package com.evlalor

/**
 * Common interface for every object that can be resized, translated or rotated.
 */
interface Transformable{
    /**
     * Angles are in degrees, as for View.setRotation.
     */
    fun rotateTo(angle: Float)
    fun scaleTo(scale: Float)
    fun translateYTo(translationY: Float)
    fun translateXTo(translationX: Float)
}
