/*
 * Dialog listener for PreviewFragment. The positive action opens the sound sheet, and the negative
 * action does nothing.
 */
package com.dordavel

import com.dialog.RizzleDialog
import com.dialog.RizzleDialogListener

class DialogActionListener constructor(private val fragment: PreviewFragment) : RizzleDialogListener {
    public override fun onPositiveAction(dialog: RizzleDialog) { fragment.openSoundSheet() }
    public override fun onNegativeAction(dialog: RizzleDialog) {}
}
