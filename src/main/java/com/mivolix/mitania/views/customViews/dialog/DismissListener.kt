/*
 * A single callback told which dialog was dismissed; it has no default.
 */
package com.mivolix.mitania.views.customViews.dialog

interface DismissListener {
    fun onDismiss(dialog: RizzleDialog)
}
