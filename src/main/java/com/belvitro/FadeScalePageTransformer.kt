/*
 * Scales and fades each scroll item by its distance from the center. With offset 0 and alphaOffset
 * 0.5, an item at position 0 gets closeness 1, scale 1.0 and alpha 1.5. At position 1 it gets
 * closeness 0, scale 0.8 and alpha 0.5.
 */
package com.belvitro

import android.view.View
import com.yarolegovich.discretescrollview.transform.DiscreteScrollItemTransformer
import com.yarolegovich.discretescrollview.transform.Pivot

class FadeScalePageTransformer(private val offset: Float, private val alphaOffset: Float) : DiscreteScrollItemTransformer {

    private var pivotX: Pivot = Pivot.X.CENTER.create()
    private var pivotY: Pivot = Pivot.Y.CENTER.create()
    private var minScale: Float = 0.8f
    private var scaleRange: Float = 1f - minScale

    override fun transformItem(view: View?, position: Float) {
        pivotX.setOn(view)
        pivotY.setOn(view)
        // A positive offset raises closeness for every item, so centered items scale above 1.
        val closeness: Float = (1f - Math.abs(position)) + offset
        val scale: Float = minScale + closeness * scaleRange

        view?.scaleX = scale
        view?.scaleY = scale

        view?.alpha = alphaOffset + closeness
    }
}
