/*
 * Hides the prompt's expand/collapse arrow at once and fades out the caption and hashtag
 * container.
 */
package com.mivolix.mitania.views.mainFeed.feedAdapter.adapter

import android.transition.Fade
import android.transition.TransitionManager
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageButton
import android.widget.LinearLayout
import com.mivolix.mitania.R
import com.nexus.math.hideView
import com.nexus.math.makeInvisible

class HidePromptCaptionAction(private val view: View) : ()->Unit{

    override fun invoke() {
        // The arrow is hidden without animation, so it is gone before the fade starts.
        view.findViewById<ImageButton>(R.id.layout_prompt_expand_collapse_view).makeInvisible()

        // The fade-out lasts 300 ms, starts with no delay and slows toward its end.
        val fade = Fade(Fade.OUT)
        fade.duration = 300
        fade.startDelay = 0
        fade.interpolator = DecelerateInterpolator()
        // beginDelayedTransition must run before the container is hidden. Only then does the fade
        // animate the visibility change; otherwise the change applies instantly.
        TransitionManager.beginDelayedTransition(view.findViewById<LinearLayout>(R.id.layout_prompt_caption_hashtag_container), fade)

        view.findViewById<LinearLayout>(R.id.layout_prompt_caption_hashtag_container).hideView()
    }
}
