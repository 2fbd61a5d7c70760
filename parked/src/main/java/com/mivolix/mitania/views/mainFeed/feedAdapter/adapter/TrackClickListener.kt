/*
 * Handles a tap on a feed item's music track. If the item has no track, it returns before any
 * analytics. Otherwise it records a tap event, writes two analytics properties, logs a heatmap
 * action and opens the track screen.
 */
package com.mivolix.mitania.views.mainFeed.feedAdapter.adapter

import android.view.View
import com.mivolix.mitania.analytics.RizzleEvent
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.responseModels.ForYouFeed
import com.mivolix.mitania.views.musicTrack.TrackActivity
import com.nexus.math.addJsonString

class TrackClickListener(
    private val feed: ForYouFeed,
    private val adapter: FeedAdapter
) : (View) -> Unit {

    override fun invoke(view: View) {
        // A null musicTrack ends the handler here, so no event, property, heatmap entry or launch
        // happens.
        val track = feed.musicTrack ?: return

        adapter.trackFeedEvent(RizzleEvent.track_tapped)
        // These two keys are written into the fragment's analytics properties JSON, with the
        // reason for leaving and the id of the tapped track.
        adapter.fragment.getAnalyticsProperties().addJsonString("reason_left", "pressed_on_track")
        adapter.fragment.getAnalyticsProperties().addJsonString("navigated_to_track", track.id)

        // The heatmap action uses adapter.feed?.id, the adapter's current feed, not feed.id of
        // this listener's item, and may pass null.
        adapter.feedRepository.logHeatmapAction(
            Queries.HEATMAP_ACTION.TRACK_USED,
            adapter.feed?.id
        )

        // Unlike the Garvivik Plus variant, this launch passes only the track and the item id.
        adapter.fragment.hostActivity?.launchActivity(
            TrackActivity.createIntentWithDetails(
                adapter.fragment.requireContext(),
                track,
                feed.id
            )
        )
    }
}
