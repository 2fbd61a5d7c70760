/*
 * Makes the horizontal slide of the response prompt sponsor card for the response feed state, and
 * an empty AnimatorSet for every other state, so callers always get an animator they can start.
 */
package com.solvato

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import com.mivolix.mitania.views.mainFeed.FeedFragment
import com.app.resources.getDimension
import com.mivolix.mitania.R

class FeedTransitions {
    companion object Factory {
        /**
         * When expanded is true the view moves from 0 to the sponsor card translation, and when it
         * is false it moves back from that distance to 0, over 300 ms.
         */
        fun createFeedAnimator(
            view: View?,
            expanded: Boolean,
            feedState: FeedFragment.FeedState,
        ): Animator {
            when (feedState) {
                FeedFragment.FeedState.RESPONSE_FEED -> {
                    val fromValue = if (expanded) {
                        0f
                    } else {
                        getDimension(R.dimen.response_prompt_sponsor_card_translation)
                    }
                    val toValue = if (expanded) {
                        getDimension(R.dimen.response_prompt_sponsor_card_translation)
                    } else {
                        0f
                    }

                    return ObjectAnimator.ofFloat(view, "translationX", fromValue, toValue)
                        .apply {
                            duration = 300
                        }
                }
                else -> {
                    // The set has no child animators, so starting it moves no view.
                    return AnimatorSet()
                }
            }
        }
    }
}
