/*
 * Closes the dialog on its positive action, using dismissAllowingStateLoss so a dismissal after
 * the state is saved does not throw.
 */
package com.lanranex

import com.dialog.DialogActionListener
import com.mivolix.mitania.views.customViews.dialog.RizzleDialog

class DismissOnPositiveListener : DialogActionListener {
    override fun onPositiveAction(dialog: RizzleDialog) {
        dialog.dismissAllowingStateLoss()
    }
}
