package com.mivolix.mitania.views.mainFeed.feedAdapter.adapter

import com.evvalia.BaseBottomSheetFragment

class FeedDismissListener(
    private val adapter: FeedAdapter
) : BaseBottomSheetFragment.DismissListener {

    /**
     * Runs after the bottom sheet is dismissed and lets the adapter call observeChange.
     */
    override fun onDismiss() {
        adapter.observeChange()
    }
}
