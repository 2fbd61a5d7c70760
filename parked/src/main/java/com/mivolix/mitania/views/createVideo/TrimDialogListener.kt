/*
 * Dialog callbacks: the positive action sends the owner's fragment to the trim screen, and the
 * negative action does nothing.
 */
package com.mivolix.mitania.views.createVideo

import com.mivolix.mitania.views.customViews.dialog.DialogListener
import com.mivolix.mitania.views.customViews.dialog.RizzleDialog

class TrimDialogListener(val owner: OpenTrimClick) : DialogListener {
    override fun onPositiveAction(dialog: RizzleDialog) {
        owner.fragment.goToTrimScreen()
    }

    override fun onNegativeAction(dialog: RizzleDialog) {
    }
}
