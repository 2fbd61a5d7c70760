package com.mivolix.mitania.views.createVideo

import android.graphics.PointF

class RecordVideoFragmentFocusAction(private val owner: RecordVideoFragmentOnCreateView2,
                                     private val x: Float,
                                     private val y: Float,
                                     private val width: Int,
                                     private val height: Int): () -> Unit {
    override fun invoke() {
        // With no cameraRecorder, the focus point stays as it was, but onFocusStart still runs.
        owner.fragment.cameraRecorder?.changeManualFocusPoint(x, y, width, height)
        owner.fragment.onFocusStart(PointF(x, y))
    }

}
