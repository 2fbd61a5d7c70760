/*
 * Builds the animators for the main feed screen: horizontal slides of the secondary and response
 * feed panels chosen by a feed mode, a pulse that scales an image up and back, and alpha fades
 * that settle the view's visibility when they end. It also has a null-safe channel id check and
 * two scale helpers that run at once through the view's own animator. The interpolators are held
 * in this object and shared by every call. Apart from the scale helpers, each method returns an
 * animator that has not been started, so the caller must start it. The fades change alpha and
 * visibility right away when fading in, before start.
 */
package com.solvato

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import com.melsadex.MainFeedFragment2
import com.p1.b
import com.quabetra.getDimension
import com.mivolix.mitania.R
import com.mivolix.mitania.models.responseModels.ForYouFeed
import com.utils.hide
import com.utils.show

object FeedAnimations {
    val linearInterpolator = LinearInterpolator()
    val accelerateDecelerateInterpolator = AccelerateDecelerateInterpolator()
    val customInterpolator = b()

    fun createFeedTranslationAnimator(
        view: View,
        state: MainFeedFragment2.FeedMode
    ): Animator {
        // Both offsets stay 0 for any mode that reaches the else branch, so that animator holds
        // translationX at 0 for 300 ms. Secondary feed offsets are positive, sliding it right.
        // Response feed offsets are negative, sliding it left. With a 300 px secondary width,
        // COLLAPSE_SECONDARY_FEED_TO_SEMI goes 0 to 200, COLLAPSE_SEMI_SECONDARY_FEED then goes
        // 200 to 300, and EXPAND_SEMI_SECONDARY_FEED goes 200 to 0.
        var startOffset = 0f
        var endOffset = 0f
        when (state) {
            MainFeedFragment2.FeedMode.COLLAPSE_SECONDARY_FEED -> {
                startOffset = 0f
                endOffset = getDimension(R.dimen.secondary_feed_rv_width)
            }
            MainFeedFragment2.FeedMode.COLLAPSE_SECONDARY_FEED_TO_SEMI -> {
                startOffset = 0f
                // The two-thirds point must equal the start used by the two semi modes below, so
                // that chained animations continue from where this one stopped instead of jumping.
                endOffset = getDimension(R.dimen.secondary_feed_rv_width) * 2 / 3
            }
            MainFeedFragment2.FeedMode.COLLAPSE_SEMI_SECONDARY_FEED -> {
                startOffset = getDimension(R.dimen.secondary_feed_rv_width) * 2 / 3
                endOffset = getDimension(R.dimen.secondary_feed_rv_width)
            }
            MainFeedFragment2.FeedMode.EXPAND_SECONDARY_FEED -> {
                startOffset = getDimension(R.dimen.secondary_feed_rv_width)
                endOffset = 0f
            }
            MainFeedFragment2.FeedMode.EXPAND_SEMI_SECONDARY_FEED -> {
                startOffset = getDimension(R.dimen.secondary_feed_rv_width) * 2 / 3
                endOffset = 0f
            }
            MainFeedFragment2.FeedMode.EXPAND_SEMI_RESPONSE_FEED -> {
                // The response feed's semi point is its own dimension rather than a fraction of
                // response_rv_width. It is negated, so the panel starts partly off to the left and
                // returns to 0.
                startOffset = -getDimension(R.dimen.response_feed_semi_translate)
                endOffset = 0f
            }
            MainFeedFragment2.FeedMode.EXPAND_RESPONSE_FEED -> {
                startOffset = -getDimension(R.dimen.response_rv_width)
                endOffset = 0f
            }
            MainFeedFragment2.FeedMode.COLLAPSE_RESPONSE_FEED -> {
                startOffset = 0f
                endOffset = -getDimension(R.dimen.response_rv_width)
            }
            MainFeedFragment2.FeedMode.COLLAPSE_SEMI_RESPONSE_FEED -> {
                startOffset = -getDimension(R.dimen.response_feed_semi_translate)
                endOffset = -getDimension(R.dimen.response_rv_width)
            }
            MainFeedFragment2.FeedMode.COLLAPSE_RESPONSE_FEED_TO_SEMI -> {
                startOffset = 0f
                endOffset = -getDimension(R.dimen.response_feed_semi_translate)
            }
            else -> Unit
        }
        // The property is found by name, so the view's setTranslationX is called on each frame. No
        // interpolator is set, so the platform default for ObjectAnimator is used.
        return ObjectAnimator.ofFloat(view, "translationX", startOffset, endOffset).apply {
            duration = 300
        }
    }

