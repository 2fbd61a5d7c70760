/*
 * Draws an upload/download progress indicator as five stacked Lottie layers inside a FrameLayout
 * and moves it through a fixed series of animation phases. A caller assigns progressType and
 * lifecycle, then either drives it with updateProgressState or feeds numbered steps into
 * animateToProgress. Before the indicator has started, that first step runs initiateProgress,
 * which animates the bubble layer from 0 to 0.22. Steps 3 and 9 push the bubble to 0.38 and 0.58.
 * showSuccess or showFailed carry it to 1, and hideProgress then stops every layer and resets the
 * shared progress, step set and flags. Each phase replaces mainAnimator, whose callbacks move the
 * layers' progress values.
 */
package com.mivolix.mitania.views.customViews.uploadDownloadProgressbar

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.RenderMode
import com.mivolix.mitania.views.mainFeed.feedAdapter.utils.FeedAnimations.Companion.animateScaleIn
import com.mivolix.mitania.views.mainFeed.feedAdapter.utils.FeedAnimations.Companion.animateScaleOut
import com.app.resources.getDrawable
import com.nexus.math.hideView
import com.nexus.math.makeInvisible
import com.nexus.math.showView
import com.nexus.math.stopAnimation
import com.mivolix.mitania.R
import com.mivolix.mitania.helpers.animation.ValueAnimatorListener
import kotlin.KotlinNullPointerException
import kotlin.math.roundToInt

/**
 * Abstract, so only subclasses are instantiated; initiateProgress tests for UploadProgressbar to
 * choose the upload arrow, and any other subclass gets the download arrow.
 */
abstract class RizzleProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), DefaultLifecycleObserver {

    /**
     * Animator of the current phase; each phase assigns a new one, and only hideProgress cancels
     * it explicitly.
     */
    var mainAnimator: ValueAnimatorListener? = null
    /**
     * Resource id read from the RizzleProgressView_resource attribute, or -1 when the attribute is
     * absent.
     */
    var iconFile = -1

    /**
     * Position on the 0 to 1 scale that the finish methods use to pick their duration.
     * animateToProgress first stores the raw step here, so in the 4–8 branch it keeps a value such
     * as 5, which later selects the 4000 ms finish.
     */
    var progress: Float = 0f
    /**
     * Set once the 0 to 0.22 intro phase starts; while false, animateToProgress does nothing but
     * start that phase.
     */
    private var started: Boolean = false
    /**
     * Both this and lifecycle must be assigned before initiateProgress, which throws otherwise.
     */
    lateinit var progressType: ProgressType
    lateinit var lifecycle: Lifecycle
    var lifecycleOwner: LifecycleOwner? = null
    var lifecycleObserver: LifecycleObserver? = null
    /**
     * Read by onPause to decide whether pausing dismisses the indicator.
     */
    var dismissWhenLifecycleOnPause = false
    private var completed: Boolean = false

    /**
     * Raw steps already handled; repeating one is ignored until hideProgress or resetProgress
     * clears the set.
     */
    private val reachedProgressSteps = mutableSetOf<Float>()

    private val renderMode: RenderMode = RenderMode.AUTOMATIC
    /**
     * One LayoutParams instance shared by all five layers, so each fills this view.
     */
    val params: ViewGroup.LayoutParams = LayoutParams(
        LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT
    )

    /**
     * Stacked bottom to top as baseLayer, greenProgressBar, arrowAnimation,
     * successFailedAnimation, bubbleProgressBar once the posted addView calls run.
     */
    var baseLayer: LottieAnimationView
    var arrowAnimation: LottieAnimationView
    var greenProgressBar: LottieAnimationView
    val bubbleProgressBar: LottieAnimationView
    var successFailedAnimation: LottieAnimationView

    companion object {}

