/*
 * Shows one category's posts for a track in a three-column grid, loading them through the
 * activity-scoped MusicTrackViewModel. onCreate reads the track, category and just-watched IDs
 * that newInstance wrote into the arguments and builds the adapter, and setUpViews wires the grid,
 * retry button and pagination. onResume starts a first load only while the adapter is empty, and
 * scrolling to the end calls loadTrackPosts(true). First loads switch between loader, error, empty
 * and loaded views through updateLoadState, while paged loads leave those views alone.
 */
package com.mitania.trackposts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.nexus.math.addItemSafely
import com.nexus.math.hideView
import com.nexus.math.setOnPaginationListener
import com.nexus.math.setTouchScaleFeedback
import com.nexus.math.showView
import com.zalvovel.MusicTrackViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.evvalia.BaseBindingFragment
import com.mivolix.mitania.databinding.TrackPostsBinding
import com.mivolix.mitania.models.PaginationError
import com.mivolix.mitania.models.QueryAlreadyInProgress
import com.mivolix.mitania.models.responseModels.TrackCategory
import com.mivolix.mitania.views.hashtag.CommonVerticalPostsAdapter

class TrackPostsFragment : BaseBindingFragment<TrackPostsBinding>() {
    /**
     * Three columns, and the span lookup in setUpViews lets non-zero view types fill a whole row.
     */
    private val layoutManager = GridLayoutManager(context, 3)
    lateinit var categoryId: String
    /**
     * Scoped to the hosting activity, so all category pages share one view model and its
     * categoryStates map.
     */
    val viewModel by activityViewModels<MusicTrackViewModel>()
    private lateinit var trackPostsAdapter: CommonVerticalPostsAdapter
    var trackId: String? = null
    private var justWatchedPostId: String? = null

    override fun getScreenName(): String = super.getScreenName()
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> TrackPostsBinding = TrackPostsBinding::inflate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both IDs are required. A null trackId given to newInstance is stored as null and throws
        // here.
        trackId = arguments?.getString("TRACK_ID") ?: throw IllegalArgumentException("Track Id is needed")
        categoryId = arguments?.getString("INPUT_CAT_ID") ?: throw IllegalArgumentException("Category Id is needed")
        // Optional, so null is passed on to the adapter and the view model.
        justWatchedPostId = arguments?.getString("JUST_WATCHED_POST_ID")
        trackPostsAdapter = CommonVerticalPostsAdapter(this,justWatchedPostId)
    }

    override fun onDestroyView() {
        // The layout manager is a field that is reused when the view is rebuilt. RecyclerView
        // rejects a LayoutManager still attached to another view, so both are detached here.
        binding.postsRecyclerView.adapter = null
        binding.postsRecyclerView.layoutManager = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Loading only when the adapter is empty means that returning to a page that already has
        // posts does not fetch them again.
        if (trackPostsAdapter.itemCount == 0) loadTrackPosts()
    }

    override fun initViews() {
        setUpViews()
    }

    private fun loadTrackPosts(isPaginatedLoad: Boolean = false) {
        // This is reset before each request so paging can continue, and the success handler sets
        // it again from the category state.
        trackPostsAdapter.noMoreData = false
        disposables.addItemSafely(
            viewModel.fetchCategoryPosts(trackId, categoryId, justWatchedPostId, isPaginatedLoad)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                // Paged loads keep the grid visible instead of switching to the loader.
                if (!isPaginatedLoad) updateLoadState(LoadState.LOADING)
            }
            .subscribe({
                if (!isPaginatedLoad) updateLoadState(if (it.isEmpty()) LoadState.EMPTY else LoadState.LOADED)
                trackPostsAdapter.updatePosts(it.toMutableList(),isPaginatedLoad)
                // This becomes true only when this category has a state that reports a blank
                // query. A missing state leaves it false.
                trackPostsAdapter.noMoreData = viewModel.categoryStates[categoryId]?.isQueryBlank() == true
            }, {
                // These two errors are skipped, so an overlapping or failed page request does not
                // switch the screen to the error view.
                if (it !is QueryAlreadyInProgress && it !is PaginationError) updateLoadState(LoadState.ERROR)
            }))
    }

    private fun updateLoadState(loadState: LoadState) {
        // A result can arrive after the view is destroyed, and the binding is touched only when
        // isFragmentReady allows it.
        if (!isFragmentReady()) return
        // Each state shows at most one of the empty, loader and error views, and LOADED hides all
        // three.
        when (loadState) {
            LoadState.LOADING -> {
                binding.trackPostsEmpty.hideView()
                binding.loaderLayout.root.showView()
                binding.errorLayout.root.hideView()
            }
            LoadState.ERROR -> {
                binding.trackPostsEmpty.hideView()
                binding.loaderLayout.root.hideView()
                binding.errorLayout.root.showView()
            }
            LoadState.EMPTY -> {
                binding.trackPostsEmpty.showView()
                binding.loaderLayout.root.hideView()
                binding.errorLayout.root.hideView()
            }
            LoadState.LOADED -> {
                binding.trackPostsEmpty.hideView()
                binding.loaderLayout.root.hideView()
                binding.errorLayout.root.hideView()
            }
        }
    }

    private fun setUpViews() {
        // Retry runs a fresh first load, which shows the loader again.
        binding.errorLayout.errorActionBtn.setTouchScaleFeedback { loadTrackPosts() }
        // View type 0 takes one column, every other type spans the whole row
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // For example, view types 0,0,0,1 get spans 1,1,1,3, so the type-1 item takes a
                // row of its own.
                return if (trackPostsAdapter.getItemViewType(position) == 0) 1 else 3
            }
        }
        with (binding.postsRecyclerView) {
            layoutManager = this@TrackPostsFragment.layoutManager
            adapter = trackPostsAdapter
            // Reaching the end of the list requests the next page with isPaginatedLoad set to
            // true.
            setOnPaginationListener { loadTrackPosts(true) }
        }
    }

    enum class LoadState {
        LOADING, LOADED, ERROR, EMPTY
    }

    companion object {
        fun newInstance(
            trackCategory: TrackCategory,
            trackId: String?,
            justWatchedPostId: String?
        ): TrackPostsFragment {
            // Writes the argument keys that onCreate reads back.
            return TrackPostsFragment().apply {
                arguments = Bundle().apply {
                    putString("INPUT_CAT_ID", trackCategory.id)
                    putString("INPUT_CAT_NAME", trackCategory.name)
                    putString("TRACK_ID", trackId)
                    putString("JUST_WATCHED_POST_ID", justWatchedPostId)
                }
            }
        }
    }
}
