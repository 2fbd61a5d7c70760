package com.mivolix.mitania.views.mainFeed.feedAdapter.adapter

import android.os.Bundle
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
        // Unlike the other tap listeners, the source is sent inside a Bundle under the key
        // "source".
        adapter.logEventWithBundle(RizzleEvent.template_tapped, Bundle().apply { putString("source", source) })
        adapter.fragmentOf().eventParams.incrementJsonIntDefault("template_tapped")
        adapter.showNexusSide(origin = Queries.NEXUS_POST_ORIGIN_TYPE.NEXUS_SIDE_ICON)
    }
}
