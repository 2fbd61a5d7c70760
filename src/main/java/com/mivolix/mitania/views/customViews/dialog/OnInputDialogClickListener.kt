/*
 * Callbacks for InputDialog's OK button, which passes trimmed input, and its Cancel button.
 */
package com.mivolix.mitania.views.customViews.dialog

interface OnInputDialogClickListener {
    fun onOkClicked(dialog: InputDialog, userInput: String)
    fun onCancelClicked(dialog: InputDialog)
}
