/*
 * Shows the prompt's caption and hashtag container and its expand/collapse arrow. The adapter then
 * sets the arrow to match whether the prompt text container is currently expanded, so the arrow is
 * correct when shown again.
 */
package com.mivolix.mitania.views.mainFeed.feedAdapter.adapter

import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import com.mivolix.mitania.R
import com.nexus.math.showView
import com.mivolix.mitania.views.customViews.expandableLayout.ExpandableLayout

class ShowPromptCaptionAction(private val view: View, private val adapter: FeedAdapter) : ()->Unit {

    override fun invoke() {
        view.findViewById<LinearLayout>(R.id.layout_prompt_caption_hashtag_container).showView()
        val arrow = view.findViewById<ImageButton>(R.id.layout_prompt_expand_collapse_view)
        arrow.showView()
        adapter.updateArrow(arrow, view.findViewById<ExpandableLayout>(R.id.layout_prompt_text_container).isExpanded)
    }
}
