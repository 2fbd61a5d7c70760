/*
 * Lets the user choose a transition effect between each pair of adjacent video segments, previews
 * it live on a GL surface, and writes the edited segment list back to the shared view model.
 * Segments are read from the view model at start, and picking a pair in the segment strip sets
 * segment1, segment2 and the transition stored on the second segment. Two effect lists (page 0
 * "magical", page 1 "basic") load when first needed, and choosing an item writes the effect onto
 * segment2. Every change rebuilds the renderer and GL view; once the renderer hands back two
 * surfaces, two players are created and given clips cut from the pair. Saving compares local and
 * saved transitions, stores the list, logs an analytics event and closes the screen; going back
 * with differences opens a discard dialog.
 */
package com.quametia

import android.opengl.GLSurfaceView
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Surface
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.viewpager.widget.ViewPager
import com.app.resources.getColor
import com.app.resources.getString2
import com.dialog.ActionDialog
import com.dialog.DialogActionListener
import com.dialog.StatusType
import com.zalvovel.CreationViewModel
import com.google.android.exoplayer2.j
import com.google.android.exoplayer2.source.d
import com.google.android.material.tabs.TabLayout
import com.gt.Logger
import com.nexus.math.MediaSourceFactory
import com.nexus.math.PlayerEventListener
import com.nexus.math.TabChangeListener
import com.helpers.addItemSafely
import com.helpers.disableView
import com.helpers.enableView
import com.helpers.formatTimestampSeconds
import com.helpers.hideView
import com.helpers.makeInvisible
import com.helpers.prepare
import com.helpers.setDebouncedClickAction
import com.helpers.setTabTitles
import com.helpers.setTouchScaleFeedback
import com.helpers.setVisibilityState
import com.helpers.showView
import com.nq.Schedulers
import com.pager.TransitionsPagerAdapter
import com.zalreren.render.PreviewListener
import com.zalreren.render.PreviewRenderer
import com.rp.AndroidSchedulers
import com.evvalia.BaseActivity
import com.evvalia.BaseBindingFragment
import com.sp.Completable
import com.mivolix.mitania.R
import com.mivolix.mitania.analytics.RizzleEvent
import com.mivolix.mitania.analytics.log
import com.mivolix.mitania.databinding.FragmentTransitionsBinding
import com.mivolix.mitania.models.dataModels.VideoSegment
import com.mivolix.mitania.models.responseModels.VideoEffect
import com.mivolix.mitania.views.transition.adapters.TransitionSegmentAdapter
import com.mivolix.mitania.views.transition.adapters.TransitionsAdapter

/**
 * Only the pair currently selected is previewed, and all preview state below belongs to that pair,
 * so selecting another pair or effect tears the preview down and builds it again.
 */
class TransitionsFragment : BaseBindingFragment<FragmentTransitionsBinding>() {

    private val viewModel: CreationViewModel by activityViewModels()

    private var renderer: PreviewRenderer? = null

    private var glView: GLSurfaceView? = null

    /**
     * Surfaces handed over by the renderer's callback; surface1 goes to player1 and surface2 to
     * player2 when the players are created.
     */
    private var surface1: Surface? = null
    private var surface2: Surface? = null
    /**
     * player1 plays the tail of segment1, or both clips in sequence when no transition is set;
     * player2 plays the head of segment2 and is only used with a transition.
     */
    private var player1: j? = null
    private var player2: j? = null

    private lateinit var segment1: VideoSegment
    private lateinit var segment2: VideoSegment

    /**
     * True once the players exist or playback has ended; only then does tapping the preview
     * restart it.
     */
    private var isPlayerActive = false
    /**
     * Set when the per-frame callback has started player2, and kept true while the renderer's
     * speed ramps up from 0 toward 1.
     */
    private var hasLooped = false
    /**
     * True in the no-transition mode set by preparePlayers; the per-frame callback then keeps the
     * renderer stopped with no speed.
     */
    private var isPreparing = false

    private var currentTransition: VideoEffect? = null

    /**
     * Set by exitScreen(true) so that isPlaybackReady stops asking about unsaved changes.
     */
    private var forceClose = false
    /**
     * Set after the first effect list has loaded; from then on P1 rebuilds the renderer.
     */
    private var pendingResume = false

