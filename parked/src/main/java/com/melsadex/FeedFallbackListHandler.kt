/*
 * Uses the same error filter as FeedFallbackHandler, but passes the single fallback post to
 * appendFeedList instead of loadFeedList.
 */
package com.melsadex

import com.mivolix.mitania.models.ErrorNoMoreData
import com.mivolix.mitania.models.QueryAlreadyInProgress
import com.mivolix.mitania.models.realm.getPost
import com.mivolix.mitania.models.responseModels.ForYouFeed
import com.mivolix.mitania.views.baseViews.BaseAdapter

class FeedFallbackListHandler(
    private val shouldFallback: Boolean,
    private val fragment: MainFeedFragment2,
    private val provenance: String,
    private val direction: BaseAdapter.ScrollDirection
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        // Only unexpected errors qualify; in-progress or no-more-data errors, or shouldFallback
        // being false, leave the feed untouched.
        if (e !is QueryAlreadyInProgress && e !is ErrorNoMoreData && shouldFallback) {
            val fallback = getPost(fragment.mainViewModel.realm, provenance)
            // A missing stored post becomes an empty ForYouFeed, so the list always holds exactly
            // one item.
            val fallbackList = listOf(fallback ?: ForYouFeed())
            fragment.appendFeedList(fallbackList, provenance, direction, shouldFallback)
        }
    }
}
