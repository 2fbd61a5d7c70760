/*
 * Shows prompt categories in a tabbed pager and, on demand, switches to a search mode that lists
 * matching prompts in a RecyclerView. Every visible change goes through postScreenState, which
 * moves to the UI thread and lets setScreenState toggle the views for one ScreenState and record
 * it in state. isSearchMode reads that field to decide whether isPlaybackReady should leave
 * search. Category loading, recent searches and typed queries are each Rx streams added to
 * compositeDisposable. Typed text is pushed into the shared PromptsViewModel with setQuery before
 * searchPrompts is called.
 */
package com.ralreria

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import com.app.resources.getString2
import com.zalvovel.PromptsViewModel
import com.gt.Logger
import com.google.android.material.tabs.TabLayout
import com.nexus.math.addItemSafely
import com.nexus.math.addJsonString
import com.nexus.math.setDebouncedClickAction
import com.nexus.math.setOnPaginationListener
import com.nexus.math.setTouchScaleFeedback
import com.nexus.math.setVisibilityState
import com.nexus.math.showView
import com.nexus.math.hideView
import com.nexus.math.textChangesObservable
import com.evvalia.BaseUploadFragment
import com.mivolix.mitania.R
import com.mivolix.mitania.analytics.RizzleEvent
import com.mivolix.mitania.models.ApiErrorException
import com.mivolix.mitania.models.ErrorNoMoreData
import com.mivolix.mitania.models.responseModels.PromptCategory
import com.mivolix.mitania.views.prompts.PromptsAdapter
import kotlinx.android.synthetic.main.fragment_prompts_pager.view.*
import java.util.concurrent.TimeUnit

class PromptsFragment : BaseUploadFragment() {

    companion object {
        fun create() = PromptsFragment()
    }

    override fun getScreenName(): String = "PromptsScreen"

    override fun isTermsRequired(): Boolean = true

    /**
     * LOADING, LOADED and ERROR drive the category screen, and the SEARCH_ values drive the search
     * overlay; SEARCH_INACTIVE is the value that leaves search and restores the pager and tabs.
     */
    enum class ScreenState {
        LOADING,
        LOADED,
        ERROR,
        SEARCH_ACTIVE,
        SEARCH_INACTIVE,
        SEARCH_LOADING,
        SEARCH_EMPTY,
        SEARCH_LOADED
    }

