/*
 * Handles a tap on the collab icon. It runs the optional callback, tracks collab_tapped with the
 * given tag, writes reason_left into the fragment's event payload, then launches the collab flow.
 */
package com.mivolix.mitania.views.mainFeed.feedAdapter.adapter

import android.view.View
import com.nexus.math.addJsonString
import com.mivolix.mitania.analytics.RizzleEvent

class CollabTapClick(
    private val callback: (() -> Unit)?,
    private val adapter: FeedAdapter,
    private val tag: String
) :
    (View) -> Unit {

    override fun invoke(view: View) = handleCollabTap(view)

    fun handleCollabTap(view: View) {
        callback?.invoke()
        adapter.trackFeedEvent(
            RizzleEvent.collab_tapped,
            tag
        )
        adapter.fragment.eventPayload
            .addJsonString("reason_left", "collab_icon_clicked")
        adapter.launchCollabFlow()
    }
}
