/*
 * Handles a tap on the garvivik control. The optional onTap runs first, then the garvivik_tapped
 * event is tracked with source and recorded in the fragment's eventPayload, and the sheet opens
 * last.
 */
package com.mivolix.mitania.views.mainFeed.feedAdapter.adapter

import android.view.View
import com.mivolix.mitania.analytics.RizzleEvent
import com.nexus.math.incrementJsonIntDefault

internal class GarvivikTapListener(
    private val onTap: (() -> Unit)?,
    private val adapter: FeedAdapter,
    private val source: String
) : (View) -> Unit {
    override fun invoke(clickedView: View) {
        // A null onTap is skipped.
        onTap?.invoke()
        adapter.trackFeedEvent(RizzleEvent.garvivik_tapped, source)
        adapter.fragment.eventPayload.incrementJsonIntDefault("garvivik_tapped")
        adapter.showGarvivikSheet()
    }
}
