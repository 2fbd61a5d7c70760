/*
 * Shows a paged list of explore sections and a search mode with a tabbed pager of result
 * fragments, and switches views through a small state machine (setCurrentState and setState).
 * onResume decides whether to fetch, refresh or only redraw. fetchSections subscribes to the view
 * model's section stream, feeds the adapter and moves the state to LOADED or ERROR. Typed text is
 * debounced into the view model's searchText, and only the resumed search tab loads results. The
 * fragment shares currentState, lastTimeUpdated and the scroll target ids read from the activity
 * intent across these paths, and a local broadcast from the bottom bar pauses playback or scrolls
 * to the top.
 */
package com.mivolix.mitania.views.exploreScreen.newExplore

import io.reactivex.rxkotlin.plusAssign
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.tabs.TabLayout
import com.mivolix.mitania.R
import com.mivolix.mitania.string
import com.mivolix.mitania.analytics.RizzleEvent
import com.mivolix.mitania.analytics.ThirdPartyAnalytics
import com.mivolix.mitania.helpers.addCustomTabStyle
import com.mivolix.mitania.helpers.attachPagination
import com.mivolix.mitania.helpers.attachSectionAnalytics
import com.mivolix.mitania.helpers.click
import com.mivolix.mitania.helpers.gone
import com.mivolix.mitania.helpers.hide
import com.mivolix.mitania.helpers.plusAssign
import com.mivolix.mitania.helpers.setEmptyText
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.helpers.textChanges
import com.mivolix.mitania.helpers.touch
import com.mivolix.mitania.models.ErrorNoMoreData
import com.mivolix.mitania.viewModels.ExploreViewModel
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.views.baseViews.PagerAdapter
import com.mivolix.mitania.views.commonSectionAdapter.CommonSectionAdapter
import com.mivolix.mitania.views.exploreScreen.search.SearchTabFragment

import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.fragment_explore.*

import timber.log.Timber

class FragmentExplore : BaseFragment() {

    companion object {
        /**
         * Fifteen minutes in milliseconds (15 * 60 * 1000 = 900,000); onResume refreshes when more
         * time than this has passed since the last successful load.
         */
        private const val REFRESH_SECTIONS_TIME = 15 * 60 * 1000
        private const val SEARCH_DEBOUNCE_DELAY_MILLISEC = 300L

        /**
         * These positions follow the order of the addFragment calls in setupSearchViewPager, so
         * the two must be changed together.
         */
        private const val RUMBLERS_VIEW_PAGER_POSITION = 0
        private const val CHANNELS_VIEW_PAGER_POSITION = 1
        private const val TOPICS_VIEW_PAGER_POSITION = 2
        private const val TAGS_VIEW_PAGER_POSITION = 3
        private const val MUSIC_VIEW_PAGER_POSITION = 4
    }

    /**
     * Starting at Long.MAX_VALUE makes now minus this value negative, so the stale check in
     * onResume cannot trigger a refresh before the first successful load sets it.
     */
    private var lastTimeUpdated = Long.MAX_VALUE
    private var searchPagerAdapter: PagerAdapter? = null

