/*
 * Button callbacks that a dialog reports, passing itself as the argument. All of them default to
 * doing nothing.
 */
package com.mivolix.mitania.views.customViews.dialog

interface DialogListener {
    fun onPositiveAction(dialog: RizzleDialog) {}
    fun onNegativeAction(dialog: RizzleDialog) {}
    fun onRetryAction(dialog: RizzleDialog) {}
    fun onRetryOkAction(dialog: RizzleDialog) {}
}
