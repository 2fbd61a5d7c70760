/*
 * Holds four nullable floats. updateFrom fills them from a SpriteRenderer's scale, translateX,
 * translateY and rotation, and reset sets them to 1, 0, 0, 0.
 */
package com.lannonia

import com.media.render.SpriteRenderer

class ColorAdjustments(var red: Float? = null,
                       var green: Float? = null,
                       var blue: Float? = null,
                       var alpha: Float? = null) {
    fun updateFrom(previewRenderer: SpriteRenderer) {
        red = previewRenderer.scale
        green = previewRenderer.translateX
        blue = previewRenderer.translateY
        alpha = previewRenderer.rotation
    }

    fun reset() {
        red = 1f
        green = 0f
        blue = 0f
        alpha = 0f
    }

    /**
     * Prints the four values separated by spaces, with null for unset ones.
     */
    override fun toString(): String = "$red $green $blue $alpha"
}
