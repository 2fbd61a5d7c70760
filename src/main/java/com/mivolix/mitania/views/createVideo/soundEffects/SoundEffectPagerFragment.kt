/*
 * Lets the user browse sound effects by category tabs, search them, preview them, and return a
 * downloaded or trimmed effect to the calling activity as its result. The activity-scoped view
 * model supplies categories, recent effects, search pages, downloads and saves. A single ExoPlayer
 * plays previews, and a polling runnable loops each preview within its start time and duration.
 * Every screen change goes through setState, which records currentState and toggles views on the
 * UI thread. The lifecycle sets the order: onCreateView builds the player and reads the arguments,
 * onViewCreated wires the views, onResume loads categories while none are held, and onDestroy
 * releases the player and any download dialog.
 */
package com.mivolix.mitania.views.createVideo.soundEffects

import android.app.Activity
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
import com.mivolix.mitania.helpers.DownloadListener
import com.mivolix.mitania.helpers.ExoEventListener
import com.mivolix.mitania.helpers.ExoHelper
import com.mivolix.mitania.helpers.attachPagination
import com.mivolix.mitania.helpers.click
import com.mivolix.mitania.helpers.gone
import com.mivolix.mitania.helpers.isNullString
import com.mivolix.mitania.helpers.plusAssign
import com.mivolix.mitania.helpers.prepareGood
import com.mivolix.mitania.helpers.put
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.helpers.showIf
import com.mivolix.mitania.helpers.textChanges
import com.mivolix.mitania.helpers.touch
import com.mivolix.mitania.models.ApiErrorException
import com.mivolix.mitania.models.ErrorNoMoreData
import com.mivolix.mitania.models.Progress
import com.mivolix.mitania.models.StaleDataError
import com.mivolix.mitania.models.graphql.NetworkClient
import com.mivolix.mitania.models.responseModels.SoundEffectCategory
import com.mivolix.mitania.viewModels.SoundEffectSelectionViewModel
import com.mivolix.mitania.views.baseViews.BaseBottomSheetDialogFragment
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.views.customViews.dialog.DismissListener
import com.mivolix.mitania.views.customViews.dialog.ProgressDialog
import com.mivolix.mitania.views.customViews.dialog.RizzleDialog
import com.mivolix.mitania.models.dataModels.SoundEffect

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.MediaSource

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.fragment_sound_effect_pager.*
import kotlinx.android.synthetic.main.fragment_sound_effect_pager.view.*

import timber.log.Timber

import java.util.concurrent.TimeUnit

/**
 * Row actions from effectSearchAdapter reach this fragment through onEffectAction, which routes
 * them to preview, trim, download and save logic.
 */
class SoundEffectPagerFragment : BaseFragment(), SoundEffectsSelectionAdapter.EffectActionListener {

    /**
     * Scoped to the activity, so the search text, cursor and counts it holds can outlive this
     * fragment's view.
     */
    private val model: SoundEffectSelectionViewModel by activityViewModels()

    /**
     * Set by the Play action and by downloadEffect; the loop runnable and the download listener
     * read it, so they must only run after one of those assignments.
     */
    private lateinit var selectedEffect: SoundEffect

    /**
     * Lets the download error callback tell a user cancel from a real failure; it is cleared after
     * each error.
     */
    private var cancelledByUser: Boolean = false
    private var downloadProgressDialog: ProgressDialog? = null

    /**
     * Taken from the arguments, or -1 when absent, and copied onto every non-null effect passed to
     * onEffectAction.
     */
    private var maxTrimDuration: Long = -1
    /**
     * Base output path; onEffectAction appends ".mp3" to it to form trimmedLocalPath.
     */
    private var effectPath: String = ""

    private var exoPlayer: SimpleExoPlayer? = null
    private lateinit var soundEffectPagerAdapter: SoundEffectsPagerAdapter

    private var exoDataSource: MediaSource? = null
    private var exoListener: ExoEventListener? = null

    /**
     * Preview position in ms where playback starts and where the loop check seeks back to.
     */
    private var playerStartTime: Long = 0

    private val effectSearchAdapter = SoundEffectsSelectionAdapter(this, this)
    private lateinit var effectDownloadListener: DownloadListener

