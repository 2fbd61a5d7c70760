/*
 * Pairs a cancel callback with a dismiss callback that receives the dialog.
 */
package com.dialog

import com.mivolix.mitania.views.customViews.dialog.RizzleDialog

interface DialogCallback {
    fun onCancel()
    fun onDismiss(dialog: RizzleDialog)
}
