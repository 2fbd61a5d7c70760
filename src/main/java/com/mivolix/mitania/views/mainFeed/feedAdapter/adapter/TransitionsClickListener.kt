/*
 * Handles a tap on the transitions entry. It runs an optional callback, records the tap,
 * increments a counter in the fragment's event payload and opens the adapter's reaction screen.
 */
package com.mivolix.mitania.views.mainFeed.feedAdapter.adapter

import android.view.View
import com.mivolix.mitania.analytics.RizzleEvent
import com.nexus.math.incrementJsonIntDefault

class TransitionsClickListener(
    private val callback: (() -> Unit)?,
    private val adapter: FeedAdapter,
    private val eventSource: String
) : (View) -> Unit {

    override fun invoke(view: View) {
        // A null callback is skipped, and the tracking, counter and openReaction steps still run.
        callback?.invoke()
        adapter.trackFeedEvent(RizzleEvent.transitions_tapped, eventSource)
        adapter.fragment.eventPayload.incrementJsonIntDefault("transitions_tapped")
        adapter.openReaction()
    }
}
