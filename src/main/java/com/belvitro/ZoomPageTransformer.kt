/*
 * Applies the same center-distance scaling as FadeScalePageTransformer, but alpha is fixed at 0.5
 * plus closeness. offset defaults to 0. For example, position -0.25 gives closeness 0.75, scale
 * 0.95 and alpha 1.25.
 */
package com.belvitro

import android.view.View
import com.yarolegovich.discretescrollview.transform.DiscreteScrollItemTransformer
import com.yarolegovich.discretescrollview.transform.Pivot

class ZoomPageTransformer(private val offset: Float = 0.0f) : DiscreteScrollItemTransformer {

    private var pivotX: Pivot = Pivot.X.CENTER.create()
    private var pivotY: Pivot = Pivot.Y.CENTER.create()
    private var minScale: Float = 0.8f
    private var scaleRange: Float = 1f - minScale

    override fun transformItem(view: View?, position: Float) {
        pivotX.setOn(view)
        pivotY.setOn(view)
        // The absolute value of position treats items on the left and right the same way.
        val closeness: Float = (1f - Math.abs(position)) + offset
        val scale: Float = minScale + closeness * scaleRange
        view?.scaleX = scale
        view?.scaleY = scale
        view?.alpha = 0.5f + closeness
    }
}