    init {
        //obtain attributes for some customizations
        iconFile = context.theme.obtainStyledAttributes(
            attrs, R.styleable.RizzleProgressView,
            defStyleAttr, 0
        ).let {
            val resourceId = it.getResourceId(R.styleable.RizzleProgressView_resource, -1)
            // A TypedArray must be recycled after reading, which is why the id is copied out
            // first.
            it.recycle()
            resourceId
        }

        greenProgressBar = LottieAnimationView(context).apply {
            this.layoutParams = this@RizzleProgressView.params
            setRenderMode(this@RizzleProgressView.renderMode)
        }

        bubbleProgressBar = LottieAnimationView(context).apply {
            this.layoutParams = this@RizzleProgressView.params
            setRenderMode(this@RizzleProgressView.renderMode)
        }

        arrowAnimation = LottieAnimationView(context).apply {
            this.layoutParams = this@RizzleProgressView.params
            setRenderMode(this@RizzleProgressView.renderMode)
            // Starts at zero scale so it stays invisible until animateScaleIn grows it.
            scaleX = 0f
            scaleY = 0f
            repeatCount = LottieDrawable.INFINITE
        }

        successFailedAnimation = LottieAnimationView(context).apply {
            this.layoutParams = this@RizzleProgressView.params
            setRenderMode(this@RizzleProgressView.renderMode)
        }

        baseLayer = LottieAnimationView(context).apply {
            this.layoutParams = this@RizzleProgressView.params
            setRenderMode(this@RizzleProgressView.renderMode)
        }

        // With a custom icon, the bubble shows it as a still image and the base and green layers
        // start invisible; initiateProgress shows the base again.
        if (iconFile != -1) {
            baseLayer.setImageResource(R.drawable.ic_base_upload_download)
            bubbleProgressBar.setImageResource(iconFile)
            baseLayer.makeInvisible()
            greenProgressBar.makeInvisible()
        } else {
            baseLayer.setImageResource(R.drawable.ic_base_upload_download)
        }

        // Children are added only when this runnable runs, after construction. The indices set
        // drawing order, so the bubble is drawn on top.
        post {
            addView(baseLayer, 0)
            addView(greenProgressBar, 1)
            addView(arrowAnimation, 2)
            addView(successFailedAnimation, 3)
            addView(bubbleProgressBar, 4)
        }

    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        // Acts only when the flag was set, for example through withDismissOnPause(true), and only
        // for a lifecycle this view is registered with.
        if (dismissWhenLifecycleOnPause) {
            dismiss()
        }
    }

    private fun resetProgress() {
        reachedProgressSteps.clear()
        progress = 0f
    }

    fun dismiss() {
        hideProgress()
    }

    fun initiateProgress(
        duration: Long,
        taskCallback: (() -> Unit)? = null,
        callback: (() -> Unit)? = null
    ) {
        // Checked before the animator is built, because the animator and its start callback read
        // both properties.
        if (!::lifecycle.isInitialized) {
            throw KotlinNullPointerException("Please assign lifecycle to UploadProgressbar.")
        }
        if (!::progressType.isInitialized) {
            throw KotlinNullPointerException("Please define downloadType to DownloadProgressbar.")
        }
        // Drives the bubble from 0 to 0.22 over duration; a duration of 0 lets animateToProgress
        // jump straight to that point.
        mainAnimator = ValueAnimatorListener(
            lifecycle = lifecycle,
            startValue = 0f, endValue = 0.22f, duration = duration, valueUpdateCallback = {
                bubbleProgressBar.progress = it
            },
            onStartCallback = {

                progress = 0.22f
                started = true
                completed = true

                taskCallback?.invoke()
                baseLayer.showView()

                bubbleProgressBar.setAnimation(
                    if (progressType == ProgressType.PRIMARY) "lottie_files/bubble_progress_primary.json"
                    else "lottie_files/bubble_progress_secondary.json")
                arrowAnimation.setAnimation(
                    if (this is UploadProgressbar) "lottie_files/upload_arrow_icon.json" else "lottie_files/download_arrow.json"
                )
                arrowAnimation.scaleX = 0f
                arrowAnimation.scaleY = 0f
                animateScaleIn(
                    view = arrowAnimation,
                    duration = 300
                )
                arrowAnimation.playAnimation()

                greenProgressBar.setAnimation("lottie_files/green_progress_upload_download.json")
                greenProgressBar.repeatMode = LottieDrawable.RESTART
                greenProgressBar.repeatCount = 2
                greenProgressBar.showView()
                greenProgressBar.playAnimation()
            },
            onEndCallback = {
                callback?.invoke()
            })
    }

