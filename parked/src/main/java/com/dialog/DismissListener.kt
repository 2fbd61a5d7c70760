package com.dialog

/**
 * The dismissed dialog is passed in, so one listener can serve several dialogs.
 */
interface DismissListener {
    fun onDismiss(dialog: BaseDialog)
}
