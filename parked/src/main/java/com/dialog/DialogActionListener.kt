package com.dialog

/**
 * Only onPositiveAction must be implemented; the other callbacks default to doing nothing.
 */
interface DialogActionListener {
    fun onPositiveAction(dialog: BaseDialog)
    fun onNegativeAction(dialog: BaseDialog) {}
    fun onRetryAction(dialog: BaseDialog) {}
    fun onRetryOkAction(dialog: BaseDialog) {}
}
