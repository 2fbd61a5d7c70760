/*
 * Previews and edits the transition between two consecutive clips of a working copy of the model's
 * segments, and saves the edits back to the model. On view creation the copy is taken and the
 * first pair is selected. The GL renderer is then created, and it hands back two surfaces that
 * feed the two players. Picking a segment or a transition reloads both players from the current
 * pair, and each drawn frame updates the renderer's progress from the incoming player's position.
 * Leaving the screen compares the copy against the model and either saves it directly, asks
 * whether to save or discard, or leaves silently.
 */
package com.mivolix.mitania.views.createVideo

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.opengl.GLSurfaceView
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView

import com.mivolix.mitania.R
import com.mivolix.mitania.string
import com.mivolix.mitania.analytics.RizzleEvent
import com.mivolix.mitania.helpers.ExoEventListener
import com.mivolix.mitania.helpers.ExoHelper
import com.mivolix.mitania.helpers.click
import com.mivolix.mitania.helpers.dramaticShow
import com.mivolix.mitania.helpers.getScaledFrameAtTimeUs
import com.mivolix.mitania.helpers.hide
import com.mivolix.mitania.helpers.inc
import com.mivolix.mitania.helpers.plusAssign
import com.mivolix.mitania.helpers.prepareGood
import com.mivolix.mitania.helpers.put
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.helpers.touch
import com.mivolix.mitania.models.dataModels.VideoSegment
import com.mivolix.mitania.videoProcessing.channelanimations.animation.VideoPreviewRenderer
import com.mivolix.mitania.models.responseModels.VideoEffect
import com.mivolix.mitania.viewModels.VideoCreationViewModel
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.mivolix.mitania.views.customViews.dialog.DialogListener
import com.mivolix.mitania.views.customViews.dialog.RizzleDialog

import com.google.android.exoplayer2.source.ConcatenatingMediaSource
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import com.google.android.exoplayer2.SimpleExoPlayer

import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit

class TransitionsFragment : BaseFragment() {

    companion object {
        fun newInstance() = TransitionsFragment()
    }

    private val model: VideoCreationViewModel by activityViewModels()

    /**
     * Set only by goBack(true), so that onBackPressed returns false without the modification check
     * or the dialog.
     */
    private var skipModificationCheck = false
    /**
     * True while the play icon is showing; a tap on the video area starts playback only in that
     * state.
     */
    private var tapToPlay = false

    private var videoView: GLSurfaceView? = null
    private var renderer: VideoPreviewRenderer? = null
    private var rendererListener: VideoPreviewRenderer.Listener? = null
    private var toPlayer: SimpleExoPlayer? = null
    private var fromPlayer: SimpleExoPlayer? = null
    /**
     * Read by the frame callback to decide whether the renderer blends two clips or shows a single
     * concatenated stream.
     */
    var noTransition: Boolean = false

    /**
     * Edited in place by the adapters and compared with the model's segments when leaving; it
     * reaches the model only through updateTransitions.
     */
    private lateinit var localSegments: List<VideoSegment>
    private var surface1: Surface? = null
    private var surface2: Surface? = null

    /**
     * Registered on fromPlayer only, so the end of its clip is what brings back the play icon.
     */
    private val exoListener = object : ExoEventListener() {
        override fun onPlaybackStateChanged(state: Int) {
            super.onPlaybackStateChanged(state)
            // 4 = playback ended
            if (state == 4) {
                tapToPlay = true
                requireView().findViewById<AppCompatImageView>(R.id.play_icon).dramaticShow()
            }
        }
    }

