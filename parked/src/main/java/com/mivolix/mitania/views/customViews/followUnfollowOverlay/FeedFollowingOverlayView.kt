/*
 * Shows a full-screen overlay that suggests users to follow. It attaches to a given container or
 * to the Activity's decor view. show() adds the view, fades and slides its parts in, then
 * setupSuggestionsList loads suggestions through the fragment's view model into
 * FollowSuggestionAdapter. A delayed SCROLL_STOP_MESSAGE on mainHandler is removed and re-posted
 * as the list scrolls, rows are tapped and the lifecycle pauses or resumes. hide() drops all
 * handler messages, fades out and removes the view, and both hide() and a new load dispose the
 * requests held in subscriptions.
 */
package com.mivolix.mitania.views.customViews.followUnfollowOverlay

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.solvato.FeedAnimations
import com.app.resources.getString
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.fenlenia.SpacingItemDecoration
import com.logging.Logger
import com.melsadex.MainFeedFragment2
import com.nexus.math.ImageSize
import com.nexus.math.addDisposable
import com.nexus.math.formatCompactNumber
import com.nexus.math.getApiErrorMessage
import com.nexus.math.loadUrlImage
import com.nexus.math.setTouchScaleFeedback
import com.nexus.math.setupFragmentClick
import com.nexus.math.updateItems
import com.belvitro.SkeletonFactory
import com.belrolin.SkeletonLoader
import com.evvalia.BaseActivity
import com.evvalia.BindingViewHolder
import com.mivolix.mitania.R
import com.mivolix.mitania.databinding.FollowOverlayBinding
import com.mivolix.mitania.databinding.ItemUserFollowSuggestionBinding
import com.mivolix.mitania.models.responseModels.User
import com.mivolix.mitania.views.baseViews.BaseAdapter
import com.mivolix.mitania.views.customViews.overlay.CompoundOverlayView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Built through the primary constructor alone, feedFragment, user, listener and containerViewGroup
 * stay null, so show() needs an Activity context to find a container and never loads the list.
 */
class FeedFollowingOverlayView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CompoundOverlayView(context, attrs, defStyleAttr) {

    /**
     * Holds the suggestions request and every follow request started by the adapter, so that one
     * clear() disposes them all.
     */
    private val subscriptions: CompositeDisposable = CompositeDisposable()
    /**
     * -1 means no row has been tapped yet; the adapter callback sets it and onResume rebinds that
     * row.
     */
    private var selectedPosition: Int = -1
    /**
     * Must stay declared above binding: initializers run in order, so if it were declared below,
     * its null initializer would overwrite the loader assigned inside binding's apply block.
     */
    private var skeletonLoader: SkeletonLoader? = null

    private val binding: FollowOverlayBinding? =
        FollowOverlayBinding.inflate(LayoutInflater.from(context), this, true).apply {

            (context as? LifecycleOwner)?.lifecycle?.addObserver(this@FeedFollowingOverlayView)

            // setup loader
            skeletonLoader = SkeletonFactory.create(
                SkeletonFactory.SkeletonType.RECYCLERVIEW, suggestionsList,
                R.layout.skeleton_item_user_follow_suggestion, 10
            )

        }

    private var feedFragment: MainFeedFragment2? = null
    private var user: User? = null
    private var listener: CompoundOverlayView.Listener? = null
    private var containerViewGroup: ViewGroup? = null

    /**
     * The body runs after all property initializers, so the values stored here are not reset by
     * the null defaults above.
     */
    constructor(
        feedFragment: MainFeedFragment2,
        user: User,
        listener: CompoundOverlayView.Listener,
        containerViewGroup: ViewGroup
    ) :
            this(feedFragment.requireContext()) {
        this.feedFragment = feedFragment
        this.user = user
        this.listener = listener
        this.containerViewGroup = containerViewGroup
    }

