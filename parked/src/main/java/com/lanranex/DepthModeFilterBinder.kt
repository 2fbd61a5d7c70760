/*
 * Forwards each depth-mode filter it receives to the camera fragment.
 */
package com.lanranex

import com.depthmode.DepthModeFilter

class DepthModeFilterBinder(private val cameraFragment: CameraFragment) :
    (DepthModeFilter) -> Unit {
    override fun invoke(corner: DepthModeFilter) {
        cameraFragment.setDepthModeFilter(corner)
    }
}
