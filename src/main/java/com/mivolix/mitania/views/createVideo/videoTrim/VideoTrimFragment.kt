/*
 * Lets the user pick a start and end point in a local video and then hands that span to
 * VideoTrimViewModel for trimming. ExoPlayer previews the file while a CustomRangeSeekBar sets the
 * bounds, and both work in percent of videoDuration, which the player listener sets on the first
 * STATE_READY. setState is the single switch for playback, the save button, the play icon and the
 * progress dialog. A Runnable on the base handler loops playback inside the selection and moves
 * the seek line. processBRoll picks a model call from the "LAUNCHED_FOR" argument and returns the
 * SegmentInfo to either trimCallback or the hosting VideoTrimActivity.
 */
package com.mivolix.mitania.views.createVideo.videoTrim

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.video.VideoListener
import com.mivolix.mitania.R
import com.mivolix.mitania.analytics.ThirdPartyAnalytics
import com.mivolix.mitania.helpers.DateUtils
import com.mivolix.mitania.helpers.ExoEventListener
import com.mivolix.mitania.helpers.ExoHelper
import com.mivolix.mitania.helpers.click
import com.mivolix.mitania.helpers.disable
import com.mivolix.mitania.helpers.dramaticHide
import com.mivolix.mitania.helpers.dramaticShow
import com.mivolix.mitania.helpers.enable
import com.mivolix.mitania.helpers.gone
import com.mivolix.mitania.helpers.mediaInfo
import com.mivolix.mitania.helpers.plusAssign
import com.mivolix.mitania.helpers.prepareGood
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.helpers.touch
import com.mivolix.mitania.models.EncodingCancelled
import com.mivolix.mitania.models.UnsupportedFileFormatException
import com.mivolix.mitania.models.dataModels.SegmentInfo
import com.mivolix.mitania.string
import com.mivolix.mitania.viewModels.VideoTrimViewModel
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.views.customViews.brollTrim.CustomRangeSeekBar
import com.mivolix.mitania.views.customViews.brollTrim.OnRangeSeekBarChangeListener
import com.mivolix.mitania.views.customViews.brollTrim.TileView
import com.mivolix.mitania.views.customViews.dialog.DialogListener
import com.mivolix.mitania.views.customViews.dialog.ProgressDialog
import com.mivolix.mitania.views.customViews.dialog.RizzleDialog
import com.mivolix.mitania.videoProcessing.EncodeVideo
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import kotlin.math.min

class VideoTrimFragment : BaseFragment() {

    /**
     * Read from the "input_file" argument in onCreateView, before the player or timeline use it.
     */
    private var inputPath: String? = null
    /**
     * Start and end of the selection in milliseconds, set from thumb percentages in onSeekThumbs
     * and reset by setThumbPositions.
     */
    private var startPosition: Long = 0
    private var endPosition: Long = 0
    /**
     * Position that the PLAYING state seeks back to; setState clamps it into [startPosition,
     * endPosition] before playback resumes.
     */
    private var resumePosition: Long = 0
    /**
     * Records which thumb moved last: 0 for start, 1 for end. resetThumbToMinDuration uses it to
     * decide which bound to push back out.
     */
    private var handleThumbBarIfDurationLessThanOneSec: Int = 0

    private var maxTrimDuration: Long = 0
    private var minTrimDuration: Long = 0
    /**
     * Length of the selection (endPosition - startPosition), tested against minTrimDuration in
     * onSeek.
     */
    private var mTimeVideo: Long = 0
    var progressDialog: ProgressDialog? = null

    private var player: SimpleExoPlayer? = null
    private var currentState: VIEW_STATE = VIEW_STATE.IDLE
    private val model: VideoTrimViewModel by viewModels()

    /**
     * Stays 0 until the first STATE_READY with playWhenReady set, so the thumb setup in the
     * listener runs only once.
     */
    private var videoDuration: Long = 0

    private var listener: ExoEventListener? = object : ExoEventListener() {
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            when (playbackState) {
                Player.STATE_READY -> {
                    // The zero check makes later READY states, such as those after each seek, skip
                    // the thumb initialisation.
                    if (playWhenReady && videoDuration == 0L) {
                        videoDuration = player?.duration ?: 0
                        setThumbPositions()
                        setState(VIEW_STATE.PLAYING)
                    }
                }
                // Reached only when the selection ends at the very end of the file, because the
                // runnable loops earlier end points itself; playback restarts from startPosition.
                Player.STATE_ENDED -> {
                    resumePosition = startPosition
                    seekTo(resumePosition)
                }
            }
        }

