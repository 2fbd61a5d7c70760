/*
 * Hides the adapter's like-of-day view when invoked; when that view is null nothing happens.
 */
package com.mivolix.mitania.views.mainFeed.feedAdapter.adapter

class HideLikeOfDayAction(private val adapter: FeedAdapter) : () -> Unit {
    override fun invoke() = hideLikeOfDayView()

    fun hideLikeOfDayView() {
        adapter.likeOfDayView?.animateOut(0)
    }
}
