/*
 * Shows a paginated list of tracks for one category, loaded through the activity-scoped
 * MusicViewModel. Factory stores the category, type filter and duration as arguments, which
 * onCreateView and loadTracks read back. onCreateView builds the adapter, setupViews attaches it
 * along with retry and pagination hooks, and onResume starts a fresh load when nothing is shown or
 * when the view model flags the category as stale. loadTracks runs the query on the IO scheduler,
 * fills the adapter on the main thread, and reports progress through postState to onStateChanged,
 * which toggles the loader, empty text, error layout and list.
 */
package com.ixretra

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import com.nexus.math.hideView
import com.nexus.math.plusAssign
import com.nexus.math.setOnPaginationListener
import com.nexus.math.setTouchScaleFeedback
import com.nexus.math.showView
import com.zalvovel.MusicViewModel
import com.app.resources.getStringRes
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.R
import com.mivolix.mitania.analytics.RizzleEvent
import com.mivolix.mitania.analytics.log
import com.mivolix.mitania.models.ErrorNoMoreData
import com.mivolix.mitania.models.PaginationError
import com.mivolix.mitania.models.QueryAlreadyInProgress
import com.mivolix.mitania.models.responseModels.Track
import com.mivolix.mitania.models.responseModels.TrackCategory
import com.mivolix.mitania.models.responseModels.TrackType
import com.mivolix.mitania.views.createVideo.music.TrackListAdapter

/**
 * Shows the tracks of one category and hands each track action to the parent
 * TrackSelectionPagerFragment.
 */
class TrackSelectionFragment : BaseFragment(), TrackListAdapter.Listener {