        override fun onPlayerError(error: ExoPlaybackException) {
            super.onPlayerError(error)
            // When hosted by VideoTrimActivity the whole trim screen closes; other hosts get only
            // a snackbar.
            val trimActivity = baseActivity as? VideoTrimActivity
            if (trimActivity != null) trimActivity.exitTrimmingWithError() else showSnack(R.string.error_trimming)
        }
    }

    private fun seekTo(positionMs: Long) {
        Timber.d("seekTo seeking $positionMs")
        player?.let {
            it.seekTo(it.currentWindowIndex, positionMs)
        }
    }

    override fun onPause() {
        super.onPause()
        setState(VIEW_STATE.PAUSED)
    }

    private val videoListener = object : VideoListener {
        override fun onRenderedFirstFrame() {}
        override fun onVideoSizeChanged(width: Int, height: Int, unappliedRotationDegrees: Int, pixelWidthHeightRatio: Float) {
            // For example, 720x1600 gives 0.45, which is below 0.5625, so zoom mode crops the
            // sides rather than letterboxing.
            val videoAR = width / height.toFloat()
            // videos narrower than 9:16 fill the player
            if (videoAR < 0.5625f)
                view<PlayerView>(R.id.video)?.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
        }

        override fun onSurfaceSizeChanged(width: Int, height: Int) {}
    }

    /**
     * Listeners are attached before prepareGood so that the first STATE_READY reaches the listener
     * and sets videoDuration. Built-in controls are turned off because taps on player_wrapper
     * toggle playback through setState.
     */
    private fun setUpInputVideo() {
        player = ExoHelper.run {
            getDefaultExoInstance().apply {
                listener?.let { addListener(it) }
                addVideoListener(videoListener)
                prepareGood(getMediaFromFile(inputPath.orEmpty()))
                playWhenReady = true
            }
        }
        view<PlayerView>(R.id.video)!!.setPlayer(player)
        view<PlayerView>(R.id.video)!!.useController = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated picked file path $inputPath")
        // Views and seek bar listeners are wired before the player starts, because the ready
        // callback calls setThumbPositions, which needs the timeline views.
        initViewsAndListeners()
        setUpInputVideo()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initViewsAndListeners() {
        // Posted, so the tile strip gets the video only after the current message, once the view
        // has been laid out.
        view<TileView>(R.id.timeLineView)!!.post {
            inputPath?.let { path ->
                view<TileView>(R.id.timeLineView)?.let {
                    it.setVideo(Uri.parse(path))
                }
            }
        }
        view<CustomRangeSeekBar>(R.id.timeLineBar)!!.apply {
            showRectangleThumbConnectors = true
            addListener(object : OnRangeSeekBarChangeListener {
                override fun onCreate(customRangeSeekBar: CustomRangeSeekBar, thumbIndex: Int, value: Float) {
                    Timber.d("onCreate")
                }

                override fun onCursorSeek(customRangeSeekBar: CustomRangeSeekBar, value: Float) {
                    // Seek bar values are percentages: 25 on a 60000 ms video gives 15000 ms.
                    val seekTo = videoDuration * value / 100
                    resumePosition = seekTo.toLong()
                    seekTo(resumePosition)
                }

                override fun onCursorSeekStart(customRangeSeekBar: CustomRangeSeekBar, progress: Float) {
                    setState(VIEW_STATE.PAUSED)
                }

                override fun onCursorSeekStop(customRangeSeekBar: CustomRangeSeekBar, progress: Float) {
                    setState(VIEW_STATE.PLAYING)
                }

                override fun onSeek(customRangeSeekBar: CustomRangeSeekBar, thumbIndex: Int, value: Float) {
                    Timber.d("onSeek")
                    onSeekThumbs(thumbIndex, value)
                    // here also check duration and set here
                    if ((mTimeVideo + 1 > minTrimDuration) || (videoDuration <= minTrimDuration)) {
                        if (thumbIndex == 0) {
                            resumePosition = startPosition
                        }
                    } else {
                        resetThumbToMinDuration()
                    }
                }

                override fun onSeekStart(customRangeSeekBar: CustomRangeSeekBar, thumbIndex: Int, value: Float) {
                    Timber.d("onSeekStart")
                    setState(VIEW_STATE.PAUSED)
                }

                override fun onSeekStop(customRangeSeekBar: CustomRangeSeekBar, thumbIndex: Int, value: Float) {
                    Timber.d("onSeekStop")
                    setState(VIEW_STATE.PLAYING)
                }
            })
        }
        // The PROCESSING state matches neither branch, so taps do nothing while encoding runs.
        view<ConstraintLayout>(R.id.player_wrapper)!!.click {
            if (currentState == VIEW_STATE.PAUSED || currentState == VIEW_STATE.IDLE)
                setState(VIEW_STATE.PLAYING)
            else if (currentState == VIEW_STATE.PLAYING)
                setState(VIEW_STATE.PAUSED)
        }
        view<TextView>(R.id.header_label)!!.text = string(R.string.video_trim)
        view<TextView>(R.id.header_label)!!.gone()
        // Only a VideoTrimActivity host is ended, with RESULT_CANCELED; other hosts see no action.
        view<AppCompatImageView>(R.id.back_icon)!!.touch {
            (baseActivity as? VideoTrimActivity)?.end(Activity.RESULT_CANCELED)
        }
        view<AppCompatImageView>(R.id.back_icon)!!.setImageResource(R.drawable.ic_close)
        view<TextView>(R.id.save_text_view)!!.touch {
            Timber.d("trim video from $startPosition to $endPosition")
            processBRoll()
        }
        // PIP_REACT launches relabel the save button and show the react tip.
        if (arguments?.getInt("LAUNCHED_FOR") == VideoTrimActivity.PIP_REACT) {
            view<TextView>(R.id.save_text_view)!!.setText(R.string.text_done)
            view<ConstraintLayout>(R.id.react_tip_wrapper)!!.show()
        }
        view<TextView>(R.id.save_text_view)!!.show()
    }

    /**
     * Turns a thumb percentage into milliseconds for the matching bound, then caps the end at
     * startPosition + maxTrimDuration. With max 15000, start 20000 and end 40000, the end becomes
     * 35000 and mTimeVideo becomes 15000. Only the start thumb seeks the preview.
     */
    private fun onSeekThumbs(index: Int, value: Float) {
        when (index) {
            0 -> {
                val videoPosition = videoDuration * value / 100
                startPosition = videoPosition.toLong()
                // seekTo here
                seekTo(startPosition)
                handleThumbBarIfDurationLessThanOneSec = 0
            }
            1 -> {
                val videoPosition = videoDuration * value / 100
                endPosition = videoPosition.toLong()
                handleThumbBarIfDurationLessThanOneSec = 1
            }
        }
        endPosition = min(endPosition, (startPosition + maxTrimDuration))
        mTimeVideo = endPosition - startPosition
        setTimeTexts()
    }

    /**
     * Enters PROCESSING, which pauses playback and opens the progress dialog, then subscribes to
     * the model call that the launch mode selects. BROLL, FULL_GALLERY_UPLOAD and CHANNEL_PROMO
     * write to the "output_file" argument and report progress. The two PIP modes pass only the
     * input and the bounds. The subscription is added to subscriptions, the base collection.
     */
    private fun processBRoll() {
        setState(VIEW_STATE.PROCESSING)
        Timber.d("processBRoll $startPosition $endPosition")
        val progressListener = object : EncodeVideo.ProgressListener {
            override fun onProgress(progress: Int) {
                // Progress and title updates go through handler so the dialog is touched on that
                // handler's thread, not on the thread doing the encoding.
                handler.post {
                    progressDialog?.setProgress(progress)
                }
            }

            override fun setTitle(title: String) {
                handler.post { progressDialog?.setDynamicTitle(title) }
            }
        }
        // getInt yields 0 for a missing key, and a null arguments bundle yields null. Either value
        // falls to the else branch unless 0 is one of the modes listed.
        subscriptions += when (arguments?.getInt("LAUNCHED_FOR")) {
            VideoTrimActivity.BROLL -> {
                model.trimBRoll(
                        inputPath.orEmpty(),
                        arguments?.getString("output_file").orEmpty(),
                        startPosition, endPosition,
                        progressListener
                )
            }
            // Gallery uploads and channel promos use the same call and differ only in the final
            // boolean.
            VideoTrimActivity.FULL_GALLERY_UPLOAD -> {
                model.trimGalleryVideo(
                        inputPath.orEmpty(),
                        arguments?.getString("output_file").orEmpty(),
                        startPosition,
                        endPosition,
                        progressListener,
                        true
                )
            }
            VideoTrimActivity.CHANNEL_PROMO -> {
                model.trimGalleryVideo(
                        inputPath.orEmpty(),
                        arguments?.getString("output_file").orEmpty(),
                        startPosition,
                        endPosition,
                        progressListener,
                        false
                )
            }
            VideoTrimActivity.PIP -> {
                model.trimPipVideo(
                        inputPath.orEmpty(),
                        startPosition,
                        endPosition
                )
            }
            VideoTrimActivity.PIP_REACT -> {
                model.trimPipVideo(
                        inputPath.orEmpty(),
                        startPosition,
                        endPosition
                )
            }
            else -> {
                // An unknown mode fails straight away with a cause-less error, so trimmingFailed
                // shows the generic trimming snackbar.
                Single.error<SegmentInfo>(IllegalArgumentException())
            }
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { segment ->
                            progressDialog?.dismiss()
                            // A registered trimCallback takes the segment, and the activity is
                            // then not ended.
                            trimCallback?.let {
                                it.onSegmentTrimmed(segment)
                                return@subscribe
                            }
                            (baseActivity as? VideoTrimActivity)?.end(intent = Intent().apply {
                                // The activity host gets the segment back under the "brollInfo"
                                // extra.
                                putExtra("brollInfo", segment)
                            })
                        },
                        {
                            // Also reached after the user cancels in the dialog, because
                            // model.cancelEncoding makes the stream fail.
                            trimmingFailed(it)
                        }
                )
    }

    /**
     * Moves back the thumb that was dragged last so the span equals minTrimDuration. With min 3000
     * and end 3500, moving the start thumb sets start to 500. Moving the end thumb from start 1000
     * sets end to 4000.
     */
    private fun resetThumbToMinDuration() {
        if (handleThumbBarIfDurationLessThanOneSec == 0) {
            startPosition = endPosition - minTrimDuration
            seekTo(startPosition)
        } else {
            endPosition = startPosition + minTrimDuration
        }
        setThumbDefaultPosition()
    }

    /**
     * Each branch sets views and player for the new state, and currentState is written only at the
     * end.
     */
    private fun setState(flag: VIEW_STATE) {
        when (flag) {
            VIEW_STATE.IDLE -> {
                view<TextView>(R.id.save_text_view)!!.enable()
                view<ImageView>(R.id.play)!!.dramaticHide()
            }
            VIEW_STATE.PLAYING -> {
                view<ImageView>(R.id.play)!!.dramaticHide()
                // Clears anything queued on the handler, including an earlier runnable, so only
                // one playback loop runs.
                handler.removeCallbacksAndMessages(null)
                view<TextView>(R.id.save_text_view)!!.enable()
                setDisplayFlag(true)
                // With start 5000, end 20000 and a saved position of 25000, playback restarts at
                // 5000, while a saved 8000 is kept.
                if (startPosition > resumePosition || endPosition < resumePosition) {
                    resumePosition = startPosition
                    player?.seekTo(startPosition)
                } else {
                    player?.seekTo(resumePosition)
                }
                player?.playWhenReady = true
                // Starts the loop that keeps playback inside the selection and moves the seek
                // line.
                handler.post(runnable)
            }
            VIEW_STATE.PAUSED -> {
                view<ImageView>(R.id.play)!!.dramaticShow()
                handler.removeCallbacksAndMessages(null)
                view<TextView>(R.id.save_text_view)!!.enable()
                setDisplayFlag(false)
                // The current position is stored so that the next PLAYING state resumes from the
                // same point.
                resumePosition = player?.currentPosition ?: 0
                player?.playWhenReady = false
            }
            VIEW_STATE.PROCESSING -> {
                if (player?.isPlaying == true) {
                    player?.playWhenReady = false
                }

                view<ImageView>(R.id.play)!!.dramaticShow()
                handler.removeCallbacksAndMessages(null)
                view<TextView>(R.id.save_text_view)!!.disable()
                // The dialog cannot be dismissed by the user, so its cancel button is the only way
                // out until the model reports a result or an error.
                progressDialog = ProgressDialog.newInstance(requireActivity())
                        .setTitle(string(R.string.dialog_video_processing))
                        .setCancelButton(string(R.string.text_cancel))
                        .setListener(object : DialogListener {
                            override fun onPositiveAction(dialog: RizzleDialog) {
                            }

                            override fun onNegativeAction(dialog: RizzleDialog) {
                                Timber.d("onCancelClicked video processing")
                                view<TextView>(R.id.save_text_view)!!.enable()
                                dialog.dismiss()
                                // The cancelled encoding ends the stream with an error, which
                                // trimmingFailed treats as a user cancel when its cause is
                                // EncodingCancelled.
                                model.cancelEncoding()
                            }
                        })
                        .setCancellable(false)
                progressDialog?.show()
            }
        }
        currentState = flag
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Missing duration keys read as 0. The overloads of newInstance that take no minimum store
        // 0, so the minimum check in onSeek always passes for them.
        maxTrimDuration = arguments?.getLong("max_trim_duration") ?: 0
        minTrimDuration = arguments?.getLong("MIN_TRIM_DUR") ?: 0
        inputPath = arguments?.getString("input_file")
        return inflater.inflate(R.layout.fragment_video_trim, container, false)
    }

    /**
     * Converts the millisecond bounds back to percentages for the thumbs. For example, 4000 of
     * 60000 gives 6.67.
     */
    private fun setThumbDefaultPosition() {
        val cursorInitialOffsetWidthStart = (startPosition * 100).toFloat() / videoDuration
        val cursorInitialOffsetWidthEnd = (endPosition * 100).toFloat() / videoDuration
        view<CustomRangeSeekBar>(R.id.timeLineBar)!!.setThumbValue(0, cursorInitialOffsetWidthStart)
        view<CustomRangeSeekBar>(R.id.timeLineBar)!!.setThumbValue(1, cursorInitialOffsetWidthEnd)
        setTimeTexts()
    }

    /**
     * Sets the first selection to start at 0 and span at most maxTrimDuration, and fixes the range
     * bounds at those percentages. A 60000 ms video with a 15000 ms maximum gets thumbs at 0 and
     * 25. The window is draggable only when the video is more than five times the maximum: 90000
     * gives 6, so yes, while 60000 gives 4, so no.
     */
    private fun setThumbPositions() {
        startPosition = 0
        endPosition = min(maxTrimDuration.toLong(), videoDuration)
        val cursorInitialOffsetWidthStart = (startPosition * 100).toFloat() / videoDuration
        val cursorInitialOffsetWidthEnd = (endPosition * 100).toFloat() / videoDuration
        view<CustomRangeSeekBar>(R.id.timeLineBar)!!.setThumbValue(0, cursorInitialOffsetWidthStart)
        view<CustomRangeSeekBar>(R.id.timeLineBar)!!.setThumbValue(1, cursorInitialOffsetWidthEnd)
        mTimeVideo = videoDuration
        view<CustomRangeSeekBar>(R.id.timeLineBar)!!.setRangeBounds(cursorInitialOffsetWidthStart, cursorInitialOffsetWidthEnd)
        view<CustomRangeSeekBar>(R.id.timeLineBar)!!.setWindowDraggable((videoDuration.toFloat() / maxTrimDuration) > 5)
        view<RelativeLayout>(R.id.time_line_wrapper)!!.show()
        setTimeTexts()
    }

    private fun setTimeTexts() {
        Timber.d("setTimeTexts start position $startPosition end position $endPosition")
        // Shows the bounds, formatted by DateUtils.stringForTime, as "start - end".
        view<TextView>(R.id.txtVideoTrimSeconds)!!.text = String.format("%s - %s", DateUtils.stringForTime(startPosition), DateUtils.stringForTime(endPosition))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Listeners are detached before stop and release so that no callbacks reach the fragment
        // while the player shuts down.
        listener?.let { player?.removeListener(it) }
        player?.removeVideoListener(videoListener)
        listener = null
        player?.stop(false)
        player?.release()
        player = null
        view<PlayerView>(R.id.video)?.player = null
    }

    /**
     * Receives the trimmed segment when this fragment is hosted inside another screen rather than
     * VideoTrimActivity.
     */
    interface TrimCallback {
        fun onSegmentTrimmed(segmentInfo: SegmentInfo?)
    }

    /**
     * When set, a successful trim goes to this callback instead of ending VideoTrimActivity. It
     * must be set before the user taps save.
     */
    private var trimCallback: TrimCallback? = null

    fun setTrimCallback(callback: TrimCallback) {
        trimCallback = callback
    }

    companion object {
        /**
         * Stores an empty output path and a minimum of 0. It suits the PIP modes, which ignore
         * "output_file".
         */
        fun newInstance(inputFilePath: String, maxTrimDuration: Long, launchedFor: Int): VideoTrimFragment =
            newInstance(inputFilePath, "", maxTrimDuration, 0L, launchedFor)

        fun newInstanceWithOutput(inputFilePath: String, outputFilePath: String, maxTrimDuration: Long, launchedFor: Int): VideoTrimFragment =
            newInstance(inputFilePath, outputFilePath, maxTrimDuration, 0L, launchedFor)

        @JvmStatic
        fun newInstance(inputFilePath: String, outputFilePath: String, maxTrimDuration: Long, minTrimDuration: Long, launchedFor: Int): VideoTrimFragment {
            return VideoTrimFragment().apply {
                arguments = Bundle().apply {
                    putString("input_file", inputFilePath)
                    putString("output_file", outputFilePath)
                    putLong("max_trim_duration", maxTrimDuration)
                    putLong("MIN_TRIM_DUR", minTrimDuration)
                    putInt("LAUNCHED_FOR", launchedFor)
                }
            }
        }
    }

    /**
     * Runs every 10 ms while PLAYING and stops by itself once the state changes. When the position
     * reaches an end point that is not the file's end, playback jumps back to startPosition. The
     * file's own end is looped by STATE_ENDED instead.
     */
    private val runnable = object : Runnable {
        override fun run() {
            val currentPosition =
                    player?.currentPosition ?: 0
            // The local duration defaults to 1 so the seek line ratio below never divides by zero
            // when there is no player.
            val videoDuration = player?.duration ?: 1

            if (endPosition != this@VideoTrimFragment.videoDuration && currentPosition >= endPosition)
                seekTo(startPosition)
            if (currentState == VIEW_STATE.PLAYING) {
                view<CustomRangeSeekBar>(R.id.timeLineBar)?.setSeekLineScale(currentPosition.toFloat() / videoDuration)
                handler.postDelayed(this, 10)
            }
        }
    }


    /**
     * PROCESSING is entered only from processBRoll. It is left for PAUSED by trimmingFailed, or
     * ends with the host taking the segment.
     */
    enum class VIEW_STATE {
        IDLE,
        PLAYING,
        PAUSED,
        PROCESSING
    }

    // Looks up a view in the fragment's inflated layout
    private fun <T : View> view(id: Int): T? = requireView().findViewById(id)

    /**
     * Branches on the cause of the error, not the error itself. A user cancel is only logged to
     * Timber, an unsupported format shows its own message, and anything else shows the generic
     * error. Every case dismisses the dialog and returns to PAUSED, which re-enables save.
     * Everything except cancels is reported as a non-fatal error, with the input's media info as
     * the message.
     */
    private fun trimmingFailed(throwable: Throwable?) {
        if (throwable?.cause is EncodingCancelled)
            Timber.d("processBRoll encoding cancelled by user, ignore")
        else if (throwable?.cause is UnsupportedFileFormatException) {
            showSnack(R.string.error_unsupported_format)
        } else {
            showSnack(R.string.error_trimming)
        }
        progressDialog?.dismiss()
        setState(VIEW_STATE.PAUSED)
        if (throwable?.cause !is EncodingCancelled)
            ThirdPartyAnalytics.logNonFatalError(RuntimeException(inputPath?.mediaInfo(), throwable))
    }

}
