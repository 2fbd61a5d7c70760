/*
 * Handles the positive answer of a confirmation dialog. A negative answer does nothing.
 */
package com.lanranex

import com.dialog.AppDialog
import com.dialog.DialogActionListener

class PreviewOrSaveConfirm(
    private val cameraFragment: CameraFragment
) : DialogActionListener {
    override fun onPositiveAction(dialog: AppDialog) {
        // While recording, the fragment moves to the preview state. Otherwise the recording is
        // cleared before setup runs again.
        val isRecording = cameraFragment.getViewModel().isRecording()
        if (isRecording) {
            cameraFragment.setState(CameraFragment.State.STATE_SHOW_PREVIEW)
        } else if (isRecording.not()) {
            cameraFragment.clearRecording()
            cameraFragment.delegateSetup()
        }
    }

    override fun onNegativeAction(dialog: AppDialog) {}
}
