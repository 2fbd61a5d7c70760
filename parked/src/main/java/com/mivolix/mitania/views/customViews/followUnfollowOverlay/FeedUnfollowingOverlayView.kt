/*
 * Shows a full-screen overlay that asks whether to unfollow a user, and carries out the unfollow
 * through the feed fragment's view model. show() attaches the view to a container, fades in its
 * parts, starts the Lottie background and binds the user's details and button actions. The cancel
 * button and a successful unfollow both post message 102 to mainHandler. hideWithDuration() fades
 * everything out, reverses the Lottie and detaches the view. Only the secondary constructor sets
 * the user, fragment and listener, so the primary one yields an overlay with no user shown.
 */
package com.mivolix.mitania.views.customViews.followUnfollowOverlay

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.lifecycle.LifecycleOwner
import com.solvato.FeedAnimations
import com.app.resources.getString
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.mivolix.mitania.databinding.UnfollowOverlayBinding
import com.logging.Logger
import com.melsadex.MainFeedFragment
import com.nexus.math.ImageSize
import com.nexus.math.addItemSafely
import com.nexus.math.loadUrlImage
import com.nexus.math.setTouchScaleFeedbackDefault
import com.mivolix.mitania.R
import com.mivolix.mitania.models.responseModels.BooleanResponse
import com.mivolix.mitania.models.responseModels.User
import com.mivolix.mitania.views.customViews.overlay.CompoundOverlayView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class FeedUnfollowingOverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CompoundOverlayView(context, attrs, defStyleAttr) {

    /**
     * Holds unfollow requests; clear() in hideWithDuration() disposes any still in flight but
     * leaves the composite usable for a later show.
     */
    private val disposables = CompositeDisposable()

    private var binding: UnfollowOverlayBinding? = null
    private var feedFragment: MainFeedFragment? = null
    private var user: User? = null
    private var listener: CompoundOverlayView.OverlayListener? = null
    private var containerView: ViewGroup? = null
    /**
     * Forward speed from the inflated layout, kept because hiding sets the speed to -1.5 and
     * playLottie() must restore it.
     */
    private var lottieSpeed = 1f

    /**
     * Delegates to the primary constructor, so init inflates the layout while these fields are
     * still null.
     */
    constructor(
        feedFragment: MainFeedFragment,
        user: User,
        listener: CompoundOverlayView.OverlayListener,
        containerViewGroup: ViewGroup
    ) :
            this(feedFragment.requireContext()) {
        this.feedFragment = feedFragment
        this.user = user
        this.listener = listener
        this.containerView = containerViewGroup
    }

    init {
        binding = UnfollowOverlayBinding.inflate(LayoutInflater.from(context), this, true)
        binding?.let { lottieSpeed = it.backgroundLottie.speed }
        if (context is LifecycleOwner) context.lifecycle.addObserver(this)
    }

    /**
     * Runs on every show(), rebinding both click actions; the unfollow action captures the user
     * passed here.
     */
    private fun setupUserProfile(user: User) {
        binding?.apply {
            bodyText.text = String.format(
                getString(R.string.text_unfollow_sub_header_text),
                user.usernameAtFormat
            )
            overlayUnfollowActionCancel.isSelected = true
            overlayUnfollowActionUnfollow.isSelected = true
            // Cancel posts message 102 with zero delay, the same path a successful unfollow takes.
            overlayUnfollowActionCancel.setTouchScaleFeedbackDefault {
                mainHandler.sendEmptyMessageDelayed(102, 0)
            }
            overlayUnfollowActionUnfollow.setTouchScaleFeedbackDefault {
                unfollowUser(user)
            }
            Glide.with(context)
                .loadUrlImage(
                    user.profileImage?.originalUrl,
                    transform = RequestOptions().circleCrop().error(R.drawable.ic_person_placeholder)
                        .placeholder(R.drawable.ic_person_placeholder),
                    size = ImageSize.OTHER_USER_PROFILE_PIC
                )
                .into(userPic)
        }
    }

    /**
     * Fades backdrop, buttons and texts from alpha 1 to 0 and slides the texts 100 pixels down,
     * over value milliseconds. With a null binding nothing animates and the view stays attached,
     * but requests are still cleared.
     */
    override fun hideWithDuration(value: Long) {
        binding?.let {
            val backgroundAlphaAnim =
                ObjectAnimator.ofFloat(it.backdrop, "alpha", 1f, 0f)
            val ctaAlphaAnim =
                ObjectAnimator.ofFloat(it.ctaContainer, "alpha", 1f, 0f)
            val textsAlphaAnim =
                ObjectAnimator.ofFloat(it.textsMainContainer, "alpha", 1f, 0f)
            val textsTransAnim =
                ObjectAnimator.ofFloat(it.textsMainContainer, "translationY", 0f, 100f)
            AnimatorSet().apply {
                interpolator = FeedAnimations.getCustomInterpolator()
                duration = value
                playTogether(backgroundAlphaAnim, ctaAlphaAnim, textsAlphaAnim, textsTransAnim)
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animator: Animator) {
                    }

                    override fun onAnimationEnd(animator: Animator) {
                    }

                    override fun onAnimationCancel(animator: Animator) {
                    }

                    override fun onAnimationStart(animator: Animator) {
                        listener?.onHide()
                        // Drops any queued 102 not yet handled, so it cannot act during the fade.
                        mainHandler.removeCallbacksAndMessages(null)
                        // play lottie in reverse
                        it.backgroundLottie.apply {
                            // A negative speed plays the animation backwards, here at 1.5 times
                            // the normal rate.
                            speed = -1.5f
                            playAnimation()
                        }
                    }
                })
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animator: Animator) {
                    }

                    override fun onAnimationEnd(animator: Animator) {
                        // Detaching waits for the fade to finish, so the overlay stays visible for
                        // the whole duration.
                        containerView?.removeView(this@FeedUnfollowingOverlayView)

                    }

                    override fun onAnimationCancel(animator: Animator) {
                    }

                    override fun onAnimationStart(animator: Animator) {

                    }
                })
                start()
            }

        }
        // Runs right after start(), so an unfollow still pending at hide time never reports
        // success.
        disposables.clear()
    }

    override fun show() {
        // Uses the constructor's container, else the activity's decor view; with neither, show()
        // does nothing.
        val containerView = containerView ?: if (context is Activity) {
            (context as Activity).window.decorView as ViewGroup
        } else null
        this.containerView = containerView
        containerView?.apply {
            listener?.onShow()
            // re-attach so the overlay sits on top of the container
            removeView(this@FeedUnfollowingOverlayView)
            // -1 is MATCH_PARENT in both dimensions, so the overlay covers the whole container.
            addView(this@FeedUnfollowingOverlayView, ViewGroup.LayoutParams(-1, -1))
            this@FeedUnfollowingOverlayView.visibility = View.VISIBLE

            binding?.apply {
                // The backdrop stops at 0.85 alpha over 500 ms; the button container fades in as
                // this starts.
                backdrop.animate().alpha(0.85f).setDuration(500).withStartAction {
                    fadeInBackground(this)
                }.start()
                // After a 300 ms delay the texts return to alpha 1 and translationY 0, undoing the
                // 100 pixel offset a previous hide left.
                textsMainContainer.animate().alpha(1f).translationY(0f).setStartDelay(300)
                    .setInterpolator(AccelerateDecelerateInterpolator())
                    .withStartAction {
                        playLottie(this)
                    }.start()
                // Without a user no text, picture or button actions are bound.
                user?.let { setupUserProfile(it) }
            }
        }
    }


    /**
     * Fades in the button container, not the backdrop, with the default animation duration.
     */
    private fun fadeInBackground(binding: UnfollowOverlayBinding) {
        binding.ctaContainer.animate().apply {
            alpha(1f)
            start()
        }
    }

    private fun playLottie(binding: UnfollowOverlayBinding) {
        binding.backgroundLottie.speed = lottieSpeed
        binding.backgroundLottie.playAnimation()
    }

    /**
     * Does nothing without a feed fragment. The request runs on the io scheduler and reports on
     * the main thread; failure is only logged, leaving the overlay open.
     */
    private fun unfollowUser(user: User) {
        feedFragment?.let { fragment ->
            disposables.addItemSafely(
                fragment.mainViewModel.unfollowUser(user).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { _: BooleanResponse ->

                            mainHandler.sendEmptyMessageDelayed(102, 0)
                        },
                        { e ->
                            Logger.e(e)
                        }
                    )
            )
        }
    }
}
