/*
 * Runs a sound-effect picker: categories loaded from the view model become tabs in a ViewPager,
 * while a separate search mode lists results in a RecyclerView driven by debounced typing. One
 * ViewState field, written only by setViewState, decides which of the header, pager, search list,
 * tabs and error layout are visible. Adapter callbacks reach onEffectAction, which previews an
 * effect on the fragment's player, saves or unsaves it, opens trimming, or downloads it behind a
 * progress dialog and then finishes the host activity with the effect as its result. onCreateView
 * must run before setupViews, since it reads the arguments and builds the player, and setupViews
 * creates the download callback that downloadAndSelect hands to the view model.
 */
package com.quaveza

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.app.resources.getString2
import com.dialog.BaseDialog
import com.dialog.OnDialogDismissListener
import com.dialog.ProgressLoaderDialog
import com.zalvovel.SoundEffectsViewModel
import com.google.android.exoplayer2.Player
import com.google.android.material.tabs.TabLayout
import com.logging.Logger
import com.nexus.math.DownloadCallback
import com.nexus.math.MediaSourceFactory
import com.nexus.math.PlayerEventListener
import com.nexus.math.hide
import com.nexus.math.isNullOrNullString
import com.nexus.math.plusAssign
import com.nexus.math.prepare
import com.nexus.math.setDebouncedClickAction
import com.nexus.math.setOnPaginationListenerDefault
import com.nexus.math.setTouchScaleFeedbackDefault
import com.nexus.math.setVisibilityStateDefault
import com.nexus.math.show
import com.nexus.math.textChangesObservable
import com.prefs.PrefsHelper
import com.evvalia.BaseActivity
import com.evvalia.BaseBottomSheetFragment
import com.evvalia.BaseUploadFragment
import com.mivolix.mitania.R
import com.mivolix.mitania.models.ApiErrorException
import com.mivolix.mitania.models.ErrorNoMoreData
import com.mivolix.mitania.models.Progress
import com.mivolix.mitania.models.StaleDataError
import com.mivolix.mitania.models.dataModels.SoundEffect
import com.mivolix.mitania.models.graphql.NetworkClient
import com.mivolix.mitania.models.responseModels.SoundEffectCategory
import com.mivolix.mitania.views.createVideo.soundEffects.SoundEffectsSelectionAdapter
import com.mivolix.mitania.views.createVideo.soundEffects.SoundEffectsSelectionAdapter.EffectActionListener.EffectAction
import java.util.concurrent.TimeUnit

/**
 * Receives every row action from effectsAdapter through onEffectAction; the category pages are
 * built separately by SoundEffectPagerAdapter from the categories list.
 */
class SoundEffectsFragment : BaseUploadFragment(), SoundEffectsSelectionAdapter.EffectActionListener {
    /**
     * Scoped to the host activity through activityViewModels, so any fragment of the same activity
     * that asks for SoundEffectsViewModel gets this same instance and its search and category
     * state.
     */
    private val viewModel by activityViewModels<SoundEffectsViewModel>()
    /**
     * Backs only the search RecyclerView; it is cleared on blank queries, on the clear icon and
     * when search closes.
     */
    private val effectsAdapter = SoundEffectsSelectionAdapter(this, this)
    /**
     * Start of the current preview, copied from the effect's startTime; the position poller seeks
     * back here each time a loop ends.
     */
    private var startPosition: Long = 0L
    private var categories: MutableList<SoundEffectCategory> = mutableListOf()
    /**
     * Stays -1 only when the fragment has no arguments; it is copied onto every effect's
     * maxTrimDuration before an action is handled.
     */
    private var requiredDuration: Long = -1
    /**
     * Set by cancelSoundDownload so the error branch in downloadAndSelect can tell a cancel from a
     * real failure and skip the error snack; the error branch resets it after each failed
     * download.
     */
    private var downloadCancelled2 = false
    /**
     * Base output path from the arguments; ".mp3" is appended to form trimmedLocalPath, so
     * "/cache/clip" becomes "/cache/clip.mp3".
     */
    private var audioPath = ""
    private lateinit var pagerAdapter: SoundEffectPagerAdapter
    private lateinit var effectDownloadListener: DownloadCallback
    /**
     * Must be set by the Play action before playbackPositionPoller runs, because the poller reads
     * its duration.
     */
    private lateinit var selectedEffect : SoundEffect
    /**
     * Passed to startActivityForTrim; when the trim sheet is dismissed it asks listeners to pause
     * playback.
     */
    private val listener = object : BaseBottomSheetFragment.DismissListener {
        override fun onDismiss() {
            sendBroadcast("BROADCAST_PAUSE_PLAYBACK")
        }
    }
    /**
     * Held so the download callbacks can update or dismiss it and onDestroy can close it; it is
     * replaced on every download.
     */
    private var downloadDialog: ProgressLoaderDialog? = null

