/*
 * Hides the prompt's arrow and its caption and hashtag container without any fade, then expands
 * the track flair container. This is the reverse of CollapseTrackFlairAction for the flair part.
 */
package com.mivolix.mitania.views.mainFeed.feedAdapter.adapter

import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import com.mivolix.mitania.R
import com.nexus.math.hideView
import com.nexus.math.makeInvisible
import com.mivolix.mitania.views.customViews.expandableLayout.ExpandableLayout

class HidePromptControlsAction(val view: View) : ()->Unit {

    override fun invoke() {
        view.findViewById<ImageButton>(R.id.layout_prompt_expand_collapse_view).makeInvisible()
        view.findViewById<LinearLayout>(R.id.layout_prompt_caption_hashtag_container).hideView()
        view.findViewById<ExpandableLayout>(R.id.layout_prompt_track_flair_container).expand(true)
    }
}
