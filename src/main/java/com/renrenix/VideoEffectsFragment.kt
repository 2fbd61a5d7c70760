/*
 * Lets the user place filter presets, shader effects, overlays, transitions, split effects and
 * speed effects on a video timeline, previews them live, and writes them back to the shared
 * CreationViewModel. Each of six tabs owns one RenderFilter list. The VideoEffectTimeline shows
 * only the selected tab's list, and syncTimelineToTab copies the timeline's edits back into that
 * list before a tab switch or any merge. getSavedEffects merges all six lists sorted by start
 * time, and that merged list feeds the PreviewPlayer, the unsaved-change check and the final save.
 * Adapter callbacks add or select effects, timeline callbacks seek, pause and resume the player,
 * and the player's progress moves the timeline cursor.
 */
package com.renrenix

import com.mivolix.mitania.helpers.DownloadListener
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.resources.getString2
import com.camera.filter.FilterPresetType
import com.mivolix.mitania.views.customViews.dialog.RizzleDialog
import com.dialog.DialogActionListener
import com.dialog.StatusType
import com.zalvovel.CreationViewModel
import com.google.android.material.tabs.TabLayout
import com.nexus.math.DownloadCallback
import com.nexus.math.ViewKind
import com.nexus.math.addItemSafely
import com.nexus.math.addJsonBoolean
import com.nexus.math.addJsonString
import com.nexus.math.getErrorMessageDefault
import com.nexus.math.hideView
import com.nexus.math.incrementJsonIntDefault
import com.nexus.math.makeInvisible
import com.nexus.math.replaceAll
import com.nexus.math.setDebouncedClickActionDefault
import com.nexus.math.setTextOrHide
import com.nexus.math.setTouchScaleFeedbackDefault
import com.nexus.math.showView
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.helpers.put
import com.mivolix.mitania.R
import com.mivolix.mitania.analytics.RizzleEvent
import com.mivolix.mitania.analytics.ThirdPartyAnalytics
import com.mivolix.mitania.helpers.StoppableLinearLayoutManager
import com.mivolix.mitania.models.Progress
import com.mivolix.mitania.models.dataModels.RenderFilter
import com.mivolix.mitania.models.dataModels.VideoSegment
import com.mivolix.mitania.models.graphql.NetworkClient
import com.mivolix.mitania.models.responseModels.FilterType
import com.mivolix.mitania.models.responseModels.VideoEffect
import com.mivolix.mitania.views.createVideo.effects.ApplyEffectsAdapter
import com.mivolix.mitania.views.createVideo.effects.ApplyFiltersAdapter
import com.mivolix.mitania.views.createVideo.effects.ApplyTimeEffectAdapter
import com.mivolix.mitania.views.createVideo.effects.ApplyTransitionsAdapter
import com.mivolix.mitania.views.createVideo.preview.PreviewPlayer
import com.mivolix.mitania.views.customViews.soundeffects.CustomTileView
import com.mivolix.mitania.views.customViews.videoEffects.VideoEffectTimeline

/**
 * Acts as the listener for all four adapter kinds, each of which receives this fragment twice in
 * its constructor; their callbacks feed the timeline and the preview player.
 */
