/*
 * Shows music tracks grouped by category in a tabbed pager, plus a search mode that lists search
 * results or recent tracks and loads more pages as the list scrolls. Previews play in an ExoPlayer
 * built in onCreateView, whose buffering, ready and pause states go out as local broadcasts. A 50
 * ms handler loop keeps each preview inside its allowed length. onResume loads categories,
 * setState switches which views are visible, and TrackListAdapter actions arrive in onAction.
 * Selecting a track sets its trim window and downloads it behind a progress dialog before calling
 * launchCameraWithTrack. The fields currentState, selectedTrack, playerStartTime and
 * cancelledByUser tie these steps together.
 */
package com.mivolix.mitania.views.createVideo.music

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.tabs.TabLayout
import com.mivolix.mitania.R
import com.mivolix.mitania.string
import com.mivolix.mitania.analytics.RizzleEvent
import com.mivolix.mitania.helpers.*
import com.mivolix.mitania.models.ApiErrorException
import com.mivolix.mitania.models.ErrorNoMoreData
import com.mivolix.mitania.models.Progress
import com.mivolix.mitania.models.StaleDataError
import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.models.graphql.NetworkClient
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.responseModels.Track
import com.mivolix.mitania.models.responseModels.TrackCategory
import com.mivolix.mitania.models.responseModels.TrackType
import com.mivolix.mitania.viewModels.TrackSelectionViewModel
import com.mivolix.mitania.views.baseViews.BaseBottomSheetDialogFragment
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.views.createVideo.VideoCreationActivity
import com.mivolix.mitania.views.customViews.dialog.DismissListener
import com.mivolix.mitania.views.customViews.dialog.ProgressDialog
import com.mivolix.mitania.views.customViews.dialog.RizzleDialog
import com.mivolix.mitania.views.draftVideos.getDefaultChannelId
import com.mivolix.mitania.views.prompts.util.getVideoCreationData

import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.MediaSource

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

import kotlinx.android.synthetic.main.fragment_track_list_pager.*
import kotlinx.android.synthetic.main.fragment_track_list_pager.view.*

import java.util.concurrent.TimeUnit

/**
 * Implements TrackListAdapter.Listener so the search adapter, which receives this fragment,
 * reports play, save, select, trim and similar taps through onAction.
 */
class TrackListPagerFragment: BaseFragment(), TrackListAdapter.Listener {

    private val model: TrackSelectionViewModel by activityViewModels()
    /**
     * Written only inside setState's UI-thread block; onBackPressed reads it through isSearchState
     * to decide whether back closes search.
     */
    private var currentState: VIEW_STATE = VIEW_STATE.LOADING
    private var trackPagerAdapter: TrackListPagerAdapter? = null
    /**
     * -1 means no required duration was passed; onCreateView overwrites it from the arguments
     * before any adapter is built.
     */
    private var trackTrimDuration = -1L
    private var filterCategory: TrackType?=null
    /**
     * Stays empty until a category load succeeds, and onResume reloads while it is empty, so a
     * failed load is retried on the next resume.
     */
    private var trackCatList: List<TrackCategory> = mutableListOf()

    private var exoPlayer: SimpleExoPlayer? = null
    private var exoListener: ExoEventListener? = null
    private var exoDataSource: MediaSource? = null
    /**
     * Offset where the current preview starts; playTrack sets it and the loop runnable seeks back
     * to it.
     */
    private var playerStartTime: Long = 0L

    /**
     * Set by cancelTrackDownload so the download error handler can tell a user cancel from a
     * network failure; the handler clears it again.
     */
    private var cancelledByUser: Boolean = false

    /**
     * Lazy, so trackTrimDuration and the preview flag are read on first access, which is in
     * initViews after onCreateView has stored the argument; an earlier access would capture -1.
     */
    private val musicSearchAdapter by lazy { TrackListAdapter(this, this, trackTrimDuration,isTrackSelectionForPreview()) }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // onCreateView can run again for the same fragment instance, so any player and listener
        // from an earlier view are released before a new one is made.
        releaseExoInstance()
        exoPlayer =  ExoHelper.getDefaultExoInstance().apply {
            // Repeat-one loops the whole prepared source; the handler runnable separately wraps
            // playback at maxDuration.
            repeatMode = Player.REPEAT_MODE_ONE
        }
        exoListener = object : ExoEventListener() {
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {

                // 2 and 3 are ExoPlayer's STATE_BUFFERING and STATE_READY; idle and ended states
                // send nothing.
                when(playbackState){
                    // buffering
                    2 -> {
                        broadcastExoStatus(BROADCAST_BUFFERING)
                    }
                    // ready
                    3 -> {
                        broadcastExoStatus(BROADCAST_PLAY_READY)
                    }
                }
            }
        }