    /**
     * The pair shown in the preview; segment2 holds the transition between the two, and
     * reassigning segment2.transition edits the matching entry in localSegments.
     */
    private lateinit var segment1: VideoSegment
    private lateinit var segment2: VideoSegment

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_transitions, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Players are released before the renderer, so nothing decodes into the renderer's
        // surfaces when it is released.
        releasePlayers()
        releaseRenderer()
    }

    override fun onStop() {
        super.onStop()
        this@TransitionsFragment.logFragmentActivityEvent(RizzleEvent.in_transitions)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Needs at least two segments, because the first pair is indexed directly.
        localSegments = model.segmentsCopy
        segment1 = localSegments[0]
        segment2 = localSegments[1]
        setUpViews()
        setupAnimationRenderer()
    }

    /**
     * Runs only after the renderer has reported both surfaces, because each player is bound to one
     * of them. Both players are muted.
     */
    private fun initPlayers() {
        fromPlayer = ExoHelper.getDefaultExoInstance()
        fromPlayer?.setVideoSurface(surface1)
        fromPlayer?.addListener(exoListener)
        fromPlayer?.volume = 0f

        toPlayer = ExoHelper.getDefaultExoInstance()
        toPlayer?.setVideoSurface(surface2)
        toPlayer?.volume = 0f

        if (segment2.transition != null) {
            val transition = segment2.transition!!
            setMediaForTransition(segment1, segment2, transition)
            updateFragmentShader(segment2.transition!!.shaderPath)
        } else {
            setMediaForNoTransition(segment1, segment2)
        }

        requireView().findViewById<AppCompatImageView>(R.id.play_icon).dramaticShow()
        tapToPlay = true
    }

    /**
     * The save handler records its reason after goBack, so if goBack leads back into
     * onBackPressed, the device_back_btn value written there is replaced.
     */
    private fun setUpViews() {
        requireView().findViewById<TextView>(R.id.header_label).hide()
        requireView().findViewById<AppCompatImageView>(R.id.back_icon).apply {
            setImageResource(R.drawable.ic_close)
            touch {
                goBack()
                eventPayload.put("reason_left", "clicked_close_btn")
            }
        }
        requireView().findViewById<TextView>(R.id.save_text_view).apply {
            show()
            touch {
                if (isTransitionsModified()) {
                    model.updateTransitions(localSegments.toMutableList())
                }
                goBack(true)
                eventPayload.put("reason_left", "clicked_save_btn")
            }
        }
        requireView().findViewById<AspectRatioFrameLayout>(R.id.video_view_wrapper).click {
            if (tapToPlay) play()
        }
        setUpSegmentsRecyclerview()
        setUpTransitionsRecyclerview()
    }

    /**
     * Plays the tail of segment1 on fromPlayer and the head of segment2 on toPlayer. For example,
     * with trimDuration 3000 ms and a transition of 800 ms, fromPlayer starts at 2,200,000 µs.
     * toPlayer ends at 800 × 1000 × 1.2 = 960,000 µs, which is 20% longer than the transition.
     */
    private fun setMediaForTransition(
        segment1: VideoSegment,
        segment2: VideoSegment,
        transition: VideoEffect
    ) {
        noTransition = false
        segment1.let {
            val source = ExoHelper.getOfflineClipDataSource(
                filePath = it.actualFilePath,
                clippingStart = TimeUnit.MILLISECONDS.toMicros(it.trimDuration - (transition.duration ?: 0L)),
                clippingEnd = Long.MIN_VALUE
            )
            fromPlayer?.prepareGood(source)
        }

        segment2.let {
            val source = ExoHelper.getOfflineClipDataSource(
                filePath = it.actualFilePath,
                clippingStart = 0,
                clippingEnd = ((transition.duration ?: 0L) * 1000L * 1.2).toLong()
            )
            toPlayer?.prepareGood(source)
        }
    }

    /**
     * Uses fromPlayer alone. toPlayer is stopped and reset, and it gets no new media.
     */
    private fun setMediaForNoTransition(segment1: VideoSegment, segment2: VideoSegment) {
        noTransition = true
        toPlayer?.stop(true)

        val halfSecMicros = 500000L

        // The last 500 ms of segment1, floored at 0. For example, 3000 ms becomes 2,500,000 µs,
        // while a 300 ms clip starts at 0.
        val clippingStart = TimeUnit.MILLISECONDS.toMicros(
            (segment1.trimDuration - 500).coerceAtLeast(
                0L
            )
        )
        val source1 = ExoHelper.getOfflineClipDataSource(
            filePath = segment1.actualFilePath,
            clippingStart = clippingStart,
            clippingEnd = Long.MIN_VALUE
        )
        val source2 = ExoHelper.getOfflineClipDataSource(
            filePath = segment2.actualFilePath,
            clippingStart = 0,
            clippingEnd = halfSecMicros
        )
        // Joins segment1's tail and segment2's first half second into one stream, so the cut plays
        // as a single clip with no blending.
        val mediaSource = ConcatenatingMediaSource(true).apply {
            addMediaSources(listOf(source1, source2))
        }

        fromPlayer?.prepareGood(mediaSource)
    }

    private fun play() {
        tapToPlay = false
        requireView().findViewById<AppCompatImageView>(R.id.play_icon).hide()

        // Seeks to window 0, which matters when fromPlayer holds the two-part concatenated source.
        fromPlayer?.seekTo(0, 0)
        fromPlayer?.playWhenReady = true

        toPlayer?.seekTo(0)
        toPlayer?.playWhenReady = true
    }

    private fun releasePlayers() {
        fromPlayer?.stop(true)
        fromPlayer?.release()
        fromPlayer = null

        toPlayer?.stop(true)
        toPlayer?.release()
        toPlayer = null
    }

    private fun releaseRenderer() {
        videoView?.onPause()
        videoView = null
        renderer?.release()
        renderer = null
        requireView().findViewById<AspectRatioFrameLayout>(R.id.video_view_wrapper).removeAllViews()
    }

    /**
     * Compares only transition names, so changing a transition's other fields does not count as a
     * modification.
     */
    private fun isTransitionsModified(): Boolean {
        // Compares transition names position by position. localSegments must be at least as long
        // as the model's list.
        model.segmentWrapper.segments.forEachIndexed { index, videoSegment ->
            if (localSegments[index].transition?.name != videoSegment.transition?.name) {
                return true
            }
        }
        return false
    }

    /**
     * Extracts one thumbnail per segment on the io scheduler, then builds the segment adapter on
     * the main thread. A segment whose data source fails is skipped, so the thumbnail list can be
     * shorter than localSegments.
     */
    private fun setUpSegmentsRecyclerview() {
        subscriptions += Single.fromCallable(Callable {
            val segmentThumbnails: MutableList<Bitmap> = ArrayList()
            val mediaMetadataRetriever = MediaMetadataRetriever()
            for (segment in localSegments) {
                try {
                    mediaMetadataRetriever.setDataSource(segment.actualFilePath)
                    mediaMetadataRetriever.getScaledFrameAtTimeUs(
                        1,
                        55,
                        100
                    )?.let {
                        segmentThumbnails.add(it)
                    }
                } catch (e: Exception) {
                    Timber.d("getThumbnailList error setting data source for $segment")
                }
            }
            // One retriever is reused for every segment and released once after the loop.
            mediaMetadataRetriever.release()
            segmentThumbnails
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ segmentTbs ->
                requireView().findViewById<RecyclerView>(R.id.segments_rv)
                    .adapter = TransitionSegmentAdapter(localSegments, segmentTbs, {
                    // The adapter index names the second clip of the pair, so it must be at least
                    // 1. For example, index 2 selects segments 1 and 2.
                    segment1 = localSegments[it - 1]
                    segment2 = localSegments[it]
                    val transition = segment2.transition
                    // No transition selects position 0.
                    requireView().findViewById<RecyclerView>(R.id.transitions_rv)
                        .adapter.let { adapter ->
                            if (adapter is TransitionItemsAdapter) {
                                // Keeps the transition list's highlight in step with the newly
                                // chosen pair before the players reload.
                                adapter.setSelectedPosition(adapter.positionOf(transition))
                            }
                        }

                    updatePlayers(segment1, segment2, transition)
                    eventPayload.inc("selected_segment_" + (it))
                })
            }, {

            })
    }

    internal fun goBack(saved: Boolean = false) {
        if (saved) {
            skipModificationCheck = true
        }
        // The flag is set before the back press is dispatched, so saving or discarding does not
        // show the dialog again.
        activity?.onBackPressed()
    }

    /**
     * Returning true consumes the back press and shows the dialog instead. Returning false lets it
     * proceed, either when leaving was confirmed or when nothing differs from the model.
     */
    override fun onBackPressed(): Boolean {
        eventPayload.put("reason_left", "device_back_btn")
        if (skipModificationCheck || !isTransitionsModified()) return false
        showCancelAlert()
        return true
    }

    /**
     * Reloads both players for the given pair and starts playback at once, without waiting for a
     * tap.
     */
    private fun updatePlayers(
        segment1: VideoSegment,
        segment2: VideoSegment,
        transition: VideoEffect?
    ) {
        if (transition != null) {
            setMediaForTransition(segment1, segment2, transition)
            updateFragmentShader(transition.shaderPath)
        } else {
            setMediaForNoTransition(segment1, segment2)
        }
        play()
    }

    private fun setUpSurfaceView() {
        // A new GLSurfaceView replaces any previous one in the wrapper, and it is bound to the
        // renderer created just before.
        val newVideoView = GLSurfaceView(context).apply {
            id = R.id.listVideoView
        }
        videoView = newVideoView
        requireView().findViewById<AspectRatioFrameLayout>(R.id.video_view_wrapper).apply {
            removeAllViews()
            addView(newVideoView)
        }
        videoView?.let {
            it.setEGLContextClientVersion(2)
            it.setRenderer(renderer)
            // Frames are drawn only on request. The loop is kept going by requestRender after each
            // drawn frame in onFrameDrawn.
            it.renderMode = GLSurfaceView.RENDERMODE_WHEN_DIRTY
        }
    }

    private val requestRenderRunnable = Runnable {
        videoView?.requestRender()
    }

    private fun setupAnimationRenderer() {
        renderer = VideoPreviewRenderer(emptyList())

        rendererListener = object : VideoPreviewRenderer.Listener {
            override fun onSurfaceAvailable(
                surface1: Surface?,
                surface2: Surface?
            ) {
                // Player creation waits until both surfaces exist, and it is posted through
                // handler rather than run inside the renderer's callback.
                handler.post {
                    this@TransitionsFragment.surface1 = surface1
                    this@TransitionsFragment.surface2 = surface2
                    initPlayers()
                }
            }

            override fun onFrameDrawn() {
                renderer?.apply {
                    // With no transition, the renderer gets null progress and isOddSegment is
                    // false. Otherwise progress is the toPlayer position divided by the transition
                    // duration, with 500 ms used when the duration is null.
                    val transitionProgress = if (noTransition) {
                        isOddSegment = false
                        null
                    } else {
                        isOddSegment = true

                        val toPlayerPos = toPlayer?.currentPosition ?: 0L
                        val duration = (segment2.transition?.duration ?: 500L).toFloat()
                        // For example, 400 ms into an 800 ms transition gives 0.5. Because
                        // toPlayer's clip is 1.2 times the duration, the value can reach about 1.2
                        // near its end.
                        val transitionProgress = toPlayerPos / duration
                        transitionProgress
                    }
                    this.transitionProgress = transitionProgress
                }
                // Ask for the next frame right after each one is drawn
                requestRenderRunnable.run()
            }
        }
        renderer?.setListener(rendererListener)
        setUpSurfaceView()
    }

    private fun setUpTransitionsRecyclerview() {
        requireView().findViewById<RecyclerView>(R.id.transitions_rv).apply {
            adapter = TransitionItemsAdapter({ transition ->
                if (transition != null && (segment1.trimDuration < (transition.duration ?: 0L) || segment2.trimDuration < (transition.duration ?: 0L))) {
                    showSnack(
                        string(R.string.transition_cant_be_added),
                        BaseActivity.SNACK.ERROR
                    )
                    return@TransitionItemsAdapter
                }
                // Null clears the transition. The segment adapter is then told, so its row
                // reflects the new choice.
                segment2.transition = transition

                requireView().findViewById<RecyclerView>(R.id.segments_rv)
                    .apply {
                        if (adapter is TransitionSegmentAdapter) {
                            (adapter as TransitionSegmentAdapter).updateTransition(
                                transition
                            )
                        }
                    }

                // A null transition falls back to the concatenated half-second preview inside
                // updatePlayers.
                updatePlayers(segment1, segment2, transition)
                if (transition == null) eventPayload.inc("transition_unselect")
                else eventPayload.inc("transition " + transition.name)
            })
            // The transition effects are loaded from the effects store; the segment's current
            // transition is selected once they arrive.
            subscriptions += model.fetchVideoEffects(VideoEffect.Type.TRANSITION)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ effects ->
                    (adapter as? TransitionItemsAdapter)?.let { itemsAdapter ->
                        itemsAdapter.setTransitions(effects)
                        // Re-applies the pair's saved transition once the list exists. Position 0
                        // is left to the adapter's default selection.
                        val transitionPosition = itemsAdapter.positionOf(segment2.transition)
                        if (transitionPosition != 0) {
                            itemsAdapter.setSelectedPosition(transitionPosition)
                        }
                    }
                }, {
                    Timber.e(it)
                })
        }
    }

    private fun updateFragmentShader(shaderPath: String?) {
        // A transition without a shader path leaves the renderer's current shader in place.
        if (shaderPath == null) return
        // Runs on the GL thread through queueEvent, where the renderer's GL state can be changed.
        videoView?.queueEvent {
            renderer?.updateTransition(shaderPath)
        }
    }

    /**
     * The negative button saves and the positive button discards. Both call goBack(true), so
     * neither path shows the dialog again.
     */
    private fun showCancelAlert() {
        RizzleDialog.newInstance(requireActivity())
            .setTitle(string(R.string.text_discard_changes))
            .setMessage(string(R.string.do_you_want_to_cancel_segment_text))
            .setPositiveText(string(R.string.text_discard))
            .setNegativeText(string(R.string.text_save))
            .destructivePositive().setListener(object : DialogListener {
                override fun onNegativeAction(dialog: RizzleDialog) {
                    // Saves unconditionally here, since the dialog only appears after
                    // isTransitionsModified returned true.
                    model.updateTransitions(localSegments.toMutableList())
                    goBack(true)
                    eventPayload.put("reason_left", "transition_saved_cancel_dialog")
                }

                override fun onPositiveAction(dialog: RizzleDialog) {
                    goBack(true)
                    eventPayload.put("reason_left", "transition_unsaved_cancel_dialog")
                }
            }).show()
    }
}