class VideoEffectsFragment : BaseFragment(), ApplyEffectsAdapter.EffectActionListener,
    ApplyFiltersAdapter.FilterActionListener, ApplyTransitionsAdapter.TransitionListener, ApplyTimeEffectAdapter.TimeEffectListener {


    /**
     * Length of the whole project, read from the segment wrapper in onCreate. Timeline fractions
     * in 0..1 are multiplied by it to get seek times, and the player's elapsed time is divided by
     * it to place the cursor.
     */
    private var totalDuration: Long = 0
    /**
     * Start time of the first segment, or 0 when the project has no segments.
     */
    private var initialSegmentStart = 0L
    /**
     * Copy of the project's segments, handed to the tile strip once the tile view has been laid
     * out.
     */
    private var videoSegments: List<VideoSegment> = ArrayList()
    /**
     * Working list for tab 1. Like the other five lists below, it is filled from the view model in
     * loadProjectEffects, overwritten from the timeline by syncTimelineToTab and merged by
     * getSavedEffects.
     */
    private var shaderEffects: MutableList<RenderFilter> = ArrayList()
    /**
     * Working list for tab 0, the filter presets.
     */
    private var filters: MutableList<RenderFilter> = ArrayList()
    /**
     * Working list for tab 3; onTransitionApplied also appends to it directly, besides adding to
     * the timeline.
     */
    private var transitionEffects: MutableList<RenderFilter> = ArrayList()
    /**
     * Working list for tab 5, which exists only outside the collab creator flow; it is seeded from
     * the view model's copyTimeFilters.
     */
    private var timeEffects: MutableList<RenderFilter> = ArrayList()
    /**
     * Working list for tab 4.
     */
    private var splitEffects: MutableList<RenderFilter> = ArrayList()
    /**
     * Working list for tab 2.
     */
    private var overlayEffects: MutableList<RenderFilter> = ArrayList()
    /**
     * Scoped to the hosting activity, so loaded catalogues and saved filters outlive this
     * fragment.
     */
    val effectsViewModel: CreationViewModel by activityViewModels()
    /**
     * Created in initPreviewPlayer, which onViewCreated runs before setupTabLayout; because it is
     * lateinit, any earlier read throws.
     */
    private lateinit var previewPlayer: PreviewPlayer

    /**
     * Three instances of the same adapter class, told apart only by FilterType; onEffectApplied
     * gets that type back and uses it to decide which lists join the preview.
     */
    private val shaderAdapter = ApplyEffectsAdapter(this, this, FilterType.SHADER)
    private val overlayAdapter = ApplyEffectsAdapter(this, this, FilterType.OVERLAY)
    private val splitAdapter = ApplyEffectsAdapter(this, this, FilterType.SPLIT)
    private val filtersAdapter = ApplyFiltersAdapter(this, this)
    private val transitionsAdapter = ApplyTransitionsAdapter(this, this)
    private val timeEffectAdapter = ApplyTimeEffectAdapter(this, this)
    /**
     * Set only by closeScreen(true); once it is true, isPlaybackReady stops showing the discard
     * dialog.
     */
    private var exitConfirmed = false
    /**
     * Set when a download subscribes or reports progress, and cleared on download success or after
     * a download error; the error handler in onEffectApplied shows a snack only when it is false.
     */
    private var isSaving = false


    /**
     * Receives edits and cursor moves from the VideoEffectTimeline; setEffectData attaches it
     * again every time a tab's list is shown.
     */
    private val timelineListener = object : VideoEffectTimeline.TimelineListener {
        // Counts a deletion for the current tab (only tabs 0, 1, 3, 4 and 5 increment a counter),
        // hides the delete icon and pushes the merged list of all tabs to the player.
        override fun onEffectsChanged(timeLineBar: VideoEffectTimeline) {
            when (selectedTab) {
                0 -> eventParams.incrementJsonIntDefault("video_filter_deleted")
                1 -> eventParams.incrementJsonIntDefault("video_effect_deleted")
                3 -> eventParams.incrementJsonIntDefault(
                    "video_transition_deleted"
                )

                5 -> eventParams.incrementJsonIntDefault(
                    "video_time_effect_deleted"
                )

                4 -> eventParams.incrementJsonIntDefault(
                    "video_split_effect_deleted"
                )
            }
            requireView().findViewById<AppCompatImageView>(R.id.effects_delete_icon).makeInvisible()
            applyEffectsToPlayer()
        }

        // Hands resuming back to the player once the cursor is let go; onCursorTouched paused it.
        override fun onCursorReleased(timeLineBar: VideoEffectTimeline, cursorPos: Float) {
            previewPlayer.resumeIfManualPause()
        }

        // cursorPos is a fraction of the video: with totalDuration 20000 and the cursor at 0.25,
        // the player is asked to seek to 5000.
        override fun onCursorDragged(timeLineBar: VideoEffectTimeline, cursorPos: Float) {
            val seekTo = cursorPos
            timber.log.Timber.tag(screenTag).d("seekTo $seekTo")
            seekPreviewTo((totalDuration * seekTo).toLong())
        }

        override fun onSelectionCleared(timeLineBar: VideoEffectTimeline) {
            requireView().findViewById<AppCompatImageView>(R.id.effects_delete_icon).makeInvisible()
        }

        override fun onEffectCreationFinished(timeLineBar: VideoEffectTimeline) {
            pausePreview()
        }

        // Hides the delete icon and pauses, so the drag that follows seeks a still player.
        override fun onCursorTouched(timeLineBar: VideoEffectTimeline, cursorPos: Float) {
            requireView().findViewById<AppCompatImageView>(R.id.effects_delete_icon).makeInvisible()
            pausePreview()
        }

        // Counts a drag for the current tab and restarts playback once the drag ends, so the moved
        // effect is previewed.
        override fun onEffectDragEnded(
            timeLineBar: VideoEffectTimeline,
            effectIndex: Int,
            endTime: Float
        ) {
            when (selectedTab) {
                0 -> eventParams.incrementJsonIntDefault("video_filter_dragged")
                1 -> eventParams.incrementJsonIntDefault("video_effect_dragged")
                3 -> eventParams.incrementJsonIntDefault(
                    "video_transition_dragged"
                )

                5 -> eventParams.incrementJsonIntDefault(
                    "video_time_effect_dragged"
                )

                4 -> eventParams.incrementJsonIntDefault(
                    "video_split_effect_dragged"
                )
            }
            playPreview()
        }

        // time is treated as a fraction, like cursorPos, and converted to a seek time the same
        // way.
        override fun onEffectDragged(timeLineBar: VideoEffectTimeline, index: Int, time: Float) {
            val seekTo = time
            timber.log.Timber.tag(screenTag).d("seekTo $seekTo")
            seekPreviewTo((totalDuration * seekTo).toLong())
        }

        // Starting a drag counts as selecting the effect: it increments the counter, shows the
        // delete icon used by removeSelectedEffect and pauses.
        override fun onEffectDragStarted(
            timeLineBar: VideoEffectTimeline,
            effectIndex: Int,
            startTime: Float
        ) {
            when (selectedTab) {
                0 -> eventParams.incrementJsonIntDefault("video_filter_selected")
                1 -> eventParams.incrementJsonIntDefault("video_effect_selected")
                3 -> eventParams.incrementJsonIntDefault(
                    "video_transition_selected"
                )

                5 -> eventParams.incrementJsonIntDefault(
                    "video_time_effect_selected"
                )

                4 -> eventParams.incrementJsonIntDefault(
                    "video_split_effect_selected"
                )
            }
            requireView().findViewById<AppCompatImageView>(R.id.effects_delete_icon).showView()
            pausePreview()
        }
    }

    /**
     * Progress for an overlay download; each callback is posted to mainHandler, so overlayAdapter
     * is updated from that handler rather than the calling thread.
     */
    private val downloadCallback = object : DownloadListener {
        override fun updateProgress(progress: Progress) {
            // Marks a download as running; while this stays true, an error reaching
            // onEffectApplied shows no snack.
            isSaving = true
            mainHandler.post { setDownloadUpdate(progress) }
        }

        // Failure leaves isSaving unchanged; only the adapter row switches to FAILED.
        override fun downloadFailed(e: Exception) {
            mainHandler.post { setDownloadFailed() }
        }

        override fun downloadSuccess(path: String, isHls: Boolean) {
            isSaving = false
            mainHandler.post { setDownloadSuccess() }
        }

        private fun setDownloadUpdate(progress: Progress) {
            overlayAdapter.updateDownloadStatus(
                progress,
                ApplyEffectsAdapter.DownloadStatus.DOWNLOADING
            )
        }

        private fun setDownloadFailed() {
            overlayAdapter.updateDownloadStatus(null, ApplyEffectsAdapter.DownloadStatus.FAILED)
        }

        private fun setDownloadSuccess() {
            overlayAdapter.updateDownloadStatus(null, ApplyEffectsAdapter.DownloadStatus.SUCCESS)
        }

    }

    /**
     * Moves the timeline cursor from playback progress.
     */
    private val previewListener = object : PreviewPlayer.Listener {
        override fun onProgress(progress: Float) {
            // When progress reads 0 and the timeline still has an effect being created, that
            // creation is finished with false before the cursor is moved.
            if (progress == 0f && requireView().findViewById<VideoEffectTimeline>(R.id.video_timeline).currentEffect != null) {
                requireView().findViewById<VideoEffectTimeline>(R.id.video_timeline).finishEffectCreation(false)
            }
            updateCursorPosition()
        }
    }
    /**
     * -1 means no tab has been handled yet: selectEffectTab then skips syncTimelineToTab, and
     * onTabReselected still performs a selection.
     */
    private var selectedTab = -1
    /**
     * Used as the Timber tag and returned as the screen name by getScreenName.
     */
    private val screenTag = "VideoEffectsScreen"


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_video_effects, container, false)
    }

    /**
     * Reads project data before any view exists, so the segments and duration are ready when
     * onViewCreated builds the tabs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        videoSegments = effectsViewModel.segmentWrapper.segments.toMutableList()
        totalDuration = effectsViewModel.segmentWrapper.totalDuration
        initialSegmentStart = videoSegments.firstOrNull()?.startTime ?: 0L
    }

    /**
     * Order matters here. The working lists are filled first so the tab selected in setupTabLayout
     * shows them, and the player exists before tab selection schedules a cursor update that reads
     * elapsedTime.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadProjectEffects()
        initPreviewPlayer()
        setupTabLayout()
    }

    override fun onResume() {
        super.onResume()
        // Tags analytics for this flow; onStop hands eventParams to the view model.
        if (effectsViewModel.segmentWrapper.isGarvivikFlow) {
            eventParams.addJsonString("type", "GARVIVIK")
        }
    }

    /**
     * Every stop hands the accumulated counters to the view model and logs the time spent, whether
     * or not the screen is closing.
     */
    override fun onStop() {
        super.onStop()
        effectsViewModel.addAnalyticsParams(eventParams)
        logTimeSpentEvent(RizzleEvent.in_video_effects)
    }

    /**
     * Loads each working list from the view model through replaceAll; time effects come from
     * copyTimeFilters instead of a getter.
     */
    fun loadProjectEffects() {
        filters.replaceAll(effectsViewModel.getFilterEffects())
        shaderEffects.replaceAll(effectsViewModel.getShaderFilters())
        transitionEffects.replaceAll(effectsViewModel.getTransitionFilters())
        timeEffects.replaceAll(effectsViewModel.copyTimeFilters)
        splitEffects.replaceAll(effectsViewModel.getSplitFilters())
        overlayEffects.replaceAll(effectsViewModel.getOverlayFilters())
    }

    /**
     * Creates the player from this fragment and the shared view model, and routes its progress to
     * previewListener.
     */
    fun initPreviewPlayer() {
        previewPlayer =
            PreviewPlayer.create(
                this,
                effectsViewModel
            )
        previewPlayer.setListener(previewListener)
    }

    /**
     * Shows tab 1's list on the timeline with the shared listener and clears any selection left
     * over from the previous tab. The five sibling methods below do the same for the other lists.
     */
    fun showShaderOnTimeline() {
        requireView().findViewById<VideoEffectTimeline>(R.id.video_timeline)
            .setEffectData(totalDuration, shaderEffects, timelineListener)
        requireView().findViewById<VideoEffectTimeline>(R.id.video_timeline).clearSelection()
    }

    fun showOverlayOnTimeline() {
        requireView().findViewById<VideoEffectTimeline>(R.id.video_timeline)
            .setEffectData(totalDuration, overlayEffects, timelineListener)
        requireView().findViewById<VideoEffectTimeline>(R.id.video_timeline).clearSelection()
    }

    fun showFiltersOnTimeline() {
        requireView().findViewById<VideoEffectTimeline>(R.id.video_timeline)
            .setEffectData(totalDuration, filters, timelineListener)
        requireView().findViewById<VideoEffectTimeline>(R.id.video_timeline).clearSelection()
    }

    fun showTransitionsOnTimeline() {
        requireView().findViewById<VideoEffectTimeline>(R.id.video_timeline)
            .setEffectData(totalDuration, transitionEffects, timelineListener)
        requireView().findViewById<VideoEffectTimeline>(R.id.video_timeline).clearSelection()
    }

    fun showTimeEffectsOnTimeline() {
        requireView().findViewById<VideoEffectTimeline>(R.id.video_timeline)
            .setEffectData(totalDuration, timeEffects, timelineListener)
        requireView().findViewById<VideoEffectTimeline>(R.id.video_timeline).clearSelection()
    }

    fun showSplitOnTimeline() {
        requireView().findViewById<VideoEffectTimeline>(R.id.video_timeline)
            .setEffectData(totalDuration, splitEffects, timelineListener)
        requireView().findViewById<VideoEffectTimeline>(R.id.video_timeline).clearSelection()
    }

    /**
     * Builds the tab bar and wires the close, save, retry, play and delete controls. Tabs are
     * added without being selected; then the tab saved in preferences is selected explicitly,
     * which starts the first load through onTabSelected.
     */
    fun setupTabLayout() {
        val tabs = requireView().findViewById<TabLayout>(R.id.effTabLayout)
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Reselecting normally does nothing. Only while selectedTab is still -1 is it treated
            // as a first selection, so the initial load still runs if the restored tab arrives as
            // a reselection.
            override fun onTabReselected(tab: TabLayout.Tab?) {
                if (selectedTab == -1) {
                    selectEffectTab(tab?.position ?: 0)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                selectEffectTab(tab?.position ?: 0)
            }
        })
        // These positions are the indices that selectEffectTab, syncTimelineToTab and the
        // analytics switches use.
        addTab(tabs, R.string.tab_filters, 0)
        addTab(tabs, R.string.effects, 1)
        addTab(tabs, R.string.tab_visual, 2)
        addTab(tabs, R.string.tab_transition, 3)
        addTab(tabs, R.string.tab_split, 4)
        // The time tab is left out in the collab creator flow, so there are five tabs, 0 to 4, and
        // index 5 cannot be selected.
        if (!effectsViewModel.segmentWrapper.isCollabCreatorFlow) {
            addTab(tabs, R.string.tab_time, 5)
        }
        // Falls back to tab 0 when the saved index lies past the last tab. For example, a saved 5
        // in the collab creator flow gives 5 > 4, so filters open instead. With nothing saved, tab
        // 1 opens.
        val lastSelectedTab = pref.getInt("PREVIEW_EFFECTS_LAST_SELECTED_TAB", 1)
        if (lastSelectedTab > (tabs.tabCount - 1)) {
            tabs.selectTab(tabs.getTabAt(0))
        } else {
            tabs.selectTab(tabs.getTabAt(lastSelectedTab))
        }
        requireView().findViewById<AppCompatImageView>(R.id.back_icon).showView()
        requireView().findViewById<AppCompatImageView>(R.id.back_icon)
            .setImageResource(R.drawable.ic_close)
        // The close button leaves with cancel false, so isPlaybackReady can still offer the
        // discard dialog.
        requireView().findViewById<AppCompatImageView>(R.id.back_icon).setTouchScaleFeedbackDefault {
            closeScreen(false)
        }
        requireView().findViewById<TextView>(R.id.header_label).hideView()
        requireView().findViewById<TextView>(R.id.save_text_view).showView()
        // Save writes the merged effects through saveEffects, which closes the screen with
        // exitConfirmed set once it completes.
        requireView().findViewById<TextView>(R.id.save_text_view).setTouchScaleFeedbackDefault {
            ThirdPartyAnalytics.setKey("sound_effect_save_click", true)
            saveEffects()
        }
        // Retry reruns the current tab's selection, which syncs the timeline and reloads that
        // tab's catalogue.
        requireView().findViewById<View>(R.id.video_effects_error_layout)
            .findViewById<TextView>(R.id.error_action_btn).setTouchScaleFeedbackDefault {
                selectEffectTab(selectedTab)
            }
        // Tapping the video toggles playback and drops any timeline selection.
        requireView().findViewById<CardView>(R.id.video_click)
            .setDebouncedClickActionDefault {
                previewPlayer.togglePlayback()
                requireView().findViewById<VideoEffectTimeline>(R.id.video_timeline).clearSelection()
            }
        requireView().findViewById<RecyclerView>(R.id.video_effects_rv).layoutManager =
            StoppableLinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        // Posted so the tile view has been laid out before it receives the segments.
        requireView().findViewById<CustomTileView>(R.id.effVideoTileView).post { updateVideosTile() }
        // Counts a deletion for tabs 0, 1, 3 and 5, removes the selected effect from the timeline
        // and hides this icon.
        requireView().findViewById<AppCompatImageView>(R.id.effects_delete_icon)
            .setTouchScaleFeedbackDefault(ViewKind.ICON) {
                when (selectedTab) {
                    0 -> eventParams.incrementJsonIntDefault("video_filter_deleted")
                    1 -> eventParams.incrementJsonIntDefault("video_effect_deleted")
                    3 -> eventParams.incrementJsonIntDefault(
                        "video_transition_deleted"
                    )

                    5 -> eventParams.incrementJsonIntDefault(
                        "video_time_effect_deleted"
                    )
                }
                requireView().findViewById<VideoEffectTimeline>(R.id.video_timeline)
                    .removeSelectedEffect()
                it.hideView()
            }
    }

    /**
     * Inserts at an explicit position without selecting, so the tab listener does not fire while
     * the bar is being built.
     */
    private fun addTab(tabs: TabLayout, resId: Int, position: Int) {
        val tab = tabs.newTab()
        tab.text = getString2(resId)
        tabs.addTab(tab, position, false)
    }

    private fun updateVideosTile() {
        view?.findViewById<CustomTileView>(R.id.effVideoTileView)
            ?.setVideosList(videoSegments)
    }

    /**
     * Stores the outgoing tab's timeline edits in that tab's list before selectedTab changes;
     * syncing after the change would write the timeline into the new tab's list. It then persists
     * the choice and applies the SELECT state, which swaps the timeline list and the adapter,
     * before starting the tab's load.
     */
    private fun selectEffectTab(pos: Int) {
        if (selectedTab != -1) {
            syncTimelineToTab()
        }
        // The cursor update is posted, so it reads the player's elapsed time after this method has
        // returned.
        updateCursorPosition()
        selectedTab = pos
        pref.put(
            "PREVIEW_EFFECTS_LAST_SELECTED_TAB" to selectedTab
        )

        when (selectedTab) {
            0 -> {
                setLoadState(EffectsScreenState.SELECT_FILTERS)
                loadFilters()
            }

            1 -> {
                setLoadState(EffectsScreenState.SELECT_EFFECTS)
                loadShaderEffects()
            }

            2 -> {
                setLoadState(EffectsScreenState.SELECT_OVERLAY_EFFECTS)
                loadOverlayEffects()
            }

            3 -> {
                setLoadState(EffectsScreenState.SELECT_TRANSITIONS)
                loadTransitionEffects()
            }

            4 -> {
                setLoadState(EffectsScreenState.SELECT_SPLIT_EFFECTS)
                loadSplitEffects()
            }

            5 -> {
                setLoadState(EffectsScreenState.SELECT_TIME_EFFECTS)
                loadTimeEffects()
            }

        }
    }

    /**
     * Fetches shader effects on the io scheduler and handles the results on the main thread. Only
     * items that are not no-transition and whose type is SHADER reach the adapter. A null or empty
     * result leaves the loader showing and the adapter unchanged. On error, an empty adapter gets
     * the error layout with retry, while a filled one keeps its earlier items under
     * ERROR_EFFECTS_CACHE_FALLBACK.
     */
    fun loadShaderEffects() {
        disposables.addItemSafely(
            effectsViewModel.fetchEffectsByType(
                VideoEffect.Type.SHADER
            ).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe { setLoadState(EffectsScreenState.LOADING_EFFECTS) }
                .subscribe({
                    if (!it.isNullOrEmpty()) {
                        setLoadState(EffectsScreenState.LOADED_EFFECTS)
                        shaderAdapter.setEffects(it.filter { effect ->
                            !effect.isNoTransition && effect.type == "SHADER"
                        })
                    }
                }) {
                    if (shaderAdapter.itemCount == 0) {
                        setLoadState(EffectsScreenState.ERROR_EFFECTS)
                    } else {
                        setLoadState(EffectsScreenState.ERROR_EFFECTS_CACHE_FALLBACK)
                    }
                })
    }

    /**
     * Same flow as loadShaderEffects for OVERLAY items. It also applies SELECT_OVERLAY_EFFECTS
     * itself, which re-attaches overlayEffects to the timeline and overlayAdapter to the list.
     */
    fun loadOverlayEffects() {
        setLoadState(EffectsScreenState.SELECT_OVERLAY_EFFECTS)
        disposables.addItemSafely(
            effectsViewModel.fetchEffectsByType(VideoEffect.Type.OVERLAY)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe { setLoadState(EffectsScreenState.LOADING_EFFECTS) }
                .subscribe({
                    if (!it.isNullOrEmpty()) {
                        setLoadState(EffectsScreenState.LOADED_EFFECTS)
                        overlayAdapter.setEffects(it.filter { effect ->
                            !effect.isNoTransition && effect.type == "OVERLAY"
                        }
                        )
                    }
                }) {
                    if (overlayAdapter.itemCount == 0) {
                        setLoadState(EffectsScreenState.ERROR_EFFECTS)
                    } else {
                        setLoadState(EffectsScreenState.ERROR_EFFECTS_CACHE_FALLBACK)
                    }
                })
    }


    /**
     * Builds the two time choices locally with no fetch: a none entry with no speed set, and a
     * slow-motion entry at speed 0.5.
     */
    fun loadTimeEffects() {
        setLoadState(EffectsScreenState.LOADED_EFFECTS)
        val timeEffects = ArrayList<VideoEffect>()
        timeEffects.add(VideoEffect().apply {
            name = getString2(R.string.text_none)
            type = "TIME"
        })
        timeEffects.add(VideoEffect().apply {
            name = getString2(R.string.tab_slowmo)
            type = "TIME"
            speed = 0.5f
        })
        timeEffectAdapter.setEffects(timeEffects)
    }

    /**
     * Loads filter presets and keeps only those enabled for preview. doFinally sets LOADED after
     * success and after error alike, so on error the list stays visible and a snack is shown
     * instead of the error layout.
     */
    fun loadFilters() {
        disposables.addItemSafely(effectsViewModel.loadPreviewFilters(true)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .doOnSubscribe { setLoadState(EffectsScreenState.LOADING_EFFECTS) }
            .doFinally {
                setLoadState(EffectsScreenState.LOADED_EFFECTS)
            }
            .subscribe({
                filtersAdapter.setFilters(it.filter { filter ->
                    filter.isEnabledForPreview
                })
            }) {
                showSnack(it.getErrorMessageDefault())
            })

    }

    /**
     * Same flow as loadShaderEffects, but only isNoTransition is checked; the item type is not.
     */
    fun loadTransitionEffects() {
        disposables.addItemSafely(
            effectsViewModel.fetchEffectsByType(VideoEffect.Type.TRANSITION)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe { setLoadState(EffectsScreenState.LOADING_EFFECTS) }
                .subscribe({
                    if (!it.isNullOrEmpty()) {
                        setLoadState(EffectsScreenState.LOADED_EFFECTS)
                        transitionsAdapter.setEffects(it.filter { filter ->
                            !filter.isNoTransition
                        }
                        )
                    }
                }) {
                    if (transitionsAdapter.itemCount == 0) {
                        setLoadState(EffectsScreenState.ERROR_EFFECTS)
                    } else {
                        setLoadState(EffectsScreenState.ERROR_EFFECTS_CACHE_FALLBACK)
                    }
                })
    }

    /**
     * Same flow as loadShaderEffects, for SPLIT items.
     */
    fun loadSplitEffects() {
        disposables.addItemSafely(
            effectsViewModel.fetchEffectsByType(VideoEffect.Type.SPLIT)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe { setLoadState(EffectsScreenState.LOADING_EFFECTS) }
                .subscribe({
                    if (!it.isNullOrEmpty()) {
                        setLoadState(EffectsScreenState.LOADED_EFFECTS)
                        splitAdapter.setEffects(it.filter { effect ->
                            !effect.isNoTransition && effect.type == "SPLIT"
                        })
                    }
                }) {
                    if (splitAdapter.itemCount == 0) {
                        setLoadState(EffectsScreenState.ERROR_EFFECTS)
                    } else {
                        setLoadState(EffectsScreenState.ERROR_EFFECTS_CACHE_FALLBACK)
                    }
                })


    }

    /**
     * These three adapter callbacks close the effect being created on the timeline, send the
     * merged list of all tabs to the player and pause.
     */
    override fun onLongPressEnd() {
        requireView().findViewById<VideoEffectTimeline>(R.id.video_timeline).finishEffectCreation()
        applyEffectsToPlayer()
        pausePreview()
    }

    override fun onEffectApplyConfirmed() {
        requireView().findViewById<VideoEffectTimeline>(R.id.video_timeline).finishEffectCreation()
        applyEffectsToPlayer()
        pausePreview()
    }

    override fun onHeaderClick() {
        requireView().findViewById<VideoEffectTimeline>(R.id.video_timeline).finishEffectCreation()
        applyEffectsToPlayer()
        pausePreview()
    }

    /**
     * Replaces the timeline content with this single effect and previews the merged list, which
     * includes it because getSavedEffects syncs the current tab from the timeline.
     */
    override fun onEffectSelected(effect: VideoEffect, type: FilterType) {
        val filter = RenderFilter.createFromVideoEffect(effect)
        requireView().findViewById<VideoEffectTimeline>(R.id.video_timeline).setSingleEffect(filter)
        applyEffectsToPlayer()
    }

    /**
     * SELECT states choose which working list the timeline shows and which adapter the list uses,
     * and they hide the delete icon because the timeline selection has just been cleared. The
     * other states only toggle the loader, the error layout, the helper text and the list.
     */
    private fun setLoadState(state: EffectsScreenState) {
        when (state) {
            // Uses setText where every other SELECT state uses setTextOrHide.
            EffectsScreenState.SELECT_EFFECTS -> {
                showShaderOnTimeline()
                requireView().findViewById<RecyclerView>(R.id.video_effects_rv).adapter =
                    shaderAdapter
                requireView().findViewById<RecyclerView>(R.id.video_effects_rv).showView()
                requireView().findViewById<AppCompatImageView>(R.id.effects_delete_icon).makeInvisible()
                requireView().findViewById<TextView>(R.id.video_effects_helper_text)
                    .setText(getString2(R.string.video_effects_helper_text))

            }

            EffectsScreenState.SELECT_OVERLAY_EFFECTS -> {
                showOverlayOnTimeline()
                requireView().findViewById<RecyclerView>(R.id.video_effects_rv).adapter =
                    overlayAdapter
                requireView().findViewById<RecyclerView>(R.id.video_effects_rv).showView()
                requireView().findViewById<AppCompatImageView>(R.id.effects_delete_icon).makeInvisible()
                requireView().findViewById<TextView>(R.id.video_effects_helper_text)
                    .setTextOrHide(getString2(R.string.video_effects_helper_text))
            }

            EffectsScreenState.SELECT_FILTERS -> {
                showFiltersOnTimeline()
                requireView().findViewById<RecyclerView>(R.id.video_effects_rv).adapter =
                    filtersAdapter
                requireView().findViewById<RecyclerView>(R.id.video_effects_rv).showView()
                requireView().findViewById<AppCompatImageView>(R.id.effects_delete_icon).makeInvisible()
                requireView().findViewById<TextView>(R.id.video_effects_helper_text)
                    .setTextOrHide(getString2(R.string.video_filters_helper_text))
            }

            EffectsScreenState.SELECT_TRANSITIONS -> {
                showTransitionsOnTimeline()
                requireView().findViewById<RecyclerView>(R.id.video_effects_rv).adapter =
                    transitionsAdapter
                requireView().findViewById<RecyclerView>(R.id.video_effects_rv).showView()
                requireView().findViewById<AppCompatImageView>(R.id.effects_delete_icon).makeInvisible()
                requireView().findViewById<TextView>(R.id.video_effects_helper_text)
                    .setTextOrHide(getString2(R.string.video_transitions_helper_text))
            }

            EffectsScreenState.SELECT_TIME_EFFECTS -> {
                showTimeEffectsOnTimeline()
                requireView().findViewById<RecyclerView>(R.id.video_effects_rv).adapter =
                    timeEffectAdapter
                requireView().findViewById<RecyclerView>(R.id.video_effects_rv).showView()
                requireView().findViewById<AppCompatImageView>(R.id.effects_delete_icon).makeInvisible()
                requireView().findViewById<TextView>(R.id.video_effects_helper_text)
                    .setTextOrHide(getString2(R.string.video_timeeffect_helper_text))
            }

            EffectsScreenState.SELECT_SPLIT_EFFECTS -> {
                showSplitOnTimeline()
                requireView().findViewById<RecyclerView>(R.id.video_effects_rv).adapter =
                    splitAdapter
                requireView().findViewById<RecyclerView>(R.id.video_effects_rv).showView()
                requireView().findViewById<AppCompatImageView>(R.id.effects_delete_icon).makeInvisible()
                requireView().findViewById<TextView>(R.id.video_effects_helper_text)
                    .setTextOrHide(getString2(R.string.video_effects_helper_text))

            }

            // Hides the error layout up front, because LOADED_EFFECTS does not hide it.
            EffectsScreenState.LOADING_EFFECTS -> {
                requireView().findViewById<ProgressBar>(R.id.effects_loader).showView()
                requireView().findViewById<View>(R.id.video_effects_error_layout).hideView()
                requireView().findViewById<RecyclerView>(R.id.video_effects_rv).makeInvisible()
            }

            EffectsScreenState.LOADED_EFFECTS -> {
                requireView().findViewById<ProgressBar>(R.id.effects_loader).makeInvisible()
                requireView().findViewById<RecyclerView>(R.id.video_effects_rv).showView()
                requireView().findViewById<TextView>(R.id.video_effects_helper_text).showView()
            }

            EffectsScreenState.ERROR_EFFECTS -> {
                requireView().findViewById<ProgressBar>(R.id.effects_loader).makeInvisible()
                requireView().findViewById<View>(R.id.video_effects_error_layout).showView()
                requireView().findViewById<TextView>(R.id.video_effects_helper_text).makeInvisible()
                requireView().findViewById<RecyclerView>(R.id.video_effects_rv).makeInvisible()
            }

            // Keeps previously loaded items usable after a failed refresh and hides the shared
            // loader.
            EffectsScreenState.ERROR_EFFECTS_CACHE_FALLBACK -> {
                requireView().findViewById<ProgressBar>(R.id.effects_loader).makeInvisible()
                requireView().findViewById<View>(R.id.video_effects_error_layout).hideView()
                requireView().findViewById<TextView>(R.id.video_effects_helper_text).showView()
                requireView().findViewById<RecyclerView>(R.id.video_effects_rv).showView()
                postHideCommonLoader()
            }
        }
    }

    /**
     * Returns true after showing the discard dialog while changes are unsaved and exitConfirmed is
     * false; otherwise returns false, which includes every call after closeScreen(true).
     */
    override fun isPlaybackReady(): Boolean {
        if (!exitConfirmed && hasUnsavedChanges()) {
            confirmDiscardChanges()
            return true
        }
        return false
    }

    /**
     * Compares the merged list, after syncing the current tab from the timeline, with the filters
     * stored in the view model.
     */
    fun hasUnsavedChanges(): Boolean {
        return effectsViewModel.hasFiltersChanged(getSavedEffects())
    }

    /**
     * The positive action discards by closing with cancel true. The negative action saves, and the
     * save also closes the screen when it completes. Playback is paused while the dialog is up.
     */
    fun confirmDiscardChanges() {
        RizzleDialog.create(requireActivity(), StatusType.ERROR).setTitle(
            getString2(R.string.text_discard_changes)
        ).setMessage(getString2(R.string.text_discard_body)).setPositiveText(
            getString2(R.string.text_discard)
        ).setNegativeText(getString2(R.string.text_save)).setListener(
            object : DialogActionListener {
                override fun onPositiveAction(dialog: RizzleDialog) {
                    closeScreen(true)
                }

                override fun onNegativeAction(dialog: RizzleDialog) {
                    saveEffects()
                }
            }).showInActivity()
        pausePreview()
    }

    /**
     * Deferred through mainHandler instead of running at once.
     */
    private fun updateCursorPosition() {
        mainHandler.post {
            updateCursorFromPlayer()
        }
    }

    /**
     * The cursor fraction is elapsed time over total time: 5000 of 20000 gives 0.25. view is read
     * nullably because the posted call may run after the view is gone.
     */
    private fun updateCursorFromPlayer() {
        view?.findViewById<VideoEffectTimeline>(R.id.video_timeline)?.setCursorPos(
            previewPlayer.elapsedTime.toFloat() / totalDuration.toFloat()
        )
    }


    /**
     * Goes through getSavedEffects, so the current tab is synced from the timeline first.
     */
    private fun applyEffectsToPlayer() {
        previewPlayer.setFilters(getSavedEffects())
    }

    /**
     * With cancel true, the exit is marked as confirmed before the back press, so isPlaybackReady
     * does not ask again.
     */
    fun closeScreen(cancel: Boolean) {
        if (cancel) {
            exitConfirmed = true
        }
        requireActivity()?.onBackPressed()
    }

    private fun seekPreviewTo(time: Long) {
        previewPlayer.requestSeek(time)
    }

    /**
     * Cancels any effect download still running first. Effects that need a download are fetched,
     * and the overlay rows are refreshed on success; only effects that are ready are placed on the
     * timeline and previewed.
     */
    override fun onEffectApplied(effect: VideoEffect, type: FilterType) {
        cancelEffectDownload()
        if (effect.needToDownload) {

            disposables.addItemSafely(
                effectsViewModel.downloadEffect(effect, this.downloadCallback).doOnSubscribe {
                    isSaving = true
                }.subscribe({
                    refreshOverlayAdapter()
                }) {
                    // The snack appears only when isSaving is false at error time; in either case
                    // the flag is reset afterwards.
                    if (!isSaving) {
                        showSnack(it.getErrorMessageDefault(), BaseActivity.SnackType.ERROR)
                    }
                    isSaving = false
                }
            )
        } else {
            // The new effect starts at the player's position and is open-ended at Long.MAX_VALUE
            // when handed to the timeline.
            val filter = RenderFilter.createFromVideoEffect(effect)
            filter.startTime = previewPlayer.elapsedTime
            filter.endTime = Long.MAX_VALUE

            requireView().findViewById<VideoEffectTimeline>(R.id.video_timeline).addEffect(filter)
            // The preview list always takes filters, transitions and time effects, plus the two
            // effect lists of the other types. The list of the applied type is left out, so the
            // new filter stands alone for its category. For any other type only the three common
            // lists join.
            val templateFilters = ArrayList<RenderFilter>()
            templateFilters.addAll(filters)
            templateFilters.addAll(transitionEffects)
            templateFilters.addAll(timeEffects)
            when (type) {
                FilterType.SHADER -> {
                    templateFilters.addAll(splitEffects)
                    templateFilters.addAll(overlayEffects)
                }

                FilterType.OVERLAY -> {
                    templateFilters.addAll(shaderEffects)
                    templateFilters.addAll(splitEffects)
                }

                FilterType.SPLIT -> {
                    templateFilters.addAll(overlayEffects)
                    templateFilters.addAll(shaderEffects)
                }

                else -> {

                }
            }
            templateFilters.add(filter)
            // Sorted by start time so the player receives effects in timeline order; for example,
            // start times 3000, 0 and 1500 become 0, 1500 and 3000.
            if (templateFilters.size > 1) {
                templateFilters.sortWith { filter1: RenderFilter, filter2: RenderFilter ->
                    compareValues(
                        filter1.startTime,
                        filter2.startTime
                    )
                }
            }
            previewPlayer.setFilters(templateFilters)
            playPreview()
        }
    }

    /**
     * Does nothing while the timeline is empty. Otherwise it asks before clearing every effect
     * shown on the timeline, and cancel leaves them in place.
     */
    override fun onApply() {
        if (requireView().findViewById<VideoEffectTimeline>(R.id.video_timeline).getEffectList().isEmpty()) {
            return
        }
        RizzleDialog.create(requireActivity(), StatusType.ERROR)
            .setMessage(getString2(R.string.remove_slow_motion_effects))
            .setPositiveText(getString2(R.string.text_remove))
            .setNegativeText(getString2(R.string.text_cancel)).setListener(
                object : DialogActionListener {
                    override fun onPositiveAction(dialog: RizzleDialog) {
                        requireView().findViewById<VideoEffectTimeline>(R.id.video_timeline)
                            .clearEffects()
                    }

                    override fun onNegativeAction(dialog: RizzleDialog) {
                    }
                }).showInActivity()
    }

    /**
     * Cancels by a fixed tag, so any download made under that tag is affected.
     */
    fun cancelEffectDownload() {
        NetworkClient.cancelDownload("EFFECT_DOWNLOAD_NETWORK_TAG")
    }

    /**
     * Rebinds every overlay row after a download completes so the rows redraw their download
     * state.
     */
    private fun refreshOverlayAdapter() {
        overlayAdapter.notifyDataSetChanged()
    }

    /**
     * Writes the merged list to the view model only when it differs from the stored filters, and
     * records for analytics whether it did.
     */
    private fun applyEffectChanges() {
        if (hasUnsavedChanges()) {
            effectsViewModel.addOverlayFilters(getSavedEffects())
            eventParams.addJsonBoolean("video_effects_modified", true)
        } else {
            eventParams.addJsonBoolean("video_effects_modified", false)
        }
    }


    /**
     * Same as onEffectSelected, for filter presets.
     */
    override fun onFilterSelected(filter: FilterPresetType) {
        val renderFilter = RenderFilter.createFromVideoFilter(filter)
        requireView().findViewById<VideoEffectTimeline>(R.id.video_timeline).setSingleEffect(
            renderFilter
        )
        applyEffectsToPlayer()
    }

    /**
     * Adds a preset that runs from the player position onward and previews it together with every
     * other category; the filters list is left out, so the new preset is the only filter in this
     * preview.
     */
    override fun onFilterApplied(filter: FilterPresetType) {
        val renderFilter = RenderFilter.createFromVideoFilter(filter)
        renderFilter.startTime = previewPlayer.elapsedTime
        renderFilter.endTime = Long.MAX_VALUE
        requireView().findViewById<VideoEffectTimeline>(R.id.video_timeline).addEffect(renderFilter)
        val templateFilters = ArrayList<RenderFilter>()
        templateFilters.addAll(shaderEffects)
        templateFilters.addAll(splitEffects)
        templateFilters.addAll(overlayEffects)
        templateFilters.addAll(transitionEffects)
        templateFilters.addAll(timeEffects)
        templateFilters.add(renderFilter)
        if (templateFilters.size > 1) {
            templateFilters.sortWith { filter1: RenderFilter, filter2: RenderFilter ->
                compareValues(
                    filter1.startTime,
                    filter2.startTime
                )
            }
        }
        previewPlayer.setFilters(templateFilters)
        playPreview()
    }

    /**
     * Unlike the other apply methods, this one also appends the transition to transitionEffects,
     * so the preview takes that whole list and the new item comes with it.
     */
    override fun onTransitionApplied(effect: VideoEffect) {
        val renderFilter = RenderFilter.createFromVideoEffect(effect)
        renderFilter.startTime = previewPlayer.elapsedTime
        // Transitions span one second from the cursor and must end inside the video
        renderFilter.endTime = renderFilter.startTime + 1000L
        // Example: with a total duration of 10000 and the player at 9500, the end is 10500, so the
        // transition is dropped without touching the timeline or the list.
        if (renderFilter.endTime > effectsViewModel.segmentWrapper.totalDuration) {
            return
        }
        requireView().findViewById<VideoEffectTimeline>(R.id.video_timeline)
            .addEffect(renderFilter, renderFilter.endTime)
        transitionEffects.add(renderFilter)
        val templateFilters = ArrayList<RenderFilter>()
        templateFilters.addAll(filters)
        templateFilters.addAll(shaderEffects)
        templateFilters.addAll(timeEffects)
        templateFilters.addAll(splitEffects)
        templateFilters.addAll(overlayEffects)
        templateFilters.addAll(transitionEffects)
        if (templateFilters.size > 1) {
            templateFilters.sortWith { filter1: RenderFilter, filter2: RenderFilter ->
                compareValues(
                    filter1.startTime,
                    filter2.startTime
                )
            }
        }
        previewPlayer.setFilters(templateFilters)
        playPreview()
    }

    /**
     * Forces type TIME and copies the speed (0.5 for slow motion, unset for none) before adding
     * the effect open-ended at the player position. timeEffects is left out of the preview, so the
     * new time effect stands alone.
     */
    override fun onTimeEffectApplied(effect: VideoEffect) {
        val renderFilter = RenderFilter.createFromVideoEffect(effect)
        renderFilter.startTime = previewPlayer.elapsedTime
        renderFilter.endTime = Long.MAX_VALUE
        renderFilter.type = "TIME"
        renderFilter.speed = effect.speed
        requireView().findViewById<VideoEffectTimeline>(R.id.video_timeline)
            .addEffect(renderFilter)
        val templateFilters = ArrayList<RenderFilter>()
        templateFilters.addAll(filters)
        templateFilters.addAll(shaderEffects)
        templateFilters.addAll(splitEffects)
        templateFilters.addAll(overlayEffects)
        templateFilters.addAll(transitionEffects)
        templateFilters.add(renderFilter)
        if (templateFilters.size > 1) {
            templateFilters.sortWith { filter1: RenderFilter, filter2: RenderFilter ->
                compareValues(
                    filter1.startTime,
                    filter2.startTime
                )
            }
        }
        previewPlayer.setFilters(templateFilters)
        playPreview()
    }

    private fun pausePreview() {
        previewPlayer.pausePlayback()
    }

    private fun playPreview() {
        previewPlayer.startPlayback()
    }

    /**
     * Runs applyEffectChanges on the io scheduler while the shared loader is shown, closes with
     * cancel true on completion, and hides the loader in every case. A failure is only logged, and
     * the screen stays open.
     */
    private fun saveEffects() {
        disposables.addItemSafely(io.reactivex.Completable.fromCallable {
            applyEffectChanges()
        }.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).doOnSubscribe { postShowCommonLoader() }
            .doOnComplete { closeScreen(true) }.doFinally { postHideCommonLoader() }
            .subscribe({
                timber.log.Timber.d("saveData success")
            }) { timber.log.Timber.e(it) })
    }

    /**
     * Syncs the current tab from the timeline, concatenates the six lists in a fixed order and
     * sorts them by startTime. The sort is stable, so effects with equal start times keep that
     * order: filters, shaders, transitions, time, split, overlay.
     */
    fun getSavedEffects(): List<RenderFilter> {
        syncTimelineToTab()
        return ArrayList<RenderFilter>().apply {
            addAll(filters)
            addAll(shaderEffects)
            addAll(transitionEffects)
            addAll(timeEffects)
            addAll(splitEffects)
            addAll(overlayEffects)
            if (size > 1) {
                sortWith { filter1: RenderFilter, filter2: RenderFilter ->
                    compareValues(
                        filter1.startTime,
                        filter2.startTime
                    )
                }
            }

        }
    }

    /**
     * Copies the timeline's list into the list of selectedTab; while selectedTab is -1 nothing is
     * copied. Tab 4 maps to split and tab 5 to time, matching the positions used in addTab.
     */
    fun syncTimelineToTab() {
        when (selectedTab) {
            0 -> filters.replaceAll(requireView().findViewById<VideoEffectTimeline>(R.id.video_timeline).getEffectList())
            1 -> shaderEffects.replaceAll(requireView().findViewById<VideoEffectTimeline>(R.id.video_timeline).getEffectList())
            2 -> overlayEffects.replaceAll(requireView().findViewById<VideoEffectTimeline>(R.id.video_timeline).getEffectList())
            3 -> transitionEffects.replaceAll(requireView().findViewById<VideoEffectTimeline>(R.id.video_timeline).getEffectList())
            5 -> timeEffects.replaceAll(requireView().findViewById<VideoEffectTimeline>(R.id.video_timeline).getEffectList())
            4 -> splitEffects.replaceAll(requireView().findViewById<VideoEffectTimeline>(R.id.video_timeline).getEffectList())

        }
    }

    /**
     * SELECT values pick a tab's content; the other four describe the loading of the catalogue
     * list and can follow any SELECT value.
     */
    enum class EffectsScreenState {
        LOADING_EFFECTS,
        LOADED_EFFECTS,
        ERROR_EFFECTS,
        ERROR_EFFECTS_CACHE_FALLBACK,
        SELECT_EFFECTS,
        SELECT_FILTERS,
        SELECT_TRANSITIONS,
        SELECT_SPLIT_EFFECTS,
        SELECT_TIME_EFFECTS,
        SELECT_OVERLAY_EFFECTS
    }

    override fun getScreenName() = screenTag

    companion object {
        /**
         * Plain factory; the fragment reads everything it needs from the activity-scoped view
         * model.
         */
        fun newInstance() = VideoEffectsFragment()
    }


}