    companion object {
        private const val REQUIRED_DURATION = "REQUIRED_DURATION"
        private const val PATH = "PATH"
        /**
         * Passes the duration and output path through the fragment arguments, which onCreateView
         * reads back under the same two keys.
         */
        fun newInstance(requiredDuration: Long, path: String): SoundEffectsFragment {
            val f = SoundEffectsFragment()
            val b = Bundle()
            b.putLong(REQUIRED_DURATION, requiredDuration)
            b.putString(PATH, path)
            f.arguments = b

            return f
        }
    }

    /**
     * Loads only while the list is empty, so a return to a loaded screen keeps its tabs, while a
     * resume after a failed load tries again.
     */
    override fun onResume() {
        super.onResume()
        if (categories.isEmpty())
            loadCategories()
    }

    /**
     * Sent through LocalBroadcastManager, so only receivers registered in this app process see
     * these actions.
     */
    private fun sendBroadcast(action: String) {
        val intent = Intent(action)
        LocalBroadcastManager
            .getInstance(requireContext())
            .sendBroadcast(intent)
    }

    /**
     * The first three states describe the category screen; any SEARCH_ state other than
     * SEARCH_INACTIVE counts as active search in isSearchActive.
     */
    enum class ViewState {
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
     * The flag is raised before the cancel so the error that the cancelled download reports is
     * already marked as a cancel when it arrives.
     */
    private fun cancelSoundDownload() {
        downloadCancelled2 = true
        NetworkClient.cancelDownload("SOUND_DOWNLOADING_NETWORK_TAG")
    }

