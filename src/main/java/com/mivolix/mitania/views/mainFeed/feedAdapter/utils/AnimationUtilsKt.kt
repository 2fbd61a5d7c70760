/*
 * Builds the Android property animators used by feed items: the staggered entry of the side icons
 * and the profile or channel thumbnail, scale-out and fade transitions, horizontal slides for the
 * secondary and response feed panels, and the like-button pops. prepareInitialAnimationSequence
 * gathers per-icon sets from getFeedSideIconAnimator and getThumbnailAnimator and chains them with
 * playSequentially, with each row's container revealed by show() in that set's onAnimationStart
 * listener. Several builders read view width and height and set pivot, translation, visibility or
 * alpha as soon as they are called, not when the animation starts, so call them after layout. No
 * builder starts its animator; the caller does. The last three functions are predicates that read
 * channel and prompt data from a ForYouFeed.
 */
package com.mivolix.mitania.views.mainFeed.feedAdapter.utils

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout

import com.mivolix.mitania.R
import com.mivolix.mitania.dimen
import com.mivolix.mitania.helpers.formatCool
import com.mivolix.mitania.helpers.gone
import com.mivolix.mitania.helpers.isValidPremiumLevel
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.models.responseModels.ForYouFeed
import com.mivolix.mitania.views.mainFeed.FeedFragment
import com.mivolix.mitania.views.mainFeed.feedAdapter.adapter.FeedAdapter

import kotlin.random.Random

import timber.log.Timber

/**
 * These interpolators are shared by every animator in this file; both are stateless, so one
 * instance each is enough.
 */
val linearInterpolator = LinearInterpolator()
val accelerateDecelerateInterpolator = AccelerateDecelerateInterpolator()

/**
 * With a null feed, every count falls back to 0, respondAbility is null and so takes the else
 * branch, which adds both respond and collab, and isChannelPost returns false, so the profile
 * thumbnail is used.
 */
