/*
 * An error callback that, for real load failures, replaces the feed with one post read from local
 * storage by its provenance.
 */
package com.melsadex

import com.mivolix.mitania.models.ErrorNoMoreData
import com.mivolix.mitania.models.QueryAlreadyInProgress
import com.mivolix.mitania.models.realm.getPost
import com.mivolix.mitania.models.responseModels.ForYouFeed
import com.mivolix.mitania.views.baseViews.BaseAdapter

// On a load error, shows the locally stored post (or an empty one) instead.
class FeedFallbackHandler(
    private val shouldFallback: Boolean,
    private val fragment: MainFeedFragment2,
    private val provenance: String,
    private val direction: BaseAdapter.ScrollDirection
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        // Query-already-in-progress and no-more-data errors are expected states, not failures, so
        // they never trigger the fallback, and nothing happens when shouldFallback is false.
        if (e !is QueryAlreadyInProgress && e !is ErrorNoMoreData && shouldFallback) {
            val fallback = getPost(fragment.mainViewModel.realm, provenance)
                ?: ForYouFeed()
            fragment.loadFeedList(list = listOf(fallback), morePath = provenance, direction = direction, fallback = shouldFallback)
        }
    }
}
