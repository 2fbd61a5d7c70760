/*
 * Shows one category's tracks in a paged recycler, loading pages through the activity-scoped
 * TrackSelectionViewModel and switching between progress, empty, list and error layouts.
 * onCreateView reads the category and duration from the arguments and builds the adapter.
 * onViewCreated then wires the recycler, the retry button and pagination, and onResume starts the
 * first load or a flagged reload. loadTracks fetches on the io scheduler and hands results to the
 * adapter on the main thread, while setState changes visibility; adapter actions go to the parent
 * TrackListPagerFragment.
 */
package com.mivolix.mitania.views.createVideo.music

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import com.mivolix.mitania.R
import com.mivolix.mitania.helpers.attachPagination
import com.mivolix.mitania.helpers.gone
import com.mivolix.mitania.helpers.plusAssign
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.helpers.touch
import com.mivolix.mitania.models.ErrorNoMoreData
import com.mivolix.mitania.models.PaginationError
import com.mivolix.mitania.models.QueryAlreadyInProgress
import com.mivolix.mitania.models.responseModels.Track
import com.mivolix.mitania.models.responseModels.TrackCategory
import com.mivolix.mitania.models.responseModels.TrackType
import com.mivolix.mitania.viewModels.TrackSelectionViewModel
import com.mivolix.mitania.views.baseViews.BaseFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_track_selection_page.view.*

class TrackListFragment : BaseFragment(), TrackListAdapter.Listener {
    // Assigned in onCreateView, so reading it earlier throws.
    private lateinit var category: TrackCategory
    private lateinit var adapter: TrackListAdapter

    // Scoped to the activity, so every category page shares the same updateCatTab flags and
    // per-category query state.
    private val model : TrackSelectionViewModel by activityViewModels()

    companion object {
        // Compared with the category name in isSavedCategory to pick the saved-tracks empty text.
        private const val SAVED_CATEGORY_ID = "Saved"

        private const val MUSIC_CATEGORY = "MUSIC_CATEGORY"
        private const val MUSIC_TYPE_FILTER = "MUSIC_TYPE_FILTER"
        private const val VIDEO_DURATION = "VIDEO_DURATION"

        // A null type is stored as is, read back as null in loadTracks, and passed on as a null
        // name to getMusicByCat.
        fun newInstance(trackCategory: TrackCategory,
                        type: TrackType?,
                        videoDuration: Long) = TrackListFragment().apply {
            arguments = Bundle().apply {
                putSerializable(MUSIC_CATEGORY, trackCategory)
                putSerializable(MUSIC_TYPE_FILTER, type)
                putLong(VIDEO_DURATION, videoDuration)
            }
        }
    }

    enum class ViewState {
        LOADING,
        LOADED,
        PAGINATING,
        PAGINATION_ERROR,
        ERROR
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        category = arguments?.getSerializable(MUSIC_CATEGORY) as TrackCategory
        // getLong through the safe call gives null when arguments are missing, and the preview
        // flag comes from the activity intent, not the arguments.
        adapter = TrackListAdapter(this, this, arguments?.getLong(VIDEO_DURATION), isTrackSelectionForPreview())
        return inflater.inflate(R.layout.fragment_track_selection_page, container, false)
    }

    private fun initViews() {
        requireView().music_selection_recycler.itemAnimator = null
        requireView().error_action_btn.touch {
            loadTracks()
        }
        requireView().music_selection_recycler.adapter = adapter
        // Passes true so later pages keep the current list and skip the loading state.
        requireView().music_selection_recycler.attachPagination { loadTracks(true) }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    override fun onResume() {
        super.onResume()

        // An empty adapter triggers a load; otherwise a reload happens only when the category's
        // flag is exactly true, so a missing or false entry keeps the existing list.
        if(adapter.itemCount == 0){
            loadTracks()
        }else{
            // Reload once when the category was flagged for refresh, then clear the flag
            val doLoad = model.updateCatTab[category.name]
            if(doLoad == true){
                loadTracks()
                model.updateCatTab[category.name] = false
            }
        }
    }

    private fun isSavedCategory(): Boolean = category.name == SAVED_CATEGORY_ID

    // The extra defaults to true, so preview mode needs the extra set to false explicitly; a null
    // activity or intent also gives false.
    private fun isTrackSelectionForPreview(): Boolean = activity?.intent?.getBooleanExtra("SHOW_BOUNTY_VIEW", true) == false

    private fun loadTracks(isPaginating: Boolean = false) {
        // A fresh load clears noMoreData so pagination can start again; a page request keeps the
        // existing value.
        if(!isPaginating)
            adapter.noMoreData = false
        val type = (arguments?.getSerializable(MUSIC_TYPE_FILTER) as TrackType?)
        // ErrorNoMoreData stops pagination, QueryAlreadyInProgress and PaginationError are
        // ignored, and any other error shows the error layout only for a fresh load, so a failed
        // page leaves the list visible.
        subscriptions += model.getMusicByCat(category.name, type?.name, isPaginating)
                .doOnSubscribe { if(!isPaginating) setState(ViewState.LOADING) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    adapter.setTracks(response, isPaginating)
                    val queryState = model.getQueryState(category.name)
                    // Pagination stays open when no query state exists; it closes only when the
                    // stored state reports its last cursor.
                    adapter.noMoreData = queryState != null && queryState.isLastCursor()
                    setState(ViewState.LOADED)
                }, { error ->
                    when (error) {
                        is ErrorNoMoreData -> adapter.noMoreData = true
                        is QueryAlreadyInProgress -> { }
                        is PaginationError -> { }
                        else -> if(!isPaginating) setState(ViewState.ERROR)
                    }
                })
    }

    // Nothing runs when the fragment has no activity, and the isContextValid check comes before
    // any requireView call.
    private fun setState(viewState: ViewState) =
        activity?.runOnUiThread {
            if (!isContextValid()) {
                return@runOnUiThread
            }
            when (viewState) {
                ViewState.LOADING -> {
                    requireView().music_selection_progress_bar.show()
                    requireView().music_selection_empty.gone()
                    requireView().error_layout.gone()
                }
                ViewState.LOADED -> {
                    // An empty result shows the empty message, and the saved category swaps in the
                    // no_saved_tracks text.
                    if (adapter.itemCount == 0) {
                        requireView().error_layout.gone()
                        requireView().music_selection_empty.show()
                        if (isSavedCategory()) {
                            requireView().music_selection_empty.setText(R.string.no_saved_tracks)
                        }
                        requireView().music_selection_recycler.gone()
                    } else {
                        requireView().error_layout.gone()
                        requireView().music_selection_recycler.show()
                        requireView().music_selection_empty.gone()
                    }
                    requireView().music_selection_progress_bar.gone()
                }
                // The empty view keeps whatever visibility it had before.
                ViewState.ERROR -> {
                    requireView().error_layout.show()
                    requireView().music_selection_progress_bar.gone()
                    requireView().music_selection_recycler.gone()
                }
                ViewState.PAGINATING -> {
                }
                ViewState.PAGINATION_ERROR -> showSnack(R.string.network_error_text)
            }
        }

    // Actions are dropped when the parent fragment is not a TrackListPagerFragment.
    override fun onAction(type: TrackListAdapter.Listener.Action, track: Track) {
        (parentFragment as? TrackListPagerFragment)?.onAction(type, track)
    }
}
