/*
 * Handles a tap on the template control. It runs onTap if one is given, tracks template_tapped
 * with source and records it in the fragment's eventPayload. It then opens the nexus side with
 * NEXUS_SIDE_ICON as its origin.
 */
package com.mivolix.mitania.views.mainFeed.feedAdapter.adapter

import android.view.View
import com.mivolix.mitania.analytics.RizzleEvent
import com.mivolix.mitania.models.graphql.Queries
import com.nexus.math.incrementJsonIntDefault

internal class TemplateTapListener(
    private val onTap: (() -> Unit)?,
    private val adapter: FeedAdapter,
    private val source: String
) : (View) -> Unit {
    override fun invoke(clickedView: View) {
        onTap?.invoke()
        adapter.trackFeedEvent(RizzleEvent.template_tapped, source)
        adapter.fragment.eventPayload.incrementJsonIntDefault("template_tapped")
        adapter.showNexusSide(origin = Queries.NEXUS_POST_ORIGIN_TYPE.NEXUS_SIDE_ICON)
    }
}
