/*
 * Runs the explore screen: a paged list of sections, plus a search mode whose tabs each hold a
 * SearchFragment. fetchSections asks the view model for a page, appends it to sectionAdapter and
 * moves to LOADED, or on failure picks ERROR, LOADED or silent ignore. transitionTo and applyState
 * form a small state machine that drives view visibility, and currentState is read back by both.
 * onStart and onStop register and unregister a local broadcast receiver. onResume chooses between
 * a first fetch, a pending section scroll, a stale-data refresh and a dynamic refresh. Search text
 * is debounced and pushed to the view model and to every search tab.
 */
package com.ixnelio

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.app.resources.getString2
import com.nexus.math.addItemSafely
import com.nexus.math.attachSectionAnalytics
import com.nexus.math.clearText
import com.nexus.math.hideView
import com.nexus.math.makeInvisible
import com.nexus.math.performHapticFeedback
import com.nexus.math.setDebouncedClickAction
import com.nexus.math.setOnPaginationListener
import com.nexus.math.setTouchScaleFeedbackDefault
import com.nexus.math.setVisibilityStateDefault
import com.nexus.math.showView
import com.nexus.math.textChangesObservable
import com.zalvovel.SearchViewModel
import com.logging.Logger
import io.reactivex.android.schedulers.AndroidSchedulers
import com.search.SearchFragment
import com.evvalia.BaseBindingFragment
import com.evvalia.TabFragmentAdapter
import com.mivolix.mitania.R
import com.mivolix.mitania.analytics.RizzleEvent
import com.mivolix.mitania.analytics.ThirdPartyAnalytics
import com.mivolix.mitania.databinding.FragmentExploreBinding
import com.mivolix.mitania.models.ErrorNoMoreData
import com.mivolix.mitania.views.commonSectionAdapter.CommonSectionAdapter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import java.util.concurrent.TimeUnit