    /**
     * Given to the trim bottom sheet so that closing the sheet broadcasts a pause.
     */
    private val sheetDismissListener = object : BaseBottomSheetDialogFragment.DismissListener {
        override fun onDismiss() {
            broadcastExoStatus(SoundEffectPagerFragment.BROADCAST_PAUSE_PLAYBACK)
        }
    }

    /**
     * Last state applied by setState; onBackPressed uses it through isSearchState.
     */
    private var currentState = VIEW_STATE.LOADING
    /**
     * Category id from the arguments, used by setPagerData to choose the opening tab.
     */
    private var catId = ""
    /**
     * Categories shown as pager tabs; an empty list means none are loaded yet, which onResume
     * checks.
     */
    private var effectCatList: List<SoundEffectCategory> = ArrayList()

    // Seeks back to the start once the effect's duration has been played
    private val runnable = object : Runnable {
        override fun run() {
            // Example: with startTime 2000 and duration 5000, once the position reaches 7000 or
            // later the player seeks back to 2000; polling every 50 ms can overshoot by up to
            // about one interval.
            if ((exoPlayer?.currentPosition ?: 0L) >= playerStartTime + selectedEffect.duration) {
                exoPlayer?.seekTo(playerStartTime)
            }
            // Reposts itself, so the check keeps running until pauseTrack, playTrack or onDestroy
            // removes it.
            handler.postDelayed(this, 50)
        }
    }

    /**
     * Sends a local broadcast whose action is the status string, so receivers filter on the
     * companion constants.
     */
    private fun broadcastExoStatus(status: String) {
        val intent = Intent(status)
        LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(intent)
    }

    private fun cancelEffectDownload() {
        // The flag is set before the cancel call so the download's error callback, which may come
        // from the cancellation, already sees it and skips the snackbar.
        cancelledByUser = true
        NetworkClient.cancelDownload("SOUND_DOWNLOADING_NETWORK_TAG")
    }

