package com.evlalor

/**
 * Common interface for every object that can be resized, translated or rotated.
 */
interface Transformable{
    /**
     * Angles are in degrees, as for View.setRotation.
     */
    fun applyRotation(angle: Float)
    fun setScale(scale: Float)
    fun applyTranslationY(translationY: Float)
    fun applyTranslationX(translationX: Float)
}
