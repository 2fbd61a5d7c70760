/*
 * Handles a tap on the react icon. It runs the optional callback, tracks react_tapped with the
 * tag, updates the event payload and opens the reaction flow through tapToReact.
 */
package com.mivolix.mitania.views.mainFeed.feedAdapter.adapter

import android.view.View
import com.nexus.math.addJsonString
import com.mivolix.mitania.analytics.RizzleEvent

class ReactTapClick(
    private val callback: (() -> Unit)?,
    private val adapter: FeedAdapter,
    private val tag: String
) :
    (View) -> Unit {

    override fun invoke(view: View) = handleReactTap(view)

    /**
     * The callback runs first, and reason_left is set to react_icon_clicked before the reaction
     * opens.
     */
    fun handleReactTap(view: View) {
        callback?.invoke()
        // Tracking sits between the callback and the payload update, so the event is sent before
        // reason_left changes.
        adapter.trackFeedEvent(
            RizzleEvent.react_tapped,
            tag
        )
        adapter.fragment.eventPayload
            .addJsonString("reason_left", "react_icon_clicked")
        adapter.tapToReact()
    }
}
