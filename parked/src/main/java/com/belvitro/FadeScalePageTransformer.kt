package com.belvitro

import android.view.View

class FadeScalePageTransformer(private val offset: Float, private val alphaOffset: Float) : com.ho.a {

    private var pivotX: com.ho.b = com.ho.b.b_2.CENTER.c()
    private var pivotY: com.ho.b = com.ho.b.c.CENTER.c()
    private var minScale: Float = 0.8f
    private var scaleRange: Float = 1f - minScale

    override fun a(view: View?, position: Float) {
        pivotX.a(view)
        pivotY.a(view)
        // This is the same curve as the zoom transformer, but alpha starts from alphaOffset. With
        // offset 0 and alphaOffset 0.3 at position 0.5, scale is 0.9 and alpha is 0.8. A positive
        // offset pushes the centred page above scale 1.
        val closeness: Float = (1f - Math.abs(position)) + offset
        val scale: Float = minScale + closeness * scaleRange

        view?.scaleX = scale
        view?.scaleY = scale

        view?.alpha = alphaOffset + closeness
    }
}