    /**
     * The argument keys written here must match the keys read in onCreateView and loadTracks; the
     * arguments Bundle is kept across fragment recreation.
     */
    companion object Factory {
        fun create(trackCategory: TrackCategory, trackType: TrackType?, videoDuration: Long): TrackSelectionFragment {
            val fragment = TrackSelectionFragment()
            val args = Bundle()
            args.putSerializable("MUSIC_CATEGORY", trackCategory)
            // A null trackType is stored as null and later yields a null type name in the query.
            args.putSerializable("MUSIC_TYPE_FILTER", trackType)
            args.putLong("VIDEO_DURATION", videoDuration)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * LOADING is posted only for a fresh load, LOADED after each successful page, and ERROR or
     * PAGINATION_ERROR depending on whether the failed request was a fresh load or a next page.
     */
    enum class LoadState {
        LOADING, LOADED, PAGINATING, PAGINATION_ERROR, ERROR
    }

    override fun getScreenName(): String = "TrackSelection"

    private lateinit var category: TrackCategory

    private lateinit var adapter: TrackListAdapter

    /**
     * Scoped to the host activity, so categoryFilters and the category caches are shared with
     * every page in the pager.
     */
    private val viewModel: MusicViewModel by activityViewModels()

    /**
     * Actions are dropped when the parent is not a TrackSelectionPagerFragment.
     */
    override fun onAction(type: TrackListAdapter.Listener.Action, track: Track) {
        (parentFragment as? TrackSelectionPagerFragment)?.onAction(type, track)
    }

    override fun onResume() {
        super.onResume()
        // An empty adapter means no tracks have been shown yet, so a fresh load starts.
        if (adapter.itemCount == 0) {
            loadTracks(false)
        } else {
            // A true entry marks this category as stale; it is reloaded once and the flag is
            // cleared, so "Saved" mapped to true triggers one reload and later resumes skip it.
            val map = viewModel.categoryFilters
            if (map[category.name] == true) {
                loadTracks(false)
                map[category.name] = false
            }
        }
        // Posted on every resume, so each resume logs one category view after two seconds.
        mainHandler.postDelayed({ logCategoryViewed() }, 2000)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A missing category argument makes this non-null cast throw.
        category = arguments?.getSerializable("MUSIC_CATEGORY") as TrackCategory
        // The adapter is created here so that setupViews and onResume, which run later, can use
        // it.
        adapter = TrackListAdapter(this, this, arguments?.getLong("VIDEO_DURATION"), shouldHideBounty())
        return inflater.inflate(R.layout.fragment_track_selection_page, container ,false)
    }

    private fun logCategoryViewed() {
        RizzleEvent.tracks_category.log(Bundle().apply { putString("category", category.name) })
    }

    private fun postState(state: LoadState) {
        // If there is no host activity, the state change is dropped.
        hostActivity?.runOnUiThread { onStateChanged(state) }
    }

    private fun onStateChanged(state: LoadState) {
        // Guards the requireView calls below, which throw when no view exists.
        if (!isFragmentReady()) return

        when (state) {
            LoadState.LOADING -> {
                postShowCommonLoader()
                requireView().findViewById<TextView>(R.id.music_selection_empty).hideView()
                requireView().findViewById<View>(R.id.error_layout).hideView()
            }
            LoadState.LOADED -> {
                val emptyText = requireView().findViewById<TextView>(R.id.music_selection_empty)
                val error = requireView().findViewById<View>(R.id.error_layout)
                val musicRecycler = requireView().findViewById<RecyclerView>(R.id.music_selection_recycler)
                // A load that returns no tracks shows the empty text, and only the "Saved"
                // category replaces it with its own message.
                if (adapter.itemCount == 0) {
                    error.hideView()
                    emptyText.showView()
                    if (isSavedCategory()) {
                        emptyText.text = getStringRes(R.string.no_saved_tracks)
                    }
                    musicRecycler.hideView()
                } else {
                    error.hideView()
                    musicRecycler.showView()
                    emptyText.hideView()
                }
                postHideCommonLoader()
            }
            LoadState.PAGINATION_ERROR -> {
                // A failed next page keeps the tracks already shown and only shows a snackbar.
                showSnack(R.string.network_error_text, BaseActivity.SnackType.ERROR)
            }
            LoadState.ERROR -> {
                requireView().findViewById<View>(R.id.error_layout).showView()
                postHideCommonLoader()
                requireView().findViewById<RecyclerView>(R.id.music_selection_recycler).hideView()
            }
            else -> { /* do nothing */
            }
        }
    }

    private fun setupViews() {
        with(requireView().findViewById<RecyclerView>(R.id.music_selection_recycler)) {
            itemAnimator = null
        }

        requireView().findViewById<TextView>(R.id.error_action_btn).setTouchScaleFeedback {
            loadTracks(false)
        }

        requireView().findViewById<RecyclerView>(R.id.music_selection_recycler).adapter = adapter

        // Reaching the end of the list requests the next page with loadMore set to true.
        requireView().findViewById<RecyclerView>(R.id.music_selection_recycler).setOnPaginationListener {
            loadTracks(true)
        }
    }

    private fun isSavedCategory(): Boolean {
        return category.name == "Saved"
    }

    private fun shouldHideBounty(): Boolean {
        // True only when the host intent's SHOW_BOUNTY_VIEW extra is false; a missing extra or a
        // missing host gives false.
        return hostActivity?.intent?.run {
            !getBooleanExtra("SHOW_BOUNTY_VIEW", true)
        } ?: false
    }

    private fun loadTracks(loadMore: Boolean) {
        // A fresh load clears noMoreData so that pagination can run again after an earlier end of
        // data.
        if (!loadMore) adapter.noMoreData = false
        val trackType = arguments?.getSerializable("MUSIC_TYPE_FILTER") as TrackType?
        disposables += viewModel.getTracksByCategory(category.name, trackType?.name, loadMore)
            .doOnSubscribe {
                // Pagination requests skip the full-screen loading state.
                if (!loadMore) postState(LoadState.LOADING)
            }
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe({
                // Pages are appended when loadMore is true; a fresh load replaces the list.
                adapter.setTracks(it, add = loadMore)
                val categoryCache = viewModel.getCategoryCache(category.name)
                // Pagination stops only when this category has a cache and its isQueryBlank() is
                // true; a null cache leaves it enabled.
                adapter.noMoreData = categoryCache != null && categoryCache.isQueryBlank()
                postState(LoadState.LOADED)
            }, {
                // End of data stops pagination with no visible change, and an overlapping request
                // is ignored so that it shows no error.
                if (it is ErrorNoMoreData) {
                    adapter.noMoreData = true
                } else if (it is QueryAlreadyInProgress) {
                    // ignored
                } else if (!loadMore) {
                    postState(LoadState.ERROR)
                } else {
                    postState(LoadState.PAGINATION_ERROR)
                }
            })
    }
}
