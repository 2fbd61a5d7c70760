package com.lanranex

import android.graphics.PointF

/**
 * Applies a stored tap position as both a camera focus and a displayed focus point.
 */
class SetFocusPointAction(
    private val cameraFragment: CameraFragment,
    private val x: Float,
    private val y: Float,
    private val width: Int,
    private val height: Int
) : () -> Unit {
    override fun invoke() {
        // If there is no frame saver, focusing is skipped, but the focus point is still shown.
        cameraFragment.getFrameSaver()?.focusAt(x, y, width, height)
        cameraFragment.delegateFocusPoint(PointF(x, y))
    }
}