    /**
     * Shows a non-cancellable progress dialog, starts the view model download with
     * effectDownloadListener reporting progress, and on success returns the effect to the caller
     * through finishWithEffect.
     */
    private fun downloadAndSelect(effect: SoundEffect) {
        downloadDialog = ProgressLoaderDialog.newInstance(requireActivity(), false)
            .setOnDismissListener(object : OnDialogDismissListener {
                // A dismissal of the progress dialog is treated as a user cancel and aborts the
                // tagged network download; the failure callback's own dismissal keeps the flag.
                override fun onDismiss(dialog: BaseDialog) {
                    cancelSoundDownload()
                }
            })
        downloadDialog?.showInActivity()
        // The subscription is added to disposables, so it is tied to the fragment's disposables
        // rather than to the dialog.
        disposables += effect.let { viewModel.downloadEffect(it, effectDownloadListener) }
            .subscribeOn(com.nq.a.d())
            .observeOn(com.rp.b.e())
            .subscribe({
                finishWithEffect(effect)
            }, {
                // Only a download the user did not cancel shows the network error snack.
                if (!downloadCancelled2) {
                    showSnackWithResource(R.string.network_error_text, BaseActivity.SnackType.ERROR)
                }
                // Reset so the next download attempt reports its own failures.
                downloadCancelled2 = false
            })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    /**
     * Returns the effect under the "SOUND_EFFECT" extra with result code 124; when hostActivity is
     * null neither the result nor the finish happens.
     */
    fun finishWithEffect(effect: SoundEffect) {
        val intent = Intent()
        intent.putExtra("SOUND_EFFECT", effect)
        hostActivity?.setResult(124, intent)
        hostActivity?.finish()
    }

    /**
     * A null effect skips every branch except Pause, which needs no effect.
     */
    override fun onEffectAction(
        type: SoundEffectsSelectionAdapter.EffectActionListener.EffectAction,
        effect: SoundEffect?
    ) {
        effect?.maxTrimDuration = requiredDuration
        when (type) {
            EffectAction.Save -> effect?.let { viewModel.saveEffect(it) }
            EffectAction.UnSave -> effect?.let { viewModel.unsaveEffect(it) }
            // Select uses the whole effect, trimmed from 0 to its duration, and reads it from its
            // cached file path before downloading it.
            EffectAction.Select -> effect?.apply {
                this.filePath = cacheEffectPath
                this.trimmedLocalPath = audioPath + ".mp3"
                this.trimStartTime = 0
                this.trimEndTime = duration
                downloadAndSelect(this)
            }
            // Trim sets only the paths; the trim times are left to the trim screen opened by
            // startActivityForTrim.
            EffectAction.Trim -> effect?.let {
                it.filePath = it.cacheEffectPath
                it.trimmedLocalPath = audioPath + ".mp3"
                startActivityForTrim(it, listener)
            }
            // selectedEffect is set before startPreview because startPreview posts the poller that
            // reads it.
            EffectAction.Play -> effect?.let {
                selectedEffect = it
                startPreview(it)
                setKeepScreenOn(true)
            }

            // Pausing also lets the screen turn off again, undoing the Play branch.
            EffectAction.Pause -> {
                stopPreview()
                setKeepScreenOn(false)
            }
        }
    }

    /**
     * Builds the preview player first so startPreview and releasePlayer have one player to work
     * with for the fragment's lifetime.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        player = MediaSourceFactory.createPlayer().apply {
            // Repeat-one mode makes the player restart the media when it ends, while the poller
            // loops earlier at the effect's own duration.
            repeatMode = Player.REPEAT_MODE_ONE
        }

        // Reports player buffering and readiness to other components as local broadcasts; other
        // playback states send nothing.
        val eventListener = object : PlayerEventListener() {
            override fun onPlaybackStateChanged(state: Int) {
                super.onPlaybackStateChanged(state)
                when (state) {
                    Player.STATE_READY ->
                        sendBroadcast("BROADCAST_PLAY_READY")
                    Player.STATE_BUFFERING ->
                        sendBroadcast("BROADCAST_BUFFERING")
                }
            }
        }
        player?.addListener(eventListener)
        // Kept so releasePlayer can remove this exact listener before releasing the player.
        playerListener = eventListener

        // Bundle.getLong returns 0 for a missing key, so -1 results only when arguments is null;
        // newInstance always stores the key.
        requiredDuration = arguments?.getLong(REQUIRED_DURATION) ?: -1
        audioPath = arguments?.getString(PATH) ?: ""
        return inflater.inflate(
            R.layout.fragment_sound_effect_pager,
            container,
            false
        )
    }

    /**
     * Wires every header, search and list control; it runs from onViewCreated, after onCreateView
     * has created the view and read the arguments.
     */
    fun setupViews() {

        requireView().findViewById<TextView>(R.id.titleBarText).text =
            getString2(R.string.select_sound_effects)
        requireView().findViewById<ImageView>(R.id.header_back_icon)
            .setImageResource(R.drawable.ic_close)
        requireView().findViewById<ImageView>(R.id.header_back_icon).setDebouncedClickAction {
            hostActivity?.onBackPressed()
        }

        requireView().findViewById<TextView>(R.id.error_action_btn).setTouchScaleFeedbackDefault {
            loadCategories()
        }

        // Binds the tabs before the pager has an adapter; setupPager binds them again once it
        // installs SoundEffectPagerAdapter.
        requireView().findViewById<TabLayout>(R.id.tab_layout)
            .setupWithViewPager(requireView().findViewById(R.id.music_selection_view_pager))

        requireView().findViewById<RecyclerView>(R.id.music_selection_search).adapter = effectsAdapter
        requireView().findViewById<View>(R.id.header_search_bar).findViewById<TextView>(R.id.cancel_text)
            .show()
        requireView().findViewById<View>(R.id.header_search_bar).findViewById<TextView>(R.id.cancel_text)
            .setDebouncedClickAction {
                setViewState(ViewState.SEARCH_INACTIVE)
            }
        // Only gaining focus opens search; losing focus leaves the state unchanged.
        requireView().findViewById<EditText>(R.id.search_edit_text).setOnFocusChangeListener {
                v, hasFocus ->
            if (hasFocus) setViewState(ViewState.SEARCH_ACTIVE)
        }

        // Item animations are turned off for the search list.
        requireView().findViewById<RecyclerView>(R.id.music_selection_search).itemAnimator = null
        // Pagination requests the next page with withPagination set, so results are appended and
        // the loading state is not shown.
        requireView().findViewById<RecyclerView>(R.id.music_selection_search)
            .setOnPaginationListenerDefault {
                searchEffects(true)
            }

        requireView().findViewById<RecyclerView>(R.id.music_selection_search)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // A positive dy is a downward scroll, which hides the keyboard; scrolling up
                    // leaves it open.
                    if (dy > 0) hideKeyboard(requireView().findViewById<EditText>(R.id.search_edit_text))
                }
            })

