/*
 * Refreshes the feed adapter when a bottom sheet closes, by calling its observeChange as the
 * sheet's dismiss callback.
 */
package com.mivolix.mitania.views.mainFeed.feedAdapter.adapter

import com.mivolix.mitania.views.baseViews.BaseBottomSheetDialogFragment

class FeedDismissListener(
    private val adapter: FeedAdapter
) : BaseBottomSheetDialogFragment.DismissListener {

    override fun onDismiss() {
        adapter.observeChange()
    }
}