    private fun showFailed(callback: (() -> Unit)?) {
        // Finish speed depends on how far progress got. Below 0.38, e.g. 0.22, it jumps to the end
        // at once; from 0.38 up to 0.58 it takes 6000 ms; at 0.58 or beyond it takes 4000 ms.
        val duration = if (progress < 0.38f) 0L else if (progress < 0.58f) 6000L else 4000L
        // Remembers the last two-decimal value so the 0.78 action fires once per change of rounded
        // value rather than on each frame that rounds to it.
        var lastRoundedProgress = 0f
        // Runs from wherever the bubble currently is up to 1, moving the bubble and the failure
        // animation together.
        mainAnimator = ValueAnimatorListener(
            lifecycle = lifecycle, startValue = bubbleProgressBar.progress, endValue = 1f, duration = duration,
            valueUpdateCallback = {
                val roundedProgress = ((it * 100.0).roundToInt() / 100.0).toFloat()
                if (roundedProgress != lastRoundedProgress) {
                    // Values are rounded to two decimals, e.g. 0.7812 becomes 78 / 100.0 = 0.78,
                    // so this branch fires when the value reaches roughly 0.775 to 0.785.
                    when (roundedProgress) {
                        0.78f -> {
                            animateScaleOut(
                                view = arrowAnimation,
                                duration = resources.getInteger(android.R.integer.config_mediumAnimTime).toLong()
                            )
                            // The secondary style loses its base layer together with the arrow;
                            // the primary style keeps it.
                            if (progressType == ProgressType.SECONDARY) {
                                baseLayer.hideView()
                            }
                        }
                    }
                    lastRoundedProgress = roundedProgress
                }
                bubbleProgressBar.progress = it
                successFailedAnimation.progress = it
            },
            onStartCallback = {
                successFailedAnimation.setAnimation("lottie_files/upload_download_failed_nav_bar.json")
                greenProgressBar.stopAnimation(true)
            },
            onEndCallback = {
                callback?.invoke()
                hideProgress()
            })
    }

    /**
     * Same timing, start point and 0.78 step as showFailed; only the Lottie file played on
     * successFailedAnimation differs.
     */
    private fun showSuccess(callback: (() -> Unit)?) {
        val duration = if (progress < 0.38f) 0L else if (progress < 0.58f) 6000L else 4000L
        var lastRoundedProgress = 0f
        mainAnimator = ValueAnimatorListener(
            lifecycle = lifecycle, startValue = bubbleProgressBar.progress, endValue = 1f, duration = duration,
            valueUpdateCallback = {
                val roundedProgress = ((it * 100.0).roundToInt() / 100.0).toFloat()
                if (roundedProgress != lastRoundedProgress) {
                    when (roundedProgress) {
                        0.78f -> {
                            animateScaleOut(
                                view = arrowAnimation,
                                duration = resources.getInteger(android.R.integer.config_mediumAnimTime).toLong()
                            )
                            if (progressType == ProgressType.SECONDARY) {
                                baseLayer.hideView()
                            }
                        }
                    }
                    lastRoundedProgress = roundedProgress
                }
                bubbleProgressBar.progress = it
                successFailedAnimation.progress = it
            },
            onStartCallback = {
                successFailedAnimation.setAnimation("lottie_files/upload_download_success_nav_bar.json")
                greenProgressBar.stopAnimation(true)
            },
            onEndCallback = {
                callback?.invoke()
                hideProgress()
            })
    }

    /**
     * Ends any phase. It stops every layer, leaves the primary bubble on the create-button
     * drawable and the secondary one empty, cancels mainAnimator, and clears progress, steps and
     * flags so the next call starts from 0.
     */
    private fun hideProgress() {
        bubbleProgressBar.apply {
            stopAnimation(false)
            setImageDrawable(
                if (progressType == ProgressType.PRIMARY) {
                    getDrawable(R.drawable.ic_button_create)
                } else {
                    null
                }
            )
        }
        arrowAnimation.stopAnimation(true)
        greenProgressBar.stopAnimation(true)

        if (progressType == ProgressType.SECONDARY) {
            baseLayer.hideView()
        }

        mainAnimator?.cancelAnimation()
        progress = 0f
        reachedProgressSteps.clear()
        started = false
        completed = false
        // Requests a redraw so the reset images appear.
        invalidate()
    }