        // Opens search and fills the list with recently used effects before any query is typed.
        requireView().findViewById<ImageView>(R.id.header_search_cta).setTouchScaleFeedbackDefault {
            setViewState(ViewState.SEARCH_ACTIVE)
            loadRecentEffects()
        }

        // Clearing the text also feeds a blank query into the debounced observable below, which
        // clears the list again.
        requireView().findViewById<ImageView>(R.id.clear_icon).setDebouncedClickAction {
            requireView().findViewById<View>(R.id.header_search_bar).findViewById<EditText>(R.id.search_edit_text)
                .setText(null)
            it.hide()
            effectsAdapter.clearEffects()
        }

        requireView().findViewById<View>(R.id.header_search_bar).findViewById<EditText>(R.id.search_edit_text)
            .hint = getString2(R.string.search_effect)

        requireView().findViewById<View>(R.id.header_search_bar).findViewById<EditText>(R.id.search_edit_text)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // The clear icon is visible only while the field holds text.
                    requireView().findViewById<ImageView>(R.id.clear_icon).setVisibilityStateDefault(!s.isNullOrEmpty())
                }
                override fun afterTextChanged(s: Editable?) {}
            })

        // Each callback posts to mainHandler, so the dialog is only touched from that handler's
        // thread whatever thread the download reports on.
        effectDownloadListener = object : DownloadCallback {
            override fun downloadFailed(e: Exception) {
                mainHandler.post {
                    // Dismissing the dialog runs its dismiss listener, which calls
                    // cancelSoundDownload and raises the flag, so the flag is saved here and
                    // restored afterwards to keep a real failure reported as one.
                    val cancelled = downloadCancelled2
                    downloadDialog?.dismiss()
                    downloadCancelled2 = cancelled
                }
            }

            override fun downloadSuccess(filePath: String, alreadyExists: Boolean) {
                mainHandler.post{
                    downloadDialog?.dismiss()
                }
            }

            override fun downloadUpdate(progress: Progress) {
                mainHandler.post {
                    downloadDialog?.updateProgress(progress)
                }
            }
        }
        // Each text change is trimmed and debounced by 300 ms, so typing "rain" quickly emits one
        // "rain" 300 ms after the last key; every emission stops the preview, resets the search
        // and stores the new query.
        disposables += requireView().findViewById<View>(R.id.header_search_bar).findViewById<EditText>(R.id.search_edit_text).textChangesObservable().map {
            it.toString().trim()
        }.debounce(300, TimeUnit.MILLISECONDS)
            .subscribeOn(com.nq.a.d())
            .observeOn(com.rp.b.e())
            .subscribe({
                stopPreview()
                viewModel.resetSearch()
                viewModel.setSearchQuery(it)
                // A blank query only clears the list; searchEffects runs for non-blank queries.
                if (it.isBlank()) {
                    effectsAdapter.clearEffects()
                } else {
                    searchEffects()
                }
            }, {
                Logger.e(it)
            })
    }

    /**
     * When search is open this closes it and returns true; otherwise it returns false and changes
     * nothing.
     */
    override fun isPlaybackReady(): Boolean {
        if (isSearchActive()) {
            setViewState(ViewState.SEARCH_INACTIVE)
            return true
        }
        return false
    }

    private fun isSearchActive(): Boolean =
        viewState == ViewState.SEARCH_ACTIVE || viewState == ViewState.SEARCH_LOADING || viewState == ViewState.SEARCH_EMPTY || viewState == ViewState.SEARCH_LOADED || viewState == ViewState.SEARCH_RECENT

    /**
     * Loads the "Recent" category into the search list; marking no more data stops pagination for
     * this list.
     */
    private fun loadRecentEffects() {
        disposables += viewModel.loadEffectsByCategory("Recent", false)
            .doOnSubscribe {
                setViewState(ViewState.SEARCH_LOADING)
            }
            .subscribe({
                // SEARCH_LOADED shows the list, and SEARCH_RECENT then adds the recents label only
                // when there is at least one effect.
                setViewState(ViewState.SEARCH_LOADED)
                if (it.isNotEmpty()) {
                    setViewState(ViewState.SEARCH_RECENT)
                }
                effectsAdapter.updateEffects(it, false)
                effectsAdapter.setNoMoreData(true)
            }, {
                Logger.e(it)
            })
    }


    /**
     * Starts as LOADING and is updated only inside setViewState's UI-thread block.
     */
    private var viewState = ViewState.LOADING
    private var player: com.google.android.exoplayer2.j? = null
    private var mediaSource: com.google.android.exoplayer2.source.a? = null
    private var pageTitle: String? = null
    private var playerListener: PlayerEventListener? = null

    override fun getScreenName(): String? = pageTitle

    /**
     * Pauses the player without releasing it and resets the adapter's playing row.
     */
    private fun stopPreview() {
        player?.playWhenReady = false
        effectsAdapter.stopPlayback()
    }

    /**
     * Builds a new media source for the effect's originalUrl on each call and starts playback from
     * the effect's startTime.
     */
    private fun startPreview(effect: SoundEffect) {
        mediaSource = MediaSourceFactory.createMediaSourceFromString(effect.originalUrl)
        mediaSource?.let { source -> player?.prepare(source) }
        startPosition = effect.startTime
        player?.seekTo(startPosition)
        player?.playWhenReady = true
        // Removing the pending poller before posting keeps a single poller running however many
        // previews are started.
        mainHandler.removeCallbacks(playbackPositionPoller)
        mainHandler.post(playbackPositionPoller)
    }

    /**
     * The listener is removed before release, and both fields are cleared so later calls on the
     * player become no-ops through the null checks.
     */
    private fun releasePlayer() {
        player?.stop()
        playerListener?.let { player?.removeListener(it) }
        player?.release()
        playerListener = null
        player = null
    }

    // Loops the preview back to its start once the effect's duration has been played
    private var playbackPositionPoller = object : Runnable {
        // With startTime 2000 and duration 5000 the player seeks back to 2000 once its position
        // reaches 7000; polling every 50 ms lets the preview overrun by up to about that much.
        override fun run() {
            // With no player the position reads as 0, so the seek is never reached.
            val pos = player?.currentPosition ?: 0L
            if (pos >= selectedEffect.duration + startPosition) {
                player?.seekTo(startPosition)
            }
            mainHandler.postDelayed(this, 50L)
        }
    }

    /**
     * Releases the player and closes the progress dialog so neither outlives the fragment.
     */
    override fun onDestroy() {
        releasePlayer()
        downloadDialog?.dismiss()
        downloadDialog = null
        super.onDestroy()
    }


    /**
     * A first page shows the loading state, replaces the list and scrolls to the top; a paginated
     * call appends to the list without changing the loading state.
     */
    private fun searchEffects(withPagination: Boolean = false) {
        disposables += viewModel.searchSoundEffects()
            .doOnSubscribe {
                if (!withPagination) {
                    setViewState(ViewState.SEARCH_LOADING)
                }
            }
            .subscribeOn(com.nq.a.d())
            .observeOn(com.rp.b.e())
            .subscribe({
                // An empty result switches to SEARCH_EMPTY and hides the list, even on a paginated
                // call.
                if (it.isEmpty()) {
                    setViewState(ViewState.SEARCH_EMPTY)
                } else {
                    setViewState(ViewState.SEARCH_LOADED)
                    effectsAdapter.updateEffects(it, withPagination)
                    // Pagination ends when the view model's searchState value is null or counts as
                    // a null string by isNullOrNullString.
                    effectsAdapter.setNoMoreData(viewModel.searchState.value.isNullOrNullString())
                    if (!withPagination)
                        requireView().findViewById<RecyclerView>(R.id.music_selection_search).scrollToPosition(
                            0
                        )
                }
            }, {
                // An API error on the first page shows the empty state, ErrorNoMoreData ends
                // pagination, other API errors and StaleDataError are ignored, and every other
                // error is logged.
                when {
                    it is ApiErrorException && !withPagination -> {
                        setViewState(ViewState.SEARCH_EMPTY)
                    }
                    it is ErrorNoMoreData -> {
                        effectsAdapter.setNoMoreData(true)
                    }
                    it is ApiErrorException || it is StaleDataError -> {
                    } //NOOP
                    else -> {
                        Logger.e(it)
                    }
                }
            })
    }

    /**
     * Reads the last visited category id before subscribing; a failure logs and shows the error
     * layout, whose retry button calls this method again.
     */
    private fun loadCategories() {
        val lastCategory =
            appComponent.getString("last_visited_category_id", "")
        disposables += viewModel.categories
            .subscribeOn(com.nq.a.d())
            .observeOn(com.rp.b.e())
            .doOnSubscribe { setViewState(ViewState.LOADING) }
            .subscribe({
                // The "Recent" tab is put first only when the view model reports a non-zero recent
                // count.
                if (viewModel.getRecentCount() != 0) {
                    it.add(0, SoundEffectCategory("Recent", "Recent"))
                }
                // Moves the last visited category to the second tab
                if (!lastCategory.isNullOrEmpty()) {
                    // With [Recent, A, B, C] and last visited C, C is removed and reinserted at
                    // index 1, giving [Recent, C, A, B]; without Recent, [A, B, C] becomes [A, C,
                    // B]. An id that matches nothing leaves the list unchanged.
                    val topCategory =  it.firstOrNull { it.id == lastCategory }
                    it.remove(topCategory)
                    topCategory?.let { category ->
                        it.add(1, category)
                    }
                }

                // Stored before setupPager, which builds the tabs from this list and which
                // onResume checks for emptiness.
                categories = it
                setupPager()
                setViewState(ViewState.LOADED)
            }, {
                Logger.e(it)
                setViewState(ViewState.ERROR)
            })
    }

    /**
     * Does nothing while the fragment is not ready, so loaded categories are kept but no tabs are
     * shown in that case.
     */
    private fun setupPager() {
        if (!isFragmentReady) return
        pagerAdapter = SoundEffectPagerAdapter(childFragmentManager, categories)
        requireView().findViewById<ViewPager>(R.id.music_selection_view_pager).adapter = pagerAdapter
        requireView().findViewById<TabLayout>(R.id.tab_layout).setupWithViewPager(requireView().findViewById<ViewPager>(R.id.music_selection_view_pager))

        requireView().findViewById<TabLayout>(R.id.tab_layout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Switches pages without animation and saves the selected category's id under
                // "last_visited_category_id", which loadCategories reads on the next load.
                requireView().findViewById<ViewPager>(R.id.music_selection_view_pager).setCurrentItem(tab?.position ?: 0, false)
                PrefsHelper.saveValue(
                        appComponent, "last_visited_category_id" to categories.get(tab?.position ?: 0).id
                )
            }
            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?){
            }
        })
    }

    /**
     * Ignored while the fragment is not ready; the view changes and the viewState write run on the
     * UI thread through hostActivity, so with no host activity nothing changes, not even
     * viewState.
     */
    private fun setViewState(state: ViewState) {
        if (!isFragmentReady) return
        hostActivity?.runOnUiThread {
            viewState = state
            when (state) {
                ViewState.LOADING -> {
                    requireView().findViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.header_row).show()
                    requireView().findViewById<ImageView>(R.id.header_search_cta).show()
                    requireView().findViewById<View>(R.id.music_selection_error_layout).hide()
                    requireView().findViewById<ViewPager>(R.id.music_selection_view_pager).hide()
                    requireView().findViewById<RecyclerView>(R.id.music_selection_search).hide()
                    requireView().findViewById<View>(R.id.header_search_bar).hide()
                    requireView().findViewById<View>(R.id.header_search_bar).findViewById<TextView>(
                        R.id.cancel_text
                    ).hide()
                }
                ViewState.LOADED -> {
                    requireView().findViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.header_row).show()
                    requireView().findViewById<View>(R.id.music_selection_error_layout).hide()
                    requireView().findViewById<ViewPager>(R.id.music_selection_view_pager).show()
                    requireView().findViewById<RecyclerView>(R.id.music_selection_search).hide()
                    requireView().findViewById<View>(R.id.header_search_bar).findViewById<TextView>(
                        R.id.cancel_text
                    ).hide()
                }
                ViewState.ERROR -> {
                    requireView().findViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.header_row).show()
                    requireView().findViewById<View>(R.id.music_selection_error_layout).show()
                    requireView().findViewById<ViewPager>(R.id.music_selection_view_pager).hide()
                    requireView().findViewById<RecyclerView>(R.id.music_selection_search).hide()
                    requireView().findViewById<View>(R.id.header_search_bar).findViewById<TextView>(
                        R.id.cancel_text
                    ).hide()
                }
                // Entering search also focuses the field, shows the keyboard, hides the tabs and
                // asks other components to pause playback.
                ViewState.SEARCH_ACTIVE -> {
                    requireView().findViewById<ImageView>(R.id.header_search_cta).hide()
                    requireView().findViewById<View>(R.id.header_search_bar).show()
                    requireView().findViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.header_row).hide()
                    requireView().findViewById<View>(R.id.music_selection_error_layout).hide()
                    requireView().findViewById<ViewPager>(R.id.music_selection_view_pager).hide()
                    requireView().findViewById<RecyclerView>(R.id.music_selection_search).show()
                    requireView().findViewById<View>(R.id.header_search_bar).findViewById<TextView>(
                        R.id.cancel_text
                    ).show()
                    requireView().findViewById<View>(R.id.header_search_bar).findViewById<EditText>(R.id.search_edit_text)
                        .requestFocus()
                    showKeyboard(
                        requireView().findViewById<View>(R.id.header_search_bar).findViewById<EditText>(R.id.search_edit_text)
                    )
                    requireView().findViewById<TabLayout>(R.id.tab_layout).hide()
                    requireView().findViewById<TextView>(R.id.search_info_text).text =
                        getString2(R.string.enter_query)
                    requireView().findViewById<TextView>(R.id.search_info_text).show()
                    sendBroadcast("BROADCAST_PAUSE_PLAYBACK")
                }
                // Leaving search clears the text, focus, keyboard, results and view model search
                // state, and stops any preview before the pager comes back.
                ViewState.SEARCH_INACTIVE -> {
                    requireView().findViewById<TextView>(R.id.search_recents_text).hide()
                    requireView().findViewById<ImageView>(R.id.header_search_cta).show()
                    requireView().findViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.header_row).show()
                    requireView().findViewById<View>(R.id.header_search_bar).hide()
                    requireView().findViewById<View>(R.id.header_search_bar).findViewById<EditText>(R.id.search_edit_text)
                        .setText(null)
                    requireView().findViewById<View>(R.id.header_search_bar).findViewById<EditText>(R.id.search_edit_text)
                        .clearFocus()
                    requireView().findViewById<View>(R.id.header_search_bar).findViewById<TextView>(
                        R.id.cancel_text
                    ).hide()
                    requireView().findViewById<RecyclerView>(R.id.music_selection_search).hide()
                    requireView().findViewById<View>(R.id.music_selection_error_layout).hide()
                    requireView().findViewById<ViewPager>(R.id.music_selection_view_pager).show()
                    requireView().findViewById<TabLayout>(R.id.tab_layout).show()
                    requireView().findViewById<TextView>(R.id.search_info_text).hide()
                    hideKeyboard(
                        requireView().findViewById<View>(R.id.header_search_bar).findViewById<EditText>(R.id.search_edit_text)
                    )
                    effectsAdapter.clearEffects()
                    viewModel.resetSearch()
                    stopPreview()

                }
                // Hides the list and shows progress text; it does not change which header is
                // shown.
                ViewState.SEARCH_LOADING -> {
                    requireView().findViewById<TextView>(R.id.search_recents_text).hide()
                    requireView().findViewById<TextView>(R.id.search_info_text).show()
                    requireView().findViewById<TextView>(R.id.search_info_text).text =
                        getString2(R.string.search_in_progress_text)
                    requireView().findViewById<RecyclerView>(R.id.music_selection_search).hide()
                }
                // Only swaps the info text for the result list; the rest of the search layout set
                // by SEARCH_ACTIVE stays as it is.
                ViewState.SEARCH_LOADED -> {
                    requireView().findViewById<TextView>(R.id.search_info_text).hide()
                    requireView().findViewById<RecyclerView>(R.id.music_selection_search).show()
                }
                // Shows the no-results text in place of the list.
                ViewState.SEARCH_EMPTY -> {
                    requireView().findViewById<TextView>(R.id.search_info_text).show()
                    requireView().findViewById<TextView>(R.id.search_info_text).text =
                        getString2(R.string.no_search_results_text)
                    requireView().findViewById<RecyclerView>(R.id.music_selection_search).hide()
                }
                // Only reveals the recents label, on top of the layout that SEARCH_LOADED has just
                // set.
                ViewState.SEARCH_RECENT -> {
                    requireView().findViewById<TextView>(R.id.search_recents_text).show()
                }
            }
        }
    }
}