fun prepareInitialAnimationSequence(holder: FeedAdapter.ViewHolder, feed: ForYouFeed?): AnimatorSet {

    val animatorSet = mutableListOf<Animator>()
    // Respond and collab are kept out of the list until the end because they must be inserted at
    // its front. Each stays null when its branch is never taken.
    var animCollab: AnimatorSet? = null
    var animRespond: AnimatorSet? = null

    holder.itemView.apply {

        val shareIv = findViewById<ImageView>(R.id.post_share)
        val shareTv = findViewById<TextView>(R.id.post_share_text)
        // A count below 100, including the 0 default for missing meta, leaves out the counter
        // animation, so the share text is not rewritten.
        val shareSet = getFeedSideIconAnimator(shareIv, shareTv, feed?.meta?.shareCount ?: 0)
        shareSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationStart(animation: Animator) {
                // The container is shown only when this set's turn in the sequence starts, so each
                // row appears one after another rather than all at once.
                findViewById<LinearLayout>(R.id.ll_share).show()
            }
        })
        animatorSet.add(shareSet)
        val likeIv = findViewById<ImageView>(R.id.ivLike)
        val likeTv = findViewById<TextView>(R.id.like_count)
        val likeSet = getFeedSideIconAnimator(likeIv, likeTv, feed?.meta?.likeCount ?: 0)
        likeSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationStart(animation: Animator) {
                findViewById<LinearLayout>(R.id.llLike).show()
            }
        })
        animatorSet.add(likeSet)

        fun invokeCollab() {
            val collabIv = findViewById<ImageView>(R.id.collab_image)
            val collabTv = findViewById<TextView>(R.id.text_collab_now)
            // Passing 0 as the count means the collab text is never driven by a counter animation.
            animCollab = getFeedSideIconAnimator(collabIv, collabTv, 0)
            animCollab?.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationStart(animation: Animator) {
                    findViewById<LinearLayout>(R.id.collab_image_container).show()
                }
            })
        }

        fun invokeRespond() {

            // invokeRespond can run twice for one post: once for an R-series post and again from
            // the when below. The guard keeps the first set, so respond is built and added only
            // once.
            if (animRespond != null)
                return

            val respondIv = findViewById<ImageView>(R.id.respond_image)
            val respondTv = findViewById<TextView>(R.id.no_of_views)
            animRespond = getFeedSideIconAnimator(respondIv, respondTv, 0)
            animRespond?.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationStart(animation: Animator) {
                    findViewById<LinearLayout>(R.id.respond_image_container).show()
                }
            })

        }

        // An R-series post always gets the respond animation, even when respondAbility is
        // COLLAB_ONLY; in that case both respond and collab play.
        if (feed?.isRSeriesPost == true)
            invokeRespond()

        // A null feed, or any respondAbility other than the two named values, falls through to
        // else and animates both respond and collab.
        when (feed?.respondAbility) {
            ForYouFeed.RESPONDABILITY.RESPOND_ONLY -> {
                invokeRespond()
            }
            ForYouFeed.RESPONDABILITY.COLLAB_ONLY -> {
                invokeCollab()
            }
            else -> {
                invokeRespond()
                invokeCollab()
            }

        }


        // Channel posts animate the subscribe icon over the promo background. All other posts
        // animate the follow icon over the profile picture container.
        if (isChannelPost(feed)) {
            val follow = findViewById<AppCompatImageView>(R.id.subscribe)
            val promoContainer = findViewById<ConstraintLayout>(R.id.channel_promo_pic_background)
            val promoAnimSet = getThumbnailAnimator(follow, promoContainer)
            promoAnimSet.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationStart(animation: Animator) {
                    findViewById<FrameLayout>(R.id.channel_promo_pic_container).show()
                }
            })
            animatorSet.add(promoAnimSet)
        } else {

            val follow = findViewById<AppCompatImageView>(R.id.follow)
            val profilePicContainer = findViewById<FrameLayout>(R.id.profile_pic_container)
            val userAnimSet = getThumbnailAnimator(follow, profilePicContainer)
            userAnimSet.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationStart(animation: Animator) {
                    findViewById<FrameLayout>(R.id.profile_pic_container).show()
                }
            })
            animatorSet.add(userAnimSet)
        }
    }

    // Collab plays first, then respond, ahead of the share, like and thumbnail animations
    animRespond?.let { animatorSet.add(0, it) }
    animCollab?.let { animatorSet.add(0, it) }

    // Each child starts when the previous one ends. With all five parts, that is four side icons
    // at 600 ms each plus the 500 ms thumbnail, about 2900 ms in total.
    return AnimatorSet().apply {
        playSequentially(animatorSet)
    }
}

/**
 * Shrinks both axes from the current scale to 0. On end it calls gone() and resets the scale to 1,
 * so the view is full size the next time it is shown. Android's cancel() also calls
 * onAnimationEnd, so this reset runs on cancel too.
 */
fun getScaleOutAnimation(view: View, duration: Long = 100): AnimatorSet {
    return AnimatorSet().apply {
        val scaleDownX = ObjectAnimator.ofFloat(view, "scaleX", 0f).apply {
            this.duration = duration
        }
        val scaleDownY = ObjectAnimator.ofFloat(view, "scaleY", 0f).apply {
            this.duration = duration
        }

        playTogether(scaleDownX, scaleDownY)
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                view.gone()
                view.scaleX = 1f
                view.scaleY = 1f

            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationStart(animation: Animator) {
            }

        })
    }
}

/**
 * Pops the icon in from nothing with a quarter-turn and optionally counts its label up. After
 * that, a horizontal bounce plays.
 */