        exoPlayer?.addListener(exoListener!!)
        // Missing arguments give -1, the same as newInstance's default.
        trackTrimDuration = arguments?.getLong(REQUIRED_DURATION) ?: -1
        // An absent key yields null, meaning no type filter; the value goes to getMusicCategories
        // by name and to searchMusic as is.
        filterCategory = arguments?.getSerializable(FILTER_TRACK_TYPE) as TrackType?
        return inflater.inflate(R.layout.fragment_track_list_pager, container, false)
    }

    /**
     * The intent carries only the action string, with no extras, and goes through
     * LocalBroadcastManager, so only receivers in this app process get it.
     */
    private fun broadcastExoStatus(action: String) {
        val broadcast = Intent(action)
        LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(broadcast)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    private fun initViews() {

        back_icon.setImageResource(R.drawable.ic_close)
        back_icon.click {
            activity?.onBackPressed()
        }

        // The reason is written into the parent fragment's event payload before the camera launch,
        // and only if the parent is a BaseFragment.
        save_text_view.touch {
            (parentFragment as? BaseFragment)?.eventPayload?.put("reason_left",
                "free_camera")

            launchCamera()
        }

        // A missing argument counts as enabled, so the camera and gallery buttons show by default.
        val showCameraEnable = arguments?.getBoolean(CAMERA_CTA_ENABLE) ?: true
        save_text_view.showIf(showCameraEnable)
        gallery_upload.showIf(showCameraEnable)

        // The gallery check chooses both the icon and the tap action; when disabled, the tap only
        // shows an explanatory dialog.
        if (UserManager.isGalleryUploadEnabled()) {
            gallery_upload.setImageResource(R.drawable.ic_gallery_upload)

            gallery_upload.touch {
                activity?.launchGalleryUpload(null)
                (parentFragment as? BaseFragment)?.eventPayload?.put("reason_left","gallery_upload")
            }
        } else {
            gallery_upload.setImageResource(R.drawable.ic_disabled_gallery_icon)
            gallery_upload.touch {
                showGalleryUploadAlertDialog()
            }
        }

        // The retry button reruns the category load, which switches back to LOADING on subscribe.
        error_action_btn.touch {
            loadMusicCategories()
        }

        // Linked here before the pager has an adapter; setPagerData links again once categories
        // exist so tabs get their titles.
        tab_layout.setupWithViewPager(music_selection_view_pager)

        music_selection_search.adapter = musicSearchAdapter

        music_selection_search_bar.cancel_text.show()
        music_selection_search_bar.cancel_text.click {

            setState(VIEW_STATE.SEARCH_INACTIVE)
        }

        // Only gaining focus enters search mode; losing focus leaves the state unchanged.
        search_edit_text.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                setState(VIEW_STATE.SEARCH_ACTIVE)
            }
        }

        // Pagination calls search with paginated = true, which appends results and does not switch
        // to the loading state that hides the list.
        music_selection_search.attachPagination {
            search(paginated = true)
        }
        music_selection_search.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // dy > 0 means the list scrolls down toward later items, which hides the keyboard;
                // scrolling up keeps it.
                if (dy > 0) {
                    hideKeyBoard(search_edit_text)
                }
            }
        })

        // With no item animator, appended or replaced rows appear without add or change
        // animations.
        music_selection_search.itemAnimator = null
        search_cta.touch {
            setState(VIEW_STATE.SEARCH_ACTIVE)
            // Recent tracks load only from the search button, not when the search field gains
            // focus.
            loadRecentMusic()
        }

        // Emptying the field also hides this icon and clears the listed tracks at once, without
        // waiting for the debounced search pipeline.
        clear_icon.click {
            music_selection_search_bar.search_edit_text.setText(null)
            it.gone()
            musicSearchAdapter.clearTracks()
        }

        music_selection_search_bar.search_edit_text.hint = string(R.string.search_music)
        music_selection_search_bar.search_edit_text.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The clear icon is visible only while the field has text.
                clear_icon.showIf(!s.isNullOrEmpty())
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        // Must be assigned before trimMusicAndGoToCamera uses this lateinit listener, so initViews
        // has to run before any Select action. Dialog updates are posted through handler rather
        // than done inline.
        musicDownloadListener = object : DownloadListener {
            override fun downloadSuccess(filePath: String, isFromCache: Boolean) {
                handler.post {
                    downloadProgressDialog?.dismissAllowingStateLoss()
                }
            }

            override fun downloadFailed(e: Exception) {

                handler.post {
                    downloadProgressDialog?.dismissAllowingStateLoss()
                }
            }

            // The dynamic title reads selectedTrack, which the Select action sets before starting
            // the download.
            override fun updateProgress(progress: Progress) {
                handler.post {
                    downloadProgressDialog?.setProgress(progress)
                    downloadProgressDialog?.setDynamicTitle(
                        String.format(string(R.string.preparing_song),selectedTrack.trackName))
                }
            }
        }

        // Text is trimmed and debounced by 300 ms, so typing "abc" quickly produces one search for
        // "abc". Each emission pauses playback, resets the model's search state and stores the
        // query; a blank query clears the list, anything else starts a fresh first-page search.
        subscriptions += music_selection_search_bar.search_edit_text.textChanges()
            .map { it.trim().toString() }
            .debounce(300, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({

                pauseTrack()
                model.resetSearch()
                model.searchText = it
                if (it.isBlank()) {
                    musicSearchAdapter.clearTracks()
                } else
                    search()
            }, {
                Timber.e(it)
            })

    }

    /**
     * Returns true to consume back while searching, after dropping to SEARCH_INACTIVE; otherwise
     * returns false.
     */
    override fun onBackPressed(): Boolean {
        return when {
            isSearchState() -> {
                setState(VIEW_STATE.SEARCH_INACTIVE)
                return true
            } else -> {
            false
        }
        }
    }

    /**
     * The extra defaults to true, so only an explicit false marks this as preview selection; a
     * missing activity also gives false.
     */
    private fun isTrackSelectionForPreview(): Boolean = activity?.intent?.getBooleanExtra("SHOW_BOUNTY_VIEW",true) == false

    /**
     * SEARCH_INACTIVE is excluded, so after leaving search, back is no longer consumed here.
     */
    private fun isSearchState(): Boolean {
        return currentState == VIEW_STATE.SEARCH_ACTIVE || currentState == VIEW_STATE.SEARCH_LOADING || currentState == VIEW_STATE.SEARCH_EMPTY ||
                currentState == VIEW_STATE.SEARCH_LOADED || currentState == VIEW_STATE.SEARCH_RECENT
    }

    /**
     * Opens video creation with no track, provenance TRACK_SCREEN and the default channel.
     */
    private fun launchCamera() {
        val intent = Intent(activity, VideoCreationActivity::class.java)
        intent.putExtra("SOURCE_SCREEN", Constants.CreatePostSourceScreen.MUSIC)
        intent.putExtra("video_creation_parcel",
            getVideoCreationData(
                null,
                Queries.PROVENANCE_TYPE.TRACK_SCREEN,
                channelId = getDefaultChannelId())
        )
        activity?.launchCreationFlow(intent)
    }

    /**
     * doOnSubscribe shows LOADING. On success the list is stored before setPagerData reads it,
     * then LOADED shows the pager. On failure ERROR shows the retry layout.
     */
    private fun loadMusicCategories() {
        subscriptions += model.getMusicCategories(filterCategory?.name)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                setState(VIEW_STATE.LOADING)
            }
            .subscribe({
                trackCatList = it
                setPagerData()
                setState(VIEW_STATE.LOADED)
            }, {
                Timber.e(it)
                setState(VIEW_STATE.ERROR)
            })
    }

    /**
     * On success SEARCH_LOADED shows the list and SEARCH_RECENT then adds only the recents label,
     * so an empty result shows the list without the label. noMoreData is set to true because
     * recent tracks are never paginated.
     */
    private fun loadRecentMusic() {
        subscriptions += model.getRecentMusic()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                setState(VIEW_STATE.SEARCH_LOADING)
            }
            .subscribe({
                setState(VIEW_STATE.SEARCH_LOADED)
                if(it.isNotEmpty())
                    setState(VIEW_STATE.SEARCH_RECENT)
                musicSearchAdapter.setTracks(it, false,true)
                musicSearchAdapter.noMoreData = true
            }, {
                Timber.e(it)
            })
    }

    /**
     * With paginated true the list stays visible and new tracks are appended. Otherwise
     * SEARCH_LOADING hides the list and results replace it, scrolled to the top. ApiErrorException
     * on a first page shows SEARCH_EMPTY, and ErrorNoMoreData stops pagination. Other errors are
     * logged, except ApiErrorException and StaleDataError, which are dropped.
     */
    private fun search(paginated: Boolean = false) {
        subscriptions += model.searchMusic(filterCategory)
            .doOnSubscribe {
                if(!paginated)
                    setState(VIEW_STATE.SEARCH_LOADING)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.isEmpty()) {
                    setState(VIEW_STATE.SEARCH_EMPTY)
                } else {
                    setState(VIEW_STATE.SEARCH_LOADED)
                    musicSearchAdapter.setTracks(it, paginated)
                    // Pagination stops once isNullString reports the model's endCursor as null.
                    musicSearchAdapter.noMoreData = isNullString(model.searchQueryState.endCursor)
                    if (!paginated)
                        music_selection_search.scrollToPosition(0)
                }
            }, {
                if((it is ApiErrorException) && !paginated) {
                    setState(VIEW_STATE.SEARCH_EMPTY)
                } else if(it is ErrorNoMoreData) {
                    musicSearchAdapter.noMoreData = true
                } else if((it !is ApiErrorException) && (it !is StaleDataError)) {
                    Timber.e(it)
                }
            })
    }

    private fun setPagerData() {
        // Runs from an async callback, so it returns early when the fragment's context is no
        // longer valid.
        if (!isContextValid())
            return
        trackPagerAdapter = TrackListPagerAdapter(childFragmentManager, trackCatList, filterCategory, trackTrimDuration)
        music_selection_view_pager.adapter = trackPagerAdapter

        // The TRACK_CATEGORY extra preselects a tab by name: with categories [A, B, C] and extra
        // "B" the pager opens at index 1; an unknown name leaves index 0.
        activity?.intent?.getStringExtra("TRACK_CATEGORY")?.let { category ->
            val index = trackCatList.indexOfFirst {
                it.name == category
            }
            if (index != -1)
                music_selection_view_pager.currentItem = index
        }
        // Relinking after the adapter is set builds one tab per category.
        tab_layout.setupWithViewPager(music_selection_view_pager)
        // A new listener is added each time setPagerData runs, that is, once per successful
        // category load.
        tab_layout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(g_: TabLayout.Tab?) {
                eventPayload.inc("category_scrolled")
                // Jumps without smooth scrolling; a null tab falls back to page 0.
                music_selection_view_pager.setCurrentItem(g_?.position ?: 0, false)
            }

            override fun onTabReselected(g_: TabLayout.Tab?) {

            }

            override fun onTabUnselected(g_: TabLayout.Tab?) {

            }
        })
    }

    /**
     * LOADING, LOADED and ERROR cover the category pager; the SEARCH_ states cover the search
     * overlay. SEARCH_RECENT only shows a label on top of SEARCH_LOADED.
     */
    enum class VIEW_STATE {
        LOADING,
        LOADED,
        ERROR,
        SEARCH_ACTIVE,
        SEARCH_INACTIVE,
        SEARCH_LOADING,
        SEARCH_EMPTY,
        SEARCH_LOADED,
        SEARCH_RECENT
    }

    /**
     * currentState changes inside the UI-thread block, together with the views. SEARCH_LOADING,
     * SEARCH_EMPTY, SEARCH_LOADED and SEARCH_RECENT change only a few views and rely on
     * SEARCH_ACTIVE having set the rest.
     */
    private fun setState(state: VIEW_STATE) {
        if (!isContextValid())
            return
        activity?.runOnUiThread {
            currentState = state
            when (state) {

                VIEW_STATE.LOADING -> {
                    header_row.show()
                    search_cta.show()
                    music_selection_error_layout.gone()
                    music_selection_progress_bar.show()
                    music_selection_view_pager.gone()
                    music_selection_search.gone()
                    // LOADING hides the search bar; LOADED and ERROR leave the search bar and
                    // search button as they were.
                    music_selection_search_bar.gone()
                    music_selection_search_bar.cancel_text.gone()
                }

                VIEW_STATE.LOADED -> {
                    header_row.show()
                    music_selection_error_layout.gone()
                    music_selection_progress_bar.gone()
                    music_selection_view_pager.show()
                    music_selection_search.gone()
                    music_selection_search_bar.cancel_text.gone()
                }

                VIEW_STATE.ERROR -> {
                    header_row.show()
                    music_selection_error_layout.show()
                    music_selection_progress_bar.gone()
                    music_selection_view_pager.gone()
                    music_selection_search.gone()
                    music_selection_search_bar.cancel_text.gone()
                }

                // Hides the header, tabs and pager, shows the search bar and list with a prompt,
                // focuses the field with the keyboard, and broadcasts a pause.
                VIEW_STATE.SEARCH_ACTIVE -> {
                    search_cta.gone()
                    music_selection_search_bar.show()
                    header_row.gone()
                    music_selection_error_layout.gone()
                    music_selection_progress_bar.gone()
                    music_selection_view_pager.gone()
                    music_selection_search.show()
                    music_selection_search_bar.cancel_text.show()
                    music_selection_search_bar.search_edit_text.requestFocus()
                    showKeyBoard(music_selection_search_bar.search_edit_text)
                    tab_layout.gone()
                    search_info_text.setText(R.string.enter_query)
                    search_info_text.show()
                    // pause music
                    broadcastExoStatus(BROADCAST_PAUSE_PLAYBACK)
                }

                // Restores the pager and tabs, and also empties the query, clears listed tracks,
                // resets the model's search state and stops the preview.
                VIEW_STATE.SEARCH_INACTIVE -> {
                    search_recents_text.gone()
                    search_cta.show()
                    header_row.show()
                    music_selection_search_bar.gone()
                    music_selection_search_bar.search_edit_text.setText(null)
                    music_selection_search_bar.search_edit_text.clearFocus()
                    music_selection_search_bar.cancel_text.gone()
                    music_selection_search.gone()
                    music_selection_error_layout.gone()
                    music_selection_progress_bar.gone()
                    music_selection_view_pager.show()
                    tab_layout.show()
                    search_info_text.gone()
                    hideKeyBoard(music_selection_search_bar.search_edit_text)
                    musicSearchAdapter.clearTracks()
                    model.resetSearch()
                    pauseTrack()
                }

                VIEW_STATE.SEARCH_LOADING -> {
                    search_recents_text.gone()
                    search_info_text.show()
                    search_info_text.setText(R.string.search_in_progress_text)
                    music_selection_search.gone()
                }

                VIEW_STATE.SEARCH_EMPTY -> {
                    search_info_text.show()
                    search_info_text.setText(R.string.no_search_results_text)
                    music_selection_search.gone()
                }

                VIEW_STATE.SEARCH_LOADED -> {
                    search_info_text.gone()
                    music_selection_search.show()
                }
                VIEW_STATE.SEARCH_RECENT -> {
                    search_recents_text.show()
                }
            }
        }
    }

    /**
     * Created per Select in trimMusicAndGoToCamera; the download listener and onDestroy dismiss
     * it.
     */
    var downloadProgressDialog: ProgressDialog? = null
    private lateinit var musicDownloadListener: DownloadListener
    /**
     * lateinit: set by Play and Select. The loop runnable and the download dialog titles read it,
     * so reading it before either action throws UninitializedPropertyAccessException.
     */
    lateinit var selectedTrack: Track

    override fun onAction(type: TrackListAdapter.Listener.Action, track: Track) {
        when (type) {
            TrackListAdapter.Listener.Action.Play -> {
                eventPayload.inc("play_track")
                selectedTrack = track
                playTrack(track)
                setDisplayFlag(true)
            }
            TrackListAdapter.Listener.Action.Save -> {
                eventPayload.inc("bookmark_track")
                model.saveMusicTrack(track)
            }
            TrackListAdapter.Listener.Action.UnSave -> {
                model.unSaveMusicTrack(track)
            }
            TrackListAdapter.Listener.Action.Pause -> {
                eventPayload.inc("pause_track")
                pauseTrack()
                setDisplayFlag(false)
            }
            TrackListAdapter.Listener.Action.Select -> {
                eventPayload.inc("select_track")
                model.addRecentTrack(track)
                // The trim window starts at preferredPlayTime and spans maxDuration: start 30000
                // with maxDuration 15000 gives end 45000. A null preferredPlayTime leaves the end
                // null too.
                track.trimStartTime = track.preferredPlayTime
                track.trimEndTime = track.trimStartTime?.let { it + track.maxDuration }
                track.provenance = Queries.PROVENANCE_TYPE.TRACK_RECORDING.name
                selectedTrack = track
                // selectedTrack is set first because trimMusicAndGoToCamera builds the dialog
                // title from it.
                trimMusicAndGoToCamera(track)
            }
            TrackListAdapter.Listener.Action.Trim -> {
                eventPayload.inc("trim_track")
                model.addRecentTrack(track)
                track.provenance = Queries.PROVENANCE_TYPE.TRACK_RECORDING.name
                // The last argument is the inverse of the preview flag.
                showTrimBottomSheet(track, sheetDismissListener, null,!isTrackSelectionForPreview())
            }
            TrackListAdapter.Listener.Action.FanQuest -> {
                eventPayload.inc("fan_quest_track")
                showFanQuestSheet(track)
            }
            TrackListAdapter.Listener.Action.ClearRecent -> {
                // Playback stops before the recent entry is cleared.
                pauseTrack()
                model.clearRecentTrack(track)
            }

        }
    }

    private fun trimMusicAndGoToCamera(track: Track) {
        // Not cancellable by outside touch; the cancel button dismisses it, and the dismiss
        // callback cancels the download.
        downloadProgressDialog = ProgressDialog.newInstance(requireActivity())
            .setCancelButton(R.string.text_cancel)
            .setTitle(String.format(string(R.string.preparing_song),selectedTrack.trackName))
            .setCancellable(false)
            .onDismiss(object : DismissListener {
                override fun onDismiss(dialog: RizzleDialog) {
                    cancelTrackDownload()
                }
            })
		
		downloadProgressDialog?.show()
        // On success the parent's event payload records the exit reason before the camera launches
        // with the trimmed track.
        subscriptions += model.downloadMusicAndTrim(track, musicDownloadListener)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({

                eventPayload.inc("track_download_success")
                (parentFragment as? BaseFragment)?.eventPayload?.put("reason_left", "selected_track")
                launchCameraWithTrack(track)
            }, { error ->
                if (!cancelledByUser)
                    showSnack(R.string.network_error_text)

                cancelledByUser = false
                eventPayload.inc("track_download_failed")
            })
    }

    private fun showGalleryUploadAlertDialog(){
        RizzleDialog.newInstance(requireActivity())
            .setTitle(string(R.string.unlock_gallery_upload_title))
            .setMessage(string(R.string.unlock_gallery_upload_message))
            .setPositiveText(string(R.string.text_close))
            .hideNegativeText(true)
            .show()
    }
    private fun playTrack(track: Track) {

        // The player is prepared only when a cache data source could be built for the track URL.
        exoDataSource = ExoHelper.getCacheDataSource(track.trackUrl)
        exoDataSource?.let {
            exoPlayer?.prepare(it)
        }
        // The start offset is the first hotspot when hotspots is non-null and non-empty, then
        // the meta trackStartTime, then 0. An empty hotspot list falls through to it just like
        // a null one.
        playerStartTime = track.hotspots?.let { h ->
            h.firstOrNull()
            } ?: track.meta?.trackStartTime?.toLong() ?: 0
        // Seeks to the chosen offset, then starts playing as soon as the player is ready.
        exoPlayer?.seekTo(playerStartTime)
        exoPlayer?.playWhenReady = true
        // Removing pending callbacks first keeps a single loop running when Play is tapped for
        // several tracks in a row.
        handler.removeCallbacks(runnable)
        handler.post(runnable)
    }

    private val runnable: Runnable =  object : Runnable {
        override fun run() {

            // With playerStartTime 20000 and maxDuration 15000, reaching position 35000 seeks back
            // to 20000, so only that slice repeats.
            if ((exoPlayer?.currentPosition ?: 0L) >= playerStartTime + selectedTrack.maxDuration) {
                exoPlayer?.seekTo(playerStartTime)
            }
            // The runnable re-posts itself every 50 ms, so the bound is checked repeatedly after a
            // single post from playTrack, until pauseTrack removes it.
            handler.postDelayed(this, 50)
        }
    }

    /**
     * Stops playback and the loop without resetting position, and tells the adapter to clear its
     * playing row.
     */
    private fun pauseTrack() {
        exoPlayer?.playWhenReady = false
        handler.removeCallbacks(runnable)
        musicSearchAdapter.stopPlayback()
    }

    /**
     * The flag is set before cancelling so the error callback from the cancelled download sees it.
     */
    private fun cancelTrackDownload() {
        cancelledByUser = true
        NetworkClient.cancelDownload("MUSIC_DOWNLOADN_NETWORK_TAG")
    }

    /**
     * Every call is null-tolerant, so running this with no player does nothing. The listener is
     * removed before release, and both fields are nulled.
     */
    private fun releaseExoInstance() {
        exoPlayer?.stop(false)
        exoListener?.let {
            exoPlayer?.removeListener(it)
        }
        exoPlayer?.release()
        exoPlayer = null
        exoListener = null
    }

    /**
     * Logs the in_track_selection event each time the fragment stops.
     */
    override fun onStop() {
        super.onStop()
        logFragmentActivityEvent(RizzleEvent.in_track_selection)
    }

    /**
     * Closing the trim sheet broadcasts a pause for whichever player is listening.
     */
    private val sheetDismissListener = object : BaseBottomSheetDialogFragment.DismissListener {
        override fun onDismiss() {
            broadcastExoStatus(BROADCAST_PAUSE_PLAYBACK)
        }
    }
    /**
     * Releases the player and dismisses any open download dialog before the base class tears down.
     */
    override fun onDestroy() {

        releaseExoInstance()
        downloadProgressDialog?.dismissAllowingStateLoss()
        downloadProgressDialog = null
        super.onDestroy()

    }

    /**
     * Loads categories on the first resume and after a failed load; once categories exist,
     * returning to the screen does not fetch them again.
     */
    override fun onResume() {
        super.onResume()
        if (trackCatList.isEmpty())
            loadMusicCategories()
    }


    companion object{
        private const val FILTER_TRACK_TYPE = "TRACK_TYPE"
        private const val REQUIRED_DURATION = "REQUIRED_DURATION"
        private const val CAMERA_CTA_ENABLE = "CAMERA_CTA_ENABLE"
        /**
         * Defaults: camera button enabled, no type filter, required duration -1.
         */
        fun newInstance(cameraCtaEnable:Boolean=true,type:TrackType?=null,requiredDuration:Long=-1): TrackListPagerFragment {
            val args = Bundle()
            args.putBoolean(CAMERA_CTA_ENABLE, cameraCtaEnable)
            args.putSerializable(FILTER_TRACK_TYPE, type)
            args.putLong(REQUIRED_DURATION, requiredDuration)
            val trackListPagerFragment = TrackListPagerFragment()
            trackListPagerFragment.arguments = args
            return trackListPagerFragment
        }
        /**
         * Action strings for the local broadcasts that broadcastExoStatus sends.
         */
        const val BROADCAST_PAUSE_PLAYBACK = "BROADCAST_PAUSE_PLAYBACK"
        const val BROADCAST_PLAY_READY = "BROADCAST_PLAY_READY"
        const val BROADCAST_BUFFERING = "BROADCAST_BUFFERING"
    }
}
