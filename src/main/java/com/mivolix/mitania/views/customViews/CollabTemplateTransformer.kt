/*
 * Scales and fades carousel items around their centre according to their distance from the current
 * item. Position 0 gets scale 1 and position ±1 gets scale 0.8.
 */
package com.mivolix.mitania.views.customViews

import android.view.View
import com.yarolegovich.discretescrollview.transform.Pivot
import com.yarolegovich.discretescrollview.transform.DiscreteScrollItemTransformer

class CollabTemplateTransformer : DiscreteScrollItemTransformer {

    private var pivotX = Pivot.X.CENTER.create()
    private var pivotY = Pivot.Y.CENTER.create()
    private var minScale: Float = MIN_SCALE
    private var maxMinDiff = MAX_SCALE - minScale

    override fun transformItem(
        view: View?,
        position: Float
    ) {
        pivotX.setOn(view)
        pivotY.setOn(view)
        // Position 0.5 gives 0.8 + 0.5 × 0.2 = 0.9.
        val scale = minScale + (1 - Math.abs(position)) * maxMinDiff
        view?.scaleX = scale
        view?.scaleY = scale
        // Alpha is 1.5 − |position|, so the centred item gets 1.5 and an item one step away gets
        // 0.5.
        view?.alpha = (1 - Math.abs(position)) + 0.5f
    }

    companion object {
        private const val MIN_SCALE = 0.8f
        private const val MAX_SCALE = 1f
    }
}
