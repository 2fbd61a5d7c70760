/*
 * Shows a paginated vertical feed of loops and closes with the user's choice, either a loop picked
 * from the feed or a music track for a new loop. Tapping a loop fetches it, stores it on the
 * activity-scoped CreationViewModel and sets a "LanneRioFragment" fragment result that carries
 * only a flag. The create button opens a bottom sheet that either launches the track picker
 * activity or closes with no track, and the track travels in the result bundle. onViewCreated must
 * run initViews before loadLoops, because initViews wires the list and registers the launcher.
 */
package com.lannerio

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.LinearLayoutManager
import com.quabetra.getString2
import com.lanranex.LoopsSelectTrackSheet
import com.zalvovel.CreationViewModel
import com.nexus.addItemSafely
import com.nexus.getErrorMessageDefault
import com.nexus.makeInvisible
import com.nexus.setOnPaginationListenerDefault
import com.nexus.setTouchScaleFeedbackDefault
import com.nexus.showView
import com.evvalia.BaseActivity
import com.evvalia.BaseBottomSheetFragment
import com.evvalia.BaseUploadFragment
import com.mivolix.mitania.R
import com.mivolix.mitania.analytics.RizzleEvent
import com.mivolix.mitania.analytics.log
import com.mivolix.mitania.models.ErrorNoMoreData
import com.mivolix.mitania.models.PaginationError
import com.mivolix.mitania.models.QueryAlreadyInProgress
import com.mivolix.mitania.models.dataModels.TransitionsLoopsProjection
import com.mivolix.mitania.models.responseModels.LoopPost
import com.mivolix.mitania.models.responseModels.Track
import com.mivolix.mitania.models.responseModels.TrackType
import com.mivolix.mitania.views.createVideo.music.TrackSelectionActivity
import com.mivolix.mitania.views.transition.adapters.TransitionLanneRioAdapter
import kotlinx.android.synthetic.main.fragment_transition_feed.*

class LanneRioFragment : BaseUploadFragment() {

    companion object {
        fun newInstance() = LanneRioFragment()
    }

    override val screenName: String = "LoopsFeed"

    // Scoped to the host activity, so a loop stored here is still readable by the activity's other
    // screens after this fragment is popped.
    private val viewModel: CreationViewModel by activityViewModels()

    // Assigned only in initViews, so onDestroyView and launchTrackPicker throw if they run before
    // it.
    private lateinit var trackScreen: ActivityResultLauncher<Intent>

    // Built with the fragment rather than with its view. Each tap fetches full loop details and
    // logs the provenance and loop id.
    private val feedAdapter = TransitionLanneRioAdapter(
        this,
        object : TransitionLanneRioAdapter.OnItemClickListener {
            override fun onItemClick(projection: TransitionsLoopsProjection) {
                loadLoopDetails(projection.loop)
                val args = Bundle()
                args.putString("provenance", viewModel.getProvenance())
                args.putString("loop_id", projection.id)
                log(RizzleEvent.loop_try_it_tapped, args)
            }
        }
    )

    // A null post, or a post without an id, passes a null id to fetchLoop. The first lambda closes
    // with the fetched loop, and the second logs the error and shows a toast, leaving the feed
    // open.
    private fun loadLoopDetails(post: LoopPost?) {
        disposables.addItemSafely(
            viewModel.fetchLoop(post?.id)
                .D(com.nq.a.d())
                .w(com.rp.b.e())
                .l {
                    postShowCommonLoader()
                }
                .j {
                    postHideCommonLoader()
                }
                .B({
                    returnLoopAndClose(it)
                }, {
                    com.gt.a.e(it)
                    showToast(it.getErrorMessageDefault(), BaseActivity.ToastType.ERROR)
                })
        )
    }

    // Stores the loop on the view model before setting the result, so a listener that reacts to
    // SELECTED_LOOP_POST can already read it. Posting to mainHandler runs the whole step on the
    // main thread.
    private fun returnLoopAndClose(loopPost: LoopPost) {
        mainHandler.post {
            viewModel.setCameraLoopPost(loopPost)
            setFragmentResult(
                "LanneRioFragment",
                bundleOf("SELECTED_LOOP_POST" to true)
            )
            hostActivity?.onBackPressed()
        }
    }

