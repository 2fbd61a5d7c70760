/*
 * Defines a single callback that receives the RizzleDialog being dismissed.
 */
package com.dialog

import com.mivolix.mitania.views.customViews.dialog.RizzleDialog

interface DismissListener {
    fun onDismiss(dialog: RizzleDialog)
}