fun getFeedSideIconAnimator(myView: View, myTextView: TextView, countVal: Long): AnimatorSet {

    Timber.d("Offset of View %s %s", myView.pivotX, myView.pivotY)

    // The pivot sits near the bottom-left corner. For a 40x40 view it is (8, 32), so the icon
    // grows and unrotates from that point. Before layout, width and height are 0 and the pivot
    // becomes (0, 0).
    myView.pivotY = myView.height * 0.8f
    myView.pivotX = myView.width * 0.2f

    val flipAnim = ObjectAnimator.ofFloat(myView, "scaleX", 0f, 1f).apply {
        interpolator = linearInterpolator
        duration = 300
    }

    val flipYAnim = ObjectAnimator.ofFloat(myView, "scaleY", 0f, 1f).apply {
        interpolator = linearInterpolator
        duration = 300
    }

    val rotateAnim = ObjectAnimator.ofFloat(myView, "rotation", -90f, 0f).apply {
        interpolator = linearInterpolator
        duration = 300
    }

    // Steps an Int from 0 to the count over 300 ms and formats each frame with formatCool. Counts
    // above Int.MAX_VALUE wrap when converted with toInt.
    val counterAnim = ValueAnimator.ofInt(0, countVal.toInt()).apply {
        interpolator = linearInterpolator
        addUpdateListener {
            myTextView.text = formatCool(it.animatedValue as Int)
        }
        duration = 300
    }

    // The bounce only stretches scaleX (1 to 1.2 to 1); scaleY stays at 1.
    val bounceAnim = ObjectAnimator.ofFloat(myView, "scaleX", 1f, 1.2f, 1f).apply {
        interpolator = linearInterpolator
        duration = 300
    }

    val valueAnimatorSet = AnimatorSet()

    // A count of 57 gets only the flip, scale and rotate. A count of 1500 also has its text step
    // from 0 to 1500 at the same time.
    if (countVal < 100) {
        valueAnimatorSet.play(flipAnim).with(flipYAnim).with(rotateAnim)
    } else {
        valueAnimatorSet.play(flipAnim).with(flipYAnim).with(rotateAnim).with(counterAnim)
    }
    return AnimatorSet().apply {
        // before() starts the bounce only after the 300 ms entry finishes, giving 600 ms in total.
        play(valueAnimatorSet).before(bounceAnim)
    }
}

/**
 * The follow icon starts shifted up by half the background height and enlarged to roughly cover it
 * while the background grows in. It then shrinks back and drops to its resting place.
 */
fun getThumbnailAnimator(follow: ImageView, promoPicBackground: View): AnimatorSet {

    Timber.d("Offset of View %s %s", follow.pivotX, follow.pivotY)

    // This translation is applied immediately, at build time, and becomes the start value for
    // moveY below.
    follow.translationY = -promoPicBackground.height.toFloat() / 2
    // Example: a 120 px background and a 40 px follow icon give 120 / 40 + 0.25 = 3.25. This is
    // float division, so a follow height of 0 yields Infinity instead of throwing.
    val targetScale = promoPicBackground.height.toFloat() / follow.height + 0.25f

    val flipAnim = ObjectAnimator.ofFloat(promoPicBackground, "scaleX", 0f, 1f).apply {
        interpolator = linearInterpolator
        duration = 200
    }

    val flipYAnim = ObjectAnimator.ofFloat(promoPicBackground, "scaleY", 0f, 1f).apply {
        interpolator = linearInterpolator
        duration = 200
    }

    val scaleX = ObjectAnimator.ofFloat(follow, "scaleX", 1f, targetScale).apply {
        interpolator = linearInterpolator
        duration = 200
    }
    val scaleY = ObjectAnimator.ofFloat(follow, "scaleY", 1f, targetScale).apply {
        interpolator = linearInterpolator
        duration = 200
    }

    val alpha = ValueAnimator.ofFloat(1f, targetScale).apply {
        duration = 200
    }

    val growAnimatorSet = AnimatorSet()

    // Grow phase, 200 ms: the background scales from 0 to 1 on both axes while the follow icon
    // scales from 1 to targetScale.
    growAnimatorSet.play(scaleX).with(scaleY).with(alpha).with(flipAnim).with(flipYAnim)

    val shrinkScaleX = ObjectAnimator.ofFloat(follow, "scaleX", targetScale, 1f).apply {
        interpolator = linearInterpolator
        duration = 300
    }
    val shrinkScaleY = ObjectAnimator.ofFloat(follow, "scaleY", targetScale, 1f).apply {
        interpolator = linearInterpolator
        duration = 300
    }

    // The start value is the offset set above, for example -60 for a 120 px background. The icon
    // slides from there back to 0.
    val moveY = ObjectAnimator.ofFloat(follow, "translationY", follow.translationY, 0f).apply {
        interpolator = linearInterpolator
        duration = 300
    }

    val settleAnimatorSet = AnimatorSet()

    settleAnimatorSet.play(shrinkScaleX).with(shrinkScaleY).with(moveY)

    // The settle phase starts after the grow phase ends, giving 500 ms in total.
    return AnimatorSet().apply { play(growAnimatorSet).before(settleAnimatorSet) }
}

