package com.dialog

/**
 * Cancel and dismiss are reported separately; onCancel carries no dialog.
 */
interface DialogCallback {
    fun onCancel()
    fun onDismiss(dialog: BaseDialog)
}
