/*
 * Shows a full-screen overlay after a delay and hides it again. startAutoDismissTimer posts a show
 * message to a main-looper handler, and showSpecialLikeLayout then attaches the view, plays the
 * Lottie animation, fades in the backdrop and buttons, and fills the follow state from the feed
 * passed to withFeed. When autoDismiss is on, the same handler then schedules animateOut after
 * dismissDelay. animateOut calls dismissInternal when its fade starts, which notifies the listener
 * and clears every pending message, and it detaches the view when the fade ends. withFeed,
 * setupActions and the setters must run before the show message fires, or the shown layout will
 * not reflect them.
 */
package com.mivolix.mitania.views.customViews.specialLikeOfDay

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import com.bumptech.glide.Glide
import com.mivolix.mitania.databinding.SpecialLikeOfDayBinding
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.bumptech.glide.request.RequestOptions
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.app.resources.getString2
import com.mivolix.mitania.R
import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.models.responseModels.ForYouFeed
import com.nexus.math.ImageSize
import com.nexus.math.ViewKind
import com.nexus.math.disableView
import com.nexus.math.loadUrlImage
import com.nexus.math.setOnAnimationEnd
import com.nexus.math.setTouchScaleFeedbackDefault
import com.nexus.math.setupLoginGatedClick

/**
 * Registers for lifecycle callbacks only when the context is a LifecycleOwner; with any other
 * context, onPause is never delivered.
 */
class SpecialLikeOfDayView constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), DefaultLifecycleObserver {

    /**
     * onShow runs just before the view is attached and may get a null binding; onDismiss runs when
     * the fade-out starts, not when it ends.
     */
    interface StateListener {
        fun onDismiss()
        fun onShow(binding: SpecialLikeOfDayBinding?)
    }

    enum class ActionType {
        EXIT,
        FOLLOW,
        GIVE_AWARD,
        SHARE,
        POST_ACTION
    }

    companion object {

        /**
         * 101 shows the overlay, and 102 starts the fade-out; removeMessages uses these codes to
         * cancel a pending step.
         */
        private const val HANDLER_SHOW_MSG = 101
        private const val HANDLER_SHOW_MSG_ANIM_OUT = 102
    }

    private var dismissOnResume = false

    private var containerForOverlay: ViewGroup? = null