    /**
     * Read from the activity intent on every resume and cleared by clearSectionScrollData once the
     * scroll has happened.
     */
    private var sectionIdToScrollTo: String? = null
    private var itemIdToScrollTo: String? = null
    /**
     * Holds the last state stored by setCurrentState; a LOADED that arrives during search is not
     * stored, so this can lag behind what setState last drew.
     */
    private var currentState: UI_STATE = UI_STATE.LOADING
    internal val model: ExploreViewModel by viewModels()
    /**
     * Built on first use and kept for the fragment's lifetime, so it outlives a destroyed view;
     * onDestroyView only releases its resources.
     */
    private val adapter: CommonSectionAdapter by lazy {
        CommonSectionAdapter(
            this@FragmentExplore
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_explore, container, false)

    /**
     * Views and listeners are wired before the LOADING state is drawn; the first fetch itself
     * happens in onResume, when the adapter is empty.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ThirdPartyAnalytics.setKey(key = "explore_screen_shown", value = true)
        setUpSearchViews()
        setUpSectionRecyclerView()
        error_action_btn.touch { retryOnClick() }
        swipe_to_refresh_container.setOnRefreshListener { refreshOnClick() }
        setCurrentState(newState = UI_STATE.LOADING)
    }

    /**
     * The default for scrollToSectionId is read at call time. On refresh the query state is reset,
     * but the old end cursor is saved first so a failed refresh can put it back; for example, a
     * cursor of "abc" is saved, reset, and restored to "abc" if the request fails, while a null
     * cursor is restored as "".
     */
    private fun fetchSections(
        isRefresh: Boolean = false,
        scrollToSectionId: String? = sectionIdToScrollTo
    ) {
        var prevEndCursor = ""
        if (isRefresh) {
            prevEndCursor = model.sectionsQueryState.endCursor ?: prevEndCursor
            model.sectionsQueryState.reset()
            adapter.noMoreData = false
        }
        // Results are observed on the main thread because both handlers touch views and adapter
        // data.
        subscriptions += model.getExploreSections(scrollToSectionId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (isRefresh)
                    // The adapter is cleared only when a refresh succeeds, so old sections stay on
                    // screen while a refresh runs and after it fails.
                    adapter.clear()
                adapter.setData(response.sections?.toMutableList())
                setCurrentState(newState = UI_STATE.LOADED)
                lastTimeUpdated = System.currentTimeMillis()
                // This checks the field rather than the scrollToSectionId parameter, so it follows
                // whatever target onResume last read.
                if (sectionIdToScrollTo != null)
                    scrollToSection()
            }, { error ->
                if (error is ErrorNoMoreData) {
                    adapter.noMoreData = true
                } else if (isRefresh) {
                    // restore the cursor so pagination continues from where it was
                    model.sectionsQueryState.endCursor = prevEndCursor
                    setCurrentState(newState = UI_STATE.LOADED)
                } else if (model.sectionsQueryState.endCursor?.isEmpty() == true) {
                    Timber.d("fetchSections show error layout")
                    setCurrentState(newState = UI_STATE.ERROR)
                } else {
                    Timber.d("pagination call failed, ignore")
                }
            })
    }

    /**
     * The first three values describe section loading, and the last three describe the search UI.
     */
    enum class UI_STATE {
        LOADING,
        LOADED,
        ERROR,
        SEARCH_ACTIVE,
        SEARCH_INACTIVE,
        SEARCH_CLEAR
    }

    /**
     * Back is consumed only while the search field has focus; leaving search clears that focus, so
     * the next back press falls through.
     */
    override fun onBackPressed(): Boolean {
        if (search_edit_text.hasFocus()) {
            setCurrentState(UI_STATE.SEARCH_INACTIVE)
            return true
        }
        return false
    }

    /**
     * Returns true only when the adapter already holds the target section. The ids are then
     * cleared so the same scroll does not repeat on the next resume.
     */
    private fun scrollToSection(): Boolean {
        return if (adapter.hasSectionId(sectionIdToScrollTo)) {
            adapter.scrollToSection(sectionIdToScrollTo)
            app_bar.setExpanded(true)
            clearSectionScrollData()
            true
        } else {
            false
        }
    }

    /**
     * The extras must be removed from the activity intent, or onResume would read them again and
     * scroll once more.
     */
    private fun clearSectionScrollData() {
        activity?.intent?.removeExtra("SCROLL_TO_SECTION_ID")
        activity?.intent?.removeExtra("SCROLL_TO_ITEM_ID")
        sectionIdToScrollTo = null
        itemIdToScrollTo = null
    }