    private fun downloadEffect(effect: SoundEffect) {
        // The dialog titles name the effect being downloaded, also when none was played first.
        selectedEffect = effect
        // The dialog offers a cancel button, and dismissing it in any way runs
        // cancelEffectDownload through the DismissListener.
        downloadProgressDialog = ProgressDialog.newInstance(requireActivity())
            .setCancelButton(R.string.text_cancel)
            .setTitle(String.format(string(R.string.preparing_song), selectedEffect.name))
            .setCancellable(false)
            .onDismiss(object : DismissListener {
                override fun onDismiss(dialog: RizzleDialog) {
                    cancelEffectDownload()
                }
            })

        downloadProgressDialog?.show()
        // Runs on the io scheduler with effectDownloadListener reporting progress; on success
        // exitWith hands the effect to the activity and finishes it.
        subscriptions += model.downloadEffectAndTrim(effect, effectDownloadListener)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    exitWith(effect)
                },
                {
                    // A user cancel shows no error; the flag is reset afterwards so the next
                    // download starts clean.
                    if (!cancelledByUser) {
                        showSnack(R.string.network_error_text)
                    }
                    cancelledByUser = false
                }
            )
    }

    /**
     * Uses synthetic view references, so it must run after inflation; it also creates
     * effectDownloadListener, which downloadEffect relies on.
     */
    private fun initViews() {
        back_icon.setImageResource(R.drawable.ic_close)
        back_icon.click {
            activity?.onBackPressed()
        }
        error_action_btn.touch {
            loadSoundEffectCategories()
        }
        // Bound once here with no adapter; setPagerData binds again once the category adapter
        // exists.
        tab_layout.setupWithViewPager(music_selection_view_pager)
        music_selection_search.adapter = effectSearchAdapter
        music_selection_search_bar.cancel_text.show()
        music_selection_search_bar.cancel_text.click {
            setState(SoundEffectPagerFragment.VIEW_STATE.SEARCH_INACTIVE)
        }
        // Gaining focus enters SEARCH_ACTIVE; losing focus does not change the state.
        music_selection_search_bar.search_edit_text.onFocusChangeListener =
            object : View.OnFocusChangeListener {
                override fun onFocusChange(v: View?, hasFocus: Boolean) {
                    if (hasFocus) {
                        setState(SoundEffectPagerFragment.VIEW_STATE.SEARCH_ACTIVE)
                    }
                }
            }
        music_selection_search.itemAnimator = null
        // The pagination callback calls search(true), so new pages are appended rather than
        // replacing the list.
        music_selection_search.attachPagination { search(true) }
        music_selection_search.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Only downward scrolls (dy > 0) hide the keyboard.
                if (dy > 0) {
                    hideKeyBoard(search_edit_text)
                }
            }
        })
        // Enters search mode and fills the list with recent effects before any query is typed.
        search_cta.touch {
            setState(VIEW_STATE.SEARCH_ACTIVE)
            loadRecentEffect()
        }
        clear_icon.click {
            // Clearing the text also reaches the debounced pipeline below, which resets the model
            // search for the blank query.
            music_selection_search_bar.search_edit_text.setText(null)
            it.gone()
            effectSearchAdapter.clearEffects()
        }
        music_selection_search_bar.search_edit_text.hint = string(R.string.search_effect)
        music_selection_search_bar.search_edit_text.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The clear icon is shown only while the field holds text.
                clear_icon.showIf(s.isNotEmpty())
            }
        })
        // Each callback posts its dialog work through handler instead of touching the dialog
        // directly.
        effectDownloadListener = object : DownloadListener {
            override fun fileSize(length: Float) {
                super.fileSize(length)
            }

            override fun updateProgress(progress: Progress) {
                handler.post {
                    downloadProgressDialog?.setProgress(progress)
                    // The title is formatted again from selectedEffect.name on every progress
                    // update.
                    downloadProgressDialog?.setDynamicTitle(
                        String.format(
                            string(R.string.preparing_song),
                            selectedEffect.name
                        )
                    )
                }
            }

            // Failure and success both only close the dialog; the result is handled by the
            // subscription in downloadEffect.
            override fun downloadFailed(error: java.lang.Exception) {
                handler.post {
                    downloadProgressDialog?.dismissAllowingStateLoss()
                }
            }

            override fun downloadSuccess(downloadPath: String, merged: Boolean) {
                handler.post {
                    downloadProgressDialog?.dismissAllowingStateLoss()
                }
            }

        }

        // Trims the text and waits for 300 ms without a new change before emitting. Example:
        // typing "rain " quickly gives a single emission "rain" 300 ms after the last key. The
        // preview is then paused and the model search reset. A blank query clears the list; any
        // other query starts a fresh, unpaginated search.
        subscriptions += music_selection_search_bar.search_edit_text.textChanges()
            .map { it.trim().toString() }
            .debounce(300, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                pauseTrack()
                model.resetSearch()
                model.searchText = it
                if (it.isBlank()) {
                    effectSearchAdapter.clearEffects()
                } else {
                    search()
                }
            }, { Timber.e(it) })

    }

    /**
     * True for the five search states; SEARCH_INACTIVE and the three pager states are excluded, so
     * back presses there are left to default handling.
     */
    private fun isSearchState(): Boolean {
        return (
            currentState == SoundEffectPagerFragment.VIEW_STATE.SEARCH_ACTIVE ||
                currentState == SoundEffectPagerFragment.VIEW_STATE.SEARCH_LOADING ||
                currentState == SoundEffectPagerFragment.VIEW_STATE.SEARCH_EMPTY ||
                currentState == VIEW_STATE.SEARCH_LOADED ||
                currentState == SoundEffectPagerFragment.VIEW_STATE.SEARCH_RECENT
            )
    }

    /**
     * Asks the model for the "Recent" category with a false flag. The state passes through
     * SEARCH_LOADING and SEARCH_LOADED, and the recents heading appears only for a non-empty
     * result. noMoreData is set because this list is never paginated.
     */
    private fun loadRecentEffect() {
        subscriptions += model.getSoundEffectsByCat("Recent", false)
            .doOnSubscribe {
                setState(VIEW_STATE.SEARCH_LOADING)
            }
            .subscribe({
                setState(VIEW_STATE.SEARCH_LOADED)
                if (it.isNotEmpty()) {
                    setState(SoundEffectPagerFragment.VIEW_STATE.SEARCH_RECENT)
                }
                effectSearchAdapter.updateEffects(it, shouldLoadMore = false)
                effectSearchAdapter.noMoreData = true
            }, { Timber.e(it) })
    }

    private fun loadSoundEffectCategories() {
        val lastVisitedCategory =
            pref.getString("last_visited_category_id", "")
        subscriptions += model.getSoundEffectCategories()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { setState(VIEW_STATE.LOADING) }
            .subscribe({
                val list = it.toMutableList()
                val effectCount = model.effectCount
                if (effectCount != 0) {
                    // The "Recent" pseudo-category is added first only when the model's
                    // effectCount is non-zero.
                    list.add(0, SoundEffectCategory("Recent", "Recent"))
                }

                // Move the last visited category to the second position
                if (!lastVisitedCategory.isNullOrEmpty()) {
                    val category = list.firstOrNull { it.id == lastVisitedCategory }
                    if (category != null) {
                        list.remove(category)
                        // Example: [Recent, A, B, C] with last visited C becomes [Recent, A, B],
                        // then C is inserted at min(1, 3) = 1, giving [Recent, C, A, B]. If C was
                        // the only entry, the list is empty after removal and C goes in at index
                        // 0.
                        list.add(minOf(1, list.size), category)
                    }
                }

                effectCatList = list
                setPagerData()
                setState(VIEW_STATE.LOADED)
            }, {
                Timber.e(it)

                // The ERROR state shows the error layout, whose button calls this method again.
                setState(VIEW_STATE.ERROR)
            })
    }

    /**
     * Stops playback, stops the loop check and calls stopPlayback on the search adapter; the
     * prepared media stays in the player.
     */
    private fun pauseTrack() {
        exoPlayer?.playWhenReady = false
        handler.removeCallbacks(runnable)
        effectSearchAdapter.stopPlayback()
    }

    private fun playTrack(effect: SoundEffect) {
        // Builds a cached media source from originalUrl and prepares the player with it before
        // seeking to the effect's start.
        exoDataSource = ExoHelper.getCacheDataSource(effect.originalUrl)
        exoDataSource?.let { exoPlayer?.prepareGood(it) }

        playerStartTime = effect.startTime
        exoPlayer?.seekTo(playerStartTime)
        exoPlayer?.playWhenReady = true
        // Any pending check is removed before posting, so only one loop runnable is ever queued.
        handler.removeCallbacks(runnable)
        handler.post(runnable)
    }

    /**
     * Stops the player, detaches the stored listener, then releases; both fields are set to null
     * so later ?. calls do nothing.
     */
    private fun releaseExoInstance() {
        exoPlayer?.stop(false)
        exoListener?.let {
            exoPlayer?.removeListener(it)
        }
        exoPlayer?.release()
        exoListener = null
        exoPlayer = null
    }

    /**
     * [paginated] - `true` if the next page is to be appended
     * `false` if a fresh search is to be started
     */
    private fun search(paginated: Boolean = false) {
        // The query and cursor live in the model (searchText, searchQueryState). An empty result
        // gives SEARCH_EMPTY, for appended pages as well. noMoreData becomes true when
        // isNullString reports the model's endCursor as null, and a fresh search scrolls back to
        // the top. On error, an ApiErrorException on a fresh search shows SEARCH_EMPTY,
        // ErrorNoMoreData ends pagination, and other errors except StaleDataError are logged; an
        // ApiErrorException on a later page is ignored.
        subscriptions += model.searchSoundEffect()
            .doOnSubscribe { if (!paginated) setState(VIEW_STATE.SEARCH_LOADING) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.isEmpty()) {
                    setState(VIEW_STATE.SEARCH_EMPTY)
                } else {
                    setState(VIEW_STATE.SEARCH_LOADED)

                    effectSearchAdapter.updateEffects(it, paginated)
                    effectSearchAdapter.noMoreData = isNullString(model.searchQueryState.endCursor)

                    if (!paginated)
                        music_selection_search.scrollToPosition(0)
                }
            }, {
                val isNetworkError = it is ApiErrorException

                when {
                    (isNetworkError && !paginated) ->
                        setState(VIEW_STATE.SEARCH_EMPTY)
                    it is ErrorNoMoreData ->
                        effectSearchAdapter.noMoreData = true
                    (!isNetworkError && it !is StaleDataError) ->
                        Timber.e(it)
                }
            })
    }

    private fun setPagerData() {
        if (!isContextValid()) return
        // Stays -1 when catId matches no category.
        var selected = -1
        effectCatList.forEachIndexed { index, it ->
            if (it.id == catId) {
                selected = index
            }
        }

        // Builds a new adapter on the child fragment manager from the current effectCatList each
        // time this runs.
        soundEffectPagerAdapter = SoundEffectsPagerAdapter(childFragmentManager, effectCatList)
        music_selection_view_pager.adapter = soundEffectPagerAdapter
        music_selection_view_pager.currentItem = selected
        tab_layout.setupWithViewPager(music_selection_view_pager)
        tab_layout.addOnTabSelectedListener(
            object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabLayout.Tab?) {
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                }

                override fun onTabSelected(tab: TabLayout.Tab?) {
                    music_selection_view_pager.setCurrentItem(tab?.position ?: 0, false)
                    // Stores the selected tab's category id, which loadSoundEffectCategories reads
                    // next time to move that category to the second tab.
                    pref.put(
                        "last_visited_category_id" to
                            (effectCatList[tab?.position ?: 0].id)
                    )
                }
            }
        )
    }

    private fun setState(state: VIEW_STATE) {
        // Nothing happens without a valid context; currentState changes only inside the UI-thread
        // block, so it changes only when the views do.
        if (!isContextValid()) return
        activity?.runOnUiThread {
            currentState = state

            // LOADING, LOADED and ERROR set up the pager screen, while SEARCH_ACTIVE and
            // SEARCH_INACTIVE switch whole layouts. SEARCH_LOADING, SEARCH_EMPTY, SEARCH_LOADED
            // and SEARCH_RECENT change only a few views on top of the active search layout.
            when (state) {
                VIEW_STATE.LOADING -> {
                    header_row.show()
                    search_cta.show()
                    music_selection_error_layout.gone()
                    music_selection_progress_bar.show()
                    music_selection_view_pager.gone()
                    music_selection_search.gone()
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
                    search_info_text.text = string(R.string.enter_query)
                    search_info_text.show()
                    // Entering search broadcasts a pause to any playback listening for it.
                    broadcastExoStatus(SoundEffectPagerFragment.BROADCAST_PAUSE_PLAYBACK)
                }
                VIEW_STATE.SEARCH_INACTIVE -> {
                    search_recents_text.gone()
                    search_cta.show()
                    header_row.show()
                    music_selection_search_bar.gone()
                    // Clearing the text also sends an empty query through the debounced pipeline
                    // in initViews.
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
                    effectSearchAdapter.clearEffects()
                    model.resetSearch()
                    // Leaving search also resets the model search and stops any preview started
                    // from the results.
                    pauseTrack()
                }
                VIEW_STATE.SEARCH_LOADING -> {
                    search_recents_text.gone()
                    search_info_text.show()
                    search_info_text.text = string(R.string.search_in_progress_text)
                    music_selection_search.gone()
                }
                VIEW_STATE.SEARCH_EMPTY -> {
                    search_info_text.show()
                    search_info_text.text = string(R.string.no_search_results_text)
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
     * The calling activity reads the effect back under the "SOUND_EFFECT" extra with RESULT_OK.
     */
    fun exitWith(effect: SoundEffect) {
        val intent = Intent()
        intent.putExtra("SOUND_EFFECT", effect)
        activity?.setResult(Activity.RESULT_OK, intent)
        activity?.finish()
    }

    override fun onBackPressed(): Boolean {
        // Returns true when the back press is used to leave search, and false to let normal back
        // handling go on.
        if (isSearchState()) {
            setState(SoundEffectPagerFragment.VIEW_STATE.SEARCH_INACTIVE)
            return true
        }
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The player is made here, before the view exists, and is released in onDestroy rather
        // than when the view is destroyed.
        exoPlayer = ExoHelper.getDefaultExoInstance()
        // Repeat the current item
        exoPlayer?.repeatMode = 1
        // This local shadows the field; it is saved into the field after being added so
        // releaseExoInstance can remove it.
        val exoListener = object : ExoEventListener() {
            override fun onPlaybackStateChanged(state: Int) {
                super.onPlaybackStateChanged(state)
                when (state) {
                    // Ready
                    3 ->
                        broadcastExoStatus(SoundEffectPagerFragment.BROADCAST_PLAY_READY)
                    // Buffering
                    2 ->
                        broadcastExoStatus(SoundEffectPagerFragment.BROADCAST_BUFFERING)
                }
            }
        }
        exoPlayer?.addListener(exoListener)
        this.exoListener = exoListener

        // Missing arguments fall back to -1 and empty strings.
        maxTrimDuration = arguments?.getLong(REQUIRED_DURATION) ?: -1
        effectPath = arguments?.getString(PATH) ?: ""
        catId = arguments?.getString(CATEGORY_ID) ?: ""
        return inflater.inflate(
            R.layout.fragment_sound_effect_pager, container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()
    }

    override fun onEffectAction(
        type: SoundEffectsSelectionAdapter.EffectActionListener.EffectAction,
        effect: SoundEffect?
    ) {
        // Every non-null effect gets maxTrimDuration before any action runs.
        effect?.maxTrimDuration = maxTrimDuration

        when (type) {
            SoundEffectsSelectionAdapter.EffectActionListener.EffectAction.Trim -> {
                effect?.apply {
                    filePath = effect.cacheEffectPath
                    // Example: an effectPath of "/out/clip" gives "/out/clip.mp3".
                    trimmedLocalPath = "$effectPath.mp3"
                    // Trimming happens in the bottom sheet; dismissing it triggers the pause
                    // broadcast through sheetDismissListener.
                    showEffectsBottomSheet(effect, sheetDismissListener)
                }
            }
            SoundEffectsSelectionAdapter.EffectActionListener.EffectAction.Select -> {
                effect?.apply {
                    filePath = effect.cacheEffectPath
                    trimmedLocalPath = "$effectPath.mp3"
                    // Selecting without trimming uses the whole effect, from 0 to its duration,
                    // before downloading.
                    trimStartTime = 0L
                    trimEndTime = duration
                    downloadEffect(effect)
                }
            }
            SoundEffectsSelectionAdapter.EffectActionListener.EffectAction.Play -> {
                effect?.apply {
                    // Stored before playTrack so the loop runnable reads this effect's duration.
                    selectedEffect = effect
                    playTrack(selectedEffect)
                    setDisplayFlag(true)
                }
            }
            SoundEffectsSelectionAdapter.EffectActionListener.EffectAction.Pause -> {
                pauseTrack()
                setDisplayFlag(false)
            }
            SoundEffectsSelectionAdapter.EffectActionListener.EffectAction.Save ->
                effect?.let { model.saveSoundEffect(it) }
            SoundEffectsSelectionAdapter.EffectActionListener.EffectAction.UnSave ->
                effect?.let { model.unSaveSoundEffect(it) }
        }
    }

    override fun onResume() {
        super.onResume()
        // The list stays empty after a failed load, so the next resume tries again.
        if (effectCatList.isEmpty()) {
            loadSoundEffectCategories()
        }
    }

    override fun onDestroy() {
        // Stops the loop check, releases the player, then dismisses and drops any download dialog
        // still open.
        handler.removeCallbacks(runnable)
        releaseExoInstance()
        downloadProgressDialog?.dismissAllowingStateLoss()
        downloadProgressDialog = null
        super.onDestroy()
    }

    /**
     * Screens applied by setState: three for the category pager and the rest for search.
     */
    enum class VIEW_STATE {
        LOADING, LOADED, ERROR, SEARCH_ACTIVE, SEARCH_INACTIVE,
        SEARCH_LOADING, SEARCH_EMPTY, SEARCH_LOADED, SEARCH_RECENT
    }

    /**
     * The broadcast actions are public for receivers; the argument keys stay private to
     * newInstance and onCreateView.
     */
    companion object {
        const val BROADCAST_PLAY_READY = "BROADCAST_PLAY_READY"
        const val BROADCAST_PAUSE_PLAYBACK = "BROADCAST_PAUSE_PLAYBACK"
        const val BROADCAST_BUFFERING = "BROADCAST_BUFFERING"
        private const val REQUIRED_DURATION = "REQUIRED_DURATION"
        private const val PATH = "PATH"
        private const val CATEGORY_ID = "CATEGORY_ID"

        /**
         * The default requiredDuration of -1 matches the fallback read in onCreateView.
         */
        fun newInstance(
            requiredDuration: Long = -1,
            path: String,
            catId: String
        ) = SoundEffectPagerFragment()
            .apply {
                arguments = Bundle().apply {
                    putLong(REQUIRED_DURATION, requiredDuration)
                    putString(PATH, path)
                    putString(CATEGORY_ID, catId)
                }
            }
    }
}
