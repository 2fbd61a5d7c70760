/*
 * Resets the camera fragment's recording when the dialog is confirmed. A negative answer is
 * ignored.
 */
package com.lanranex

import com.dialog.AppDialog
import com.dialog.DialogActionListener

class ResetDialogListener(
    private val cameraFragment: CameraFragment
) : DialogActionListener {
    override fun onPositiveAction(dialog: AppDialog) {
        cameraFragment.resetRecording()
    }

    override fun onNegativeAction(dialog: AppDialog) {}
}