    /**
     * Wires scroll handling, starts the suggestions request and loads the profile picture of the
     * given user into followUserPic.
     */
    private fun setupSuggestionsList(user: User) {
        binding?.apply {

            var isFirstTime = true
            Message.obtain().apply {
                what = SCROLL_STOP_MESSAGE
            }

            // Cancels the auto-hide only on the first drag after the list came to rest
            fun onScrollStarted() {
                if (isFirstTime) {
                    cancelAutoHide()
                    isFirstTime = false
                }
            }

            // Clearing first keeps repeated calls from stacking scroll listeners or leaving an
            // earlier suggestions request running.
            suggestionsList.clearOnScrollListeners()
            subscriptions.clear()
            suggestionsList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    when (newState) {
                        // Each time the list comes to rest the pending message is replaced, so it
                        // fires 5000 ms after the last stop; for example, stops at 1 s and 3 s
                        // leave one message due at 8 s.
                        RecyclerView.SCROLL_STATE_IDLE -> {
                            // Setup the Handler
                            cancelAutoHide()
                            mainHandler.sendEmptyMessageDelayed(
                                SCROLL_STOP_MESSAGE,
                                AUTO_HIDE_DELAY
                            )
                            isFirstTime = true
                        }
                        RecyclerView.SCROLL_STATE_DRAGGING -> onScrollStarted()
                    }

                }
            })

            feedFragment?.apply fragment@{
                subscriptions.addDisposable(
                    mainViewModel.getFollowSuggestions()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            // The adapter is installed only while the skeleton reports isShowing;
                            // a result that arrives after it is hidden is not shown.
                            skeletonLoader?.apply {
                                if (this.isShowing) {
                                    this.hide()
                                    suggestionsList.adapter = FollowSuggestionAdapter(
                                        it,
                                        this@fragment, subscriptions
                                    ) { action, itemPos ->
                                        // Cancel the current auto-hide request
                                        cancelAutoHide()
                                        // For a LIST_ITEM tap the message is only cancelled, not
                                        // re-posted, because the tap opens a profile; onResume
                                        // posts it again on return.
                                        if (action == FollowSuggestionAdapter.FollowAction.FOLLOW) {
                                            mainHandler.sendEmptyMessageDelayed(
                                                SCROLL_STOP_MESSAGE,
                                                AUTO_HIDE_DELAY
                                            )
                                        }
                                        selectedPosition = itemPos
                                    }
                                }
                            }
                        }, {
                            // On failure the skeleton stays in place and only an error message is
                            // shown.
                            Logger.e(it)
                            showMessage(it.getApiErrorMessage(), BaseActivity.MessageType.ERROR)
                        })
                )
            }

            // Setup user image
            Glide.with(context)
                .loadUrlImage(
                    user.profileImage?.originalUrl, RequestOptions().circleCrop()
                        .placeholder(R.drawable.ic_person_placeholder).error(R.drawable.ic_person_placeholder),
                    ImageSize.OTHER_USER_PROFILE_PIC
                ).into(followUserPic)
        }
    }

    /**
     * The Message is obtained only to read its what code; every pending SCROLL_STOP_MESSAGE is
     * removed, and the call does nothing when none is queued.
     */
    private fun cancelAutoHide() {
        Message.obtain().apply {
            what = SCROLL_STOP_MESSAGE
        }.also {
            if (mainHandler.hasMessages(it.what)) {
                mainHandler.removeMessages(it.what)
            }
        }
    }

    /**
     * No SCROLL_STOP_MESSAGE stays queued while the owner is paused.
     */
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        cancelAutoHide()
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // Requeue the messages
        cancelAutoHide()
        // Every resume starts a fresh 5000 ms delay, whatever time remained before the pause.
        mainHandler.sendEmptyMessageDelayed(SCROLL_STOP_MESSAGE, AUTO_HIDE_DELAY)
        // Rebinding the last tapped row makes onBindViewHolder read the user's follow state and
        // count again, for example after a follow change made on the opened profile.
        if (selectedPosition != -1)
            binding?.apply {
                suggestionsList?.adapter?.apply {
                    notifyItemChanged(selectedPosition)
                }
            }
    }

    /**
     * hide(0) from the close button ends the fade at once; any other duration is the length of the
     * content fade.
     */
    override fun hide(duration: Long) {
        binding?.apply {
            contentLayout?.animate()?.apply {
                alpha(0f)
                interpolator = AccelerateDecelerateInterpolator()
                setDuration(duration)
                withStartAction {
                    listener?.onHide()
                    // Passing null removes every callback and message on mainHandler, not only
                    // SCROLL_STOP_MESSAGE.
                    mainHandler.removeCallbacksAndMessages(null)
                }
                // Removal waits for the fade to end, and only happens when a container was
                // supplied through the constructor.
                withEndAction { containerViewGroup?.removeView(this@FeedFollowingOverlayView) }
                start()
            }
        }
        // Runs at once, before the fade ends, so follow requests still in flight are disposed and
        // their failure handlers will not run.
        subscriptions.clear()

    }

    /**
     * Adds the overlay at full size, runs the entrance animation, wires the close button and
     * starts loading suggestions.
     */
    override fun show() {

        // Use the container view group if it is set
        val containerView = containerViewGroup ?: (context as? Activity)?.let {
            it.window.decorView as ViewGroup
        }


        containerView?.apply {
            listener?.onShow()
            // Removing first makes a repeated show() safe: addView throws if the view already has
            // a parent, and the earlier copy is detached from this container.
            removeView(this@FeedFollowingOverlayView)
            addView(this@FeedFollowingOverlayView, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            ))

            this@FeedFollowingOverlayView.visibility = View.VISIBLE
            binding?.apply {

                val bgAnimator = ObjectAnimator.ofFloat(overlayBackdrop, "alpha", 0f, 0.85f)
                val contentAnimator =
                    ObjectAnimator.ofFloat(suggestionsContainer, "alpha", 0f, 1f)
                val closeButtonAnimator =
                    ObjectAnimator.ofFloat(overlayFollowClose, "alpha", 0f, 1f)
                val textAlphaAnimator =
                    ObjectAnimator.ofFloat(doodleTextContainer, "alpha", 0f, 1f)
                val userPicAlphaAnimator =
                    ObjectAnimator.ofFloat(followUserPic, "alpha", 0f, 1f)
                val followActionAlphaAnimator =
                    ObjectAnimator.ofFloat(followUserAction, "alpha", 0f, 1f)
                val textTranslationAnimator =
                    ObjectAnimator.ofFloat(doodleTextContainer, "translationY", 100f, 0f)
                val userPicTranslationAnimator =
                    ObjectAnimator.ofFloat(followUserPic, "translationY", 100f, 0f)
                val followActionTranslationAnimator =
                    ObjectAnimator.ofFloat(followUserAction, "translationY", 100f, 0f)

                // The backdrop stops at 0.85 alpha, so the content behind stays faintly visible.
                val animSet = AnimatorSet().apply {
                    playTogether(bgAnimator, contentAnimator, closeButtonAnimator)
                }
                // Each pair adds an alpha and a translationY animator for the same view.
                // playTogether calls on one set add no ordering between pairs, so all nine
                // animators start together after the delay.
                listOf(
                    textAlphaAnimator, textTranslationAnimator,
                    userPicAlphaAnimator, userPicTranslationAnimator,
                    followActionAlphaAnimator, followActionTranslationAnimator
                ).chunked(2)
                    .forEach { p ->
                        animSet.apply {
                            playTogether(p[0], p[1])
                        }
                    }

                // With these values the entrance waits 300 ms and then runs 300 ms, ending about
                // 600 ms after show().
                animSet.duration = ANIMATION_DURATION
                animSet.startDelay = 300
                animSet.interpolator = FeedAnimations.getCustomInterpolator()
                // followUserAction starts its own animation only after the entrance ends.
                animSet.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animator: Animator) {}
                    override fun onAnimationEnd(animator: Animator) {
                        followUserAction.playAnimation()
                    }

                    override fun onAnimationCancel(animator: Animator) {}
                    override fun onAnimationStart(animator: Animator) {}
                })
                animSet.start()

                // Closes without a fade, because hide is called with a duration of 0.
                overlayFollowClose?.setTouchScaleFeedback {
                    this@FeedFollowingOverlayView.apply { hide(0) }
                }
                user?.let {
                    setupSuggestionsList(it)
                }
            }

        }

    }


    /**
     * Binds suggested users and reports each follow tap or row tap with its position through
     * onItemClick.
     */
    class FollowSuggestionAdapter(
        users: List<User>,
        private val feedFragment: MainFeedFragment2,
        private val subscriptions: CompositeDisposable,
        private val onItemClick: (FollowAction, Int) -> Unit
    ) : BaseAdapter<BindingViewHolder>() {

        private val items = mutableListOf<User>()
        /**
         * The decoration is added on attach and removed on detach, so reattaching the adapter
         * never stacks spacing twice.
         */
        private val itemDecoration = SpacingItemDecoration(24f)

        enum class FollowAction {
            FOLLOW, LIST_ITEM
        }

        init {
            items.updateItems(users)
            notifyDataSetChanged()
        }

        override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
            super.onAttachedToRecyclerView(recyclerView)
            recyclerView.addItemDecoration(itemDecoration)
        }

        override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
            super.onDetachedFromRecyclerView(recyclerView)
            recyclerView.removeItemDecoration(itemDecoration)
        }

        override fun getItemCount() = items.size


        override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
            val user = items[position]
            with(holder.binding as ItemUserFollowSuggestionBinding) {
                Glide.with(this.root)
                    .loadUrlImage(
                        user.profileImage?.originalUrl, RequestOptions().circleCrop()
                            .placeholder(R.drawable.ic_person_placeholder)
                            .error(R.drawable.ic_person_placeholder),
                        ImageSize.OTHER_USER_PROFILE_PIC
                    ).into(userPic)

                userName.text = user.name
                // followerCount is shown in compact form inside the n_followers string.
                followerCount.text = getString(R.string.n_followers).format(user.meta?.followerCount?.formatCompactNumber())
                followSuggestionUserFollowAction.apply {
                    text = getString(if (user.context?.isFollowed == true) R.string.text_following else R.string.text_follow)

                    // Selected means the user is not followed yet, so the button offers the follow
                    // action.
                    isSelected = (user.context?.isFollowed != true)

                    setupFragmentClick(feedFragment) {
                        // The state before the tap is captured here so the failure handler can
                        // restore it.
                        val wasFollowed = user.context?.isFollowed
                        val previousCount = user.meta?.followerCount?.formatCompactNumber()
                        onItemClick.invoke(FollowAction.FOLLOW, position)

                        // update the count instantly
                        user.meta?.followerCount?.toLong()?.let {
                            // if user has not followed then increase the value
                            // else decrease the value
                            val followValue = if (user.context?.isFollowed == false) it + 1 else it - 1

                            // The count is changed before the request returns: with followerCount
                            // 999 and isFollowed false it shows 1000; when isFollowed is true or
                            // null it shows 998.
                            followerCount.text = getString(R.string.n_followers).format(followValue.formatCompactNumber())
                        }

                        // update state
                        text = getString(if (user.context?.isFollowed == false) R.string.text_following else R.string.text_follow)

                        // The user object is not changed here, so text and selection are derived
                        // from the same pre-tap isFollowed value as the count.
                        isSelected = (user.context?.isFollowed != false)

                        // The result of followUnfollowUser is ignored on success; only an error
                        // changes the row.
                        subscriptions.addDisposable(
                            feedFragment.mainViewModel.followUnfollowUser(user).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe({
                                }, {
                                    Logger.e(it)

                                    // On failure the button text, selection and follower count are
                                    // reset to the state before the tap.
                                    text = getString(if (wasFollowed == true) R.string.text_following else R.string.text_follow)

                                    // Restores the selection to match wasFollowed, using the same
                                    // rule as the first bind.
                                    isSelected = (wasFollowed != true)

                                    followerCount.text = getString(R.string.n_followers).format(previousCount)
                                })
                        )
                    }
                }
                // The profile is opened before the callback, which cancels the auto-hide message
                // and records this position for onResume.
                this.root.setTouchScaleFeedback {
                    feedFragment.hostActivity?.startProfileFragment(user.id)
                    onItemClick.invoke(FollowAction.LIST_ITEM, position)
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
            return BindingViewHolder(
                ItemUserFollowSuggestionBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent, false
                )
            )
        }

    }

    companion object {
        /**
         * The message code used to post, test and remove the delayed message on mainHandler.
         */
        private const val SCROLL_STOP_MESSAGE = 0x66
        private const val ANIMATION_DURATION = 300L
        /**
         * The delay in milliseconds used each time the message is posted.
         */
        private const val AUTO_HIDE_DELAY = 5000L
    }

}
