/*
 * Returns the camera fragment to its show-controls state when a bottom sheet is dismissed.
 */
package com.lanranex

import com.evvalia.BaseBottomSheetFragment

class ControlsShowOnDismiss(
    private val cameraFragment: CameraFragment
) : BaseBottomSheetFragment.DismissListener {
    override fun onDismiss() {
        // The two flags are passed to delegateSetState exactly as shown.
        cameraFragment.delegateSetState(CameraFragment.State.STATE_SHOW_CONTROLS, false, true)
    }
}
