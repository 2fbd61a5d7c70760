/*
 * Shows one user's followers or following list, chosen by the parent's current tab, with an inline
 * search over the same list. The followers list loads pages from the activity-scoped view model
 * and appends more as the list scrolls. The search box emits trimmed, debounced queries that fetch
 * matching pages into a second list. Every visible change goes through postState, which runs
 * applyState on the UI thread, so applyState alone decides which loader, error, empty or search
 * views show. The shared view model is reset when this view is destroyed.
 */
package com.privoto

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.doOnTextChanged
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quabetra.getString2
import com.zalvovel.FollowersViewModel
import com.gt.Timber
import com.extensions.addItemSafely
import com.extensions.hideView
import com.extensions.showView
import com.extensions.setDebouncedClickAction
import com.extensions.setOnPaginationListener
import com.extensions.setTouchScaleFeedback
import com.extensions.setVisibilityState
import com.extensions.textChangesObservable
import com.nq.Schedulers
import com.rp.AndroidSchedulers
import com.evvalia.BaseUploadFragment
import com.mivolix.mitania.R
import com.mivolix.mitania.models.ApiErrorException
import com.mivolix.mitania.models.ErrorNoMoreData
import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.models.responseModels.User
import com.mivolix.mitania.views.followers.FollowersFollowingAdapter
import kotlinx.android.synthetic.main.fragment_followers_tabs.*
import kotlinx.android.synthetic.main.fragment_following_followers.*
import kotlinx.android.synthetic.main.fragment_following_followers.view.*
import java.util.concurrent.TimeUnit

/**
 * The same class serves both tabs; tabIndex 0 means followers and any other value means following.
 */
class FollowersFollowingFragment : BaseUploadFragment() {

    val viewModel:FollowersViewModel by activityViewModels()
    /**
     * Set in onResume from the parent's pager, so it is 0 until the first resume.
     */
    private var tabIndex = 0
    private var followersAdapter:FollowersFollowingAdapter? = null
    private var searchAdapter:FollowersFollowingAdapter? = null
    /**
     * Last state given to applyState; postState is the only caller that changes it.
     */
    private var state: State = State.LOADING
    private var userId = ""
    private var userName = ""

    companion object {
        /**
         * The bundle keys "user" and "user_name" must match the ones onCreate reads back.
         */
        fun newInstance(userId: String, userName: String): FollowersFollowingFragment {
            val fragment = FollowersFollowingFragment()
            val args = Bundle()
            args.putString("user", userId)
            args.putString("user_name", userName)
            fragment.arguments = args
            return fragment
        }
    }

    enum class State {
        LOADING,
        LOADED,
        EMPTY_LIST,
        ERROR,
        SEARCH_ACTIVE,
        SEARCH_INACTIVE,
        SEARCH_LOADING,
        SEARCH_LOADED,
        SEARCH_RESULTS_EMPTY
    }