/**
 * When showing, the view is made VISIBLE at alpha 0 right away, so it fades in from transparent.
 * On end, alpha is reset to 1 in both directions, so a view hidden as GONE is already opaque when
 * it is next shown.
 */
fun getRespondItemAnimator(view: View, isHidden: Boolean): Animator {
    if (!isHidden) {
        view.visibility = View.VISIBLE
        view.alpha = 0f
    }
    return ObjectAnimator.ofFloat(view, "alpha", if (isHidden) 1f else 0f, if (isHidden) 0f else 1f)
            .apply {
                interpolator = DecelerateInterpolator(1.5f)
                duration = 300
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationEnd(animation: Animator) {
                        view.alpha = 1f
                        view.visibility = if (isHidden) View.GONE else View.VISIBLE
                    }

                    override fun onAnimationRepeat(animation: Animator) {}
                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationStart(animation: Animator) {}
                })
            }
}

/**
 * Chooses start and stop translationX values from the feed state. Secondary feed states use
 * positive offsets and response feed states use negative ones, which move the view left.
 */
fun feedFeedRecyclerViewAnimator(view: View, state: FeedFragment.FeedState): Animator {

    var start = 0f
    var stop = 0f

    // Any state not listed leaves start and stop at 0, so the animator runs 300 ms without moving
    // the view.
    when (state) {
        FeedFragment.FeedState.EXPAND_SECONDARY_FEED -> {
            start = dimen(R.dimen.secondary_feed_rv_width)
            stop = 0f
        }
        FeedFragment.FeedState.COLLAPSE_SECONDARY_FEED -> {
            stop = dimen(R.dimen.secondary_feed_rv_width)
            start = 0f
        }
        FeedFragment.FeedState.COLLAPSE_SECONDARY_FEED_TO_SEMI -> {
            // The semi position is two thirds of the full width. If the dimen resolves to 300 px,
            // semi is 200 px, and COLLAPSE_SEMI_SECONDARY_FEED slides from 200 to 300.
            stop = dimen(R.dimen.secondary_feed_rv_width) * 2 / 3
            start = 0f
        }
        FeedFragment.FeedState.EXPAND_SEMI_SECONDARY_FEED -> {
            start = dimen(R.dimen.secondary_feed_rv_width) * 2 / 3
            stop = 0f
        }
        FeedFragment.FeedState.COLLAPSE_SEMI_SECONDARY_FEED -> {
            start = dimen(R.dimen.secondary_feed_rv_width) * 2 / 3
            stop = dimen(R.dimen.secondary_feed_rv_width)
        }
        FeedFragment.FeedState.EXPAND_RESPONSE_FEED -> {
            start = -dimen(R.dimen.response_rv_width)
            stop = 0f
        }
        FeedFragment.FeedState.COLLAPSE_RESPONSE_FEED -> {
            stop = -dimen(R.dimen.response_rv_width)
            start = 0f
        }
        FeedFragment.FeedState.COLLAPSE_RESPONSE_FEED_TO_SEMI -> {
            // The response feed's semi position uses its own dimen instead of a fraction of
            // response_rv_width.
            stop = -(dimen(R.dimen.response_feed_semi_translate))
            start = 0f
        }
        FeedFragment.FeedState.EXPAND_SEMI_RESPONSE_FEED -> {
            start = -(dimen(R.dimen.response_feed_semi_translate))
            stop = 0f
        }
        FeedFragment.FeedState.COLLAPSE_SEMI_RESPONSE_FEED -> {
            start = -(dimen(R.dimen.response_feed_semi_translate))
            stop = -dimen(R.dimen.response_rv_width)
        }
        else -> {
        }
    }

    return ObjectAnimator.ofFloat(view, "translationX", start, stop).apply {
        duration = 300
    }
}

