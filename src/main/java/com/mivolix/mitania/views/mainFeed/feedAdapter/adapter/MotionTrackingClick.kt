/*
 * Handles a tap on the motion tracking control. It runs the optional callback, tracks
 * motion_tracking_tapped with the tag, updates the event payload, then opens reaction creation.
 */
package com.mivolix.mitania.views.mainFeed.feedAdapter.adapter

import android.view.View
import com.nexus.math.incrementJsonIntDefault
import com.mivolix.mitania.analytics.RizzleEvent

class MotionTrackingClick(
    private val callback: (() -> Unit)?,
    private val adapter: FeedAdapter,
    private val tag: String
) :
    (View) -> Unit {

    override fun invoke(view: View) = handleTap(view)

    fun handleTap(view: View) {
        callback?.invoke()
        adapter.trackFeedEvent(
            RizzleEvent.motion_tracking_tapped,
            tag
        )
        // Unlike the other tap handlers, this one calls incrementJsonIntDefault on a
        // motion_tracking_tapped key rather than setting reason_left.
        adapter.fragment.eventPayload.incrementJsonIntDefault("motion_tracking_tapped")
        adapter.openReactionCreation()
    }
}
