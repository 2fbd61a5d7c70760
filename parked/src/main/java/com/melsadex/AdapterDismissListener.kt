/*
 * Clears the current feed adapter's dialog-showing flag whenever a dialog is dismissed.
 */
package com.melsadex

import com.dialog.AppDialog
import com.dialog.DismissListener

class AdapterDismissListener(private val fragment: MainFeedFragment2) : DismissListener {
    override fun onDismiss(dialog: AppDialog) {
        fragment.currentFeedAdapter()?.setDialogShowing(false)
    }
}
