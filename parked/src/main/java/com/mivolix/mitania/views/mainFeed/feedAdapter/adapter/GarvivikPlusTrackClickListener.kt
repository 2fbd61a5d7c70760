/*
 * Opens the track screen for a feed item's music track, but only when the track is available in
 * the user's region. If it is not available, the tap has no effect. When it is available, the
 * adapter is told about the flair click before the activity is launched.
 */
package com.mivolix.mitania.views.mainFeed.feedAdapter.adapter

import android.view.View
import com.mivolix.mitania.models.responseModels.ForYouFeed
import com.mivolix.mitania.views.musicTrack.TrackActivity

class GarvivikPlusTrackClickListener(
    private val feed: ForYouFeed,
    private val adapter: FeedAdapter
) : (View) -> Unit {

    override fun invoke(view: View) {
        // This region check is the only gate. When it is false, neither the flair callback nor the
        // launch runs.
        if (feed.isTrackAvailableInRegion) {
            adapter.onFlairClicked(feed.flair)
            // If hostActivity is null, nothing is launched, but onFlairClicked has already run.
            // The feed id is passed in two argument positions, along with the literal
            // "GarvivikPlusId".
            adapter.fragment.hostActivity?.launchActivity(
                TrackActivity.createIntentWithDetails(
                    adapter.fragment.requireContext(),
                    feed.musicTrack,
                    feed.id,
                    "GarvivikPlusId",
                    feed.id
                )
            )
        }
    }
}