class ExploreFragment :
    BaseBindingFragment<FragmentExploreBinding>() {
    /**
     * Stays null until the first SEARCH_ACTIVE builds the tabs, so null means the search tabs do
     * not exist yet and the loops over its fragments do nothing.
     */
    private var searchTabsAdapter: TabFragmentAdapter? = null
    /**
     * Re-read from the host activity intent on each onResume, used as the default sectionId for
     * fetchSections, and cleared once the scroll has been done.
     */
    private var scrollToSectionId: String? = null

    private val viewModel: SearchViewModel by viewModels()
    private val sectionAdapter by lazy { CommonSectionAdapter(this) }

    // Long.MAX_VALUE keeps the stale-data refresh in onResume from firing before the first fetch
    private var lastFetchTime: Long = Long.MAX_VALUE
    /**
     * Holds the last recorded state. transitionTo does not let LOADED overwrite SEARCH_ACTIVE or
     * SEARCH_CLEAR.
     */
    private var currentState: ExploreState = ExploreState.LOADING

    /**
     * LOADING, LOADED and ERROR describe the section list, while the SEARCH_ values describe the
     * search UI. Both groups share the single currentState field.
     */
    enum class ExploreState {
        LOADING,
        LOADED,
        ERROR,
        SEARCH_ACTIVE,
        SEARCH_INACTIVE,
        SEARCH_CLEAR
    }

    companion object

    override val bindingInflater: (
        LayoutInflater,
        ViewGroup?,
        Boolean
    ) -> FragmentExploreBinding =
        FragmentExploreBinding::inflate

    /**
     * Position 2 is treated as this screen. Any other position stops the adapter's work. Position
     * 2 with TAPPED_ON_SELECTED scrolls to the top. A missing extra falls back to 2, so a
     * broadcast without it never stops the adapter.
     */
    private val positionReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            Logger.d("onReceive received change")
            val currentTabPosition =
                intent?.extras?.getInt("CURRENT_BOTTOM_BAR_POSITION") ?: 2
            if (currentTabPosition != 2) {
                sectionAdapter.handleStop()
            } else {
                if (intent?.getBooleanExtra("TAPPED_ON_SELECTED", false) == true) {
                    scrollListToTop()
                }
            }
        }
    }

    override fun getScreenName(): String = "ExploreScreen"

    /**
     * sectionAdapter is a lazy fragment property and outlives the view, so only its sub adapters
     * are released here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        sectionAdapter.releaseSubAdapters()
    }

    /**
     * Pairs with the updatePlayback(true) call at the end of onResume.
     */
    override fun onPause() {
        super.onPause()
        sectionAdapter.updatePlayback(false)
    }

    /**
     * The clear icon is shown only while the field has text, for example after typing "a", and
     * hidden again once it is emptied.
     */
    private fun updateClearIcon(searchTerm: String) {
        binding.searchTextLayout.clearIcon.setVisibilityStateDefault(
            searchTerm.isNotEmpty()
        )
    }

    private fun setUpSearchViews() {
        binding.searchTextLayout.apply {
            root.showView()
            searchEditText.hint = getString2(R.string.search_hint_explore)
            // Only afterTextChanged is used, to keep the clear icon in step with the text on every
            // change without waiting for the debounce.
            searchEditText.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(p0: Editable?) {
                    updateClearIcon(p0.toString())
                }

                override fun beforeTextChanged(
                    text: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    text: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }
            })
            // With a 300 ms debounce, typing "c", "a", "t" quickly yields a single emission "cat"
            // once typing pauses. An error goes to ErrorLogger and, as in RxJava, ends this
            // subscription.
            disposables.addItemSafely(
                searchEditText.textChangesObservable()
                    .debounce(300, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ searchTerm ->
                        viewModel.setSearchTerm(searchTerm)
                        // Every SearchFragment gets the new term. Those that are resumed start a
                        // search and the rest reset.
                        searchTabsAdapter?.fragments?.filterIsInstance<SearchFragment>()
                            ?.let { searchFragmentList ->
                                searchFragmentList.forEach { searchFragment ->
                                    if (searchFragment.isResumed) searchFragment.startSearch()
                                    else searchFragment.resetSearch()
                                }
                            }
                    }, ErrorLogger)
            )
            // Gaining focus enters search mode. Losing focus does nothing here, and search is left
            // only through cancelText or isPlaybackReady.
            searchEditText.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) transitionTo(ExploreState.SEARCH_ACTIVE)
            }
            // SEARCH_CLEAR empties the term but keeps search mode open, unlike cancelText, which
            // leaves it.
            clearIcon.setDebouncedClickAction(clickCallback = { transitionTo(ExploreState.SEARCH_CLEAR) })
            cancelText.setTouchScaleFeedbackDefault(clickCallback = { transitionTo(ExploreState.SEARCH_INACTIVE) })
        }
    }

    /**
     * The load-more footer and the pagination listener both call fetchSections with its defaults,
     * so every later page is appended rather than replacing the list.
     */
    private fun setUpSectionRecyclerView() {
        binding.exploreRv.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = sectionAdapter.withLoadMoreFooter { fetchSections() }
            setOnPaginationListener {
                fetchSections()
            }
            attachSectionAnalytics()
        }
    }

    /**
     * With an empty adapter this always fetches. Otherwise a pending section id that is not in the
     * list triggers a fetch for that id. In every other case the elapsed time since the last fetch
     * picks a full refresh or a dynamic refresh. Playback resumes in every branch.
     */
    override fun onResume() {
        super.onResume()
        Logger.d("onResume fragment explore")
        scrollToSectionId = hostActivity?.intent?.extras?.getString("SCROLL_TO_SECTION_ID")
        if (sectionAdapter.itemCount == 0) fetchSections()
        else {
            when {
                // applyPendingSearchScroll runs first because of short-circuiting. If it scrolls,
                // the condition is false and the staleness check still runs. For example, 20
                // minutes is 1,200,000 ms, which is over 900,000 ms, so a refresh starts.
                !applyPendingSearchScroll() && !scrollToSectionId.isNullOrEmpty() -> fetchSections()
                else -> {
                    val timeWindow = System.currentTimeMillis() - lastFetchTime
                    // Comparing 15 mins with last time api call and calling fetchSections() if its more.
                    if (timeWindow > 15 * 60 * 1000L) binding.swipeToRefresh.setRefreshingNotify(
                        true,
                        true
                    )
                    // or dynamic refresh current data
                    else sectionAdapter.scheduleDynamicRefresh()
                }
            }
        }
        sectionAdapter.updatePlayback(true)
    }

    /**
     * Builds six SearchFragments, each with its own search type key. offscreenPageLimit is set to
     * the adapter count, 6 here, so the ViewPager keeps every tab page instead of only the
     * neighbours of the current one.
     */
    private fun setUpSearchTabs() {
        binding.searchTabs.setupWithViewPager(binding.searchViewPager)
        searchTabsAdapter = TabFragmentAdapter(childFragmentManager).apply {
            addFragment(
                SearchFragment.newInstance("SEARCH_FOR_TEMPLATE"),
                getString2(R.string.text_templates)
            )
            addFragment(
                SearchFragment.newInstance("SEARCH_FOR_USER"),
                getString2(R.string.explore_search_users_tab_title)
            )
            addFragment(
                SearchFragment.newInstance("SEARCH_FOR_CHANNEL"),
                getString2(R.string.explore_search_channels_tab_title)
            )
            addFragment(
                SearchFragment.newInstance("SEARCH_FOR_MUSIC"),
                getString2(R.string.text_tracks)
            )
            addFragment(
                SearchFragment.newInstance("SEARCH_FOR_TAGS"),
                getString2(R.string.explore_search_tags_tab_title)
            )
            addFragment(
                SearchFragment.newInstance("SEARCH_FOR_PROMPT"),
                getString2(R.string.explore_search_prompts_tab_title)
            )
        }
        binding.searchViewPager.offscreenPageLimit = searchTabsAdapter?.count ?: 0
        binding.searchViewPager.adapter = searchTabsAdapter
        searchTabsAdapter?.j()
    }

    /**
     * The receiver is registered only between onStart and onStop, so bottom bar broadcasts are
     * handled only while the fragment is started.
     */
    override fun onStart() {
        super.onStart()
        context?.let {
            LocalBroadcastManager.getInstance(it).registerReceiver(positionReceiver, IntentFilter("MAIN_FEED_POSITION_CHANGED"))
        }
    }

    /**
     * Unregistering mirrors onStart. The time-spent event is logged on every stop.
     */
    override fun onStop() {
        super.onStop()
        context?.let {
            LocalBroadcastManager.getInstance(it).unregisterReceiver(positionReceiver)
        }
        logTimeSpentEvent(RizzleEvent.in_explore)
    }

    /**
     * Returns true only when the search field has focus, after leaving search mode. Otherwise it
     * returns false and changes nothing.
     */
    override fun isPlaybackReady(): Boolean {
        return if (binding.searchTextLayout.searchEditText.hasFocus()) {
            transitionTo(ExploreState.SEARCH_INACTIVE)
            true
        } else false
    }

    /**
     * Wires the views and ends in LOADING without starting a fetch. The retry button shows the
     * loader before fetching again, and pull-to-refresh fetches with isRefresh set.
     */
    override fun initViews() {
        ThirdPartyAnalytics.setKey("explore_screen_shown", true)
        setUpSearchViews()
        setUpSectionRecyclerView()

        binding.apply {
            errorLayout.errorActionBtn.setTouchScaleFeedbackDefault(clickCallback = {
                transitionTo(ExploreState.LOADING)
                fetchSections()
            })
            swipeToRefresh.setOnRefreshListener {
                swipeToRefresh.performHapticFeedback()
                fetchSections(true)
            }
        }
        transitionTo(ExploreState.LOADING)
    }

    /**
     * Removing the extra from the host intent stops the next onResume from reading the same id
     * again.
     */
    private fun clearScrollToSection() {
        hostActivity?.intent?.removeExtra("SCROLL_TO_SECTION_ID")
        scrollToSectionId = null
    }

    /**
     * applyState always runs first and reads the old currentState. The new state is then recorded,
     * unless it is LOADED while in SEARCH_ACTIVE or SEARCH_CLEAR. For example, a page that
     * finishes loading during a search updates the list views but keeps currentState at
     * SEARCH_ACTIVE, so the search area stays visible.
     */
    private fun transitionTo(newState: ExploreState) {
        applyState(newState)
        if (newState != ExploreState.LOADED ||
            (currentState != ExploreState.SEARCH_ACTIVE && currentState != ExploreState.SEARCH_CLEAR)
        )
            currentState = newState
    }

    private fun applyState(newState: ExploreState) {
        Logger.d("setState explore $newState")
        when (newState) {
            ExploreState.LOADING -> {
                postShowCommonLoader()
                binding.errorLayout.root.makeInvisible()
                binding.exploreRv.makeInvisible()
                binding.searchDataLayout.makeInvisible()
            }
            ExploreState.ERROR -> {
                postHideCommonLoader()
                binding.errorLayout.root.showView()
                binding.exploreRv.makeInvisible()
                binding.swipeToRefresh.isRefreshing = false
            }
            // searchDataLayout is hidden only when search mode is not active, so a background load
            // does not close search results.
            ExploreState.LOADED -> {
                postHideCommonLoader()
                binding.errorLayout.root.makeInvisible()
                binding.swipeToRefresh.isRefreshing = false
                binding.exploreRv.showView()
                if (currentState != ExploreState.SEARCH_ACTIVE && currentState != ExploreState.SEARCH_CLEAR) binding.searchDataLayout.makeInvisible()
            }
            // Search tabs are built lazily on first entry. Playback pauses while the section list
            // is hidden.
            ExploreState.SEARCH_ACTIVE -> {
                if (searchTabsAdapter == null) setUpSearchTabs()
                logScreenEvent("SearchScreen")
                sectionAdapter.updatePlayback(false)
                binding.searchTextLayout.cancelText.showView()
                binding.searchDataLayout.showView()
                binding.exploreRv.hideView()
                binding.swipeToRefresh.isRefreshing = false
                binding.appBar.setExpanded(true)
            }
            // Only fragments reporting isFragmentReady are reset. The keyboard, focus and text are
            // cleared so the field returns to its idle look.
            ExploreState.SEARCH_INACTIVE -> {
                logScreenEvent(getScreenName())
                sectionAdapter.updatePlayback(true)
                searchTabsAdapter?.fragments?.filterIsInstance<SearchFragment>()
                    ?.filter { it.isFragmentReady() }?.forEach { sf ->
                        // Reset only fragments that are ready
                        sf.resetSearch()
                    }
                binding.searchTextLayout.apply {
                    hideKeyboard(searchEditText)
                    searchEditText.clearFocus()
                    searchEditText.clearText()
                    cancelText.hideView()
                }
                binding.searchDataLayout.hideView()
                binding.exploreRv.showView()
                binding.swipeToRefresh.isRefreshing = false
            }
            // The empty term is set on the view model at once rather than through the 300 ms
            // debounce. The keyboard is reshown so typing can continue.
            ExploreState.SEARCH_CLEAR -> {
                viewModel.setSearchTerm("")
                searchTabsAdapter?.fragments?.filterIsInstance<SearchFragment>()
                    ?.filter { it.isFragmentReady() }?.forEach { sf ->
                        // Reset only fragments that are ready
                        sf.resetSearch()
                    }
                binding.searchTextLayout.apply {
                    searchEditText.clearText()
                    showKeyboard(searchEditText)
                }
                binding.swipeToRefresh.isRefreshing = false
            }
        }
    }

    /**
     * Returns true only when the pending id is already among the loaded sections. In that case it
     * scrolls there, expands the app bar and clears the id so it is used once.
     */
    private fun applyPendingSearchScroll(): Boolean {
        if (sectionAdapter.hasSectionId(scrollToSectionId)) {
            sectionAdapter.scrollToSection(scrollToSectionId)
            binding.appBar.setExpanded(true)
            clearScrollToSection()
            return true
        }
        return false
    }

    /**
     * Expanding the app bar as well makes the search header visible again at the top of the list.
     */
    private fun scrollListToTop() = binding.run {
        exploreRv.scrollToPosition(0)
        appBar.setExpanded(true)
    }

    /**
     * On refresh the cursor query is saved, the cursor is reset and noMoreData is cleared, but the
     * adapter is cleared only on success, so old sections stay visible on failure. Example: a
     * refresh from query "p3" that fails restores "p3", so later pagination resumes from there.
     */
    fun fetchSections(isRefresh: Boolean = false, sectionId: String? = scrollToSectionId) {
        val stateBeforeFetch = if (isRefresh) {
            val cursor = viewModel.sectionsCursor.query.orEmpty()
            viewModel.sectionsCursor.reset()
            sectionAdapter.noMoreData = false
            cursor
        } else ""
        disposables.addItemSafely(
            viewModel.fetchExploreSections(sectionId).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response ->
                        if (isRefresh) {
                            sectionAdapter.clearSections()
                        }
                        sectionAdapter.appendSections(response.sections?.toMutableList())
                        transitionTo(ExploreState.LOADED)
                        // Set after any successful page, including pagination, so onResume
                        // measures staleness from the latest page.
                        lastFetchTime = System.currentTimeMillis()
                        // Retries the pending scroll once the new sections are in the adapter.
                        if (scrollToSectionId != null) applyPendingSearchScroll()
                    },
                    {
                        // ErrorNoMoreData only marks the end of the list. A failed first page,
                        // where the query is still empty, shows the error layout. A failed later
                        // page is ignored.
                        if (it is ErrorNoMoreData) sectionAdapter.noMoreData = true
                        else if (isRefresh) {
                            viewModel.sectionsCursor.query = stateBeforeFetch
                            transitionTo(ExploreState.LOADED)
                        } else if (viewModel.sectionsCursor.query.isNullOrEmpty()) {
                            Logger.d("fetchSections show error layout")
                            transitionTo(ExploreState.ERROR)
                        } else Logger.d("pagination call failed, ignore")
                    }
                )
        )
    }
}

/**
 * A shared onError handler for subscriptions that only need their failure logged.
 */
private object ErrorLogger : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        Logger.e(t)
    }
}