    fun createPulseAnimator(iv: ImageView): AnimatorSet {
        // The five values split the 200 ms into four 50 ms steps: the scale grows 10 percent, then
        // 20 percent, then back through 10 percent to the original size.
        val scaleAnimX = ObjectAnimator.ofFloat(iv, "scaleX", 1f, 1.1f, 1.2f, 1.1f, 1f).apply {
            interpolator = accelerateDecelerateInterpolator
            duration = 200
        }
        val scaleAnimY = ObjectAnimator.ofFloat(iv, "scaleY", 1f, 1.1f, 1.2f, 1.1f, 1f).apply {
            interpolator = accelerateDecelerateInterpolator
            duration = 200
        }
        return AnimatorSet().apply {
            // play(...).with(...) runs the X and Y scales together. The set has no duration of its
            // own, so each child keeps its 200 ms.
            this.play(scaleAnimX).with(scaleAnimY)
        }
    }

    /**
     * When hide is true the view fades from 1 to 0 and is then set to GONE. On Android, cancel
     * also delivers onAnimationEnd, so a cancelled fade still ends in its final visibility.
     */
    fun createFadeVisibilityAnimator(view: View, hide: Boolean): Animator {
        // A view that fades in is made visible and transparent right away
        if (!hide) {
            view.visibility = View.VISIBLE
            view.alpha = 0f
        }
        val fadeAnim = ObjectAnimator.ofFloat(
            view,
            "alpha",
            if (hide) 1f else 0f,
            if (hide) 0f else 1f
        )
        fadeAnim.interpolator = DecelerateInterpolator(1.5f) // Create and assign the interpolator
        fadeAnim.duration = 300
        fadeAnim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) = Unit

            override fun onAnimationEnd(animation: Animator) {
                // Alpha goes back to 1 after the fade, so a view hidden here shows at full opacity
                // the next time its visibility is changed without a fade.
                view.alpha = 1f
                view.visibility = if (hide) View.GONE else View.VISIBLE
            }

            override fun onAnimationCancel(animation: Animator) = Unit
            override fun onAnimationRepeat(animation: Animator) = Unit
        })
        return fadeAnim
    }

    /**
     * Takes the same steps as createFadeVisibilityAnimator: it makes the view visible at once when
     * fading in, fades alpha over 300 ms, then resets alpha to 1 and sets GONE or VISIBLE when it
     * ends.
     */
    fun createAlphaFadeAnimator(view: View, hide: Boolean): Animator {
        // A view that fades in is made visible and transparent right away
        if (!hide) {
            view.visibility = View.VISIBLE
            view.alpha = 0f
        }
        val fadeAnim = ObjectAnimator.ofFloat(
            view,
            "alpha",
            if (hide) 1f else 0f,
            if (hide) 0f else 1f
        )
        fadeAnim.interpolator = DecelerateInterpolator(1.5f)
        fadeAnim.duration = 300
        fadeAnim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) = Unit

            override fun onAnimationEnd(animation: Animator) {
                view.alpha = 1f
                view.visibility = if (hide) View.GONE else View.VISIBLE
            }

            override fun onAnimationCancel(animation: Animator) = Unit
            override fun onAnimationRepeat(animation: Animator) = Unit
        })
        return fadeAnim
    }

    /**
     * Returns false when the feed, its channel or the id is null, and also when the id is an empty
     * string.
     */
    fun hasValidChannelId(feed: ForYouFeed?): Boolean =
        feed?.channel?.id?.isNotEmpty() ?: false

    // Scales the view up to full size, showing it when the animation starts
    fun animateScaleIn(view: View?, duration: Long = 100, startDelay: Long = 0): Unit? =
        view?.animate()
            ?.scaleX(1f)
            ?.scaleY(1f)
            ?.setDuration(duration)
            ?.withStartAction { view?.show() }
            ?.setInterpolator(accelerateDecelerateInterpolator)
            ?.setStartDelay(startDelay)
            ?.start()

    // Scales the view down to nothing, hiding it when the animation ends
    fun animateScaleOut(view: View?, duration: Long = 100, startDelay: Long = 0): Unit? =
        view?.animate()
            ?.scaleX(0f)
            ?.scaleY(0f)
            ?.setDuration(duration)
            ?.withEndAction { view?.hide() }
            ?.setInterpolator(accelerateDecelerateInterpolator)
            ?.setStartDelay(startDelay)
            ?.start()
}