    private lateinit var localSegments: List<VideoSegment>
    private var segmentAdapter: TransitionSegmentAdapter? = null

    /**
     * LOADING, LOADED and ERROR drive the list spinner, the error layout and the save button; the
     * PLAYER_ states only switch the play icon and the preview spinners, leaving the other views
     * as they were.
     */
    enum class ScreenState {
        LOADING, LOADED, ERROR, PLAYER_PREPARING, PLAYER_PAUSED, PLAYER_PLAYING
    }

    /**
     * Registered on the players by preparePlayers and updatePlayersWithTransition; when playback
     * ends it shows the play icon, allows a tap to replay, and queues the current transition to
     * the renderer again.
     */
    private val player1Listener = object : PlayerEventListener() {
        override fun O(playbackState: Int) {
            super.O(playbackState)
            // 4: playback ended
            if (playbackState == 4) {
                isPlayerActive = true
                setState(ScreenState.PLAYER_PAUSED)
                currentTransition?.let { queueEffectRender(it) }
            }
        }
    }

    /**
     * Transition length for the seek row and label: a missing transition counts as 0 and anything
     * longer is capped at 900, so 1200 gives 900 and 550 stays 550; no lower bound is applied
     * here.
     */
    private fun getSegmentDurationMs(): Long {
        return (segment2.renderTransition?.duration ?: 0L).coerceAtMost(MAX_TRANSITION_DURATION)
    }

    /**
     * Selection callback for the basic list: a "no transition" item becomes null and clears the
     * effect, while a real effect must fit both segments of the pair.
     */
    private val basicAdapter by lazy {
        TransitionsAdapter(
            this,
            TransitionsAdapter.TransitionType.BASIC_TRANSITION,
            viewModel::downloadGarvivikTransitionZip
        ) { effectItem ->
            val autoDuration = effectItem.takeUnless { it.isNoTransition() }?.apply {
                // The return@TransitionsAdapter inside apply leaves the whole callback, so a
                // rejected effect is never applied; for example, a 300 trim against a 500 effect
                // shows the error snack, and a null duration counts as 0 and is always accepted.
                if (segment1.trimDuration < duration ?: 0L) {
                    showSnackMessage(
                        getString2(R.string.transition_cant_be_added),
                        BaseActivity.SnackType.ERROR
                    )
                    return@TransitionsAdapter
                } else if (segment2.trimDuration < duration ?: 0L) {
                    showSnackMessage(
                        getString2(R.string.transition_cant_be_added),
                        BaseActivity.SnackType.ERROR
                    )
                    return@TransitionsAdapter
                }
            }
            // After applying, the duration label and seek bar are refreshed for the new effect.
            applyTransition(autoDuration)
            updateDurationUi(currentTransition)
        }
    }

    /**
     * Selection callback for the magical list; it runs the same length checks as the basic list
     * and then applies the effect, without refreshing the duration UI here.
     */
    private val garvivikAdapter by lazy {
        TransitionsAdapter(
            this,
            TransitionsAdapter.TransitionType.GARVIVIK_TRANSITION,
            viewModel::downloadGarvivikTransitionZip
        ) { effectItem ->
            val autoDuration = effectItem.takeUnless { it.isNoTransition() }?.apply {
                if (segment1.trimDuration < duration ?: 0L) {
                    showSnackMessage(
                        getString2(R.string.transition_cant_be_added),
                        BaseActivity.SnackType.ERROR
                    )
                    return@TransitionsAdapter
                } else if (segment2.trimDuration < duration ?: 0L) {
                    showSnackMessage(
                        getString2(R.string.transition_cant_be_added),
                        BaseActivity.SnackType.ERROR
                    )
                    return@TransitionsAdapter
                }
            }
            applyTransition(autoDuration)
        }
    }

    override fun bindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentTransitionsBinding {
        return FragmentTransitionsBinding::inflate
    }

    override fun getScreenName(): String {
        return "TransitionsScreen"
    }

