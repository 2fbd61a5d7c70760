/*
 * Retries a failed load for one source: it puts the loading view back into the loading state and
 * asks the adapter to load again.
 */
package com.mivolix.mitania.views.mainFeed.feedAdapter.adapter

import android.view.View
import com.pr.z

class RetryClickListener(
    private val loadingView: View,
    private val adapter: FeedAdapter,
    private val sourceId: String,
    private val retryRef: z
) : (View) -> Unit {

    override fun invoke(view: View) {
        // The view is switched to LOADING before retryLoad runs, so it shows loading while the
        // retry is in progress.
        loadingView.setLoadState(FeedAdapter.LoadState.LOADING)
        adapter.retryLoad(loadingView, sourceId, retryRef)
    }
}
