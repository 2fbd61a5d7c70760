/*
 * Runs after a successful untag. It updates the adapter, logs an untag_user event with the post id
 * and the place the post was seen, then shows a success snackbar.
 */
package com.mivolix.mitania.views.mainFeed.feedAdapter.adapter

import android.os.Bundle
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.R
import com.mivolix.mitania.analytics.RizzleEvent
import com.mivolix.mitania.analytics.log
import com.mivolix.mitania.models.responseModels.BooleanResponse

class UntagSuccessHandler(private val adapter: FeedAdapter) :
    (BooleanResponse) -> Unit {

    override fun invoke(response: BooleanResponse) = onUntagSucceeded(response)

    fun onUntagSucceeded(response: BooleanResponse) {
        // onTagRemoved runs before getFeed() is read, so postId is whatever getFeed returns after
        // that call.
        adapter.onTagRemoved()
        val bundle = Bundle()
        bundle.putString("postId", adapter.getFeed()?.id)
        // Provenance maps UNIVERSAL_LINK to message, PUSH_NOTIFICATION to pn and PROFILE_SCREEN to
        // profile. Any other or null provenance falls through to the feed type.
        bundle.putString(
            "provenance",
            if (adapter.mainFragment.getCurrentProvenance()?.name == "UNIVERSAL_LINK") {
                "message"
            } else if (adapter.mainFragment.getCurrentProvenance()?.name == "PUSH_NOTIFICATION") {
                "pn"
            } else if (adapter.mainFragment.getCurrentProvenance()?.name == "PROFILE_SCREEN") {
                "profile"
            } else {
                // For example, a null provenance with the top feed enabled logs top_feed, and with
                // it disabled logs following_feed.
                if (adapter.repository.isTopFeedEnabled()) {
                    "top_feed"
                } else {
                    "following_feed"
                }
            }
        )
        log(RizzleEvent.untag_user, bundle)
        adapter.mainFragment.showSnackResource(
            R.string.snack_remove_tag_successful,
            BaseActivity.SnackType.SUCCESS
        )
    }
}