    /**
     * Returns false when a close was forced or no transition differs from the saved list;
     * otherwise opens the discard dialog and returns true.
     */
    override fun isPlaybackReady(): Boolean {
        if (forceClose || !hasSegmentChanges()) return false
        confirmDiscard()
        return true
    }

    /**
     * Order matters: the segments must be read before selectSegmentPair(0) fills segment1 and
     * segment2, and those lateinit fields are used by the listeners, the adapter and the loaders
     * that follow.
     */
    override fun initViews() {
        localSegments = viewModel.getSavedSegments()
        selectSegmentPair(0)
        setupListeners()
        setupAdapter()
        refreshPlaybackUi()
        setupPageListener()
    }

    /**
     * Calls the base implementation, then releases both players, the GL view and the renderer.
     */
    override fun K1() {
        super.K1()
        releaseAll()
    }

    private fun setupAdapter() {
        // Adapter position p selects the pair (p - 1, p); position 1, for example, previews
        // segments 0 and 1 and the transition stored on segment 1.
        segmentAdapter = TransitionSegmentAdapter(localSegments) { position ->
            selectSegmentPair(position - 1)
            updateTransitionSelection(currentTransition)
            updateDurationUi(currentTransition)
            prepareRenderer()
        }

        binding.segmentsRv.adapter = segmentAdapter
    }

    /**
     * Pushes the effect to the segment strip preview and marks it in its own list while clearing
     * the other list; the pager switches to page 0 for magical effects and page 1 for basic ones,
     * and an effect of neither kind only updates the strip.
     */
    private fun updateTransitionSelection(effect: VideoEffect?) {
        segmentAdapter?.updateTransitionPreview(effect)
        when {
            effect == null -> {
                garvivikAdapter.selectEffect(null)
                basicAdapter.selectEffect(null)
            }

            effect.isGarvivikTransition() -> {
                binding.transitionsBottomViewpager.setCurrentItem(0)
                garvivikAdapter.selectEffect(effect)
                basicAdapter.selectEffect(null)
            }

            effect.isBasicTransition() -> {
                binding.transitionsBottomViewpager.setCurrentItem(1)
                garvivikAdapter.selectEffect(null)
                basicAdapter.selectEffect(effect)
            }
        }
    }

    private fun setupPageListener() {
        binding.transitionsBottomViewpager.addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // No actions required
            }

            // Loads a page's list the first time that page is shown, then colours the selected tab
            // title white and the others half-transparent white.
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> {
                        if (garvivikAdapter.itemCount == 0) loadGarvivikTransitions()
                    }

