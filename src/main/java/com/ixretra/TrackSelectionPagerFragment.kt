/*
 * Hosts a music picker that shows track categories as tabs over a pager, plus a search mode that
 * lists search results or recent tracks in one shared list adapter. Fragment arguments are read in
 * onCreateView, before onViewCreated wires the views, so the lazily built adapter and the
 * selected-track card see the argument values. One ExoPlayer previews tracks, and a 50 ms loop
 * keeps playback inside a window of the track's maxDuration. All visible layout changes go through
 * setState, while the view model supplies categories, search pages, recent tracks and the
 * saved-track actions.
 */
package com.ixretra

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.zalvovel.MusicViewModel
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.material.tabs.TabLayout
import com.app.resources.getColor
import com.app.resources.getString2
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.views.baseViews.BaseBottomSheetDialogFragment
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.R
import com.mivolix.mitania.analytics.RizzleEvent
import com.mivolix.mitania.models.ApiErrorException
import com.mivolix.mitania.models.ErrorNoMoreData
import com.mivolix.mitania.models.StaleDataError
import com.mivolix.mitania.models.TrackDownloadCancelled
import com.mivolix.mitania.models.TrackRepo
import com.mivolix.mitania.models.responseModels.Track
import com.mivolix.mitania.models.responseModels.TrackCategory
import com.mivolix.mitania.models.responseModels.TrackType
import com.mivolix.mitania.views.createVideo.music.TrackListAdapter
import com.nexus.math.ImageSize
import com.nexus.math.MediaSourceFactory
import com.nexus.math.PlayerEventListener
import com.nexus.math.addItemSafely
import com.nexus.math.addJsonString
import com.nexus.math.formatDurationMmSs
import com.nexus.math.hideView
import com.nexus.math.incrementJsonInt
import com.nexus.math.isNullOrNullString
import com.nexus.math.loadUrlImage
import com.nexus.math.prepare
import com.nexus.math.setDebouncedClickAction
import com.nexus.math.setOnPaginationListener
import com.nexus.math.setTouchScaleFeedback
import com.nexus.math.setVisibilityState
import com.nexus.math.showView
import com.nexus.math.textChangesObservable
import kotlinx.android.synthetic.main.fragment_track_list_pager.*
import kotlinx.android.synthetic.main.fragment_track_list_pager.view.*
import java.util.concurrent.TimeUnit

/**
 * Receives row actions from TrackListAdapter through onAction and turns them into view model
 * calls, playback changes, analytics counters in eventParams, or a bottom sheet.
 */
class TrackSelectionPagerFragment : BaseFragment(), TrackListAdapter.Listener {
    private lateinit var trackPagerAdapter: TrackCategoryPagerAdapter
    /**
     * Assigned only in the Play action, just before startPlayback posts progressRunnable, which
     * reads maxDuration from it; the loop never runs before the first Play.
     */
    private lateinit var selectedTrack: Track
    /**
     * The first three values drive the category screen, and the SEARCH_ values drive the search
     * overlay; some search values change only a few views and build on the layout SEARCH_ACTIVE
     * set.
     */
    enum class SelectionState {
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

    companion object {
        /**
         * Packs every option into the arguments bundle so that it survives fragment recreation; a
         * null hideSelectedLayout is stored as false, and maxDuration defaults to -1.
         */
        fun newInstance(cameraCtaEnable:Boolean = true,trackType:TrackType? = null, maxDuration:Long = -1,selectedTrack:Track? = null,hideSelectedLayout:Boolean? = false,initialCategoryName: String? = null,
                        showTrimSheet: Boolean = false): TrackSelectionPagerFragment {
            val fragment = TrackSelectionPagerFragment()
            val bundle = Bundle()
            bundle.putBoolean("CAMERA_CTA_ENABLE", cameraCtaEnable)
            bundle.putSerializable("TRACK_TYPE",trackType)
            bundle.putLong("MAX_DURATION",maxDuration)
            bundle.putBoolean("HIDE_SELECTED_LAYOUT",hideSelectedLayout==true)
            bundle.putParcelable("TRACK",selectedTrack)
            bundle.putString("TRACK_CATEGORY_NAME",initialCategoryName)
            bundle.putBoolean("SHOW_TRIM_SHEET", showTrimSheet)
            fragment.arguments = bundle
            return fragment
        }
    }

