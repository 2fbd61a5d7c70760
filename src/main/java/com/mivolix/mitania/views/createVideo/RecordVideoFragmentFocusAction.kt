/*
 * Applies a manual focus point at (x, y) within a width-by-height area to the fragment's camera
 * recorder, then tells the fragment that focusing has started at that point.
 */
package com.mivolix.mitania.views.createVideo

import android.graphics.PointF

class RecordVideoFragmentFocusAction(private val fragment: RecordVideoFragment,
                                     private val x: Float,
                                     private val y: Float,
                                     private val width: Int,
                                     private val height: Int): () -> Unit {
    override fun invoke() {
        // If cameraRecorder is null, no focus point is set, but onFocusStart on the next line
        // still runs.
        fragment.cameraRecorder?.changeManualFocusPoint(x, y, width, height)
        fragment.onFocusStart(PointF(x, y))
    }

}
