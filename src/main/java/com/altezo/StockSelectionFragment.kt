/*
 * Shows one stock category's resources as a paged list and forwards selections to a parent
 * StockMediaFragment. Category and media type come from the arguments built by newInstance and are
 * read in onCreateView. Loading goes through the activity-scoped StockResourceViewModel, whose
 * per-category cursor picks the page, while updateState switches between the progress, empty, list
 * and error views. A full load starts in onResume when the list is empty or the view model's flag
 * for this category is set, and scrolling to the end requests the following pages.
 */
package com.altezo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.app.resources.getString2
import com.nexus.math.addItemSafely
import com.nexus.math.hideView
import com.nexus.math.setOnPaginationListener
import com.nexus.math.setTouchScaleFeedback
import com.nexus.math.setVisibilityState
import com.nexus.math.showView
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.R
import com.mivolix.mitania.models.ErrorNoMoreData
import com.mivolix.mitania.models.PaginationError
import com.mivolix.mitania.models.QueryAlreadyInProgress
import com.mivolix.mitania.models.responseModels.MediaModel
import com.mivolix.mitania.models.responseModels.StockResource
import com.mivolix.mitania.models.responseModels.StockResourceCategory
import com.mivolix.mitania.views.customViews.galleryBottomSheet.adapter.StockSelectionAdapter
import kotlinx.android.synthetic.main.fragment_stock.*

class StockSelectionFragment : BaseFragment(), StockSelectionAdapter.SelectionListener {

    private lateinit var category: StockResourceCategory
    private var mediaType: MediaModel.Type = MediaModel.Type.IMAGE
    // Scoped to the activity, so the per-category query state outlives this fragment instance.
    val viewModel: StockResourceViewModel by activityViewModels()
    private var adapter = StockSelectionAdapter(this, this)

    companion object {

        fun newInstance(category: StockResourceCategory, type: MediaModel.Type): StockSelectionFragment {
            return StockSelectionFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("CATEGORY", category)
                    putSerializable("TYPE", type)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The casts expect the arguments that newInstance puts in; if an argument is missing, the
        // cast throws.
        category = arguments?.getSerializable("CATEGORY") as StockResourceCategory
        mediaType = arguments?.getSerializable("TYPE") as MediaModel.Type
        return inflater.inflate(R.layout.fragment_stock, container, false)
    }

    // Forwarded only when hosted inside a StockMediaFragment; otherwise the selection goes
    // nowhere.
    override fun onStockSelected(resource: StockResource, didSelect: Boolean) {
        (parentFragment as? StockMediaFragment)?.onStockSelected(resource, didSelect)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    private fun setupViews() {
        recycler_view.itemAnimator = null
        recycler_view.adapter = adapter
        error_action_btn.setTouchScaleFeedback {
            loadResources(false)
        }

        stock_selection_empty.text = getString2(R.string.no_resource_available)
        // Pagination passes reload = true, so fetchResources keeps the stored cursor and the next
        // page is appended to the list.
        recycler_view.setOnPaginationListener {
            loadResources(true)
        }

        error_action_btn.setTouchScaleFeedback {
            loadResources(false)
        }
    }

    private var title: String? = null
    override fun getScreenName(): String {
        return title ?: super.getScreenName()
    }

    enum class LoadState {
        LOADING, LOAD_FAILED, LOADING_SUCCESS
    }

    // reload false restarts from the first page, clears noMoreData and shows the progress bar;
    // reload true fetches the next page without changing the visible state.
    private fun loadResources(reload: Boolean) {
        if(!reload){
            adapter.noMoreData = false
        }

        disposables.addItemSafely(
                viewModel.fetchResources(category.id, reload, mediaType)
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe { if (!reload) updateState(LoadState.LOADING) }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ list ->
                            adapter.updateItems(list.toMutableList(), reload, false)
                            // After each page, noMoreData follows the view model's query state for
                            // this category.
                            adapter.noMoreData = viewModel.getQueryState(category.id)?.isQueryBlank() == true

                            updateState(LoadState.LOADING_SUCCESS)
                        }, { throwable ->
                            when (throwable) {
                                is ErrorNoMoreData -> {
                                    // Only stops further paging; the list and view state stay as
                                    // they are.
                                    adapter.noMoreData = true
                                }
                                is QueryAlreadyInProgress, is PaginationError -> {
                                    // pagination errors leave the current state untouched
                                }
                                else -> {
                                   // Only a failed first-page load shows the error layout; a
                                   // failed next page leaves the current list visible.
                                   if(!reload)updateState(LoadState.LOAD_FAILED)
                                }
                            }
                        })
        )
    }

    private fun updateState(loadState: LoadState) {
        when (loadState) {
            LoadState.LOADING -> {
                selection_progress_bar.showView()
                stock_selection_empty.hideView()
                error_layout.hideView()
            }
            LoadState.LOADING_SUCCESS -> {
                // Toggled from the adapter count after updateItems, so an empty first page shows
                // the empty message and hides the list.
                stock_selection_empty.setVisibilityState(adapter.itemCount == 0)
                recycler_view.setVisibilityState(adapter.itemCount != 0)
                selection_progress_bar.hideView()
            }
            LoadState.LOAD_FAILED -> {
                // The error layout stays visible until the next LOADING state hides it, for
                // example after the retry button is tapped.
                error_layout.showView()
                selection_progress_bar.hideView()
                recycler_view.hideView()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The adapter lives as long as this fragment instance, so returning with items already
        // shown skips reloading unless the view model flag asks for it.
        if(adapter.itemCount == 0){
            loadResources(false)
        }else if(viewModel.categoryFlags[category.id] == true){
            loadResources(false)
            // Cleared after the load starts, so each time the flag is set it forces only one
            // reload.
            viewModel.categoryFlags[category.id] = false
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
