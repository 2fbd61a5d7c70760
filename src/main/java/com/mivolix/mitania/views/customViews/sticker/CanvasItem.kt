/*
 * Declares the transform operations for an item placed on a canvas: translation, rotation, scale
 * and animated translation.
 */
package com.mivolix.mitania.views.customViews.sticker

interface CanvasItem {
  fun translateX(float: Float)

  fun translateY(float: Float)

  fun rotate(float: Float)

  fun scale(float: Float)

  fun animateTranslateX(float: Float)

  fun animateTranslateY(float: Float)
}