    /**
     * Returns this so setup calls can be chained; withLifecycleOwner works the same way.
     */
    fun withDismissOnPause(dismissOnPause: Boolean): RizzleProgressView {
        dismissWhenLifecycleOnPause = dismissOnPause
        return this
    }

    fun withLifecycleOwner(owner: LifecycleOwner?): RizzleProgressView {
        lifecycleOwner = owner
        return this
    }

    /**
     * A step is divided by 10 to pick a branch, e.g. 3 becomes 0.3. The callback runs only at the
     * end of the step 3 or step 9 animation.
     */
    fun animateToProgress(newProgress: Float, callback: (() -> Unit)? = null) {
        if (reachedProgressSteps.contains(newProgress)) {
            return
        }
        reachedProgressSteps.add(newProgress)
        progress = newProgress

        // On the first step only the intro phase starts and the callback is dropped. A positive
        // step such as 4 (0.4) runs the intro with duration 0, while a step of 0 runs it over 2000
        // ms.
        if (!started) {
            // initiate the progress with 0.0 to 0.22 progress animation.
            val duration = if ((newProgress / 10) > 0) 0L else 2000L
            initiateProgress(duration, null, {})
            return
        }

        // Steps 1–2 hold at 0.22 and steps 4–8 jump to 0.38 without animating. A step matching no
        // branch, e.g. 2.5 or 10, only updates progress.
        when (newProgress / 10) {
            in 0.1f..0.2f -> {
                // progress already initiated, hold it at 0.22f.
                bubbleProgressBar.progress = 0.22f
            }
            in 0.4f..0.8f -> {
                bubbleProgressBar.progress = 0.38f
            }
            // 3f / 10 and 9f / 10 round to exactly 0.3f and 0.9f in Float, so these literal
            // matches hit.
            0.3f, 0.9f -> {

                val newMainProgress = when (newProgress / 10) {
                    // progress step 3.0 animates till 0.38f progress.
                    0.3f -> 0.38f

                    // progress step 9.0 animates till 0.58f progress.
                    else -> 0.58f
                }

                // Replaces the raw step so the finish duration sees 0.38 or 0.58; after step 9,
                // for example, a success takes 4000 ms.
                progress = newMainProgress

                // Animates from the bubble's current position over 2000 ms, restarting the green
                // layer from its beginning.
                mainAnimator = ValueAnimatorListener(
                    lifecycle = lifecycle,
                    startValue = bubbleProgressBar.progress,
                    endValue = progress,
                    duration = 2000L,
                    valueUpdateCallback = {
                        bubbleProgressBar.progress = it
                    },
                    onStartCallback = {
                        greenProgressBar.hideView()
                        greenProgressBar.cancelAnimation()
                        greenProgressBar.showView()
                        greenProgressBar.playAnimation()
                    },
                    onEndCallback = {
                        callback?.invoke()
                    }
                )
            }
        }
    }

    /**
     * Maps external states onto phases. SUCCESS and FAILED wrap the callback so resetProgress runs
     * after it, before the finish method's own hideProgress.
     */
    fun updateProgressState(progressState: ProgressState, callback: (() -> Unit)?) {
        when (progressState) {
            ProgressState.PROGRESS -> {
                // initiate the progress with 0.0 to 0.22 progress animation.
                initiateProgress(2000L, null, {
                    callback?.invoke()
                })
            }
            ProgressState.SUCCESS -> {
                // success
                showSuccess {
                    callback?.invoke()
                    resetProgress()
                }
            }
            ProgressState.FAILED -> {
                //failed
                showFailed {
                    callback?.invoke()
                    resetProgress()
                }
            }
            // Cancelling runs the callback first and then hides at once, with no finishing
            // animation.
            ProgressState.CANCELLED -> {
                // hide this progress
                callback?.invoke()
                dismiss()
            }
        }
    }

    /**
     * The type picks the bubble animation file, the drawable left after hiding, and whether the
     * base layer is hidden.
     */
    enum class ProgressType {
        PRIMARY, SECONDARY
    }

    enum class ProgressState {
        PROGRESS,
        SUCCESS,
        FAILED,
        CANCELLED
    }
}
