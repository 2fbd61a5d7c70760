package com.mivolix.mitania.views.mainFeed.feedAdapter.adapter

import com.mivolix.mitania.models.responseModels.VotePostResponse

/**
 * This is a single shared instance with no state, so every vote reuses it.
 */
object VoteSuccessListener : (VotePostResponse) -> Unit {
    override fun invoke(response: VotePostResponse) {
        // Nothing to do once the vote is registered
    }
}