    override val screenName: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            // A missing argument falls back to an empty string, not null.
            userId = getString("user", "")
            userName = getString("user_name", "")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_following_followers, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter must exist before the first state is posted and before onResume checks its
        // item count.
        setupFollowersList()
        postState(State.LOADING)
        setupSearchList()
        // Retry from the error view shows the loader again and re-requests the current page
        // source.
        error_action_btn.setTouchScaleFeedback {
            postState(State.LOADING)
            loadFollowers()
        }
    }

    override fun onResume() {
        super.onResume()
        // Falls back to tab 0 when the parent is not a FollowersTabsFragment or has no pager.
        tabIndex = (parentFragment as? FollowersTabsFragment)?.tab_viewpager?.currentItem ?: 0
        followersAdapter?.run {
            // Loads only while the list is empty, so returning to the screen keeps the rows
            // already shown instead of fetching again.
            if(itemCount == 0) loadFollowers()
        }
    }

    override fun onPause() {
        super.onPause()
        hideKeyboard(search_edit_text)
    }

    private fun setupFollowersList() {
        followersAdapter = FollowersFollowingAdapter(this)
        followerRecyclerView?.layoutManager = LinearLayoutManager(hostActivity)
        followerRecyclerView?.adapter = followersAdapter
        // Each pagination trigger calls loadFollowers again, and the view model's pager supplies
        // the next page.
        followerRecyclerView.setOnPaginationListener{loadFollowers()}
    }

    private fun resetAdapters(){
        followersAdapter?.notifyDataSetChanged()
        searchAdapter?.notifyDataSetChanged()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view model belongs to the activity and outlives this view, so its follower and
        // following data is reset here.
        viewModel.resetFollowersAndFollowing()
    }

    private fun loadFollowers() {

        // If the source is null, the safe-call chain skips the subscription and nothing loads.
        // Network work runs on the io scheduler and results come back on the main thread.
        disposables.addItemSafely(followersOrFollowingSource
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({ showFollowersPage(it) },
                { e ->
                    if (e is ErrorNoMoreData) {
                        // ErrorNoMoreData is the end-of-list signal, so it only stops pagination.
                        followersAdapter?.setNoMoreData(true)
                    } else {
                        //on error show error view
                        if (followersAdapter?.itemCount == 0) {
                            // The error view shows only when nothing is listed, so a failed later
                            // page leaves earlier rows on screen.
                            postState(State.ERROR)
                        }
                    }

                })
        )

    }



    private fun showFollowersPage(users: List<User>) {
        // Pagination is turned off when the active pager reports its last page.
        followersAdapter?.setUsers(users)
        // No further pages to load
        if (canLoadMoreFollowers)
            followersAdapter?.setNoMoreData(true)
        // nothing loaded at all?
        if (users.isEmpty() && followersAdapter?.itemCount == 0) {
            // Empty only if this page is empty and the adapter holds nothing. An empty later page
            // after earlier rows still counts as LOADED.
            postState(State.EMPTY_LIST)
        } else postState(State.LOADED)
    }

    private val canLoadMoreFollowers:Boolean
    get() {
        // Returns isLastPage() of the followers pager on tab 0 and of the following pager
        // otherwise.
        return if(tabIndex == 0) viewModel.followersPager.isLastPage() else viewModel.followingPager.isLastPage()
    }

    private fun setupSearchList(){
        searchAdapter = FollowersFollowingAdapter(this)
        search_recycler_view?.layoutManager = LinearLayoutManager(hostActivity)
        search_recycler_view.adapter = searchAdapter
        cancel_text.setDebouncedClickAction { onCancelSearch() }
        search_edit_text.setOnFocusChangeListener { v, hasFocus -> onSearchFocusChanged(v, hasFocus) }
        // Scrolling the search list fetches the next page with isPaginatedCall true, so no loading
        // state replaces the shown results.
        search_recycler_view.setOnPaginationListener { fetchSearchResults(true) }
        search_recycler_view.addOnScrollListener(object:RecyclerView.OnScrollListener(){
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // A positive dy means scrolling down the list, which hides the keyboard.
                if (dy > 0) {
                    //hide keyboard
                    hideKeyboard(search_edit_text)
                }
            }
        })
        clear_icon.setDebouncedClickAction {
            // Clearing the text empties the search list at once. The doOnTextChanged handler below
            // also toggles the clear icon from the new text.
            search_edit_text.setText(null)
            it.hideView()
            searchAdapter?.clearUsers()
        }
        search_edit_text.doOnTextChanged { text, _, _, _ ->
            clear_icon.setVisibilityState(!text.isNullOrEmpty())
        }

        // Each query is trimmed, then emitted only after 300 ms without another change. Typing
        // "ann " and pausing emits "ann" once.
        disposables.addItemSafely(
            search_edit_text.textChangesObservable()
                .map { it.trim() }
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                               // Search pagers are reset before the new query is stored, so each
                               // new query starts from its first page.
                               viewModel.resetSearchPagers()
                               viewModel.setSearchQuery(it)
                               //if search query is empty show normal list
                               if(it.isBlank()) showFollowersList()
                               else {
                                   fetchSearchResults()
                               }
                           },
                           { Timber.e(it) }))
    }

    fun onCancelSearch() { postState(State.SEARCH_INACTIVE) }

    /**
     * Called when the search box focus is changed
     */
    private fun onSearchFocusChanged(view: View, hasFocus: Boolean) {
        // Losing focus changes nothing here; leaving search needs onCancelSearch.
        if (hasFocus) {
            //show search view
            postState(State.SEARCH_ACTIVE)
        }
    }

    /**
     * False means a new query: show the search loader, replace the list and scroll to the top.
     * True means a next page: append quietly.
     */
    private fun fetchSearchResults(isPaginatedCall:Boolean = false){
        disposables.addItemSafely(
            searchQuerySource
                ?.doOnSubscribe { if(!isPaginatedCall) postState(State.SEARCH_LOADING) }
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(
                     {
                        // On the first page an empty result is then overridden by
                        // SEARCH_RESULTS_EMPTY below. Both posts run in order because this
                        // callback is already on the main thread.
                        postState(State.SEARCH_LOADED)
                        if(isPaginatedCall) searchAdapter?.appendUsers(it)
                        else {
                            searchAdapter?.replaceUsers(it)
                            search_recycler_view.scrollToPosition(0)
                        }
                        //disable further pagination
                        if(canLoadMoreSearch) searchAdapter?.setNoMoreData(true)
                        //if list is empty
                        if(it.isEmpty() && !isPaginatedCall){
                            postState(State.SEARCH_RESULTS_EMPTY)
                        }
                    },
                    {
                        // An ApiErrorException on the first page shows the no-results text; on a
                        // later page it is dropped. ErrorNoMoreData is never logged.
                        if(it is ApiErrorException && !isPaginatedCall) postState(State.SEARCH_RESULTS_EMPTY)
                        else if(it !is ApiErrorException && it !is ErrorNoMoreData) Timber.e(it)
                    })
        )
    }

    private val canLoadMoreSearch:Boolean
        get() {
            // Picks the followers or following search pager by tab, as canLoadMoreFollowers does
            // for the main lists.
            return if(tabIndex == 0) viewModel.followersSearchPager.isLastPage() else viewModel.followingSearchPager.isLastPage()
        }

    /**
     * Leaves the search state as it was and only swaps the lists, which is enough when the query
     * becomes blank.
     */
    private fun showFollowersList(){
        search_info_text.hideView()
        followerRecyclerView.showView()
        searchAdapter?.clearUsers()
        search_recycler_view.hideView()
    }

    private val isSearchMode get() = state == State.SEARCH_ACTIVE || state == State.SEARCH_LOADING || state == State.SEARCH_RESULTS_EMPTY
            || state == State.SEARCH_LOADED

    private fun postState(toState: State) {
        // Posts made before the fragment is ready are dropped, not queued.
        if(!isFragmentReady) return
        //make sure updating state is from UI thread
        hostActivity?.runOnUiThread {
            applyState(toState)
        }
    }

    private val followersOrFollowingSource
        get() = if (tabIndex == 0) viewModel.getUserFollowers(userId)
        else viewModel.getUserFollowing(userId)

    private val searchQuerySource
        get() = if(tabIndex == 0) viewModel.getFollowersSearchSource(userId)
        else viewModel.getFollowingSearchSource(userId)


    private fun applyState(toState: State) {
        // The field is updated before any view work, so a state set here is kept even if a view
        // call later throws.
        state = toState
        when (toState) {
            State.LOADING-> {
                postShowCommonLoader()
                error_layout.hideView()
            }
            State.LOADED -> {
                no_followers_found_lay.hideView()
                postHideCommonLoader()
                error_layout.hideView()
            }
            State.EMPTY_LIST -> {
                error_layout.hideView()
                postHideCommonLoader()
                if (tabIndex == 0) {
                    // The own-profile check compares against UserManager.userId. Another user's
                    // message gets "@" plus their name formatted in, for example "@ann".
                    if (userId == UserManager.userId) tvErrorText.text = getString2(R.string.no_followers_found_message)
                    else tvErrorText.text = String.format(getString2(R.string.other_user_no_followers_text), "@$userName")
                } else {
                    if(userId == UserManager.userId) tvErrorText.text = getString2(R.string.you_are_not_following_text)
                    else tvErrorText.text = String.format(getString2(R.string.other_user_not_following_text), "@$userName")
                }
                no_followers_found_lay.showView()
            }
            State.ERROR -> {
                postHideCommonLoader()
                error_layout.showView()
            }
            // Entering search shows the cancel text and keyboard. The followers list stays visible
            // until a query starts loading.
            State.SEARCH_ACTIVE->{
                search_info_text.showView()
                search_info_text.text = ""
                cancel_text.showView()
                search_edit_text.requestFocus()
                showKeyboard(search_edit_text)
                postHideCommonLoader()
                error_layout.hideView()
            }
            State.SEARCH_INACTIVE->{
                search_recycler_view.hideView()
                followerRecyclerView.showView()
                search_info_text.hideView()
                cancel_text.hideView()
                hideKeyboard(search_edit_text)
                // Clears search results, the box and its focus, and resets the search pagers, so
                // reopening search starts clean.
                searchAdapter?.clearUsers()
                // reset the search box
                toolbar.search_edit_text.clearFocus()
                toolbar.search_edit_text.setText(null)
                postHideCommonLoader()
                error_layout.hideView()
                // Redraws the followers list after the search list is hidden.
                followersAdapter?.notifyDataSetChanged()
                // ensure search page number is reset
                viewModel.resetSearchPagers()
            }
            State.SEARCH_LOADING->{
                // The followers list is hidden while a search runs, and the search list stays
                // hidden until SEARCH_LOADED.
                followerRecyclerView.hideView()
                search_info_text.showView()
                search_info_text.text = getString2(R.string.search_in_progress_text)
                search_recycler_view.hideView()
            }
            State.SEARCH_LOADED->{
                search_info_text.hideView()
                search_recycler_view.showView()
            }
            State.SEARCH_RESULTS_EMPTY->{
                // Reached for an empty first page or an ApiErrorException on a new query.
                search_info_text.showView()
                search_info_text.text = getString2(R.string.no_search_results_text)
                search_recycler_view.hideView()
            }
        }

    }
}
