/*
 * Builds the share text for a post once its shareable link arrives, then opens the system share
 * with that text.
 */
package com.mivolix.mitania.views.mainFeed.feedAdapter.adapter

import com.app.resources.getString2
import com.mivolix.mitania.R
import com.mivolix.mitania.models.responseModels.ShareableLinkResponse

class ShareLinkHandler(
    private val adapter: FeedAdapter,
    private val shareName: String
) : (ShareableLinkResponse) -> Unit {

    override fun invoke(response: ShareableLinkResponse) {
        // For the user's own post, the template takes only shareName. For anyone else's, it takes
        // the author's username, then shareName. A null username is formatted as the text "null".
        val finalMessage =
            if (adapter.feed?.user?.isMySelf == true) {
                String.format(getString2(R.string.share_own_post), shareName)
            } else {
                String.format(
                    getString2(R.string.share_other_post),
                    adapter.feed?.user?.username,
                    shareName
                )
            }
        // The link is appended directly to the formatted message, with no separator added here. If
        // hostActivity is null, nothing is shared.
        adapter.fragment.hostActivity?.shareText(finalMessage + response.link)
    }
}
