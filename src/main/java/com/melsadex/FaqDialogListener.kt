/*
 * A dialog listener whose positive button opens the FAQ page in a browser through the host
 * activity; the negative button does nothing.
 */
package com.melsadex

import com.mivolix.mitania.views.customViews.dialog.RizzleDialog
import com.mivolix.mitania.views.mainFeed.FeedFragment
import com.dialog.DialogActionListener

class FaqDialogListener(private val fragment: FeedFragment) : DialogActionListener {
    override fun onPositiveAction(dialog: RizzleDialog) {
        // If the fragment has no host activity, the tap is ignored.
        fragment.hostActivity?.openUrlInBrowser("https://app.example/faq/")
    }

    override fun onNegativeAction(dialog: RizzleDialog) {
        // no-op
    }
}
