/*
 * Builds the feed's view animations as Animators that callers start themselves: 300 ms alpha fades
 * or translationX slides chosen by FeedFragment.FeedState, an award swap, and a scale pulse. The
 * fade helpers make the view VISIBLE when they start and, when they end, restore alpha to 1 and
 * set GONE or VISIBLE, so visibility alone records the hidden state. The prompt container only
 * moves between three translationX positions and never changes visibility. The scale-in and
 * scale-out helpers differ in that they start immediately through the view's ViewPropertyAnimator.
 */
package com.mivolix.mitania.views.mainFeed.feedAdapter.utils

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import androidx.core.animation.doOnEnd
import androidx.core.animation.doOnStart
import com.bumptech.glide.Glide
import com.mivolix.mitania.R
import com.mivolix.mitania.dimen
import com.mivolix.mitania.helpers.gone
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.views.mainFeed.FeedFragment

class FeedAnimations {
    companion object {
        val accelerateDecelerateInterpolator = AccelerateDecelerateInterpolator()

        /**
         * SECONDARY_FEED fades and RESPONSE_FEED slides by response_user_item_translation. Any
         * other state returns an empty AnimatorSet, which does nothing when started, so callers
         * can start the result without checking the state.
         */
        fun getFeedUserItemAnimator(view: View?, hide: Boolean, feedState: FeedFragment.FeedState = FeedFragment.FeedState.SECONDARY_FEED): Animator {
            return when(feedState){
                FeedFragment.FeedState.SECONDARY_FEED -> {
                    ObjectAnimator.ofFloat(view, "alpha", if (hide) 1F else 0F, if (hide) 0F else 1F).apply {
                        duration = 300L
                        // A GONE view must be made visible first, or a fade-in would run unseen.
                        doOnStart { view?.visibility = View.VISIBLE }
                        doOnEnd {
                            // With hide = true alpha runs 1 → 0, then snaps back to 1 while the
                            // view goes GONE, so whatever shows it later finds it fully opaque.
                            view?.alpha = 1F
                            view?.visibility = if (hide) View.GONE else View.VISIBLE
                        }
                    }
                }
                FeedFragment.FeedState.RESPONSE_FEED -> {
                    // Hiding slides from 0 out to the dimension offset and showing slides back to
                    // 0. translationX is left at the offset after hiding.
                    ObjectAnimator.ofFloat(view, "translationX", if (hide) 0F else dimen(R.dimen.response_user_item_translation), if (hide) dimen(R.dimen.response_user_item_translation) else 0F).apply {
                        duration = 300L
                        doOnStart { view?.visibility = View.VISIBLE }
                        doOnEnd {
                            view?.visibility = if (hide) View.GONE else View.VISIBLE
                        }
                    }
                }
                else -> AnimatorSet()
            }
        }

        /**
         * Positions are 0, P (response_prompt_sponsor_card_translation) and P − S (P minus
         * response_feed_semi_translate). For instance, with P = 100 and S = 40, collapsing to semi
         * moves 100 → 60 and expanding moves 60 → 100. Other states get an empty AnimatorSet.
         */
        fun getPromptContainerAnimator(view: View?, showView: Boolean, feedState: FeedFragment.FeedState = FeedFragment.FeedState.SECONDARY_FEED): Animator {
            return when(feedState){
                FeedFragment.FeedState.COLLAPSE_RESPONSE_FEED_TO_SEMI -> {
                    ObjectAnimator.ofFloat(view, "translationX", dimen(R.dimen.response_prompt_sponsor_card_translation), dimen(R.dimen.response_prompt_sponsor_card_translation) - dimen(R.dimen.response_feed_semi_translate)).apply {
                        duration = 300L
                    }
                }
                FeedFragment.FeedState.EXPAND_SEMI_RESPONSE_FEED -> {
                    ObjectAnimator.ofFloat(view, "translationX", dimen(R.dimen.response_prompt_sponsor_card_translation) - dimen(R.dimen.response_feed_semi_translate), dimen(R.dimen.response_prompt_sponsor_card_translation)).apply {
                        duration = 300L
                    }
                }
                FeedFragment.FeedState.COLLAPSE_SEMI_RESPONSE_FEED -> {
                    // Collapsing from semi goes straight from P − S to 0, not back through P.
                    ObjectAnimator.ofFloat(view, "translationX", dimen(R.dimen.response_prompt_sponsor_card_translation) - dimen(R.dimen.response_feed_semi_translate), 0F).apply {
                        duration = 300L
                    }
                }
                FeedFragment.FeedState.RESPONSE_FEED -> {
                    // showView = true moves 0 → P and false moves P → 0, so here "showing" means
                    // sliding out to the offset.
                    ObjectAnimator.ofFloat(view, "translationX", if (showView) 0F else dimen(R.dimen.response_prompt_sponsor_card_translation), if (showView) dimen(R.dimen.response_prompt_sponsor_card_translation) else 0F).apply {
                        duration = 300L
                    }
                }
                else -> AnimatorSet()
            }
        }

        /**
         * Same fade-and-visibility pattern as the SECONDARY_FEED branch, without a state choice.
         */
        fun getVideoProgressAnimator(view: View?, hide: Boolean): Animator {
            return ObjectAnimator.ofFloat(view, "alpha", if (hide) 1F else 0F, if (hide) 0F else 1F).apply {
                duration = 300L
                doOnStart { view?.visibility = View.VISIBLE }
                doOnEnd {
                    view?.alpha = 1F
                    view?.visibility = if (hide) View.GONE else View.VISIBLE
                }
            }
        }

        /**
         * Returns null, and shows nothing, unless all three arguments are non-null. Otherwise both
         * views are shown at once and the caller must start the returned set.
         */
        fun nextEngagement(currentAward: ImageView?, nextAward: View?, nextGoalIconUrl: String?): AnimatorSet? {
            if(currentAward != null && nextAward != null && nextGoalIconUrl != null) {
                currentAward.show()
                nextAward.show()
                // Distance that lifts the current award fully above its own top, plus the next
                // award's top margin. For example, y 20, height 48 and margin 8 give −76, and both
                // views travel by it.
                val y = (0 - currentAward.y - currentAward.height) - ((nextAward.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0)
                // With one value given, each animator starts from the property's current value.
                val nextAwardTranslate = ObjectAnimator.ofFloat(nextAward, "translationY", y)
                val nextAwardTransform = ObjectAnimator.ofFloat(nextAward, "alpha", 0F, 1F)
                val currentAwardTranslate = ObjectAnimator.ofFloat(currentAward, "translationY", y)
                val currentAwardTransform = ObjectAnimator.ofFloat(currentAward, "alpha", 1F, 0F)
                return AnimatorSet().apply {
                    addListener(object: Animator.AnimatorListener {
                        override fun onAnimationRepeat(animation: Animator) {}
                        // An AnimatorSet also calls onAnimationEnd after a cancel, so the icon
                        // swap and reset run in that case too.
                        override fun onAnimationEnd(animation: Animator) {
                            // Show the next goal icon in the current award slot and move it back below
                            Glide.with(nextAward)
                                    .load(nextGoalIconUrl)
                                    .into(currentAward)
                            nextAward.gone()
                            currentAward.alpha = 1F
                            currentAward.show()
                            // getY() includes translationY, so in the example the view sits at 20
                            // − 76 = −56, and this gives −56 + 48 + 8 = 0. That returns the view
                            // to its resting spot with the new icon.
                            currentAward.translationY = (currentAward.y + currentAward.height + ((nextAward.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0))
                        }
                        override fun onAnimationCancel(animation: Animator) {}
                        override fun onAnimationStart(animation: Animator) {}
                    })
                    // No duration is set, so the animators' default duration applies to all four.
                    playTogether(nextAwardTranslate, nextAwardTransform, currentAwardTranslate, currentAwardTransform)
                }
            }
            return null
        }

        // Scales the view up to full size, showing it when the animation starts
        fun animateScaleIn(view: View?, duration: Long = 100, startDelay: Long = 0): Unit? =
            view?.animate()
                ?.scaleX(1f)
                ?.scaleY(1f)
                ?.setDuration(duration)
                ?.withStartAction { view.show() }
                ?.setInterpolator(AccelerateDecelerateInterpolator())
                ?.setStartDelay(startDelay)
                ?.start()

        // A quick 1 -> 1.2 -> 1 pulse on both axes; the caller starts the returned set
        fun createPulseAnimator(iv: ImageView): AnimatorSet {
            // Five evenly spaced keyframes over 200 ms peak at 1.2 halfway through and end back at
            // 1.
            val scaleAnimX = ObjectAnimator.ofFloat(iv, "scaleX", 1f, 1.1f, 1.2f, 1.1f, 1f).apply {
                interpolator = AccelerateDecelerateInterpolator()
                duration = 200
            }
            val scaleAnimY = ObjectAnimator.ofFloat(iv, "scaleY", 1f, 1.1f, 1.2f, 1.1f, 1f).apply {
                interpolator = AccelerateDecelerateInterpolator()
                duration = 200
            }
            return AnimatorSet().apply {
                // play().with() starts the X and Y scales together so the pulse stays uniform.
                this.play(scaleAnimX).with(scaleAnimY)
            }
        }

        // Scales the view down to nothing, hiding it when the animation ends
        fun animateScaleOut(view: View?, duration: Long = 100, startDelay: Long = 0): Unit? =
            view?.animate()
                ?.scaleX(0f)
                ?.scaleY(0f)
                ?.setDuration(duration)
                ?.withEndAction { view.gone() }
                ?.setInterpolator(AccelerateDecelerateInterpolator())
                ?.setStartDelay(startDelay)
                ?.start()
    }
}
