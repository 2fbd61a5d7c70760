/*
 * Shows one paginated list of users, either followers or following, plus a search mode that uses a
 * second list, all inside a pager parent. onResume reads the parent pager's current page into
 * currentFragmentPos, and every query, end-of-cursor check and empty-list message branches on that
 * value. Main loading runs fetchData on the io scheduler and hands results to setData on the main
 * thread, which fills the adapter and picks a state. Search text is trimmed and debounced, resets
 * the model's search state, and then runs search(), which replaces or appends search results.
 * setState is the one place that toggles view visibility and records currentState, which
 * isSearchState reads.
 */
package com.mivolix.mitania.views.followers

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.mivolix.mitania.R
import com.mivolix.mitania.string
import com.mivolix.mitania.helpers.attachPagination
import com.mivolix.mitania.helpers.click
import com.mivolix.mitania.helpers.gone
import com.mivolix.mitania.helpers.plusAssign
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.helpers.showIf
import com.mivolix.mitania.helpers.textChanges
import com.mivolix.mitania.helpers.touch
import com.mivolix.mitania.models.ApiErrorException
import com.mivolix.mitania.models.ErrorNoMoreData
import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.models.responseModels.User
import com.mivolix.mitania.viewModels.FollowersFollowingViewModel
import com.mivolix.mitania.views.baseViews.BaseFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.util.concurrent.TimeUnit

class FragmentFollowingFollowers : BaseFragment() {
    /**
     * Scoped to the activity, so every instance of this fragment in the same activity shares one
     * model and its query states.
     */
    internal val model: FollowersFollowingViewModel by activityViewModels()

    private var adapter: FollowersFollowingAdapter? = null
    private var searchAdapter: FollowersFollowingAdapter? = null

    private var currentFragmentPos = 0
    private var currentState = STATE.LOADING

    private var userId = ""
    private var userName = ""

    /**
     * Asks the cursor of whichever list the current page shows, so a stale currentFragmentPos
     * would check the wrong list.
     */
    private fun checkEndCursorValue(): Boolean = if (currentFragmentPos == FOLLOWER) model.queryStateFollower.isLastCursor()
            else model.queryStateFollowing.isLastCursor()

    private fun checkSearchEndCursorValue(): Boolean = if (currentFragmentPos == FOLLOWER) model.searchFollowerQueryState.isLastCursor()
    else model.searchFollowingQueryState.isLastCursor()

    /**
     * Leaves currentState unchanged; it only swaps the search list for the main list and empties
     * the search adapter.
     */
    private fun clearSearch() {
        requireView().findViewById<TextView>(R.id.search_info_text).gone()
        requireView().findViewById<RecyclerView>(R.id.followerRecyclerView).show()
        searchAdapter?.clearUsers()
        requireView().findViewById<RecyclerView>(R.id.search_recycler_view).gone()
    }

