/*
 * Handles a tap on the respond icon. It follows the same order of callback, tracking, payload
 * update and launch as the other tap handlers, but ends in launchVideoRespond.
 */
package com.mivolix.mitania.views.mainFeed.feedAdapter.adapter

import android.view.View
import com.nexus.math.addJsonString
import com.mivolix.mitania.analytics.RizzleEvent

class RespondTapClick(
    private val callback: (() -> Unit)?,
    private val adapter: FeedAdapter,
    private val tag: String
) :
    (View) -> Unit {

    override fun invoke(view: View) = handleRespondTap(view)

    /**
     * The callback runs first, and reason_left is set before the response creation opens.
     */
    fun handleRespondTap(view: View) {
        callback?.invoke()
        // The respond_tapped event carries the tag given at construction, and it is sent before
        // reason_left is written.
        adapter.trackFeedEvent(
            RizzleEvent.respond_tapped,
            tag
        )
        adapter.fragment.eventPayload
            .addJsonString("reason_left", "respond_icon_clicked")
        adapter.launchVideoRespond()
    }
}