    /**
     * Last state applied by setScreenState, starting at LOADING; only isSearchMode reads it.
     */
    private var state = ScreenState.LOADING
    /**
     * Scoped to the host activity, so the query and prompt data are shared with other fragments of
     * that activity and outlive this fragment's view.
     */
    private val viewModel: PromptsViewModel by activityViewModels()
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_prompts_pager, container, false)
    }

    /**
     * Replaced as a whole when getPromptCategories emits; setupViewPager builds the pager adapter
     * from it.
     */
    private var categories: List<PromptCategory> = arrayListOf()
    var pagerAdapter: PromptCategoryPagerAdapter? = null
    /**
     * Routes adapter actions: save, unsave and clear pass the prompt to the view model only when
     * action.prompt is non-null, the two launch actions only record a reason_left value in
     * eventParams, and any other type is ignored. For example, CLEAR with a prompt passes it to
     * addRecentPrompt.
     */
    private val promptsAdapter = PromptsAdapter(this, categoryDisplay = false) { action ->
        when (action.type) {
            PromptsAdapter.ActionType.SAVE_PROMPT -> action.prompt?.also { viewModel.savePrompt(it) }
            PromptsAdapter.ActionType.UNSAVE_PROMPT -> action.prompt?.also { viewModel.unsavePrompt(it) }
            PromptsAdapter.ActionType.LAUNCH_TITLE -> eventParams.addJsonString("reason_left", "search_title_launch")
            PromptsAdapter.ActionType.LAUNCH_CAMERA -> eventParams.addJsonString("reason_left", "search_camera_launch")
            PromptsAdapter.ActionType.CLEAR -> action.prompt?.also { viewModel.addRecentPrompt(it) }
            else -> {
            }
        }
    }

    /**
     * Listeners are wired before the first category load starts, so the tab layout is already
     * bound to the pager when the adapter arrives.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        loadCategories()
    }

    /**
     * True for the four search states other than SEARCH_INACTIVE, which counts as the normal
     * category screen.
     */
    private fun isSearchMode(): Boolean = when (state) {

        ScreenState.SEARCH_ACTIVE,
        ScreenState.SEARCH_LOADING,
        ScreenState.SEARCH_EMPTY,
        ScreenState.SEARCH_LOADED -> {
            true
        }
        else -> false
    }

    /**
     * While searching, leaves search mode and returns true; otherwise returns false and changes
     * nothing.
     */
    override fun isPlaybackReady(): Boolean {
        if (isSearchMode()) {
            postScreenState(state = ScreenState.SEARCH_INACTIVE)
            return true
        }
        return false
    }

    private fun setupViews() {
        requireView().search_cta.showView()
        requireView().text_title.setText(R.string.text_prompts)
        requireView().left_icon.setDebouncedClickAction {
            baseActivity?.onBackPressed()
        }
        requireView().error_action_btn.setTouchScaleFeedback {
            loadCategories()
        }
        // Binds tabs to the pager before any adapter exists; setupViewPager supplies the adapter
        // later.
        requireView().tab_layout.setupWithViewPager(requireView().prompts_view_pager)

        requireView().prompts_search.adapter = promptsAdapter

        requireView().prompts_search_bar.cancel_text.showView()
        requireView().prompts_search_bar.cancel_text.setDebouncedClickAction {
            postScreenState(state = ScreenState.SEARCH_INACTIVE)
        }
        // Only gaining focus enters search; losing focus does nothing, and leaving search happens
        // through cancel_text or isPlaybackReady.
        requireView().search_edit_text.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) { // Switch to search mode
                postScreenState(ScreenState.SEARCH_ACTIVE)
            }
        }
        // Paginated loads append results and skip the SEARCH_LOADING state, so the current list
        // stays visible while more items load.
        requireView().prompts_search.setOnPaginationListener {
            performSearch(isPaginating = true)
        }
        requireView().prompts_search.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Only downward scrolls (dy > 0) hide the keyboard; scrolling up leaves it open.
                if (dy > 0) {
                    hideKeyboard(requireView().search_edit_text)
                }
            }
        })
        // search

        requireView().search_cta.setTouchScaleFeedback {
            // Each tap also starts a new recent-searches subscription in compositeDisposable.
            postScreenState(state = ScreenState.SEARCH_ACTIVE)
            observeRecentSearches()
        }

        requireView().clear_icon.setDebouncedClickAction {
            // Clearing the text also feeds the debounced stream below an empty query, which clears
            // the view model and the adapter again.
            requireView().prompts_search_bar.search_edit_text.text = null
            it.hideView()
            promptsAdapter.clearPrompts()
        }
        requireView().prompts_search_bar.search_edit_text.hint = getString2(R.string.search_prompts)
        requireView().prompts_search_bar.search_edit_text.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Clear icon shows only while the field has text, for example "a" shows it and ""
                // hides it.
                requireView().clear_icon.setVisibilityState(!s.isNullOrEmpty())
            }
        })

        // Text is trimmed and then debounced by 300 ms, so only the value after a pause reaches
        // the subscriber. For example, typing "cat" quickly emits once with "cat", and typing "  "
        // emits "" and takes the blank branch.
        compositeDisposable.addItemSafely(
            requireView().prompts_search_bar.search_edit_text
                .textChangesObservable()
                .map { it.trim() }
                .debounce(300, TimeUnit.MILLISECONDS)
                .subscribeOn(com.nq.a.d())
                .observeOn(com.rp.b.e())
                .subscribe({
                    // View model state is reset before the new query is stored, so each search
                    // starts from a clean state rather than continuing an earlier query.
                    viewModel.clear()
                    viewModel.setQuery(it)
                    if (it.isBlank()) {
                        // Clear search
                        promptsAdapter.clearPrompts()

                        return@subscribe
                    }
                    performSearch(isPaginating = false)
                },{
                    Logger.e(it)
                })
        )
    }

    /**
     * Shows LOADING on subscribe, then on success stores the categories, builds the pager and
     * shows LOADED. An error is logged and shows ERROR, whose retry button calls this method
     * again.
     */
    private fun loadCategories() {
        compositeDisposable.addItemSafely(
            viewModel.getPromptCategories()
                .subscribeOn(com.nq.a.d())
                .observeOn(com.rp.b.e())
                .doOnSubscribe {
                    postScreenState(state = ScreenState.LOADING)
                }
                .subscribe({ result ->
                    categories = result
                    setupViewPager()

                    postScreenState(state = ScreenState.LOADED)
                },{
                    Logger.e(it)
                    postScreenState(state = ScreenState.ERROR)
                })
        )
    }

    /**
     * Only a non-empty result replaces the list, shown with category labels and marked as having
     * no more data so pagination stops. An empty result leaves the screen as it is.
     */
    private fun observeRecentSearches() {
        compositeDisposable.addItemSafely(
            viewModel.getRecentSearches()
                .subscribeOn(com.nq.a.d())
                .observeOn(com.rp.b.e())
                .subscribe({ result ->
                    if(result.isNotEmpty()) {
                        promptsAdapter.setPrompts(result, categoryDisplay = true)
                        promptsAdapter.setNoMoreData(true)
                        postScreenState(state = ScreenState.SEARCH_LOADED)
                    }
                },{

                })
        )
    }

    /**
     * searchPrompts takes no argument and uses the query stored by setQuery. A first page shows
     * SEARCH_LOADING, replaces the list and scrolls to the top, while a paginated page appends to
     * it. An empty result shows SEARCH_EMPTY in both cases.
     */
    private fun performSearch(isPaginating: Boolean) {
        compositeDisposable.addItemSafely(
            viewModel.searchPrompts()
                .doOnSubscribe {
                    if(!isPaginating) {
                        postScreenState(state = ScreenState.SEARCH_LOADING)
                    }
                }
                .subscribeOn(com.nq.a.d())
                .observeOn(com.rp.b.e())
                .subscribe({
                    if(it.isEmpty()) {
                        postScreenState(state = ScreenState.SEARCH_EMPTY)
                    } else {
                        postScreenState(state = ScreenState.SEARCH_LOADED)
                        if (isPaginating) {
                            promptsAdapter.addPrompts(it)
                        } else {
                            promptsAdapter.setPrompts(it)
                            requireView().prompts_search.scrollToPosition(0)
                        }
                    }
                },{
                    // ApiErrorException counts as no results. On a first page it shows
                    // SEARCH_EMPTY, and during pagination it is dropped. ErrorNoMoreData is also
                    // dropped, and any other error is only logged.
                    val isSearchEmpty = it is ApiErrorException
                    when {
                        isSearchEmpty && !isPaginating-> {
                            postScreenState(state = ScreenState.SEARCH_EMPTY)
                        }
                        (it !is ErrorNoMoreData && !isSearchEmpty)-> {
                            Logger.e(it)
                        }
                    }
                })
        )
    }

    /**
     * Does nothing if the fragment is not ready. The adapter uses childFragmentManager, so the
     * page fragments belong to this fragment.
     */
    private fun setupViewPager() {
        if (!isFragmentReady()) {
            return
        }
        pagerAdapter = PromptCategoryPagerAdapter(childFragmentManager, categories)
        requireView().prompts_view_pager.adapter = pagerAdapter
        requireView().tab_layout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Jumps to the tab's page without animation, and a null tab falls back to page 0.
                requireView().prompts_view_pager.setCurrentItem(tab?.getPosition() ?: 0, false)
            }

        })
    }

    /**
     * Drops the state if the fragment is not ready or baseActivity is null. Otherwise it runs
     * setScreenState on the UI thread, so callers on any thread can post states.
     */
    private fun postScreenState(state: ScreenState) {
        if (!isFragmentReady()) {
            return
        }
        baseActivity?.runOnUiThread {
            setScreenState(state = state)
        }
    }
    /**
     * Records the state before touching views. SEARCH_LOADING, SEARCH_LOADED and SEARCH_EMPTY
     * change only search_info_text and prompts_search, so they rely on SEARCH_ACTIVE having
     * already hidden the category views.
     */
    private fun setScreenState(state: ScreenState) {
        this.state = state
        when (state) {
            ScreenState.LOADING -> {
                requireView().header_prompt.showView()
                requireView().search_cta.showView()
                requireView().prompt_error_layout.hideView()
                postShowCommonLoader()

                requireView().prompts_view_pager.hideView()
                requireView().prompts_search.hideView()

                requireView().prompts_search_bar.hideView()
                requireView().prompts_search_bar.cancel_text.hideView()
            }
            ScreenState.LOADED -> {
                requireView().header_prompt.showView()
                requireView().prompt_error_layout.hideView()
                postHideCommonLoader()

                requireView().prompts_view_pager.showView()
                requireView().prompts_search.hideView()

                requireView().prompts_search_bar.cancel_text.hideView()
            }
            ScreenState.ERROR -> {
                requireView().header_prompt.showView()
                requireView().prompt_error_layout.showView()
                postHideCommonLoader()

                requireView().prompts_view_pager.hideView()
                requireView().prompts_search.hideView()

                requireView().prompts_search_bar.cancel_text.hideView()
            }
            ScreenState.SEARCH_LOADING -> {
                requireView().search_info_text.showView()
                requireView().search_info_text.text = getString2(R.string.search_in_progress_text)
                requireView().prompts_search.hideView()
            }
            ScreenState.SEARCH_LOADED -> {
                requireView().search_info_text.hideView()
                requireView().prompts_search.showView()
            }
            ScreenState.SEARCH_EMPTY -> {
                requireView().search_info_text.showView()
                requireView().search_info_text.text = getString2(R.string.no_search_results_text)
                requireView().prompts_search.hideView()
            }
            // Hides the header, tabs, pager and error layout, focuses the field and opens the
            // keyboard. The info text prompts for a query until results arrive.
            ScreenState.SEARCH_ACTIVE -> {
                requireView().search_cta.hideView()
                requireView().prompts_search_bar.showView()
                requireView().header_prompt.hideView()
                requireView().prompt_error_layout.hideView()
                postHideCommonLoader()
                requireView().prompts_view_pager.hideView()
                requireView().prompts_search.showView()
                requireView().prompts_search_bar.cancel_text.showView()
                requireView().prompts_search_bar.search_edit_text.requestFocus()
                showKeyboard(requireView().prompts_search_bar.search_edit_text)

                requireView().tab_layout.hideView()

                requireView().search_info_text.text = getString2(R.string.enter_query)
                requireView().search_info_text.showView()
            }
            // Reverses SEARCH_ACTIVE and clears the query text, adapter and view model. Setting
            // the text to null also sends a blank query through the debounced stream.
            ScreenState.SEARCH_INACTIVE -> {
                requireView().search_cta.showView()
                requireView().header_prompt.showView()
                requireView().prompts_search_bar.hideView()
                requireView().prompts_search_bar.search_edit_text.text = null
                requireView().prompts_search_bar.search_edit_text.clearFocus()
                requireView().prompts_search_bar.cancel_text.hideView()

                requireView().prompts_search.hideView()
                requireView().prompt_error_layout.hideView()
                postHideCommonLoader()

                requireView().prompts_view_pager.showView()

                requireView().tab_layout.showView()

                requireView().search_info_text.hideView()
                hideKeyboard(requireView().prompts_search_bar.search_edit_text)
                // clear out
                promptsAdapter.clearPrompts()
                viewModel.clear()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Records time spent on this screen each time the fragment stops.
        logTimeSpentEvent(RizzleEvent.in_prompts)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches both adapters from their views when the view is destroyed.
        requireView().prompts_search.adapter = null
        requireView().prompts_view_pager.adapter = null
    }
}
