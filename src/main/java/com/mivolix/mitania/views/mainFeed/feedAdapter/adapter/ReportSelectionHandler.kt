/*
 * Acts on a chosen report reason. When the reason has no web link, it marks the shared reported
 * flag and opens the in-app report dialog for the current feed item. Otherwise it opens the link
 * in a browser with the post id added.
 */
package com.mivolix.mitania.views.mainFeed.feedAdapter.adapter

import android.view.View
import com.mivolix.mitania.models.responseModels.ReportModel
import com.nexus.math.AppUtils
import kotlin.jvm.internal.Ref

class ReportSelectionHandler(
    private val model: ReportModel,
    private val reported: Ref.BooleanRef,
    private val adapter: FeedAdapter,
    private val view: View
) : () -> Unit {

    override fun invoke() {
        // An empty link is treated the same as a null one. Only this branch sets reported.element
        // to true, so the caller holding the BooleanRef sees it.
        if (model.webLink.isNullOrEmpty()) {
            reported.element = true
            adapter.openReportDialog(feedId = adapter.feed?.id, type = model.enum, view = view)
        } else {
            // The !! is reached only after the non-empty check. If baseActivity is null, nothing
            // opens.
            adapter.fragment.baseActivity?.openUrlInBrowser(
                AppUtils.buildUrl(model.webLink!!, postId = adapter.feed?.id)
            )
        }
    }
}