    var title: String? = null
    private var maxDuration : Long =-1
    /**
     * Built lazily, so maxDuration is read on first use, in setupViews, which runs after
     * onCreateView has copied MAX_DURATION from the arguments.
     */
    private val trackListAdapter by lazy { TrackListAdapter(this, this,maxDuration,isBountyHidden()) }
    /**
     * An empty list means categories were never loaded; onResume reloads only then, and
     * onViewCreated reuses a non-empty list when the view is rebuilt.
     */
    private var categories = listOf<TrackCategory>()
    private var state = SelectionState.LOADING
    private val viewModel by activityViewModels<MusicViewModel>()
    private var player: ExoPlayer? = null
    private var trackMediaSource: MediaSource? = null
    private var playerListener: PlayerEventListener?=null
    private var trackType : TrackType? = null
    private var preselectedTrack: Track? = null
    private var hideSelectedLayout: Boolean = false
    private var initialCategoryName: String? = null

    /**
     * Playback offset in ms that progressRunnable loops back to; set in startPlayback.
     */
    private var trackStartPosition = 0L
    // Seeks back to the start position once the track's max duration has been played.
    private val progressRunnable: Runnable = object : Runnable {
        override fun run() {
            // Example: with trackStartPosition 30000 and a maxDuration of 15000, once the position
            // reaches 45000 the player jumps back to 30000. The runnable reposts itself every
            // time, so only removeCallbacks ends the loop.
            if ((player?.currentPosition ?: 0L) >= trackStartPosition + selectedTrack.maxDuration) {
                player?.seekTo(trackStartPosition)
            }
            mainHandler.postDelayed(this, 50)
        }
    }
    /**
     * Passed to the trim sheet so that closing it broadcasts a pause to local receivers.
     */
    private  val dismissListener = object : BaseBottomSheetDialogFragment.DismissListener{
        override fun onDismiss() {
            sendBroadcastAction("BROADCAST_PAUSE_PLAYBACK")
        }

    }
    /**
     * Each branch adds one counter to eventParams, except UnSave, ClearRecent and FanQuest.
     */
    override fun onAction(type: TrackListAdapter.Listener.Action, track: Track) {

        when (type) {
            TrackListAdapter.Listener.Action.Save ->{
                eventParams.incrementJsonInt("bookmark_track")
                viewModel.saveTrack(track)

            }
            TrackListAdapter.Listener.Action.UnSave -> viewModel.unsaveTrack(track)
            TrackListAdapter.Listener.Action.Select -> {
                eventParams.incrementJsonInt("select_track")
                viewModel.addRecentTrack(track)
                // The trim window starts at preferredPlayTime and spans maxDuration, e.g. 20000 +
                // 15000 gives an end of 35000; a null preferredPlayTime leaves the end null as
                // well.
                track.trimStartTime = track.preferredPlayTime
                track.trimEndTime = track.trimStartTime?.plus(track.maxDuration)
                track.provenance = "TRACK_RECORDING"
                // Runs on the io scheduler; once it succeeds it records the reason on the parent
                // fragment's eventParams and opens the camera with the trimmed track.
                downloadAndTrimTrack(track,viewModel).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(
                    {
                        eventParams.incrementJsonInt("track_download_success")
                        (parentFragment as? BaseFragment)?.eventParams?.addJsonString("reason_left", "selected_track")
                        launchCameraWithTrack(track)
                    },{
                        timber.log.Timber.e(it)
                        // A user-cancelled download ends quietly, with no snackbar and no failure
                        // counter.
                        if (it is TrackDownloadCancelled) return@subscribe
                        showSnack(R.string.network_error_text, BaseActivity.SnackType.ERROR)
                        eventParams.incrementJsonInt("track_download_failed")
                    }
                )
            }
            TrackListAdapter.Listener.Action.Trim -> {
                eventParams.incrementJsonInt("trim_track")
                viewModel.addRecentTrack(track)
                track.provenance = "TRACK_RECORDING"
                // The trim control inside the sheet is shown only when isBountyHidden is false.
                showTrimBottomSheet(track, dismissListener, showTrim = !isBountyHidden())
            }
            TrackListAdapter.Listener.Action.Play -> {
                eventParams.incrementJsonInt("play_track")
                // Must be set before startPlayback, since the progress loop it starts reads
                // selectedTrack.maxDuration.
                selectedTrack = track
                startPlayback(track)
                view?.keepScreenOn = true
            }
            TrackListAdapter.Listener.Action.Pause -> {
                eventParams.incrementJsonInt("pause_track")
                stopPlayback()
                view?.keepScreenOn = false
            }
            TrackListAdapter.Listener.Action.ClearRecent -> {
                stopPlayback()
                viewModel.clearRecentTrack(track)
            }
            TrackListAdapter.Listener.Action.FanQuest -> showFanQuestSheet(track)
        }
    }


