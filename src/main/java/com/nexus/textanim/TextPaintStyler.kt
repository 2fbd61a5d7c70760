/*
 * Writes animated colour and alpha values onto a TextPaint, clamping alpha to 0..255.
 */
package com.nexus.textanim

import android.text.TextPaint

object TextPaintStyler {
    fun applyAlpha(paint: TextPaint, value: Int){
        paint.alpha = value.coerceIn(0,0xFF)
    }

    fun applyColor(paint: TextPaint, value: Int){
        paint.color = value
    }
}
