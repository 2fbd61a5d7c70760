/*
 * Handles a tap on a post's flair. If the feed item or its flair is null, the tap does nothing.
 * Otherwise it reports the flair to the adapter, disables the tapped layout and opens the flair
 * info sheet for the item. The sheet gets a FlairDismissListener that enables the same layout
 * again when it closes.
 */
package com.mivolix.mitania.views.mainFeed.feedAdapter.adapter

import android.view.View
import android.widget.LinearLayout
import com.share.FlairInfoSheet
import com.mivolix.mitania.models.responseModels.ForYouFeed
import com.nexus.math.disableView

class FlairClickListener(
    private val feed: ForYouFeed?,
    private val adapter: FeedAdapter,
    private val layout: LinearLayout
) : (View) -> Unit {

    override fun invoke(view: View) {
        feed?.flair?.let { flair ->
            adapter.onFlairClicked(flair)
            // The layout is disabled before the sheet is shown. The matching enableView call
            // happens only in FlairDismissListener when the sheet is dismissed.
            layout.disableView()
            // The sheet is built from the whole feed item and attached to the fragment's child
            // fragment manager under the "FlairBottomSheet" tag.
            FlairInfoSheet.FACTORY.create(feed)
                .setDismissListener(FlairDismissListener(layout))
                .show(adapter.fragment.childFragmentManager, "FlairBottomSheet")
        }
    }
}
