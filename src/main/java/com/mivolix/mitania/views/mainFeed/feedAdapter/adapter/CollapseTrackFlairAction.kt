/*
 * Collapses the track flair container inside the given view. It is the counterpart of
 * HidePromptControlsAction, which expands that container.
 */
package com.mivolix.mitania.views.mainFeed.feedAdapter.adapter

import android.view.View
import com.mivolix.mitania.R
import com.mivolix.mitania.views.customViews.expandableLayout.ExpandableLayout

class CollapseTrackFlairAction(private val view: View) : ()->Unit{

    override fun invoke() {
            view.findViewById<ExpandableLayout>(R.id.layout_prompt_track_flair_container).collapse(true)
        }
}