    /**
     * Runs on the main looper, so both steps touch views on the UI thread; handling a show message
     * can queue the fade-out message.
     */
    private inner class AutoDismissHandler constructor(looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                HANDLER_SHOW_MSG -> {
                    showSpecialLikeLayout()
                    if (autoDismiss) {
                        // With the defaults, the overlay shows 500 ms after startAutoDismissTimer
                        // and starts fading 7000 ms later, so about 7500 ms after the call.
                        sendMessageDelayed(
                            Message.obtain()
                                .apply { what = HANDLER_SHOW_MSG_ANIM_OUT },
                            dismissDelay
                        )
                    }
                }
                HANDLER_SHOW_MSG_ANIM_OUT -> animateOut()
            }
        }
    }

    private var autoDismiss: Boolean = true
    /**
     * Replaced only when startAutoDismissTimer receives a value other than -1.
     */
    private var dismissDelay: Long = 7000L
    private var feed: ForYouFeed? = null
    private var timerHandler: AutoDismissHandler = AutoDismissHandler(Looper.getMainLooper())

    private var stateListener: StateListener? = null
    private var binding: SpecialLikeOfDayBinding? = null

    init {
        // attachToParent is true, so the inflated layout becomes a child of this FrameLayout.
        binding = SpecialLikeOfDayBinding.inflate(LayoutInflater.from(context), this, true)
        if (context is LifecycleOwner) {
            context.lifecycle.addObserver(this)
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        if (dismissOnResume) {
            animateOut(0)
        }
    }

    /**
     * animTime is in milliseconds; 0 hides at once, but the end action still removes the view.
     * translationY 0 undoes the 20 px slide from showSpecialLikeLayout.
     */
    fun animateOut(animTime: Long = 300) {
        binding?.apply {
            backdrop.animate()
                .alpha(0f)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .setDuration(animTime)
                .start()
            buttonsContainer.animate()
                .alpha(0f)
                .translationY(0f)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .withStartAction(this@SpecialLikeOfDayView::dismissInternal)
                .withEndAction(this@SpecialLikeOfDayView::removeFromContainer)
                .setDuration(animTime)
                .start()
        }
    }

    /**
     * A null feed makes showSpecialLikeLayout skip setupButtons, so the follow icon, text and
     * avatar keep their layout defaults.
     */
    fun withFeed(feed: ForYouFeed?): SpecialLikeOfDayView {
        this.feed = feed
        return this
    }

    fun setupActions(fragment: BaseFragment, listener: (View, ActionType) -> Unit) {
        // Only this message's what code is used for cancelling; the same instance is the one
        // queued after a follow tap.
        val animOutMsg = Message.obtain().apply { what = HANDLER_SHOW_MSG_ANIM_OUT }
        // Follow clicks are wired unless isFollowed is true; an unknown follow state counts as
        // not followed, as in setupButtons.
        val needFollow = feed?.user?.context?.isFollowed != true
        binding?.apply {
            if (needFollow) {
                // For a guest, the first block closes the overlay immediately; otherwise it
                // cancels the pending fade and restarts it 2000 ms from now.
                followBadgeIcon.setupLoginGatedClick(fragment, ViewKind.ICON, {
                    if(UserManager.isGuest()) {
                        timerHandler.removeMessages(animOutMsg.what)
                        animateOut(0)
                    } else {
                        timerHandler.removeMessages(animOutMsg.what)
                        // This runs even when autoDismiss is false, so a signed-in follow tap
                        // always closes the overlay after 2 s.
                        timerHandler.sendMessageDelayed(animOutMsg, 2000)
                    }
                }) {
                    listener(it, ActionType.FOLLOW)
                    followBadgeIcon.setImageResource(R.drawable.ic_tick)
                    followBadgeIcon.disableView()
                    followText.text = getString2(R.string.text_following)
                }
            }
            // Award and share report the action first, then cancel any queued fade and close
            // immediately.
            giveAwardBadgeIcon.setTouchScaleFeedbackDefault {
                listener(it, ActionType.GIVE_AWARD)
                timerHandler.removeMessages(animOutMsg.what)
                animateOut(0)
            }
            shareIcon.setTouchScaleFeedbackDefault {
                listener(it, ActionType.SHARE)
                timerHandler.removeMessages(animOutMsg.what)
                animateOut(0)
            }
        }
    }

    /**
     * -1 keeps the current delay; for example, (200, 3000) shows after 200 ms and starts fading
     * 3000 ms after that.
     */
    fun startAutoDismissTimer(startDelay: Long = 500L, dismissDelay: Long = -1) {
        if (dismissDelay != -1L) this.dismissDelay = dismissDelay
        timerHandler.sendEmptyMessageDelayed(HANDLER_SHOW_MSG, startDelay)
    }

    fun showSpecialLikeLayout() {
        val binding = binding
        // An explicit container wins over the activity's decor view; with neither, nothing is
        // attached or shown.
        val parentView = containerForOverlay
            ?: if (context is Activity) (context as Activity).window.decorView as ViewGroup else null
        parentView?.let {
            stateListener?.onShow(binding)

            // Removing first lets a repeated show add the view back to the same parent, and places
            // it last so it draws on top.
            parentView.removeView(this@SpecialLikeOfDayView)
            // -1 is MATCH_PARENT for both width and height.
            parentView.addView(this@SpecialLikeOfDayView, ViewGroup.LayoutParams(-1, -1))

            visibility = View.VISIBLE

            binding?.apply {
                lottieView.apply {
                    setAnimation("lottie_files/first_like.json")
                    lottieView.setOnAnimationEnd {
                        clearAnimation()
                    }
                    playAnimation()
                }

                // Both fades wait 300 ms, and the buttons slide 20 px down as they appear.
                backdrop.animate().alpha(0.8f).setStartDelay(300L).start()
                buttonsContainer.animate().alpha(1f).translationY(20f).setStartDelay(300L).start()

                // The exit button only closes the overlay; it reports nothing through the action
                // listener.
                exitButton.setTouchScaleFeedbackDefault { animateOut(0) }

                feed?.let {
                    setupButtons(it)
                }
            }
        }
    }

    fun setAutoDismiss(autoDismiss: Boolean) {
        this.autoDismiss = autoDismiss
    }

    fun setContainerForOverlay(viewGroup: ViewGroup) {
        containerForOverlay = viewGroup
    }

    fun setStateListener(listener: StateListener) {
        stateListener = listener
    }

    private fun setupButtons(feed: ForYouFeed) {
        binding?.apply {
            // A null user, context or isFollowed value counts as not followed, which gives the
            // plus icon and the follow text.
            val needFollow = feed.user?.context?.isFollowed != true

            followBadgeIcon.setImageResource(if (needFollow) R.drawable.ic_plus else R.drawable.ic_tick)
            followText.text =
                getString2(if (needFollow) R.string.text_follow else R.string.text_following)

            // The placeholder shows while the avatar loads and again if the load fails.
            Glide.with(context)
                .loadUrlImage(
                    feed.user?.profileImage?.originalUrl,
                    RequestOptions().centerInside()
                        .error(R.drawable.ic_person_placeholder)
                        .placeholder(R.drawable.ic_person_placeholder),
                    ImageSize.PROFILE_PIC_BIG
                )
                .into(followIcon)
        }
    }

    private fun dismissInternal() {
        stateListener?.onDismiss()
        // A null token removes every queued message, both show and fade.
        timerHandler.removeCallbacksAndMessages(null)
    }

    private fun removeFromContainer() {
        (parent as? ViewGroup)?.removeView(this@SpecialLikeOfDayView)
    }
}
