/*
 * Handles a tap on the loop control. It runs onTap if one is given, tracks loop_tapped with
 * source, records it under the loop_tapped key in the fragment's eventPayload, then calls
 * reactToPost.
 */
package com.mivolix.mitania.views.mainFeed.feedAdapter.adapter

import android.view.View
import com.mivolix.mitania.analytics.RizzleEvent
import com.nexus.math.incrementJsonIntDefault

internal class LoopTapListener(
    private val onTap: (() -> Unit)?,
    private val adapter: FeedAdapter,
    private val source: String
) : (View) -> Unit {
    override fun invoke(clickedView: View) {
        onTap?.invoke()
        adapter.trackFeedEvent(RizzleEvent.loop_tapped, source)
        adapter.fragment.eventPayload.incrementJsonIntDefault("loop_tapped")
        adapter.reactToPost()
    }
}