/**
 * Same fade as getRespondItemAnimator: the visibility and alpha changes for showing apply at build
 * time, and alpha is restored to 1 on end.
 */
fun getBottomNavigationBarAnimator(view: View, isHidden: Boolean): Animator {
    if (!isHidden) {
        view.visibility = View.VISIBLE
        view.alpha = 0f
    }
    return ObjectAnimator.ofFloat(view, "alpha", if (isHidden) 1f else 0f, if (isHidden) 0f else 1f)
            .apply {
                interpolator = DecelerateInterpolator(1.5f)
                duration = 300
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationEnd(animation: Animator) {
                        view.alpha = 1f
                        view.visibility = if (isHidden) View.GONE else View.VISIBLE
                    }

                    override fun onAnimationRepeat(animation: Animator) {}
                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationStart(animation: Animator) {}
                })
            }
}

/**
 * A quick 200 ms pulse on both axes: five evenly spaced keyframes rising to 1.2 and back to 1.
 */
fun getAnimateForLikeBtn(iv: ImageView): AnimatorSet {
    val scaleXAnim = ObjectAnimator.ofFloat(iv, "scaleX", 1f, 1.1f, 1.2f, 1.1f, 1f).apply {
        interpolator = accelerateDecelerateInterpolator
        duration = 200
    }
    val scaleYAnim = ObjectAnimator.ofFloat(iv, "scaleY", 1f, 1.1f, 1.2f, 1.1f, 1f).apply {
        interpolator = accelerateDecelerateInterpolator
        duration = 200
    }

    return AnimatorSet().apply {
        play(scaleXAnim).with(scaleYAnim)
    }
}

/**
 * Runs a 300 ms pop from 0.7 through 1.4 to 1, then a 500 ms fade from 0.7 to 0, for 800 ms in
 * total. Alpha is left at 0 afterwards.
 */
fun getAnimateForLikeOnClicking(iv: ImageView): AnimatorSet {
    val scaleXAnim = ObjectAnimator.ofFloat(iv, "scaleX", 0.7f, 1.4f, 1f).apply {
        interpolator = accelerateDecelerateInterpolator
        duration = 300
    }
    val scaleYAnim = ObjectAnimator.ofFloat(iv, "scaleY", 0.7f, 1.4f, 1f).apply {
        interpolator = accelerateDecelerateInterpolator
        duration = 300
    }
    val alphaAnim = ObjectAnimator.ofFloat(iv, "alpha", 0.7f, 0f).apply {
        interpolator = accelerateDecelerateInterpolator
        duration = 500
    }
    // Gives the image a random tilt from -10 to 9 degrees (nextInt excludes the upper bound). It
    // is set at build time, and the animators never change it.
    iv.rotation = Random.nextInt(-10, 10).toFloat()
    val popAnimatorSet = AnimatorSet().apply {
        play(scaleXAnim).with(scaleYAnim)
    }

    val fadeAnimatorSet = AnimatorSet().apply {
        play(alphaAnim)
    }

    return AnimatorSet().apply {
        playSequentially(popAnimatorSet, fadeAnimatorSet)
    }
}

/**
 * True only when the channel id is non-null and non-empty. A null feed or a null channel gives
 * false.
 */
fun isChannelPost(feed: ForYouFeed?) = !feed?.channel?.id.isNullOrEmpty()

/**
 * Requires a channel, isSponsored exactly false (a null flag fails), and isValidPremiumLevel
 * returning true.
 */
fun isSponsorInfoPresentForCurrentPost(feed: ForYouFeed?): Boolean {
    return feed?.channel != null && feed.channel?.isSponsored == false
         && feed.channel?.isValidPremiumLevel() == true
}

/**
 * True only when the prompt id is non-null and non-empty.
 */
fun isPromptPresentForCurrentPost(feed: ForYouFeed?): Boolean {
    return !feed?.prompt?.id.isNullOrEmpty()
}