    /**
     * Sends a bare action Intent through LocalBroadcastManager, so only receivers in this app
     * process get it.
     */
    private fun sendBroadcastAction(action: String){
        val intent = Intent(action)
        LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(intent)
    }

    /**
     * Needs the inflated view and the argument fields set in onCreateView; it is called from
     * onViewCreated.
     */
    private fun setupViews(){
        header_back_icon.apply {
            setImageResource(R.drawable.ic_close)
            setDebouncedClickAction { hostActivity?.onBackPressed() }
        }
        header_title.text = getString2(R.string.select_music_track)
        error_action_btn.setTouchScaleFeedback {
            loadCategories()
        }
        // Binds the tabs now; setupPagerFromCategories binds them again once the pager has an
        // adapter.
        tab_layout.setupWithViewPager(music_selection_view_pager)
        music_selection_search.apply {
            adapter = trackListAdapter
        }

        header_search_bar.cancel_text.showView()
        header_search_bar.cancel_text.setDebouncedClickAction { setState(SelectionState.SEARCH_INACTIVE) }

        search_edit_text.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) setState(SelectionState.SEARCH_ACTIVE)
        }

        // The pagination callback requests the next search page with the paging flag set, which
        // skips the loading state.
        music_selection_search.setOnPaginationListener { searchTracks(true) }
        music_selection_search.addOnScrollListener(object: RecyclerView.OnScrollListener(){
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                //scroll down
                if (dy > 0) {
                    hideKeyboard(search_edit_text)
                }
            }
        })
        // With no item animator, rows change in place when pages or recent lists are swapped in.
        music_selection_search.itemAnimator = null

        // Opening search from the header shows recent tracks first, before any query is typed.
        header_search_cta.setTouchScaleFeedback {
            setState(SelectionState.SEARCH_ACTIVE)
            loadRecentTracks()
        }

        // Clearing the text also fires the debounced text stream, which sees a blank term and
        // clears the list again.
        clear_icon.setDebouncedClickAction {
            header_search_bar.search_edit_text.text = null
            it.hideView()
            trackListAdapter.clearTracks()
        }
        header_search_bar.search_edit_text.hint = getString2(R.string.search_music)
        header_search_bar.search_edit_text.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                clear_icon.setVisibilityState(!s.isNullOrEmpty())
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        // Each term is trimmed and debounced by 300 ms, so typing "rock" quickly gives a single
        // search 300 ms after the last key. Each emitted term stops preview playback and resets
        // the search cache before the new first page is requested, and a blank term only empties
        // the list.
        disposables.addItemSafely(header_search_bar.search_edit_text.textChangesObservable().map{
            it.trim().toString()
        }
            .debounce(300, TimeUnit.MILLISECONDS)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe({
                stopPlayback()
                viewModel.clearSearchCache()
                viewModel.searchTerm = it
                if (it.isBlank()) trackListAdapter.clearTracks()
                else searchTracks()
            },{
                timber.log.Timber.e(it)
            }))
        if(!hideSelectedLayout){
            bindSelectedTrack()
        }

        // With SHOW_TRIM_SHEET set, the trim sheet opens at once for the preselected track;
        // nothing happens if no track was passed.
        if (arguments?.getBoolean("SHOW_TRIM_SHEET", false) == true) {
            preselectedTrack?.let { onAction(TrackListAdapter.Listener.Action.Trim, it) }
        }
    }

    override fun onResume() {
        super.onResume()
        // Categories load on the first resume and after a failed load, but not again once they are
        // held in memory.
        if(categories.isEmpty()) loadCategories()
    }

    override fun onStop() {
        super.onStop()
        // Time spent in this screen is logged each time the fragment stops.
        logTimeSpentEvent(RizzleEvent.in_track_selection)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        // When the view is rebuilt with categories still in memory, the pager is rebuilt straight
        // away instead of waiting for a new load.
        if (categories.isNotEmpty()) {
            setupPagerFromCategories()
            setState(SelectionState.LOADED)
        }
    }

    /**
     * True for every SEARCH_ state except SEARCH_INACTIVE.
     */
    private fun isSearchActive() =
        state == SelectionState.SEARCH_ACTIVE || state == SelectionState.SEARCH_LOADING || state == SelectionState.SEARCH_EMPTY || state == SelectionState.SEARCH_LOADED || state == SelectionState.SEARCH_RECENT

    /**
     * True only when the host Intent carries SHOW_BOUNTY_VIEW set to false; when the extra is
     * missing it counts as shown.
     */
    private fun isBountyHidden() = hostActivity?.intent?.getBooleanExtra("SHOW_BOUNTY_VIEW",true) == false

    /**
     * The type name filters categories, and a null trackType passes null. The loader shows on
     * subscribe, success stores the list and builds the pager, and failure shows the error layout,
     * whose button calls this method again.
     */
    private fun loadCategories() {
        disposables.addItemSafely(viewModel.getMusicCategories(trackType?.name)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .doOnSubscribe { setState(SelectionState.LOADING) }
            .subscribe({
                categories = it
                setupPagerFromCategories()
                setState(SelectionState.LOADED)
            },{
                timber.log.Timber.e(it)
                setState(SelectionState.ERROR)
            }))
    }

    /**
     * Lists recent tracks in recent mode, marks the list as complete so no pagination is
     * requested, and shows the recents header only when the list is non-empty, by stepping from
     * SEARCH_LOADED to SEARCH_RECENT.
     */
    private fun loadRecentTracks(){
        disposables.addItemSafely(viewModel.emptyTracks
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .doOnSubscribe { setState(SelectionState.SEARCH_LOADING) }
            .subscribe({
                setState(SelectionState.SEARCH_LOADED)
                if(it.isNotEmpty()) setState(SelectionState.SEARCH_RECENT)
                trackListAdapter.setTracks(it, recentMode = true)
                trackListAdapter.noMoreData = true
            },{
                timber.log.Timber.e(it)
            }))
    }

    /**
     * While search is open, this closes it and reports true; otherwise it reports false and
     * changes nothing.
     */
    override fun isPlaybackReady(): Boolean {
        if(isSearchActive()) {
            setState(SelectionState.SEARCH_INACTIVE)
            return true
        }
        return false
    }

    /**
     * Pauses rather than stops, so the prepared source stays loaded; it also ends the loop-back
     * runnable and resets the adapter's playback display.
     */
    private fun stopPlayback() {
        player?.playWhenReady = false
        mainHandler.removeCallbacks(progressRunnable)
        trackListAdapter.stopPlayback()
    }

    private fun startPlayback(track: Track){
        // If no media source can be built from trackUrl, the player is not prepared again, but it
        // is still told to seek and play.
        val trackMediaSource = MediaSourceFactory.createMediaSourceFromString(track.trackUrl)
        this.trackMediaSource = trackMediaSource
        if (trackMediaSource != null) {
            player?.prepare(trackMediaSource)
        }
        // The start is the first hotspot if there is one, else meta.trackStartTime, else 0.
        trackStartPosition = track.hotspots?.firstOrNull() ?: track.meta?.trackStartTime ?: 0L
        player?.seekTo(trackStartPosition)
        player?.playWhenReady = true
        // Removing before posting keeps a single progress loop when Play is tapped again on
        // another track.
        mainHandler.removeCallbacks(progressRunnable)
        mainHandler.post(progressRunnable)
        TrackRepo.fileTrackPlayEvent(track.id)
    }

    /**
     * Ends the loop before stopping the player, then detaches the listener before release and
     * clears both fields so that later player?. calls do nothing.
     */
    private fun releasePlayer() {
        mainHandler.removeCallbacks(progressRunnable)
        player?.stop()
        playerListener?.let { player?.removeListener(it) }
        player?.release()
        playerListener = null
        player = null
    }

    /**
     * s marks a pagination request: it skips the loading state and the scroll to top, and it is
     * passed on to setTracks.
     */
    private fun searchTracks(s:Boolean = false) {
        disposables.addItemSafely(viewModel.searchMusic(trackType)
            .doOnSubscribe {
                if(!s) setState(SelectionState.SEARCH_LOADING)
            }
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe({
                // An empty first page or later page shows the no-results text.
                if(it.isEmpty()) setState(SelectionState.SEARCH_EMPTY)
                else{
                    setState(SelectionState.SEARCH_LOADED)
                    trackListAdapter.setTracks(it,s)
                    // Pagination is marked finished when isNullOrNullString holds for
                    // searchCache.query.
                    trackListAdapter.noMoreData = viewModel.categoryCache.query.isNullOrNullString()
                    if(!s) music_selection_search.scrollToPosition(0)
                }
            },{
                // An API error shows the empty state only on the first page. ErrorNoMoreData ends
                // pagination, and StaleDataError or a paged API error are dropped without logging.
                val apiErr = it is ApiErrorException
                if(apiErr && !s){
                    setState(SelectionState.SEARCH_EMPTY)
                }else if(it is ErrorNoMoreData){
                    trackListAdapter.noMoreData = true
                }else if(!apiErr && it !is StaleDataError){
                    timber.log.Timber.e(it)
                }
            }))
    }

    /**
     * Does nothing unless isFragmentReady holds, since the pager, tabs and childFragmentManager
     * belong to the current view.
     */
    private fun setupPagerFromCategories(){
        if (!isFragmentReady()) return
        trackPagerAdapter = TrackCategoryPagerAdapter(
            childFragmentManager,
            categories,
            trackType,
            maxDuration
        )
        music_selection_view_pager.adapter = trackPagerAdapter

        tab_layout.setupWithViewPager(music_selection_view_pager)

        // When an initial category name was given, the pager opens on the first category whose
        // name matches it.
        initialCategoryName?.let { name ->
            val index = categories.indexOfFirst { it.name == name }
            music_selection_view_pager.currentItem = index
        }

        // Each tab gets its own custom view, which setTabTextColorAt needs because it looks up
        // custom_tab_textview inside that view.
        for (i in 0 until tab_layout.tabCount) {
            tab_layout.getTabAt(i)?.customView =
                trackPagerAdapter.createTabView(i, requireContext())
        }

        // Colors the starting tab white; the listener below handles later changes.
        setTabTextColorAt(tab_layout.selectedTabPosition)

        tab_layout.addOnTabSelectedListener(
            object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabLayout.Tab?) {
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    // Unselected tabs go back to the dimmed color, and a null tab falls back to
                    // position 0.
                    setTabTextColorAt(tab?.position ?: 0, getColor(R.color.transparent_white_60))
                }

                override fun onTabSelected(tab: TabLayout.Tab?) {
                    eventParams.incrementJsonInt("category_scrolled")
                    // Moves the pager without animation so that it tracks the tab tap directly.
                    music_selection_view_pager.setCurrentItem(tab?.position ?: 0, false)
                    setTabTextColorAt(tab?.position ?: 0)
                }
            }
        )
    }

    /**
     * Skips the update when the fragment is not ready, and it runs the view changes on the UI
     * thread, so state is only updated once that block runs.
     */
    private fun setState(newState: SelectionState) {
        if (!isFragmentReady()) return
        hostActivity?.runOnUiThread {
            state = newState
            when (newState) {

                SelectionState.LOADING -> {
                    header_row.showView()
                    header_search_cta.hideView()
                    music_selection_error_layout.hideView()
                    music_selection_view_pager.hideView()
                    music_selection_search.hideView()
                    header_search_bar.hideView()

                    header_search_bar.cancel_text.hideView()
                    // The shared loader is posted here and hidden again by the LOADED and ERROR
                    // states.
                    postShowCommonLoader()
                }
                SelectionState.LOADED -> {
                    header_row.showView()
                    music_selection_error_layout.hideView()
                    music_selection_view_pager.showView()
                    music_selection_search.hideView()
                    header_search_bar.cancel_text.hideView()
                    postHideCommonLoader()
                    header_search_cta.showView()
                }

                SelectionState.ERROR -> {
                    header_row.showView()
                    music_selection_error_layout.showView()
                    music_selection_view_pager.hideView()
                    music_selection_search.hideView()
                    postHideCommonLoader()
                    header_search_bar.cancel_text.hideView()
                }

                SelectionState.SEARCH_LOADING -> {
                    search_recents_text.hideView()
                    search_info_text.showView()
                    search_info_text.text = getString2(R.string.search_in_progress_text)
                    music_selection_search.hideView()
                }

                SelectionState.SEARCH_LOADED -> {
                    search_info_text.hideView()
                    music_selection_search.showView()
                }

                SelectionState.SEARCH_RECENT -> {
                    search_recents_text.showView()
                }

                SelectionState.SEARCH_EMPTY -> {
                    search_info_text.showView()
                    search_info_text.text = getString2(R.string.no_search_results_text)
                    music_selection_search.hideView()
                }

                // Replaces the header and pager with the search bar and result list, focuses the
                // field with the keyboard open, shows the enter-query hint, and broadcasts a pause
                // to local receivers.
                SelectionState.SEARCH_ACTIVE -> {
                    header_search_cta.hideView()

                    header_search_bar.showView()
                    header_row.hideView()
                    music_selection_error_layout.hideView()
                    music_selection_view_pager.hideView()

                    music_selection_search.showView()
                    header_search_bar.cancel_text.showView()
                    header_search_bar.search_edit_text.requestFocus()
                    showKeyboard(header_search_bar.search_edit_text)
                    tab_layout.hideView()
                    search_info_text.text = getString2(R.string.enter_query)
                    search_info_text.showView()
                    selected_track_layout.hideView()
                    sendBroadcastAction("BROADCAST_PAUSE_PLAYBACK")
                }
                // Undoes SEARCH_ACTIVE, brings the pager and tabs back, and clears the query,
                // results, search cache and preview playback; the selected-track card returns only
                // if a preselected track still exists and the layout is not hidden.
                SelectionState.SEARCH_INACTIVE -> {
                    search_recents_text.hideView()
                    header_search_cta.showView()
                    header_row.showView()
                    header_search_bar.hideView()
                    header_search_bar.search_edit_text.text = null
                    header_search_bar.search_edit_text.clearFocus()
                    header_search_bar.cancel_text.hideView()
                    music_selection_search.hideView()
                    music_selection_error_layout.hideView()
                    music_selection_view_pager.showView()
                    tab_layout.showView()
                    search_info_text.hideView()
                    selected_track_layout.setVisibilityState(preselectedTrack != null && !hideSelectedLayout)
                    hideKeyboard(header_search_bar.search_edit_text)
                    trackListAdapter.clearTracks()
                    viewModel.clearSearchCache()
                    stopPlayback()
                }
            }
        }
    }

    /**
     * The default white is read each time the method is called; a missing tab or custom view
     * leaves every color unchanged.
     */
    private fun setTabTextColorAt(position: Int, color: Int = getColor(R.color.white)) = tab_layout.getTabAt(position)?.customView?.findViewById<TextView>(R.id.custom_tab_textview)?.setTextColor(color)

    /**
     * Only binds when a track was passed in the arguments; the layout stays as inflated when there
     * is none.
     */
    private fun bindSelectedTrack() {
        val track = preselectedTrack ?: return
        selected_track_layout.showView()
        track_duration.text = track.duration?.formatDurationMmSs()
        track_artist.text = track.artist
        track_name.text = track.trackName
        music_playing_animation.setAnimation("lottie_files/music_playing.json")
        Glide.with(this)
            .run {
                // The placeholder is chosen from isPlaying at bind time, with the plane variant
                // used while the player is playing.
                if (player?.isPlaying == true) loadUrlImage(track.albumArtUrl, size = ImageSize.TRACK_ALBUM_ART).placeholder(R.drawable.placeholder_album_art_plane).error(R.drawable.placeholder_album_art_plane)
                else loadUrlImage(track.albumArtUrl, size = ImageSize.TRACK_ALBUM_ART).placeholder(R.drawable.placeholder_album_art).error(R.drawable.placeholder_album_art)
            }
            .transform(com.bumptech.glide.load.resource.bitmap.CenterCrop(), com.bumptech.glide.load.resource.bitmap.RoundedCorners(16))
            .into(album_art)
        // Removing the track clears preselectedTrack, so SEARCH_INACTIVE no longer shows the card;
        // it sets result code 123 with an empty Intent on the host and pauses the preview.
        music_remove.setTouchScaleFeedback {
            preselectedTrack = null
            hostActivity?.setResult(123,Intent())
            onAction(TrackListAdapter.Listener.Action.Pause, track)
            selected_track_layout.hideView()
        }
        // The preview is paused before the trim sheet opens for the same track.
        music_trim.setTouchScaleFeedback {
            onAction(TrackListAdapter.Listener.Action.Pause, track)
            onAction(TrackListAdapter.Listener.Action.Trim,track)
        }
        // Tapping the card toggles between Play and Pause according to the player's current state.
        selected_track_layout.setTouchScaleFeedback {
            if (player?.isPlaying == true) onAction(TrackListAdapter.Listener.Action.Pause,track) else onAction(TrackListAdapter.Listener.Action.Play,track)
        }
    }

    /**
     * Any previous player is released before a new one is made, so a rebuilt view holds only one
     * player.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        releasePlayer()
        player = MediaSourceFactory.createSimplePlayer().apply {
            // REPEAT_MODE_ONE restarts the track when it ends, while progressRunnable handles the
            // shorter maxDuration window.
            repeatMode = Player.REPEAT_MODE_ONE
        }
        val listener = object : PlayerEventListener() {
            // Only the ready and buffering states are broadcast; every other state is ignored.
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                when (playbackState) {
                    Player.STATE_READY -> sendBroadcastAction("BROADCAST_PLAY_READY")
                    Player.STATE_BUFFERING -> sendBroadcastAction("BROADCAST_BUFFERING")
                }
            }
        }

        player?.addListener(listener)
        playerListener = listener
        // The arguments are read here, before onViewCreated, because setupViews, bindSelectedTrack
        // and the lazy adapter all use these fields.
        maxDuration = arguments?.getLong("MAX_DURATION") ?: -1
        hideSelectedLayout = arguments?.getBoolean("HIDE_SELECTED_LAYOUT",false) ?: false
        trackType=arguments?.getSerializable("TRACK_TYPE") as TrackType?
        preselectedTrack = arguments?.getParcelable("TRACK")
        initialCategoryName = arguments?.getString("TRACK_CATEGORY_NAME")

        return inflater.inflate(R.layout.fragment_track_list_pager, container, false)
    }

    /**
     * The player is released only when the fragment is destroyed, not when its view is destroyed.
     */
    override fun onDestroy() {
        releasePlayer()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