    /**
     * The pagination callback and the retry button both use this. An ErrorNoMoreData marks the
     * adapter finished. Any other error shows ERROR only while the list has no rows, so a failing
     * later page keeps the rows already shown.
     */
    private fun fetchData() {
        subscriptions += getQuery()
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())?.subscribe({
                    setData(it)
                }, {
                    when (it) {
                        is ErrorNoMoreData -> { adapter?.noMoreData = true }
                        else -> if (adapter?.itemCount == 0) setState(STATE.ERROR)
                    }
                })
    }

    /**
     * Any position other than FOLLOWER (0) is treated as the following list.
     */
    private fun getQuery() = if (currentFragmentPos == FOLLOWER)
            model.getFollowers(userId)
        else model.getFollowing(userId)

    private fun getSearchQuery() = if (currentFragmentPos == FOLLOWER)
        model.getFollowersSearch(userId)
    else model.getFollowingSearch(userId)

    /**
     * When paginated is false, results replace the list and the view scrolls to the top. When it
     * is true, results are appended and no loading state is shown.
     */
    private fun search(paginated: Boolean = false) {
        subscriptions += getSearchQuery()
                ?.doOnSubscribe {
                    // This sits upstream of subscribeOn, so the callback runs on the io thread;
                    // setState tolerates that because it posts its work with runOnUiThread.
                    if (!paginated) setState(STATE.SEARCH_LOADING)
                }
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())?.subscribe({
                    setState(STATE.SEARCH_LOADED)
                    if(paginated) {
                        searchAdapter?.appendUsers(it)
                    } else {
                        searchAdapter?.replaceUsers(it)
                        requireView().findViewById<RecyclerView>(R.id.search_recycler_view).scrollToPosition(0)
                    }
                    if (checkSearchEndCursorValue()) searchAdapter?.noMoreData = true
                    // This check runs after SEARCH_LOADED is set, so an empty first page ends in
                    // the empty-results state.
                    if (it.isEmpty() && !paginated) setState(STATE.SEARCH_RESULTS_EMPTY)
                }, {
                    // On the first search page any error is shown as "no results". API errors
                    // and ErrorNoMoreData are not logged; only other errors are.
                    if (!paginated) setState(STATE.SEARCH_RESULTS_EMPTY)
                    if (it !is ApiErrorException && it !is ErrorNoMoreData) Timber.e(it)
                })
    }

    /**
     * The end-of-cursor check runs after setUsers so the cursor reflects the page just received.
     */
    private fun setData(list: List<User>) {
        adapter?.setUsers(list)
        if (checkEndCursorValue()) adapter?.noMoreData = true
        when {
            // EMPTY_LIST needs both an empty page and an empty adapter. For example, an empty
            // second page after ten rows gives itemCount 10, so the state is LOADED.
            list.isEmpty() and (adapter?.itemCount == 0) -> setState(STATE.EMPTY_LIST)
            else -> setState(STATE.LOADED)
        }
    }

    /**
     * Returns early when isContextValid() is false. If activity is null, the runnable never runs
     * and currentState is not updated.
     */
    private fun setState(state: STATE) {
        if (isContextValid().not()) return
        // currentState changes inside the runnable, so when this is called off the main thread, it
        // changes only once the runnable runs.
        activity?.runOnUiThread {
            currentState = state
            when (state) {
                STATE.LOADING -> {
                    requireView().findViewById<RelativeLayout>(R.id.progress_bar_layout).show()
                    requireView().findViewById<View>(R.id.error_layout).gone()
                }
                STATE.LOADED -> {
                    requireView().findViewById<RelativeLayout>(R.id.no_followers_found_lay).gone()
                    requireView().findViewById<RelativeLayout>(R.id.progress_bar_layout).gone()
                    requireView().findViewById<View>(R.id.error_layout).gone()
                }
                STATE.EMPTY_LIST -> {
                    requireView().findViewById<View>(R.id.error_layout).gone()
                    requireView().findViewById<RelativeLayout>(R.id.progress_bar_layout).gone()
                    if (currentFragmentPos == FOLLOWER) {
                        // Matching the signed-in user's id selects the "you" messages; any other
                        // id gets a message formatted with the handle.
                        if (userId == UserManager.userId) {
                            requireView().findViewById<TextView>(R.id.no_followers_text).apply {
                                text = string(R.string.no_followers_found_message)
                            }
                        } else {
                            requireView().findViewById<TextView>(R.id.no_followers_text).apply {
                                // The handle is prefixed with "@", so a userName of "sam" is
                                // passed to the format string as "@sam".
                                text = String.format(string(R.string.other_user_no_followers_text), "@" + userName)
                            }
                        }
                    } else {
                        if (userId == UserManager.userId) {
                            requireView().findViewById<TextView>(R.id.no_followers_text).apply {
                                text = string(R.string.you_are_not_following_text)
                            }
                        } else {
                            requireView().findViewById<TextView>(R.id.no_followers_text).apply {
                                text = String.format(string(R.string.other_user_not_following_text), "@" + userName)
                            }
                        }
                    }
                    requireView().findViewById<RelativeLayout>(R.id.no_followers_found_lay).show()
                }
                STATE.ERROR -> {
                    requireView().findViewById<RelativeLayout>(R.id.progress_bar_layout).gone()
                    requireView().findViewById<View>(R.id.error_layout).show()
                }
                STATE.SEARCH_ACTIVE -> {
                    requireView().findViewById<RecyclerView>(R.id.search_recycler_view).show()
                    requireView().findViewById<TextView>(R.id.search_info_text).show()
                    // Clears any leftover "in progress" or "no results" text from an earlier
                    // search.
                    requireView().findViewById<TextView>(R.id.search_info_text).text = ""
                    requireView().findViewById<TextView>(R.id.cancel_text).show()
                    requireView().findViewById<EditText>(R.id.search_edit_text).requestFocus()
                    showKeyBoard(requireView().findViewById<EditText>(R.id.search_edit_text))
                    requireView().findViewById<RelativeLayout>(R.id.progress_bar_layout).gone()
                    requireView().findViewById<View>(R.id.error_layout).gone()
                }
                STATE.SEARCH_INACTIVE -> {
                    requireView().findViewById<RecyclerView>(R.id.search_recycler_view).gone()
                    requireView().findViewById<RecyclerView>(R.id.followerRecyclerView).show()
                    requireView().findViewById<TextView>(R.id.search_info_text).gone()
                    requireView().findViewById<TextView>(R.id.cancel_text).gone()
                    hideKeyBoard(requireView().findViewById<EditText>(R.id.search_edit_text))
                    // Besides hiding the search views, this drops the search results, empties the
                    // field and resets the model's search state, so a later search starts fresh.
                    searchAdapter?.clearUsers()
                    requireView().findViewById<View>(R.id.follow_search_bar)
                            .findViewById<EditText>(R.id.search_edit_text).clearFocus()
                    requireView().findViewById<View>(R.id.follow_search_bar)
                            .findViewById<EditText>(R.id.search_edit_text).text = null
                    requireView().findViewById<RelativeLayout>(R.id.progress_bar_layout).gone()
                    requireView().findViewById<View>(R.id.error_layout).gone()
                    adapter?.notifyDataSetChanged()
                    model.resetSearch()
                }
                STATE.SEARCH_LOADING -> {
                    // The main list is hidden while a first search page loads; clearSearch or
                    // SEARCH_INACTIVE shows it again.
                    requireView().findViewById<RecyclerView>(R.id.followerRecyclerView).gone()
                    requireView().findViewById<TextView>(R.id.search_info_text).show()
                    requireView().findViewById<TextView>(R.id.search_info_text).text = string(R.string.search_in_progress_text)
                    requireView().findViewById<RecyclerView>(R.id.search_recycler_view).gone()
                }
                STATE.SEARCH_LOADED -> {
                    requireView().findViewById<TextView>(R.id.search_info_text).gone()
                    requireView().findViewById<RecyclerView>(R.id.search_recycler_view).show()
                }
                STATE.SEARCH_RESULTS_EMPTY -> {
                    requireView().findViewById<TextView>(R.id.search_info_text).show()
                    requireView().findViewById<TextView>(R.id.search_info_text).text = string(R.string.no_search_results_text)
                    requireView().findViewById<RecyclerView>(R.id.search_recycler_view).gone()
                }
            }
        }
    }

    /**
     * Must run before any fetch, because fetchData and setData write into this adapter.
     */
    private fun setUpRecycleView() {
        adapter = FollowersFollowingAdapter(this)
        requireView().findViewById<RecyclerView>(R.id.followerRecyclerView)?.layoutManager = LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.followerRecyclerView)?.adapter = adapter
        // Each pagination request from the main list calls fetchData, which loads from the current
        // page's query.
        requireView().findViewById<RecyclerView>(R.id.followerRecyclerView).attachPagination {
            fetchData()
        }
    }

    /**
     * Wires the cancel button, focus, pagination, keyboard hiding, clear icon and debounced text
     * search for the second list.
     */
    private fun setUpSearchViews() {
        searchAdapter = FollowersFollowingAdapter(this)
        requireView().findViewById<RecyclerView>(R.id.search_recycler_view)?.layoutManager = LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.search_recycler_view).adapter = searchAdapter
        requireView().findViewById<TextView>(R.id.cancel_text).click {
            setInActiveState()
        }
        // Only gaining focus changes state; losing focus leaves the search mode as it is.
        requireView().findViewById<EditText>(R.id.search_edit_text).onFocusChangeListener = View.OnFocusChangeListener { _, p1 ->
            if (p1) setState(STATE.SEARCH_ACTIVE)
        }
        requireView().findViewById<RecyclerView>(R.id.search_recycler_view).attachPagination {
            // Search pages after the first are appended, not replaced.
            search(true)
        }
        requireView().findViewById<RecyclerView>(R.id.search_recycler_view).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Only downward scrolls (positive dy) hide the keyboard.
                if (dy > 0) hideKeyBoard(
                    requireView().findViewById<EditText>(R.id.search_edit_text)
                )
            }
        })
        // Clearing here empties the field and results but does not leave search mode.
        requireView().findViewById<ImageView>(R.id.clear_icon).click {
            requireView().findViewById<EditText>(R.id.search_edit_text).text = null
            it.gone()
            searchAdapter?.clearUsers()
        }
        requireView().findViewById<EditText>(R.id.search_edit_text).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The icon is visible only while the field has at least one character.
                requireView().findViewById<ImageView>(R.id.clear_icon).showIf(!s.isNullOrEmpty())
            }
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        })
        // Text is trimmed, then debounced by 300 ms. Typing "ab" quickly emits only "ab", once
        // input has paused for 300 ms. Results are observed on the main thread because the
        // subscriber touches views.
        subscriptions += requireView().findViewById<EditText>(R.id.search_edit_text)
                .textChanges()
                .map { str -> str.trim().toString() }
                .debounce(SEARCH_DEBOUNCE_DELAY_MILLISEC, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Resetting before the new text is stored means each new query starts from a
                    // fresh search state, and search() runs with paginated false so results
                    // replace the list.
                    model.resetSearch()
                    model.searchText = it
                    // Blank or whitespace-only input (blank after trimming) clears the results
                    // instead of searching.
                    if (it.isBlank()) clearSearch()
                    else search()
                }, {
                    Timber.e(it)
                })
    }

    /**
     * SEARCH_INACTIVE and the four main-list states count as not searching.
     */
    fun isSearchState(): Boolean = currentState == STATE.SEARCH_ACTIVE || currentState == STATE.SEARCH_LOADING ||
            currentState == STATE.SEARCH_RESULTS_EMPTY || currentState == STATE.SEARCH_LOADED

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Bundle.getString with a default returns "" both when the key is missing and when it
            // holds null, which newInstance can store.
            userId = it.getString("user", "")
            userName = it.getString("user_name", "")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_following_followers, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the shared model's query state when the view goes away.
        model.resetQueryState()
    }

    override fun onPause() {
        super.onPause()
        hideKeyBoard(requireView().findViewById<EditText>(R.id.search_edit_text))
    }

    override fun onResume() {
        super.onResume()
        // If the parent is not a FollowersFollowingPagerFragment or has no view, the position
        // falls back to 0, the followers list.
        val viewPager = (parentFragment as? FollowersFollowingPagerFragment)
            ?.view?.findViewById<ViewPager>(R.id.follow_viewpager)
        currentFragmentPos = viewPager?.currentItem ?: 0
        // Loads only when the adapter is empty, so resuming a populated page does not refetch. A
        // null adapter compares unequal to 0 and skips the fetch.
        if (adapter?.itemCount == 0) fetchData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpRecycleView()
        // LOADING is set after the adapter exists and before the search views are wired.
        setState(STATE.LOADING)
        setUpSearchViews()
        // The retry button shows the loading state before fetching again.
        requireView().findViewById<TextView>(R.id.error_action_btn).touch {
            setState(STATE.LOADING)
            fetchData()
        }
    }

    /**
     * Rebinds both lists, for callers outside this fragment.
     */
    fun refreshAdapter() {
        adapter?.notifyDataSetChanged()
        searchAdapter?.notifyDataSetChanged()
    }

    fun setInActiveState() = setState(STATE.SEARCH_INACTIVE)

    companion object {
        // Quiet period the search text must hold before a search runs.
        private const val SEARCH_DEBOUNCE_DELAY_MILLISEC = 300L
        // Pager index of the followers page; any other index means following.
        private const val FOLLOWER = 0

        @JvmStatic
        fun newInstance(userId: String?, userName: String?) = FragmentFollowingFollowers().apply {
            arguments = Bundle().apply {
                putString("user", userId)
                putString("user_name", userName)
            }
        }
    }

    /**
     * The first four values describe the main list; the rest describe search mode and are checked
     * by isSearchState, except SEARCH_INACTIVE.
     */
    enum class STATE {
        LOADING, LOADED, EMPTY_LIST, ERROR, SEARCH_ACTIVE, SEARCH_INACTIVE,
        SEARCH_LOADING, SEARCH_LOADED, SEARCH_RESULTS_EMPTY
    }
}