    /**
     * setState runs before currentState is updated, so its branches see the previous state. The
     * LOADED branch depends on this to keep search results visible when a load finishes during a
     * search, and such a load leaves the search state in place for the next one.
     */
    private fun setCurrentState(newState: UI_STATE) {
        setState(newState)
        // Every state other than LOADED is always stored, so only a load finishing during
        // SEARCH_ACTIVE or SEARCH_CLEAR keeps the older value.
        if (newState != UI_STATE.LOADED ||
            (currentState != UI_STATE.SEARCH_ACTIVE && currentState != UI_STATE.SEARCH_CLEAR)
        )
            currentState = newState
    }

    /**
     * Not every branch touches every view; for example, ERROR leaves search_data_layout as it was,
     * and only LOADING hides it without any condition.
     */
    private fun setState(state: UI_STATE) {
        Timber.d("setState explore $state")
        when (state) {
            UI_STATE.LOADING -> {
                error_layout.hide()
                progress_bar.show()
                explore_rv.hide()
                search_data_layout.hide()
            }
            UI_STATE.LOADED -> {
                error_layout.hide()
                progress_bar.hide()
                swipe_to_refresh_container.isRefreshing = false
                explore_rv.show()
                if (currentState != UI_STATE.SEARCH_ACTIVE && currentState != UI_STATE.SEARCH_CLEAR)
                    search_data_layout.hide()
            }
            UI_STATE.ERROR -> {
                error_layout.show()
                progress_bar.hide()
                explore_rv.hide()
                swipe_to_refresh_container.isRefreshing = false
            }
            UI_STATE.SEARCH_ACTIVE -> {
                // The search pager and its five tab fragments are built the first time search
                // becomes active.
                if (searchPagerAdapter == null)
                    setupSearchViewPager()
                // Section playback is paused while the search layout covers the list, and
                // SEARCH_INACTIVE turns it back on.
                adapter.updatePlayback(isVisible = false)

                cancel_text.show()
                search_data_layout.show()

                explore_rv.gone()
                swipe_to_refresh_container.isRefreshing = false
                app_bar.setExpanded(true)
            }
            // Clearing focus matters here: the focus listener acts only when focus is gained, and
            // onBackPressed uses focus to decide whether search is open.
            UI_STATE.SEARCH_INACTIVE -> {
                adapter.updatePlayback(isVisible = true)
                searchPagerAdapter?.mFragmentList?.filterIsInstance<SearchTabFragment>()
                    ?.filter { it.isContextValid() }
                    ?.forEach { it.clearData() }
                hideKeyBoard(search_edit_text)
                search_edit_text.clearFocus()

                cancel_text.gone()
                search_edit_text.setEmptyText()
                search_data_layout.gone()
                explore_rv.show()
                swipe_to_refresh_container.isRefreshing = false
            }
            UI_STATE.SEARCH_CLEAR -> {
                // Unlike SEARCH_INACTIVE, this keeps the search layout open and shows the keyboard
                // again, so the user can type a new query straight away.
                model.searchText = ""
                searchPagerAdapter?.mFragmentList?.filterIsInstance<SearchTabFragment>()
                    ?.filter { it.isContextValid() }
                    ?.forEach { it.clearData() }
                search_edit_text.setEmptyText()
                showKeyBoard(search_edit_text)
                swipe_to_refresh_container.isRefreshing = false
            }
        }
    }

    private fun setUpSearchViews() {
        search_text_layout.show()
        search_edit_text.hint = string(R.string.search_hint_explore)

        // This watcher only shows or hides the clear icon as the text changes; the search queries
        // themselves come from the debounced stream below.
        search_edit_text.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                handleOnSearchTextEntered(editable.toString())
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        // With the 300 ms debounce, typing "abc" quickly emits only "abc", 300 ms after the last
        // keystroke. An error is logged and ends this stream.
        subscriptions += search_edit_text.textChanges()
            .debounce(SEARCH_DEBOUNCE_DELAY_MILLISEC, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ searchText ->
                model.searchText = searchText
                // only the visible tab loads results, the others drop stale data
                searchPagerAdapter?.mFragmentList?.filterIsInstance<SearchTabFragment>()
                    ?.forEach { searchTabFragment ->
                        if (searchTabFragment.isResumed)
                            searchTabFragment.loadSearchData()
                        else
                            searchTabFragment.clearData()
                    }
            }, { e -> Timber.d(e) })