    // A null track is stored as is, so the receiver gets the flag with no parcel. This is how the
    // sheet's close-without-track branch ends.
    private fun returnTrackAndClose(track: Track?) {
        mainHandler.post {
            setFragmentResult(
                "LanneRioFragment",
                bundleOf("SELECTED_CUSTOM_LOOP_WITH_TRACK" to true).apply {
                    putParcelable("TRACK_PARCEL_KEY", track)
                }
            )
            hostActivity?.onBackPressed()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        trackScreen.unregister()
    }

    // Pauses feed playback while the sheet is open. The listener is bound to this fragment's
    // lifecycle, and registering again for the same key replaces the earlier one.
    private fun showTrackSelectionSheet() {
        feedAdapter.pausePlayback()
        childFragmentManager.setFragmentResultListener(
            "LOOPS_SELECT_TRACK_SHEET_RESULT_KEY",
            this
        ) { key: String, bundle: Bundle ->
            when (key) {
                "LOOPS_SELECT_TRACK_SHEET_RESULT_KEY" -> {
                    // getInt gives 0 when NAVIGATE_TO is missing, and 0 matches neither branch, so
                    // the sheet result is then ignored.
                    when (bundle.getInt("NAVIGATE_TO")) {
                        // open the track picker
                        6548 -> {
                            launchTrackPicker()
                        }
                        // close without a track
                        3377 -> {
                            returnTrackAndClose(null)
                        }
                    }
                }
            }
        }
        LoopsSelectTrackSheet.newInstance(viewModel.getProvenance()).apply {
            setDismissListener(object : BaseBottomSheetFragment.DismissListener {
                override fun onDismiss() {
                    // Playback is rescheduled for the item at the centre of the list whichever way
                    // the sheet closed, including after a track was chosen.
                    feedAdapter.scheduleSelection(feedAdapter.getCenterItemPosition())
                }
            })
            show(childFragmentManager, "LoopsSelectTrackBottomSheet")
        }
        val args = Bundle()
        args.putString("provenance",viewModel.getProvenance())
        log(RizzleEvent.loop_create_new_tapped, args)
    }

    private fun initViews() {
        transition_feed_btn_cancel.setTouchScaleFeedbackDefault() {
            // Uses forceBackPress rather than onBackPressed, which the result paths use.
            hostActivity?.forceBackPress()
        }

        title_tv.text = getString2(R.string.loops_header)

        select_loop_tv.text = getString(R.string.new_loop)
        transition_feed_btn_create_layout.setTouchScaleFeedbackDefault() {
            showTrackSelectionSheet()
        }

        rv_feed.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = feedAdapter
            // Later pages are requested with isPagination true, so they append quietly and never
            // switch the full-screen load state.
            setOnPaginationListenerDefault() { loadLoops(true) }
            androidx.recyclerview.widget.k().b(this)
        }

        trackScreen = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            // result code the track picker returns with a chosen track
            if (result.resultCode == 123) {
                // Missing extras or a missing MUSIC_TRACK entry give a null track, which still
                // closes the screen like the no-track branch.
                val trackParcel =
                    result.data?.extras?.getParcelable<Track>("MUSIC_TRACK")
                returnTrackAndClose(trackParcel)
            }
        }
    }

    // Opens the picker for vocal tracks with the current music track preselected. Garvivik mode is
    // turned on for either the Garvivik or the transition flow.
    private fun launchTrackPicker() {
        val returnIntent =
            TrackSelectionActivity.createIntent(
                requireContext(),
                TrackType.VOCAL,
                15 * 1000L,
                isGarvivikMode =
                viewModel.segmentWrapper.isGarvivikFlow() || viewModel.segmentWrapper.isTransitionFlow(),
                selectedTrack = viewModel.segmentWrapper.getMusicTrack(),
                categoryName =
                hostActivity?.intent?.getStringExtra("TRACK_CATEGORY_NAME"),
                trackSelectionReferPage =
                when (viewModel.segmentWrapper.getCreationMode()) {
                    "TRANSITIONS" -> {
                        "transition"
                    }
                    "LOOPS" -> {
                        "loops"
                    }
                    else -> {
                        "camera"
                    }
                }
            )
        trackScreen.launch(returnIntent)
    }

    // Each state sets the common loader and the visibility of the feed, error, empty and create
    // views. The create button is hidden while loading and on error. ERROR leaves
    // transition_feed_main_layout as it was.
    private fun setLoadState(state: LoadState) {
        when (state) {
            LoadState.LOADING -> {
                postShowCommonLoader()
                transition_feed_main_layout.makeInvisible()
                transition_feed_error_layout.makeInvisible()
                transition_feed_no_post_available.makeInvisible()
                transition_feed_btn_create_layout.makeInvisible()
            }
            LoadState.LOADED -> {
                postHideCommonLoader()
                transition_feed_main_layout.showView()
                transition_feed_error_layout.makeInvisible()
                transition_feed_no_post_available.makeInvisible()
                transition_feed_btn_create_layout.showView()
            }
            LoadState.EMPTY_LIST -> {
                postHideCommonLoader()
                transition_feed_no_post_available.showView()
                transition_feed_main_layout.makeInvisible()
                transition_feed_error_layout.makeInvisible()
                transition_feed_btn_create_layout.showView()
            }
            LoadState.ERROR -> {
                postHideCommonLoader()
                transition_feed_error_layout.showView()
                transition_feed_no_post_available.makeInvisible()
                transition_feed_btn_create_layout.makeInvisible()
            }
        }
    }

    // A fresh load cancels viewModel.effectScope and clears the adapter's end-of-data flag before
    // fetching. Only fresh loads drive setLoadState, while pagination results are merged into the
    // existing list.
    private fun loadLoops(isPagination: Boolean) {
        if (!isPagination) {
            viewModel.effectScope.cancel()
            feedAdapter.setNoMoreData(false)
        }
        compositeDisposable.addItemSafely(
            viewModel.fetchLoopPosts()
                .D(com.nq.a.d())
                .w(com.rp.b.e())
                .l {
                    if (!isPagination) {
                        setLoadState(LoadState.LOADING)
                    }
                }
                .j {
                    if (!isPagination) {
                        setLoadState(LoadState.LOADED)
                    }
                }
                .B({ loops ->
                    if (!loops.isEmpty() || isPagination) {
                        if (!isPagination) {
                            setLoadState(LoadState.LOADED)
                        }
                        feedAdapter.updateItems(loops.map { trendingPost -> TransitionsLoopsProjection(trendingPost) }, isPagination)
                        // The end-of-data flag is read back from the view model's task holder
                        // after each successful page.
                        feedAdapter.setNoMoreData(viewModel.getTaskHolder().isNoMoreData)
                    } else {
                        setLoadState(LoadState.EMPTY_LIST)
                    }
                }, {
                    // ErrorNoMoreData only marks the end of the feed. QueryAlreadyInProgress and
                    // PaginationError are dropped silently, and any other error is logged and
                    // switches the screen to ERROR.
                    if (it is ErrorNoMoreData) {
                        feedAdapter.setNoMoreData(true)
                    } else if (it !is QueryAlreadyInProgress && it !is PaginationError) {
                        com.gt.a.e(it)
                        setLoadState(LoadState.ERROR)
                    }
                })
        )
    }

    enum class LoadState {
        LOADING,
        LOADED,
        ERROR,
        EMPTY_LIST;
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_transition_feed, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        // Views and the launcher must be set up before the first fetch can update the list.
        loadLoops(false)
    }

    override fun onResume() {
        super.onResume()
        // Resumes selection on the centred item each time the fragment returns to the foreground,
        // for example after the track picker activity finishes.
        feedAdapter.scheduleSelection(feedAdapter.getCenterItemPosition())
    }

}
