/*
 * Provides a positive-button listener for the bounties dialog that does nothing when pressed.
 */
package com.fenrato.selection

import com.dialog.DialogActionListener
import com.mivolix.mitania.views.customViews.dialog.RizzleDialog

class BountyDialogListener: DialogActionListener {
    override fun onPositiveAction(dialog: RizzleDialog) {}
}
