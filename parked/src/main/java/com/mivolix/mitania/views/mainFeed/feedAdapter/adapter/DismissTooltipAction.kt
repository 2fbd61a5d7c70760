/*
 * Dismisses the adapter's tooltip if one is showing, then clears the adapter's reference to it.
 */
package com.mivolix.mitania.views.mainFeed.feedAdapter.adapter

class DismissTooltipAction(val adapter: FeedAdapter) : ()->Unit{

    override fun invoke() {
        adapter.tooltip?.dismiss()
        adapter.tooltip = null
    }
}
