/*
 * Handles a tap on the remix control. It runs onTap if one is given, tracks and records the tap,
 * then launches a remix with the RIMIX_ICON provenance.
 */
package com.mivolix.mitania.views.mainFeed.feedAdapter.adapter

import android.view.View
import com.mivolix.mitania.analytics.RizzleEvent
import com.mivolix.mitania.models.graphql.Queries
import com.nexus.math.incrementJsonIntDefault

internal class RemixTapListener(
    private val onTap: (() -> Unit)?,
    private val adapter: FeedAdapter,
    private val source: String
) : (View) -> Unit {
    override fun invoke(clickedView: View) {
        onTap?.invoke()
        // The tracked event is rimix_tapped, while the payload key below is remix_tapped.
        adapter.trackFeedEvent(RizzleEvent.rimix_tapped, source)
        adapter.fragment.eventPayload.incrementJsonIntDefault("remix_tapped")
        adapter.launchRemix(Queries.PROVENANCE_TYPE.RIMIX_ICON)
    }
}
