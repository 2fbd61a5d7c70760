/*
 * Lets the user pick users to tag. It shows a paged list of suggested users, and switches to a
 * debounced, paged user search while text is typed. The chosen users are written back to the post
 * data held by the activity-scoped CreationViewModel. The selection lives in
 * UserSearchViewModel.users: onCreate seeds it from that post data, and the tag button copies it
 * back. Both RecyclerViews share one TagRizzlerAdapter, and the isSearching flag decides which
 * list is visible and whether suggestion paging runs. Every result or error goes through updateUI,
 * which maps a SearchState onto view visibility.
 */
package com.evvanex

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.app.resources.getColor
import com.app.resources.getString2
import com.zalvovel.CreationViewModel
import com.zalvovel.UserSearchViewModel
import com.nexus.math.addItemSafely
import com.nexus.math.clearText
import com.nexus.math.hideView
import com.nexus.math.makeInvisible
import com.nexus.math.replaceAll
import com.nexus.math.setDebouncedClickAction
import com.nexus.math.setOnPaginationListener
import com.nexus.math.setTouchScaleFeedback
import com.nexus.math.showView
import com.nexus.math.textChangesObservable
import com.evvalia.BaseBindingFragment
import com.mivolix.mitania.R
import com.mivolix.mitania.models.ErrorNoMoreData
import com.mivolix.mitania.models.PaginationError
import com.mivolix.mitania.models.QueryAlreadyInProgress
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.responseModels.User
import com.mivolix.mitania.views.createVideo.tagRizzlers.TagRizzlerAdapter
import com.mivolix.mitania.databinding.FragmentTagRumblerBinding
import com.logging.Logger
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class TagRizzlerSearchFragment :
    BaseBindingFragment<FragmentTagRumblerBinding>() {

    /**
     * Takes no arguments; the starting selection comes from the activity's CreationViewModel
     * instead.
     */
    companion object {
        fun newInstance() =
            TagRizzlerSearchFragment()
    }

    private val logTag: String = "TagRizzler"

    /**
     * Created in setUpRecycleView; until then every tagAdapter?. call does nothing.
     */
    private var tagAdapter: TagRizzlerAdapter?=null
    /**
     * Scoped to this fragment: holds the selected users, the search term and the search and
     * suggestion pagination state.
     */
    val searchViewModel by viewModels<UserSearchViewModel>()
    /**
     * Scoped to the activity, so the selection written to its post data outlives this fragment.
     */
    private val postViewModel: CreationViewModel by activityViewModels()

    /**
     * True once a non-empty debounced term starts a search, false after cancelSearch or any
     * suggestions load; it blocks suggestion paging and picks the visible list in
     * updateResultCount.
     */
    var isSearching = false
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentTagRumblerBinding =
        FragmentTagRumblerBinding::inflate

    fun getTagRumblerBinding(): FragmentTagRumblerBinding = binding

    /**
     * setUpRecycleView runs before the search bar and the first load, so the adapter exists when
     * focus callbacks and results arrive.
     */
    override fun initViews() {
        binding.apply {
            headerRow.apply {
                headerText.text = getString2(R.string.tag_rizzlers)
                rightIcon.makeInvisible()
                leftIcon.setDebouncedClickAction {
                    baseActivity?.onBackPressed()
                }
            }
            // Retry after an error: show the loader, drop any search text and results, then reload
            // suggestions from the first page.
            errorLayout.errorActionBtn.setDebouncedClickAction {
                updateUI(SearchState.LOADING)
                searchTextLayoutTagRumblr.apply {
                    searchEditText.clearText()
                    searchEditText.clearFocus()
                    hideKeyboard(searchEditText)
                }
                tagAdapter?.clearSearch()
                loadSuggestions(false)
            }
            cancelBtn.setTouchScaleFeedback {
                baseActivity?.onBackPressed()
            }
            searchTextLayoutTagRumblr.cancelText.setTextColor(getColor(R.color.accent_blue))
            tagBtn.setTouchScaleFeedback {
                // Commits the selection to the shared post data before leaving; the cancel button
                // leaves without this step.
                postViewModel.segmentWrapper.postData?.setSelectedUsers(searchViewModel.users)
                baseActivity?.onBackPressed()
            }
        }
        setUpRecycleView()
        setUpSearchBar()
        loadSuggestions(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Seeds the selection from the post data so users chosen earlier start selected; nothing
        // happens when the post data or its list is null.
        postViewModel.segmentWrapper.postData?.selectedUsers?.let {
            searchViewModel.users.replaceAll(it)
        }
    }

    override fun onBackPressed(): Boolean {
        if (searchViewModel.users.isEmpty()) {
            postViewModel.segmentWrapper.postData?.setSelectedUsers(searchViewModel.users)
        }
        // While the search field has focus, back only leaves search mode (IN_ACTIVE runs
        // cancelSearch) and reports it handled; otherwise false is returned.
        return if (binding.searchTextLayoutTagRumblr.searchEditText.hasFocus()) {
            updateUI(SearchState.IN_ACTIVE)
            true
        } else {
            false
        }
    }

    private fun setUpSearchBar() {
        binding.searchTextLayoutTagRumblr
            .root.showView()
        // Runs on every edit with no debounce, so the clear icon follows the text at once while
        // the search below waits.
        binding.searchTextLayoutTagRumblr.searchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                updateClearIcon(s.toString())
            }

        })
        // debounce waits for 300 ms without typing: typing a, ab, abc in quick succession emits
        // only abc. It emits on RxJava's computation scheduler, hence the switch back to the main
        // thread before views are touched.
        disposables.addItemSafely(
            binding.searchTextLayoutTagRumblr.searchEditText.textChangesObservable()
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The term is stored even for an empty string, but only a non-empty term
                    // enters search mode and starts a fresh search.
                    searchViewModel.searchTerm = it
                    if (it.isNotEmpty()) {
                        isSearching = true
                        searchUsers(true)
                    }
                }, {
                    Logger.logError(it)
                })
        )
        // Gaining focus shows the cancel and clear controls and pushes the current selection into
        // the adapter; losing it hides them and empties the field.
        binding.searchTextLayoutTagRumblr.searchEditText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                binding.searchTextLayoutTagRumblr.apply {
                    cancelText.showView()
                    clearIcon.showView()
                }
                tagAdapter?.setSelectedUsers(searchViewModel.users)
            } else {
                binding.searchTextLayoutTagRumblr.apply {
                    cancelText.hideView()
                    clearIcon.hideView()
                }
                binding.searchTextLayoutTagRumblr.searchEditText.clearText()
            }
        }
        // Clears the term and the shown results but keeps the selection, then shows the
        // empty-result state until a new term arrives.
        binding.searchTextLayoutTagRumblr.clearIcon.setTouchScaleFeedback {
            binding.searchTextLayoutTagRumblr.searchEditText.clearText()
            tagAdapter?.clearDisplayed()
            tagAdapter?.setSelectedUsers(searchViewModel.users)
            updateUI(SearchState.EMPTY_SEARCH_RESULT)
        }
        binding.searchTextLayoutTagRumblr.cancelText.setTouchScaleFeedback {
            cancelSearch()
        }
    }

    /**
     * Order matters: isSearching is set false before showResultState, so that call skips the
     * empty-search branch and updateResultCount shows the suggestion list. updateUI(IN_ACTIVE)
     * calls this, and no loop follows because showResultState never passes IN_ACTIVE.
     */
    fun cancelSearch() {
        val searchBar = binding.searchTextLayoutTagRumblr.searchEditText
        searchBar.clearText()
        hideKeyboard(searchBar)
        searchBar.clearFocus()

        isSearching = false

        tagAdapter?.updateTaggedUsers(isRefresh = false)
        // If the adapter is missing, the list is null and this maps to the ERROR state.
        showResultState(tagAdapter?.getTaggedUsers())

    }

    /**
     * An empty text also empties the adapter's full-result list and reapplies the selection.
     */
    private fun updateClearIcon(text: String) {
        if (text.isEmpty()) {
            binding.searchTextLayoutTagRumblr.clearIcon.hideView()
            tagAdapter?.getAllUsers()?.clear()
            tagAdapter?.setSelectedUsers(searchViewModel.users)
        } else binding.searchTextLayoutTagRumblr.clearIcon.showView()
    }

    /**
     * Both lists use the same adapter instance; updateResultCount keeps only one of them visible
     * at a time.
     */
    private fun setUpRecycleView() {
        tagAdapter = TagRizzlerAdapter(this)
        binding.run {
            tagRumblrsRecycleview.apply {
                layoutManager = LinearLayoutManager(baseActivity)
                adapter = tagAdapter
                setOnPaginationListener {
                    // Suggestion paging is ignored while a search is active, whereas the search
                    // list always pages.
                    if (!isSearching) {
                        loadSuggestions(true)
                    }
                }
            }
            tagRumblrsRecycleviewSearch.apply {
                layoutManager = LinearLayoutManager(baseActivity)
                adapter = tagAdapter
                setOnPaginationListener {
                    searchUsers(false)
                }
            }
        }
    }


    /**
     * newSearch true asks the view model for a fresh first page of the current term; false asks
     * for the next page.
     */
    private fun searchUsers(newSearch: Boolean) {
        if (!newSearch) tagAdapter?.noMoreData = false
        disposables.addItemSafely(
            searchViewModel.fetchUserSearch(
                newSearch,
                Queries.USER_SEARCH_FOR_TYPE_ENUM.TAGGING
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Only a fresh search changes the screen state; appended pages leave it alone.
                    // Example: empty nodes give EMPTY_SEARCH_RESULT, but null nodes give
                    // SHOW_RESULT because null == true is false, and the adapter then gets an
                    // empty list.
                    if (newSearch)
                    updateUI(if (it.users?.nodes?.isEmpty() == true) SearchState.EMPTY_SEARCH_RESULT
                    else SearchState.SHOW_RESULT)
                    if (newSearch) {
                        tagAdapter?.setUsers(it.users?.nodes ?: arrayListOf())
                    } else tagAdapter?.appendUsers(it.users?.nodes ?: arrayListOf())
                    // A blank search pagination query is treated as the last page.
                    tagAdapter?.noMoreData = searchViewModel.searchPagination.isQueryBlank()
                }, {
                    // ErrorNoMoreData marks the end of paging; QueryAlreadyInProgress and
                    // PaginationError are dropped without any UI change; anything else shows the
                    // network error.
                    if (it is ErrorNoMoreData) {
                        tagAdapter?.noMoreData = true
                    } else if (it !is QueryAlreadyInProgress && it !is PaginationError)
                        updateUI(SearchState.ERROR)
                })
        )
    }

    /**
     * isRefresh false loads the first page on open or retry; true comes from the suggestion list's
     * pagination listener.
     */
    private fun loadSuggestions(isRefresh: Boolean) {
        isSearching = false
        if (!isRefresh) tagAdapter?.noMoreData = false
        disposables.addItemSafely(
            searchViewModel.fetchTaggedSuggestions(isRefresh)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Null nodes still reach the adapter as an empty list, yet showResultState
                    // receives null and shows ERROR.
                    tagAdapter?.updateTaggedUsers(it.users?.nodes ?: ArrayList(), isRefresh)
                    showResultState(it.users?.nodes)
                    tagAdapter?.noMoreData = searchViewModel.taggedPagination.isQueryBlank()
                }, {
                    if (it is ErrorNoMoreData) {
                        tagAdapter?.noMoreData = true
                    } else if (it !is QueryAlreadyInProgress && it !is PaginationError)
                        updateUI(SearchState.ERROR)
                })
        )
    }

    /**
     * Checks run in order and the first match wins. A null list gives ERROR. An active search with
     * no results and a blank search query gives EMPTY_SEARCH_RESULT. No tagged users with a blank
     * suggestion query gives NO_SUGGESTIONS. Anything else gives SHOW_RESULT. Example: not
     * searching, empty tagged list and exhausted suggestions lead to NO_SUGGESTIONS.
     */
    private fun showResultState(list: List<User>?) {
        if (list == null) {
            updateUI(SearchState.ERROR)
        } else if (tagAdapter?.getAllUsers()
                ?.isEmpty() == true && isSearching && searchViewModel.searchPagination.isQueryBlank()
        ) {
            updateUI(SearchState.EMPTY_SEARCH_RESULT)
        } else
            if (tagAdapter?.getTaggedUsers()
                    ?.isEmpty() == true && searchViewModel.taggedPagination.isQueryBlank()
            ) updateUI(SearchState.NO_SUGGESTIONS)
            else {
                tagAdapter?.noMoreData = searchViewModel.taggedPagination.isQueryBlank()
                updateUI(SearchState.SHOW_RESULT)
            }
    }

    private fun updateUI(state: SearchState) {
        when (state) {
            // Hides the search bar and the tag button area; the error layout stays until
            // SHOW_RESULT makes it invisible.
            SearchState.ERROR -> {
                postHideCommonLoader()
                binding.apply {
                    searchInfoText.makeInvisible()
                    errorLayout.root.showView()
                    searchTextLayoutTagRumblr.root.hideView()
                    tagBottomLayout.makeInvisible()
                    errorLayout.errorText.apply {
                        showView()
                        text = getString2(R.string.network_error_text)
                    }
                }
                updateResultCount()
            }
            SearchState.LOADING -> {
                postShowCommonLoader()
                binding.apply {
                    searchInfoText.makeInvisible()
                    tagRumblrsRecycleview.hideView()
                    tagRumblrsRecycleviewSearch.hideView()
                }
            }
            SearchState.EMPTY_SEARCH_RESULT -> {
                binding.searchInfoText.showView()
                binding.tagRumblrsRecycleview.hideView()
                binding.tagRumblrsRecycleviewSearch.hideView()
                postHideCommonLoader()
            }
            // updateResultCount decides which of the two lists becomes visible here.
            SearchState.SHOW_RESULT -> {
                updateResultCount()
                postHideCommonLoader()
                binding.apply {
                    searchInfoText.makeInvisible()
                    errorLayout.root.makeInvisible()
                    searchTextLayoutTagRumblr.root.showView()
                    tagBottomLayout.showView()
                }
            }
            SearchState.NO_SUGGESTIONS -> {
                postHideCommonLoader()
                binding.apply {
                    noFollowersFoundLay.showView()
                    searchTextLayoutTagRumblr.root.hideView()
                    tagRumblrsRecycleviewSearch.hideView()
                    tagRumblrsRecycleview.hideView()
                    tagBottomLayout.hideView()
                }
            }
            // Not a display state of its own: it leaves search mode through cancelSearch, which
            // then picks the real state.
            SearchState.IN_ACTIVE -> cancelSearch()
        }
    }

    // Switches between the suggestion and search lists and refreshes the tag button's count
    private fun updateResultCount() {
        if (isSearching) {
            binding.apply {
                tagRumblrsRecycleview.hideView()
                tagRumblrsRecycleviewSearch.showView()
                // The count is the size of the selection, not of the displayed results; with 3
                // users selected, the tag string is formatted with 3 in both modes.
                tagBtn.text =
                    String.format(getString2(R.string.text_tag), searchViewModel.users.size)
            }
        } else {
            binding.apply {
                tagRumblrsRecycleview.showView()
                tagRumblrsRecycleviewSearch.hideView()
                tagBtn.text =
                    String.format(getString2(R.string.text_tag), searchViewModel.users.size)
            }
        }
    }

    override fun getScreenName(): String = logTag

    /**
     * LOADING shows the common loader and hides both lists; IN_ACTIVE only triggers cancelSearch.
     */
    enum class SearchState {
        ERROR,
        EMPTY_SEARCH_RESULT,
        SHOW_RESULT,
        NO_SUGGESTIONS,
        IN_ACTIVE,
        LOADING
    }

}
