/*
 * Shows the channels of one explore section as a three-column grid and loads more as the list
 * scrolls. Factory.newInstance stores the arguments, onCreate reads them back, and then
 * onViewCreated sets up the header and grid, shows the loader and starts the first load.
 * loadChannels gets its source from fetchChannels, replaces or appends the results on the main
 * thread, and calls showLoadState to switch between loader, grid and error layout. Errors bring up
 * the error layout only while the adapter holds no items.
 */
package com.ixnelio.channels

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.mivolix.mitania.viewModels.ExploreViewModel
import com.nexus.math.addItemSafely
import com.nexus.math.hideView
import com.nexus.math.makeInvisible
import com.nexus.math.setDebouncedClickActionDefault
import com.nexus.math.setOnPaginationListenerDefault
import com.nexus.math.setTouchScaleFeedbackDefault
import com.nexus.math.showView
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.R
import com.mivolix.mitania.models.ErrorNoMoreData
import com.mivolix.mitania.models.PaginationError
import com.mivolix.mitania.models.QueryAlreadyInProgress
import com.mivolix.mitania.views.exploreScreen.viewAllChannels.ViewAllChannelAdapter
import kotlinx.android.synthetic.main.fragment_explore_view_all_section.*

class ViewAllSectionFragment : BaseFragment() {

    // All three are read from arguments in onCreate, before onViewCreated uses them, and any of
    // them stays null if its key was not supplied.
    private var sectionName: String? = null
    private var sectionId: String? = null
    private var userId: String? = null

    override fun getScreenName(): String = "ViewAllChannels"

    private val adapter = ViewAllChannelAdapter(this)
    val viewModel: ExploreViewModel by viewModels()
    // The span count of 3 must match the 3 that getSpanSize returns for full-width rows.
    private val layoutManager = GridLayoutManager(context, 3)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupHeader()
        setupRecyclerView()
        // The loader is shown and the grid hidden before the request starts, so the first load
        // does not show an empty grid.
        showLoadState(LoadState.LOADING)
        loadChannels()
    }

    private fun setupHeader() {
        left_icon.setDebouncedClickActionDefault {
            hostActivity?.forceBackPress()
        }
        right_icon.makeInvisible()
        
        title.text = sectionName
        
        // Retry calls loadChannels without paging, so successful results replace the adapter's
        // contents.
        error_action_btn.setTouchScaleFeedbackDefault {
            loadChannels()
        }
    }

    private fun setupRecyclerView() {
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // View type 1 takes a single column; every other view type spans the whole row.
            override fun getSpanSize(position: Int): Int {
                return when (adapter.getItemViewType(position)) {
                    1 -> 1
                    else -> 3
                }
            }
        }

        recycler_view_all_section?.apply {
            layoutManager = this@ViewAllSectionFragment.layoutManager
            adapter = this@ViewAllSectionFragment.adapter
        }

        // Scroll-triggered loads pass isPaging so their results are appended rather than replacing
        // earlier pages.
        recycler_view_all_section.setOnPaginationListenerDefault {
            loadChannels(isPaging = true)
        }
    }

    private fun loadChannels(isPaging: Boolean = false) {
        // If sectionId is null, or the section is the user-channels one and userId is null, the
        // chain yields null, addItemSafely receives null and no load state changes.
        disposables.addItemSafely(sectionId?.let { id ->
            fetchChannels(id)
        }?.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            ?.subscribe({ list ->
                if (isPaging) adapter.appendChannels(list) else adapter.replaceChannels(list)
                // Checked after each successful page, so noMoreData follows whether the
                // explorePagination query is blank.
                adapter.noMoreData = viewModel.explorePagination.isQueryBlank()
                showLoadState(LoadState.LOADED)
            }, {
                // ErrorNoMoreData stops further paging, while an in-progress query or a pagination
                // error is ignored, so overlapping scroll triggers leave the screen as it is.
                when (it) {
                    is ErrorNoMoreData -> adapter.noMoreData = true
                    is QueryAlreadyInProgress, is PaginationError -> {}
                    else -> {
                        // When a later page fails, items already loaded stay visible; the error
                        // layout appears only for an empty grid.
                        if (adapter.itemCount == 0) {
                            showLoadState(LoadState.ERROR)
                        }
                    }
                }
            }))
    }

    // The section id "USER_CHANNELS" loads the user's channels instead of an explore section, and
    // gives null when userId is missing.
    private fun fetchChannels(sectionId: String) =
        if (sectionId == "USER_CHANNELS") {
            userId?.let { viewModel.fetchUserChannels(it) }
        } else {
            viewModel.fetchExploreSection(sectionId)
        }

    // Each state sets all three views, so nothing shown by the previous state carries over.
    private fun showLoadState(loadState: LoadState) {
        when (loadState) {
            LoadState.LOADING -> {
                postShowCommonLoader()
                error_layout.hideView()
                recycler_view_all_section.hideView()
            }
            LoadState.LOADED -> {
                postHideCommonLoader()
                error_layout.hideView()
                recycler_view_all_section.showView()
            }
            LoadState.ERROR -> {
                postHideCommonLoader()
                recycler_view_all_section.hideView()
                error_layout.showView()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            sectionName = getString("SECTION_NAME")
            sectionId = getString("SECTION_ID")
            userId = getString("USER_ID")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_explore_view_all_section, container, false)

    enum class LoadState {
        LOADING, LOADED, ERROR
    }

    // The keys here must match those read in onCreate, and null arguments are stored as null.
    companion object Factory {
        fun newInstance(sectionName: String?, sectionId: String?, userId: String?) = ViewAllSectionFragment().apply {
            val bundle = Bundle()
            bundle.putString("SECTION_NAME", sectionName)
            bundle.putString("SECTION_ID", sectionId)
            bundle.putString("USER_ID", userId)
            arguments = bundle
        }
    }

}
