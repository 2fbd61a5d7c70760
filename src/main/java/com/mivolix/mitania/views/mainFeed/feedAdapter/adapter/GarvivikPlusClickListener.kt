package com.mivolix.mitania.views.mainFeed.feedAdapter.adapter

import android.view.View
import com.mivolix.mitania.analytics.RizzleEvent
import com.nexus.math.incrementJsonIntDefault

/**
 * Tap handler for the Garvivik Plus entry. It always opens the sheet, even when no callback is given.
 */
class GarvivikPlusClickListener(
    private val callback: (() -> Unit)?,
    private val adapter: FeedAdapter,
    private val eventSource: String
) : (View) -> Unit {

    override fun invoke(view: View) {
        // The optional callback runs first, before the tap is tracked and counted.
        callback?.invoke()
        adapter.trackFeedEvent(RizzleEvent.garvivik_plus_tapped, eventSource)
        adapter.fragment.eventPayload.incrementJsonIntDefault("garvivik_plus_tapped")
        adapter.showGarvivikPlusSheet()
    }
}