                    1 -> {
                        if (basicAdapter.itemCount == 0) loadBasicTransitions()
                    }
                }
                val size = binding.transitionBottomTab.tabCount
                for (index in 0 until size) {
                    val customView =
                        binding.transitionBottomTab.getTabAt(index)?.customView
                    val newTextColor = if (position == index)
                        getColor(R.color.white)
                    else
                        getColor(R.color.transparent_white_50)
                    customView?.findViewById<TextView>(R.id.transition_title_text)
                        ?.setTextColor(newTextColor)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
                // No actions required
            }
        })
    }

    /**
     * With no current transition, only the magical list is requested; the basic list waits until
     * its page is opened.
     */
    private fun refreshPlaybackUi() {
        setState(ScreenState.LOADING)
        currentTransition?.let {
            when {
                // Loads the list the current transition belongs to if it is not loaded yet.
                // Otherwise the seek row's visibility is updated and a list still missing loads.
                it.isGarvivikTransition() && garvivikAdapter.itemCount == 0 -> {
                    loadGarvivikTransitions()
                }

                it.isBasicTransition() && basicAdapter.itemCount == 0 -> {
                    loadBasicTransitions()
                }

                else -> {
                    binding.transitionsSeekLayout.setVisibilityState(binding.transitionBottomTab.selectedTabPosition == 1)
                    when {
                        garvivikAdapter.itemCount == 0 -> loadGarvivikTransitions()
                        basicAdapter.itemCount == 0 -> loadBasicTransitions()
                        else -> setState(ScreenState.LOADED)
                    }
                }
            }
        } ?: kotlin.run {
            loadGarvivikTransitions()
        }
    }

    /**
     * Fetches shader transitions of category 3 for the magical page; on success it reselects the
     * current transition in the new items and rebuilds the pager on page 0, and on failure it
     * shows the error layout, whose retry button calls refreshPlaybackUi.
     */
    private fun loadGarvivikTransitions() {
        disposables.addItemSafely(
            viewModel.fetchEffectsByType(VideoEffect.Type.SHADER_TRANSITION, category = 3)
                .G(Schedulers.d())
                .B(AndroidSchedulers.e())
                .k { binding.transitionsListLoader.showView() }
                .D(
                    {
                        binding.transitionsListLoader.hideView()
                        garvivikAdapter.addEffects(it)
                        garvivikAdapter.selectEffect(currentTransition)
                        setupViewPager(0)
                    },
                    {
                        Logger.e(it)
                        setState(ScreenState.ERROR)
                    }
                )
        )
    }

    /**
     * Same flow as the magical loader, but for category 1 items shown on page 1.
     */
    private fun loadBasicTransitions() {
        disposables.addItemSafely(
            viewModel.fetchEffectsByType(VideoEffect.Type.SHADER_TRANSITION, category = 1)
                .G(Schedulers.d())
                .B(AndroidSchedulers.e())
                .k { binding.transitionsListLoader.showView() }
                .D(
                    {
                        binding.transitionsListLoader.hideView()
                        basicAdapter.addEffects(it)
                        basicAdapter.selectEffect(currentTransition)
                        setupViewPager(1)
                    },
                    {
                        Logger.e(it)
                        setState(ScreenState.ERROR)
                    }
                )
        )
    }

    /**
     * A new pager adapter is created on each list load so both lists are shown; the seek row
     * appears only on tab 1, because only basic effects are given an adjustable length in this
     * screen.
     */
    private fun setupViewPager(position: Int) {
        binding.transitionsBottomViewpager.adapter =
            TransitionsPagerAdapter(this, basicAdapter, garvivikAdapter)
        binding.transitionsSeekLayout.setVisibilityState(binding.transitionBottomTab.selectedTabPosition == 1)
        binding.transitionBottomTab.setTabTitles(
            binding.transitionsBottomViewpager,
            arrayOf(getString2(R.string.magical), getString2(R.string.basic)),
            position
        )
        prepareRenderer()
        pendingResume = true
        setState(ScreenState.LOADED)
    }

    /**
     * Swiping between pages is locked, so pages change only through the tabs or through
     * setCurrentItem in updateTransitionSelection.
     */
    private fun setupListeners() {
        binding.transitionBottomTab.setupWithViewPager(
            binding.transitionsBottomViewpager,
            true
        )
        binding.transitionsBottomViewpager.setSwipeLocked(true)

        binding.headerLayout.headerLabel.makeInvisible()
        binding.headerLayout.apply {
            backIcon.setImageResource(R.drawable.ic_close)

            // The close icon exits without forcing, so isPlaybackReady can still offer the discard
            // dialog.
            backIcon.setDebouncedClickAction {
                exitScreen(false)
            }

            saveTextView.showView()
            saveTextView.setDebouncedClickAction {
                saveChangesAsync()
            }
        }

        binding.videoViewWrapper.setTouchScaleFeedback {
            if (isPlayerActive) {
                resetPlayback()
            }
        }

        binding.networkErrorLayout.errorActionBtn.setDebouncedClickAction {
            refreshPlaybackUi()
        }

        updateDurationUi(currentTransition)

        binding.transitionsSeekDuration.setOnSeekBarChangeListener(
            object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar?,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    // Maps progress 0..100 linearly onto 200..900; progress 50 gives 200 + 0.5 *
                    // 700 = 550. Only user drags write the duration, so setting progress from code
                    // in updateDurationUi does not write it back.
                    if (fromUser) {
                        val duration =
                            MIN_TRANSITION_DURATION + (((progress / 100f) * (MAX_TRANSITION_DURATION - MIN_TRANSITION_DURATION))).toLong()
                        setTransitionDurationOnSegment(duration)
                        binding.transitionsDurationTv.text = formatDuration()
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                    // No actions required
                }

                // The preview restarts only when the drag ends, not on every progress step.
                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    resetPlayback()
                }
            }
        )

        binding.transitionBottomTab.addOnTabSelectedListener(object : TabChangeListener() {
            override fun b(tab: TabLayout.Tab) {
                binding.transitionsSeekLayout.setVisibilityState(binding.transitionBottomTab.selectedTabPosition == 1)
            }
        })
    }

    /**
     * The inverse of the seek mapping: a duration of 550 gives (550 - 200) / 700 * 100 = 50. With
     * no transition, the bar is disabled and reset to 0 and the label uses the 0s string.
     */
    private fun updateDurationUi(transition: VideoEffect?) {
        if (transition == null) {
            binding.apply {
                transitionsDurationTv.text = getString(R.string.text_0s)
                transitionsSeekDuration.disableView()
                transitionsSeekDuration.progress = 0
            }
        } else {
            binding.apply {
                transitionsDurationTv.text = formatDuration()
                transitionsSeekDuration.enableView()
                val durationMs = getSegmentDurationMs()
                transitionsSeekDuration.progress =
                    (((durationMs - MIN_TRANSITION_DURATION) / (MAX_TRANSITION_DURATION - MIN_TRANSITION_DURATION).toFloat()) * 100).toInt()
            }
        }
    }

    /**
     * Takes the first two ':'-separated fields of the formatted timestamp and joins them as
     * "<first>.<second>s".
     */
    private fun formatDuration(): String {
        return formatTimestampSeconds(getSegmentDurationMs()).split(':')
            .let {
                "${it[0]}.${it[1]}s"
            }
    }

    /**
     * Synchronized on the fragment, like startPlayers and releasePlayers, so one thread at a time
     * can tear down or build players. Releasing first ensures only one renderer and one GL view
     * exist.
     */
    @Synchronized
    private fun prepareRenderer() {
        setState(ScreenState.PLAYER_PREPARING)
        releaseAll()

        renderer = PreviewRenderer(
            inputVideos = currentTransition?.let { listOf(it) },
            previewListener = object : PreviewListener {
                // Per-frame callback: starts the second clip and advances the transition near the end of the first one
                override fun b() {
                    // The threshold is the first clip's length minus the transition length; with a
                    // 1500 clip and a 500 transition, player2 is started at position 1000. A
                    // missing transition duration defaults to 500 here.
                    val duration = player1?.duration ?: 0L
                    val position = player1?.currentPosition ?: 0L
                    val transitionDur = currentTransition?.duration ?: 500L

                    if (isPreparing) {
                        renderer?.setPlaying(false)
                        renderer?.setPlaybackSpeed(null)
                    } else {
                        if (position >= duration - transitionDur && !hasLooped) {
                            renderer?.setPlaying(true)
                            // Player2 is started only once per pass: hasLooped blocks a second
                            // start until the speed ramp ends, and the renderer's speed is reset
                            // to 0 so the ramp begins from zero.
                            if (player2?.m() == false) {
                                hasLooped = true
                                renderer?.setPlaybackSpeed(0F)
                                player2?.E(true)
                            }
                        }
                        if (hasLooped) {
                            // Each frame adds (1000 / 30) / transitionDur to the speed, assuming
                            // about 30 frames per second; for 500 that is about 0.067 per frame,
                            // so the ramp reaches 1 after about 15 frames, roughly the
                            // transition's length.
                            val speed = renderer?.getPlaybackSpeed()
                                ?.plus((1_000F / 30) / transitionDur)
                            renderer?.setPlaybackSpeed(speed)
                            if ((renderer?.getPlaybackSpeed() ?: 1F) >= 1F) {
                                hasLooped = false
                            }
                        } else {
                            renderer?.setPlaybackSpeed(null)
                        }
                    }
                    // With RENDERMODE_WHEN_DIRTY, asking for the next frame at the end of this
                    // callback is what keeps frames coming.
                    frameRunnable.run()
                }

                override fun a(surface1: Surface?, surface2: Surface?) {
                    // Surfaces arrive from the renderer, so player work is posted to the main
                    // thread before the players are built and playback starts from zero.
                    mainHandler.post {
                        this@TransitionsFragment.surface1 = surface1
                        this@TransitionsFragment.surface2 = surface2
                        startPlayers()
                        resetPlayback()
                    }
                }
            }
        )

        createGlView()
    }

    /**
     * The GL view is recreated and swapped into the wrapper on every rebuild; it uses an OpenGL ES
     * 2 context and draws only when a frame is requested.
     */
    private fun createGlView() {
        glView = GLSurfaceView(context).apply {
            id = R.id.video_view
        }

        binding.videoViewWrapper.apply {
            removeAllViews()
            addView(glView)
        }
        glView?.apply {
            setEGLContextClientVersion(2)
            setRenderer(renderer)
            renderMode = GLSurfaceView.RENDERMODE_WHEN_DIRTY
        }
    }

    private val frameRunnable = Runnable {
        glView?.requestRender()
    }

    /**
     * Stores the effect on segment2, reads back what the segment now holds as the current
     * transition, then updates the list selection and rebuilds the preview.
     */
    private fun applyTransition(transition: VideoEffect?) {
        segment2.setTransition(transition)
        currentTransition = segment2.renderTransition
        updateTransitionSelection(transition)
        prepareRenderer()
    }

    /**
     * Both players start paused on their surfaces; with a transition each gets its own clip and
     * the effect is queued to the renderer, otherwise both clips go to player1 in sequence.
     */
    @Synchronized
    private fun startPlayers() {
        player1 = MediaSourceFactory.createPlayer(true)
        player1?.apply {
            g(surface1)
            pause()
        }

        player2 = MediaSourceFactory.createPlayer(true)
        player2?.apply {
            g(surface2)
            pause()
        }

        currentTransition?.let {
            updatePlayersWithTransition(segment1, segment2, it)
            queueEffectRender(it)
        } ?: kotlin.run {
            preparePlayers(segment1, segment2)
        }

        isPlayerActive = true
    }

    /**
     * queueEvent runs the update on the GLSurfaceView's render thread, where the renderer does its
     * work; it does nothing once the view has been released.
     */
    private fun queueEffectRender(transition: VideoEffect) {
        glView?.queueEvent {
            renderer?.updateTransition(transition)
        }
    }

    /**
     * No-transition mode: player2 is stopped and left unused, and both clips are given together to
     * a single d source that player1 prepares, so they play one after the other.
     */
    private fun preparePlayers(segment1: VideoSegment, segment2: VideoSegment) {
        isPreparing = true
        player2?.stop()
        player2?.n()
        player1?.H(player1Listener)
        player2?.u(player1Listener)

        // Each preview clip is at most 1500 long: clip1 ends at segment1's trim end and clip2
        // starts at segment2's trim start. For example, trim end 8000 with trim 4000 gives
        // 6500..8000 for clip1. All times are multiplied by 1000 before being passed to the
        // factory.
        val segment1Duration = Math.min(segment1.trimDuration, PREVIEW_CLIP_DURATION)
        val segment2Duration = Math.min(segment2.trimDuration, PREVIEW_CLIP_DURATION)

        val clip1 = MediaSourceFactory.createOfflineClipMediaSource(
            path = segment1.filePath,
            start = (segment1.trimEndTime - segment1Duration) * 1000L,
            end = (segment1.trimEndTime) * 1000L
        )

        val clip2 = MediaSourceFactory.createOfflineClipMediaSource(
            path = segment2.filePath,
            start = (segment2.trimStartTime) * 1000L,
            end = (segment2.trimStartTime + segment2Duration) * 1000L
        )

        val mediaSource = d(true)
        mediaSource.N(listOf(clip1, clip2))
        player1?.prepare(mediaSource)
    }

    private fun updatePlayersWithTransition(
        segment1: VideoSegment,
        segment2: VideoSegment,
        transition: VideoEffect
    ) {
        // Only segment1's trim length is checked here; a transition longer than that shows the
        // error snack and leaves the players without clips.
        if (segment1.trimDuration < transition.duration ?: 0L) {
            showSnackMessage(
                getString2(R.string.transition_cant_be_added),
                BaseActivity.SnackType.ERROR
            )
            return
        }
        val segment1Duration = Math.min(segment1.trimDuration, PREVIEW_CLIP_DURATION)
        val segment2Duration = Math.min(segment2.trimDuration, PREVIEW_CLIP_DURATION)

        // Clearing isPreparing hands control to the per-frame callback, which starts player2 near
        // the end of clip1. The listener calls on the two players are swapped compared with
        // preparePlayers.
        isPreparing = false
        player1?.u(player1Listener)
        player2?.H(player1Listener)

        val clip1 = MediaSourceFactory.createOfflineClipMediaSource(
            path = segment1.filePath,
            start = (segment1.trimEndTime - segment1Duration) * 1000L,
            end = segment1.trimEndTime * 1000L
        )

        val clip2 = MediaSourceFactory.createOfflineClipMediaSource(
            path = segment2.filePath,
            start = segment2.trimStartTime * 1000L,
            end = (segment2.trimStartTime + segment2Duration) * 1000L
        )
        player1?.apply {
            stop()
            n()
            prepare(clip1)
        }
        player2?.apply {
            stop()
            n()
            prepare(clip2)
        }
    }

    /**
     * Stops the renderer, blocks tap-to-replay until playback ends again, passes position 0 to
     * both players, pauses player2, calls f on player1, and switches the preview overlays to the
     * playing state.
     */
    private fun resetPlayback() {
        renderer?.setPlaying(false)
        isPlayerActive = false
        player2?.A(0L)
        player2?.pause()
        player1?.j(0, 0L)
        player1?.f()
        setState(ScreenState.PLAYER_PLAYING)
    }

    /**
     * Writes the length onto segment2's stored transition and does nothing when the segment has
     * none; getSegmentDurationMs reads the value back from the same place.
     */
    private fun setTransitionDurationOnSegment(duration: Long) {
        segment2.renderTransition?.duration = duration
    }

    private fun setState(state: ScreenState) {
        when (state) {
            ScreenState.LOADING -> {
                binding.transitionsPrepareProgress.showView()
                binding.networkErrorLayout.root.hideView()
                binding.headerLayout.saveTextView.makeInvisible()
            }

            ScreenState.LOADED -> {
                binding.headerLayout.saveTextView.showView()
                binding.transitionsPrepareProgress.hideView()
                binding.networkErrorLayout.root.hideView()
            }

            ScreenState.ERROR -> {
                binding.networkErrorLayout.root.showView()
                binding.transitionsPrepareProgress.hideView()
                binding.headerLayout.saveTextView.makeInvisible()
            }

            ScreenState.PLAYER_PREPARING -> {
                binding.transitionsVideoProgress.showView()
                binding.playIcon.hideView()
            }

            ScreenState.PLAYER_PAUSED -> {
                binding.playIcon.showView()
                binding.transitionsPrepareProgress.hideView()
            }

            ScreenState.PLAYER_PLAYING -> {
                binding.playIcon.hideView()
                binding.transitionsVideoProgress.hideView()
            }
        }
    }

    /**
     * Wraps saveChanges in a Completable: the common loader is shown, the screen exits with
     * forcing set, and the loader is hidden before the analytics event is sent. Errors are only
     * logged.
     */
    private fun saveChangesAsync() {
        disposables.addItemSafely(
            Completable.p {
                saveChanges()
            }.z(Schedulers.d())
                .v(AndroidSchedulers.e())
                .m {
                    postShowCommonLoader()
                }
                .j {
                    exitScreen(true)
                }
                .i {
                    hideCommonLoader()
                    // A "no transition" item does not count as an effect. Segments with both basic
                    // and magical effects report "dual_transitions"; segments with only basic
                    // effects report "transition".
                    val hasBasicTransition = localSegments.any {
                        it.renderTransition != null &&
                            it.renderTransition?.isNoTransition() == false &&
                            it.renderTransition?.isBasicTransition() == true
                    }
                    val hasGarvivikTransition = localSegments.any {
                        it.renderTransition?.isGarvivikTransition() == true &&
                            it.renderTransition?.isNoTransition() == false
                    }
                    val bundle = Bundle()
                    bundle.putString(
                        "effect_type",
                        when {
                            hasGarvivikTransition && hasBasicTransition -> "dual_transitions"
                            hasGarvivikTransition -> "garvivik_transition"
                            hasBasicTransition -> "transition"
                            else -> "none"
                        }
                    )
                    RizzleEvent.screen_transition_effect.log(bundle)
                }
                .x(
                    { Logger.a("saveData success") },
                    {
                        Logger.e(it)
                    }
                )
        )
    }

    /**
     * The list is written back only when at least one transition differs from the saved segments.
     */
    private fun saveChanges() {
        if (hasSegmentChanges()) {
            viewModel.updateSegmentsAfterReorder(localSegments)
        } else {
            Logger.v("TRANSITIONS_SCREEN")
                .a("saveChanges no modifications")
        }
    }

    /**
     * Setting forceClose before going back makes isPlaybackReady return false, so the discard
     * dialog does not reopen after a save or discard.
     */
    private fun exitScreen(shouldSave: Boolean) {
        if (shouldSave) forceClose = true
        hostActivity?.onBackPressed()
    }

    /**
     * The positive "discard" button leaves without saving, and the negative button is labelled
     * save and runs the save.
     */
    private fun confirmDiscard() {
        ActionDialog.create(
            hostActivity, StatusType.ERROR
        ).setTitle(getString2(R.string.text_discard_changes))
            .setMessage(getString2(R.string.text_discard_body))
            .setPositiveText(getString2(R.string.text_discard))
            .setNegativeText(getString2(R.string.text_save))
            .setListener(
                object : DialogActionListener {
                    override fun onPositiveAction(dialog: ActionDialog) {
                        exitScreen(true)
                    }

                    override fun onNegativeAction(dialog: ActionDialog) {
                        saveChangesAsync()
                    }
                }
            )
            .showInActivity()
    }

    /**
     * Rebuilds the preview only after a list load has set pendingResume.
     */
    override fun P1() {
        super.P1()
        if (pendingResume) {
            prepareRenderer()
        }
    }

    private fun releaseAll() {
        releasePlayers()
        releaseView()
    }

    /**
     * Each player is detached from its surface, stopped and released, then nulled so the ?. calls
     * elsewhere do nothing until startPlayers runs again.
     */
    @Synchronized
    private fun releasePlayers() {
        player1?.apply {
            g(null)
            stop()
            n()
            release()
        }
        player1 = null
        player2?.apply {
            g(null)
            stop()
            n()
            release()
        }
        player2 = null
    }

    /**
     * Pauses and drops the GL view, releases the renderer, and empties the wrapper so no stale
     * surface view is left.
     */
    private fun releaseView() {
        glView?.onPause()
        glView = null
        renderer?.release()
        renderer = null
        binding.videoViewWrapper.removeAllViews()
    }

    /**
     * Compares transitions index by index between the view model's segments and the local list
     * using equals, logging both sides; the first difference returns true.
     */
    private fun hasSegmentChanges(): Boolean {
        viewModel.getSegmentWrapper().segments.onEachIndexed { index, videoSegment ->
            Logger.v("TRANSITIONS_SCREEN")
                .a("old transitions ${videoSegment.renderTransition}")
            Logger.v("TRANSITIONS_SCREEN")
                .a("new transitions ${localSegments[index].renderTransition}")
            if (localSegments[index].renderTransition != videoSegment.renderTransition) {
                return true
            }
        }
        return false
    }

    /**
     * Index i pairs segment i with segment i + 1, and the transition shown is the one stored on
     * the later segment; i + 1 must be a valid index in the local list.
     */
    private fun selectSegmentPair(index: Int) {
        segment1 = localSegments[index]
        segment2 = localSegments[index + 1]
        currentTransition = segment2.renderTransition
    }

    /**
     * Durations are in the same unit as segment trim times; an adjustable transition ranges from
     * 200 to 900, and each preview clip is cut to at most 1500.
     */
    companion object Factory {
        private const val MIN_TRANSITION_DURATION = 200L
        private const val MAX_TRANSITION_DURATION = 900L
        private const val PREVIEW_CLIP_DURATION = 1500L

        fun create() = TransitionsFragment()
    }
}
