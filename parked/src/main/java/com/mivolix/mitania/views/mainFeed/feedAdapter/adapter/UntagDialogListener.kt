/*
 * Reacts to the untag confirmation dialog. Confirming sends a removePost request for the adapter's
 * current feed, and declining destroys the dialog.
 */
package com.mivolix.mitania.views.mainFeed.feedAdapter.adapter

import com.dialog.DialogActionListener
import com.dialog.RizzleDialog
import com.nexus.math.addItemSafely

class UntagDialogListener(private val adapter: FeedAdapter) : DialogActionListener {
    override fun onPositiveAction(dialog: RizzleDialog) {
        // The subscription goes into the main fragment's disposables. If getFeed() or its id is
        // null, no request is made and null is passed instead.
        adapter.mainFragment.getDisposables().addItemSafely(
            adapter.getFeed()?.id?.let {
                adapter.repository.removePost(it)
                    .w(com.rp.b.e())
                    .subscribe(UntagSuccessHandler(adapter), UntagErrorHandler(adapter))
            }
        )
    }

    override fun onNegativeAction(dialog: RizzleDialog) = dialog.onDestroy()

    /**
     * Both retry actions keep the interface's default behaviour.
     */
    override fun onRetryAction(dialog: RizzleDialog) = super.onRetryAction(dialog)

    override fun onRetryOkAction(dialog: RizzleDialog) = super.onRetryOkAction(dialog)
}