        // Only gaining focus changes the state; losing focus is handled by SEARCH_INACTIVE.
        search_edit_text.setOnFocusChangeListener { _: View, hasFocus: Boolean ->
            if (hasFocus)
                setCurrentState(UI_STATE.SEARCH_ACTIVE)
        }

        clear_icon.click {
            setCurrentState(UI_STATE.SEARCH_CLEAR)
        }

        cancel_text.touch {
            setCurrentState(UI_STATE.SEARCH_INACTIVE)
        }

    }

    private fun handleOnSearchTextEntered(searchText: String) {
        if (searchText.isEmpty())
            clear_icon.gone()
        else
            clear_icon.show()
    }

    /**
     * Both the adapter's load-more callback and the scroll pagination call fetchSections without
     * refresh, so each asks for the next page from the current cursor.
     */
    private fun setUpSectionRecyclerView() {
        explore_rv.layoutManager = LinearLayoutManager(context)
        explore_rv.adapter = adapter
            .setLoadMoreCallback {
                fetchSections()
            }
        explore_rv.attachPagination {
            fetchSections()
        }
        explore_rv.attachSectionAnalytics()
    }

    /**
     * The tab order set here fixes the positions used by the constants above and by
     * onPageSelected.
     */
    private fun setupSearchViewPager() {
        search_tabs.setupWithViewPager(search_viewpager)
        searchPagerAdapter = PagerAdapter(childFragmentManager).apply {
            addFragment(
                fragment = SearchTabFragment.newInstance("SEARCH_FOR_USER"),
                title = string(R.string.explore_search_users_tab_title)
            )
            addFragment(
                fragment = SearchTabFragment.newInstance("SEARCH_FOR_CHANNEL"),
                title = string(R.string.explore_search_channels_tab_title)
            )
            addFragment(
                fragment = SearchTabFragment.newInstance("SEARCH_FOR_PROMPT"),
                title = string(R.string.explore_search_prompts_tab_title)
            )

            addFragment(
                fragment = SearchTabFragment.newInstance("SEARCH_FOR_TAGS"),
                title = string(R.string.explore_search_tags_tab_title)
            )
            addFragment(
                fragment = SearchTabFragment.newInstance("SEARCH_FOR_MUSIC"),
                title = string(R.string.text_tracks)
            )
        }

        // The offscreen limit equals the page count (five), so every search tab fragment is kept
        // alive and the search stream can reach each one to load or clear its data.
        search_viewpager.offscreenPageLimit = searchPagerAdapter?.count ?: 0
        search_viewpager.adapter = searchPagerAdapter
        searchPagerAdapter?.notifyDataSetChanged()

        // The users tab at position 0 starts selected. onPageSelected rewrites the title for the
        // selected position, and any position outside 0 to 4 leaves the text unchanged.
        search_tabs.addCustomTabStyle(
            pager = search_viewpager,
            pos = 0,
            selectedText = string(R.string.explore_search_users_tab_title),
            onPageSelected = { tab: TabLayout.Tab?, titleText: TextView ->
                when (tab?.position) {
                    RUMBLERS_VIEW_PAGER_POSITION -> {
                        titleText.text = string(R.string.explore_search_users_tab_title)
                    }
                    CHANNELS_VIEW_PAGER_POSITION -> {
                        titleText.text = string(R.string.explore_search_channels_tab_title)
                    }
                    TOPICS_VIEW_PAGER_POSITION -> {
                        titleText.text = string(R.string.explore_search_prompts_tab_title)
                    }
                    TAGS_VIEW_PAGER_POSITION -> {
                        titleText.text = string(R.string.explore_search_tags_tab_title)
                    }
                    MUSIC_VIEW_PAGER_POSITION -> {
                        titleText.text = string(R.string.text_tracks)
                    }
                }
            }
        )
    }

    /**
     * Registered in onStart and unregistered in onStop, so it reacts only while the fragment is
     * started.
     */
    private val bottomBarPositionChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            Timber.d("onReceive received change")
            // 1 is this screen's position in the bottom bar
            val position =
                intent?.extras?.getInt("CURRENT_BOTTOM_BAR_POSITION") ?: 1
            // If another tab is selected, the adapter's media is stopped; if this tab is tapped
            // again while already selected, the list scrolls to the top.
            if (position != 1)
                adapter.handleStop()
            else if (intent?.getBooleanExtra("TAPPED_ON_SELECTED", false) == true)
                scrollToTop()
        }
    }

    /**
     * The scroll target is read again on each resume. An empty adapter triggers a fetch. A target
     * that is not loaded yet triggers a fetch that carries it. Otherwise the list is refreshed if
     * stale, for example loaded at 10:00 and resumed at 10:16, or just redrawn.
     */
    override fun onResume() {
        super.onResume()
        Timber.d("onResume fragment explore")
        sectionIdToScrollTo = activity?.intent?.extras?.getString("SCROLL_TO_SECTION_ID")
        itemIdToScrollTo = activity?.intent?.extras?.getString("SCROLL_TO_ITEM_ID")
        if (adapter.itemCount == 0) {
            fetchSections()
        } else {
            // scrollToSection clears the ids when it succeeds, so the fetch runs only when a
            // non-empty target is missing from the loaded sections; the early return skips the
            // stale check.
            if (!scrollToSection() && !sectionIdToScrollTo.isNullOrEmpty()) {
                fetchSections()
                adapter.updatePlayback(isVisible = true)
                return
            }
            if (System.currentTimeMillis() - lastTimeUpdated > REFRESH_SECTIONS_TIME) {
                swipe_to_refresh_container.isRefreshing = true
                refreshOnClick()
            } else {
                adapter.notifyDataSetChanged()
            }
        }
        // Playback is turned on at the end of every path that does not return early, and the
        // early-return path does this itself.
        adapter.updatePlayback(isVisible = true)
    }

    override fun onStart() {
        super.onStart()
        context?.let {
            LocalBroadcastManager.getInstance(it).registerReceiver(
                bottomBarPositionChangeReceiver, IntentFilter("MAIN_FEED_POSITION_CHANGED")
            )
        }
    }

    /**
     * This mirrors the playback change in onResume, so media pauses whenever the fragment is not
     * resumed.
     */
    override fun onPause() {
        super.onPause()
        adapter.updatePlayback(isVisible = false)
    }

    /**
     * This unregistration mirrors the registration in onStart, then logs the explore analytics
     * event.
     */
    override fun onStop() {
        super.onStop()
        context?.let {
            LocalBroadcastManager.getInstance(it)
                .unregisterReceiver(bottomBarPositionChangeReceiver)
        }
        logFragmentActivityEvent(event = RizzleEvent.in_explore)
    }

    /**
     * LOADING is set first because ERROR had hidden the progress bar; the fetch continues from the
     * current cursor rather than resetting it.
     */
    private fun retryOnClick() {
        setCurrentState(UI_STATE.LOADING)
        fetchSections()
    }

    /**
     * The pull-to-refresh spinner is switched off by the LOADED or ERROR branch of setState once
     * the request settles.
     */
    private fun refreshOnClick() {
        fetchSections(true)
    }

    /**
     * The app bar is expanded along with the scroll so the search field is visible again at the
     * top.
     */
    private fun scrollToTop() {
        explore_rv.scrollToPosition(0)
        app_bar?.setExpanded(true)
    }

    /**
     * Only the adapter's resources are released here; the adapter instance stays with the fragment
     * and is attached again if the view is recreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        adapter.releaseResources()
    }
}
