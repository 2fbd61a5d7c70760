/*
 * Shows one section of a user's awards as a paged list with loading, empty and error states.
 * onCreate reads the user and section ids from the arguments that newInstance stores, and
 * onViewCreated wires the views, shows the loader and starts the first fetch. Later pages come
 * from the list's pagination listener, and the retry view restarts the first fetch. Every fetch
 * goes through loadSections, which fills the adapter, sets the adapter's end-of-list flag and
 * picks the next LoadState.
 */
package com.fenrato.selection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.zalvovel.AwardsViewModel
import com.nexus.math.addItemSafely
import com.nexus.math.hideView
import com.nexus.math.setDebouncedClickActionDefault
import com.nexus.math.setOnPaginationListenerDefault
import com.nexus.math.showView
import io.reactivex.android.schedulers.AndroidSchedulers
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.R
import com.mivolix.mitania.analytics.RizzleEvent
import com.mivolix.mitania.models.ErrorNoMoreData
import com.mivolix.mitania.models.PaginationError
import com.mivolix.mitania.models.QueryAlreadyInProgress
import com.mivolix.mitania.views.award.AwardsAdapter
import kotlinx.android.synthetic.main.fragment_award_section.*

class AwardSectionFragment :
    BaseFragment() {

    override fun getScreenName(): String = "AwardSections"
    private val viewModel : AwardsViewModel by viewModels()
    // Built once per fragment instance, so the loaded awards stay in it for the fragment's
    // lifetime.
    private var adapter = AwardsAdapter(this)

    var sectionId : String?  = null
    var userId : String?  = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments both ids stay null, and loadSections then builds no request.
        userId = arguments?.getString("USER_ID")
        sectionId = arguments?.getString("SECTION_ID")
    }

    enum class LoadState {
        LOADING, LOADED, ERROR, EMPTY
    }

    companion object {
        /**
         * The keys must match the ones read in onCreate and setupViews; a null sectionName leaves
         * the title text null.
         */
        fun newInstance(userId : String, sectionId : String, sectionName : String?) = AwardSectionFragment().apply {
            arguments = Bundle().apply {
                putString("USER_ID", userId)
                putString("SECTION_ID",sectionId)
                putString("SECTION_NAME",sectionName)

            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Logged on each stop, so one visit that is backgrounded twice logs twice.
        logTimeSpentEvent(RizzleEvent.in_awards)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_award_section, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        // The loader is shown before the first request so the screen is not blank while it runs.
        updateState(LoadState.LOADING)
        loadSections()

        view_retry?.setDebouncedClickActionDefault {
            updateState(LoadState.LOADING)
            loadSections()
        }
    }

    private fun setupViews() {

        left_icon.setDebouncedClickActionDefault {
            hostActivity?.forceBackPress()
        }


        right_icon.hideView()

        tv_sectionName.text = arguments?.getString("SECTION_NAME")

        award_recycler_view.adapter = adapter
        // Passes true so the next page is appended instead of replacing the list.
        award_recycler_view.setOnPaginationListenerDefault {
            loadSections(true)
        }
    }

    // Maps each state to loader and error-view visibility; only EMPTY touches the no-data view.
    private fun updateState(state: LoadState) {
        when (state) {
            LoadState.LOADING -> {
                postShowCommonLoader()
                view_error?.hideView()
            }
            LoadState.LOADED -> {
                postHideCommonLoader()
                view_error?.hideView()
            }
            LoadState.ERROR -> {
                postHideCommonLoader()
                view_error?.showView()
            }
            LoadState.EMPTY -> {
                postHideCommonLoader()
                view_error?.hideView()
                no_data_available.showView()

            }
        }
    }

    private fun loadSections(isPagination: Boolean = false) {
        // A null userId turns the whole request into null before it reaches addItemSafely.
        disposables.addItemSafely(userId?.let {
            viewModel.fetchAwardsSectionById(it, sectionId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Only a first page can count as empty; an empty later page, for example,
                    // falls through and appends an empty list.
                    if (it.section?.awards?.nodes?.isEmpty() == true && !isPagination){
                        updateState(LoadState.EMPTY)
                    } else {
                        val data = it.section?.awards?.nodes
                        if (isPagination) {
                            adapter.appendAwards(data)
                        } else adapter.setAwards(data)
                        updateState(LoadState.LOADED)
                    }
                    // Runs after both branches, so the end-of-list flag follows the view model's
                    // cursor after every successful page.
                    adapter.noMoreData = viewModel.awardListCursor.isQueryBlank()
                }, {
                    // Marks the end of the list on ErrorNoMoreData and ignores in-progress or
                    // pagination errors, keeping the current list.
                    when (it) {
                        is ErrorNoMoreData -> {
                            adapter.noMoreData = true
                        }
                        is QueryAlreadyInProgress, is PaginationError -> {
                        }
                        else -> {
                            // The error view appears only when nothing is shown yet, so a failed
                            // later page leaves the loaded items visible.
                            if(adapter.itemCount == 0)
                                updateState(LoadState.ERROR)
                        }
                    }
                })
        })


    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
