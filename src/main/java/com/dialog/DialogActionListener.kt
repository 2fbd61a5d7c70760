/*
 * Holds dialog button callbacks; only the positive action must be implemented, and the other three
 * default to doing nothing.
 */
package com.dialog

import com.mivolix.mitania.views.customViews.dialog.RizzleDialog

interface DialogActionListener {
    fun onPositiveAction(dialog: RizzleDialog)
    fun onNegativeAction(dialog: RizzleDialog) {}
    fun onRetryAction(dialog: RizzleDialog) {}
    fun onRetryOkAction(dialog: RizzleDialog) {}
}
