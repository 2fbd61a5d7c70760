/*
 * Shows one kind of search result (music, prompts, tags, users, channels or templates), chosen by
 * the "SEARCH_FOR" argument, backed by a SearchViewModel owned by the parent fragment. startSearch
 * is the entry point: with an empty search term it shows recent items through loadSuggestions,
 * otherwise performSearch asks the view model for a fresh page. runSearch subscribes on the IO
 * scheduler and hands each page to onPageLoaded on the main thread. Scrolling near the end calls
 * performSearch(false) to append pages, each adapter's noMoreData flag follows its cursor, and
 * updateResultView switches between the info text, the recents header and the list.
 */
package com.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.resources.getString2
import com.zalvovel.SearchViewModel
import com.logging.Logger
import com.nexus.math.addItemSafely
import com.nexus.math.hideView
import com.nexus.math.incrementJsonInt
import com.nexus.math.setOnPaginationListener
import com.nexus.math.showView
import com.evvalia.BaseBindingFragment
import com.mivolix.mitania.databinding.FragmentSearchTabBinding
import com.mivolix.mitania.R
import com.mivolix.mitania.models.ErrorNoMoreData
import com.mivolix.mitania.models.PaginationError
import com.mivolix.mitania.models.QueryAlreadyInProgress
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.responseModels.Channel
import com.mivolix.mitania.models.responseModels.HashTag
import com.mivolix.mitania.models.responseModels.Prompt
import com.mivolix.mitania.models.responseModels.Template
import com.mivolix.mitania.models.responseModels.Track
import com.mivolix.mitania.models.responseModels.User
import com.mivolix.mitania.views.baseViews.BaseAdapter
import com.mivolix.mitania.views.exploreScreen.search.SearchChannelAdapter
import com.mivolix.mitania.views.exploreScreen.search.SearchHashTagsAdapter
import com.mivolix.mitania.views.exploreScreen.search.SearchTemplatesAdapter
import com.mivolix.mitania.views.exploreScreen.search.SearchTracksAdapter
import com.mivolix.mitania.views.exploreScreen.search.SearchUserAdapter
import com.mivolix.mitania.views.musicTrack.TrackActivity
import com.mivolix.mitania.views.prompts.PromptsAdapter

/**
 * Implements TrackActionListener so the music adapter can report save, unsave, clear and open
 * actions on tracks back to this fragment.
 */
class SearchFragment : BaseBindingFragment<FragmentSearchTabBinding>(),
        SearchTracksAdapter.TrackActionListener {

    /**
     * RECENT_RESULT and SHOW_RESULT both show the list and differ only in the recents header; the
     * other four hide the list and put a message in searchInfoText.
     */
    private enum class SearchState { RECENT_RESULT, NO_RESULT, EMPTY_RESULT, SHOW_RESULT, SEARCH_INPROGRESS, SUGGESTIONS_SEARCH_INPROGRESS }

    companion object {
        /**
         * searchFor must be one of the six "SEARCH_FOR_*" strings used below, or setUpViews and
         * performSearch throw IllegalStateException.
         */
        fun newInstance(searchFor: String) = SearchFragment().apply {
            arguments = Bundle().apply { putString("SEARCH_FOR", searchFor) }
        }
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentSearchTabBinding
        get() = FragmentSearchTabBinding::inflate

    /**
     * Scoped to the parent fragment, so the search term, cursors and recents are shared by every
     * SearchFragment under the same parent; requireParentFragment throws if there is no parent.
     */
    val viewModel by viewModels<SearchViewModel>({ requireParentFragment() })
    private var searchQuery: String? = null
    private var searchFor: String? = null
    /**
     * Only the adapter matching searchFor is created in setUpViews; the other five stay null, and
     * the null-safe calls below quietly do nothing for them.
     */
    private var templatesAdapter: SearchTemplatesAdapter? = null
    private var promptsAdapter: PromptsAdapter? = null
    private var hashTagsAdapter: SearchHashTagsAdapter? = null
    private var userAdapter: SearchUserAdapter? = null
    private var channelAdapter: SearchChannelAdapter? = null
    private var tracksAdapter: SearchTracksAdapter? = null

    /**
     * Clears only the adapter for this fragment's search type, then falls back to the "enter
     * query" prompt.
     */
    fun resetSearch() {
        when (searchFor) {
            "SEARCH_FOR_MUSIC" -> tracksAdapter?.clearTracks()
            "SEARCH_FOR_PROMPT" -> promptsAdapter?.clearPrompts()
            "SEARCH_FOR_TAGS" -> hashTagsAdapter?.clearTags()
            "SEARCH_FOR_USER" -> userAdapter?.clearUsers()
            "SEARCH_FOR_CHANNEL" -> channelAdapter?.clearChannels()
            "SEARCH_FOR_TEMPLATE" -> templatesAdapter?.clearTemplates()
        }
        // Notifies the list's current adapter after the clear so the RecyclerView redraws from the
        // emptied data.
        binding.searchRecyclerView.adapter?.notifyDataSetChanged()
        updateResultView(SearchState.NO_RESULT)
    }

    /**
     * isFresh true starts again from the first page of the current term; false asks for the next
     * page after the view model's cursor for this type.
     */
    private fun performSearch(isFresh: Boolean) {
        when (searchFor) {
            "SEARCH_FOR_MUSIC" -> runSearch(viewModel.searchMusic(isFresh), tracksAdapter, isFresh)
            "SEARCH_FOR_PROMPT" -> runSearch(viewModel.searchPrompts(isFresh), promptsAdapter, isFresh)
            "SEARCH_FOR_TAGS" -> runSearch(viewModel.searchTags(isFresh), hashTagsAdapter, isFresh)
            "SEARCH_FOR_USER" -> runSearch(viewModel.searchUsers(isFresh, Queries.USER_SEARCH_FOR_TYPE_ENUM.GENERAL), userAdapter, isFresh)
            "SEARCH_FOR_CHANNEL" -> runSearch(viewModel.searchChannels(isFresh), channelAdapter, isFresh)
            "SEARCH_FOR_TEMPLATE" -> runSearch(viewModel.searchTemplates(isFresh), templatesAdapter, isFresh)
            else -> throw IllegalStateException("Unspecified search type $searchFor")
        }
    }

    /**
     * Each call adds a subscription to disposables; results and errors are both delivered on the
     * main thread, where the binding is touched.
     */
    private fun <T> runSearch(source: io.reactivex.Single<List<T>>, adapter: BaseAdapter<*>?, isFresh: Boolean) {
        // A fresh search clears noMoreData so pagination works again after a previous query ran
        // out of pages.
        if(isFresh) setAdapterLoadingState(adapter, false)
        disposables.addItemSafely(source
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({
                    onPageLoaded(it, adapter, isFresh)
                }, {
                    handleSearchError(it, adapter)
                }))
    }

    /**
     * ErrorNoMoreData only marks the adapter as exhausted and leaves its rows shown.
     * QueryAlreadyInProgress and PaginationError are ignored, so the current view stays. Any other
     * error replaces the screen with "no result found".
     */
    private fun handleSearchError(error: Throwable, adapter: Any?) {
        when (error) {
            is ErrorNoMoreData -> {
                setAdapterLoadingState(adapter, true)
            }
            is QueryAlreadyInProgress, is PaginationError -> {
            }
            else -> {
                updateResultView(SearchState.EMPTY_RESULT)
            }
        }
    }

    /**
     * Shows the in-progress text first; an empty term then switches to suggestions, which
     * immediately resets the state to NO_RESULT.
     */
    fun startSearch() {
        updateResultView(SearchState.SEARCH_INPROGRESS)
        when {
            viewModel.searchTerm.length < 1 -> loadSuggestions()
            else -> performSearch(true)
        }
    }

    /**
     * loaded true sets noMoreData, which stops further pages. PromptsAdapter and null are not
     * matched and are left untouched.
     */
    private fun setAdapterLoadingState(adapter: Any?, loaded: Boolean) {
        when (adapter) {
            is SearchTracksAdapter -> adapter.noMoreData = loaded
            is SearchHashTagsAdapter -> adapter.noMoreData = loaded
            is SearchChannelAdapter -> adapter.noMoreData = loaded
            is SearchUserAdapter -> adapter.noMoreData = loaded
            is SearchTemplatesAdapter -> adapter.noMoreData = loaded
        }
    }

    /**
     * Fills the list with recent items. The unchecked casts rely on each caller pairing the list
     * with the adapter of the same item type.
     */
    private fun showResults(it: List<*>, adapter: Any?) {
        // An empty list leaves the screen as the caller set it, such as the NO_RESULT prompt set
        // in loadSuggestions.
        if (it.isEmpty()) return
        when (adapter) {
            is SearchTracksAdapter -> adapter.addTracks(it as List<Track>)
            is SearchHashTagsAdapter -> adapter.setTags(it as List<HashTag>, true)
            is PromptsAdapter -> adapter.setPrompts(it as List<Prompt>, true)
            is SearchChannelAdapter -> adapter.setChannels(it as List<Channel>, true)
            is SearchUserAdapter -> adapter.replaceUsers(it as List<User>, true)
            is SearchTemplatesAdapter -> adapter.updateTemplates(it as List<Template>, true)
        }
        // Recents are not paged, so pagination is switched off for them.
        setAdapterLoadingState(adapter, true)
        updateResultView(SearchState.RECENT_RESULT)
    }

    /**
     * Every state sets the visibility of all three views, so the outcome never depends on the
     * previous state.
     */
    private fun updateResultView(state: SearchState) {
        when (state) {
            SearchState.RECENT_RESULT -> {
                showView(binding.recentsTextView)
                hideView(binding.searchInfoText)
                showView(binding.searchRecyclerView)
            }
            SearchState.SEARCH_INPROGRESS -> {
                hideView(binding.recentsTextView)
                showView(binding.searchInfoText)
                hideView(binding.searchRecyclerView)
                binding.searchInfoText.text = getString2(R.string.search_in_progress_text)
            }
            SearchState.SUGGESTIONS_SEARCH_INPROGRESS -> {
                hideView(binding.recentsTextView)
                showView(binding.searchInfoText)
                hideView(binding.searchRecyclerView)
                binding.searchInfoText.text = getString2(R.string.fetch_suggestions)
            }
            SearchState.SHOW_RESULT -> {
                hideView(binding.recentsTextView)
                hideView(binding.searchInfoText)
                showView(binding.searchRecyclerView)
            }
            SearchState.EMPTY_RESULT -> {
                hideView(binding.recentsTextView)
                showView(binding.searchInfoText)
                hideView(binding.searchRecyclerView)
                binding.searchInfoText.text = getString2(R.string.no_result_found)
            }
            SearchState.NO_RESULT -> {
                hideView(binding.recentsTextView)
                showView(binding.searchInfoText)
                hideView(binding.searchRecyclerView)
                binding.searchInfoText.text = getString2(R.string.enter_query)
            }
        }
    }

    /**
     * Runs for every loaded page and always shows the list and hides the error layout. Only a
     * fresh page decides between SHOW_RESULT and EMPTY_RESULT, so an empty appended page keeps the
     * rows already loaded.
     */
    private fun updateVisibility(it: List<*>, isFresh: Boolean) {
        showView(binding.searchRecyclerView)
        hideView(binding.searchInfoText)
        hideView(binding.errorLayout.root)
        // For example, a fresh search that returns 0 items hides the list again and shows "no
        // result found".
        if(isFresh) updateResultView(if (!it.isEmpty()) SearchState.SHOW_RESULT else SearchState.EMPTY_RESULT)
    }

    /**
     * Creates the one adapter for this search type and attaches it, together with the scroll and
     * pagination listeners.
     */
    private fun setUpViews() {
        binding.searchRecyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            when (searchFor) {
                "SEARCH_FOR_MUSIC" -> {
                    tracksAdapter = SearchTracksAdapter(this@SearchFragment, this@SearchFragment)
                    adapter = tracksAdapter
                }
                "SEARCH_FOR_PROMPT" -> {
                    promptsAdapter = PromptsAdapter(this@SearchFragment, false, { action ->
                        when (action.type) {
                            PromptsAdapter.ActionType.SAVE_PROMPT -> action.prompt?.let { viewModel.savePrompt(it) }
                            PromptsAdapter.ActionType.UNSAVE_PROMPT -> action.prompt?.let { viewModel.unsavePrompt(it) }
                            PromptsAdapter.ActionType.CLEAR -> action.prompt?.let { prompt -> viewModel.removeRecentPrompt(prompt.id) }
                            else -> Logger.log("setUpPromptAdapter nothing to do")
                        }
                    })
                    adapter = promptsAdapter
                }
                "SEARCH_FOR_TAGS" -> {
                    hashTagsAdapter = SearchHashTagsAdapter(this@SearchFragment)
                    adapter = hashTagsAdapter
                }
                "SEARCH_FOR_USER" -> {
                    userAdapter = SearchUserAdapter(this@SearchFragment)
                    adapter = userAdapter
                }
                "SEARCH_FOR_CHANNEL" -> {
                    channelAdapter = SearchChannelAdapter(this@SearchFragment)
                    adapter = channelAdapter
                }
                "SEARCH_FOR_TEMPLATE" -> {
                    templatesAdapter = SearchTemplatesAdapter(this@SearchFragment)
                    adapter = templatesAdapter
                }
                else -> throw IllegalStateException("Unspecified search type $searchFor")
            }
            // Any change of scroll state hides the keyboard.
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    hideKeyboard(this@apply)
                }
            })
            // Calls back with a threshold of 5. An empty term means the list is showing recents,
            // so no page is requested.
            setOnPaginationListener(threshold = 5) {
                when {
                    viewModel.searchTerm.length < 1 -> {}
                    else -> performSearch(false)
                }
            }
        }
    }

    /**
     * A fresh page replaces the adapter's items and a later page appends to them. noMoreData is
     * then set from whether the type's cursor isQueryBlank.
     */
    private fun onPageLoaded(it: List<*>, adapter: Any?, isFresh: Boolean) {
        updateVisibility(it, isFresh)
        when (adapter) {
            is SearchTracksAdapter -> {
                // Tracks use a single method, where the second argument !isFresh chooses appending
                // over replacing.
                adapter.addTracks(it as List<Track>, !isFresh)
                // For example, if tracksCursor.isQueryBlank() returns true after this page,
                // noMoreData becomes true and scrolling to the end asks for no further pages.
                setAdapterLoadingState(adapter, viewModel.tracksCursor.isQueryBlank())
            }
            is SearchHashTagsAdapter -> {
                if (isFresh) adapter.setTags(it as List<HashTag>)
                else adapter.addTags(it as List<HashTag>)
                setAdapterLoadingState(adapter, viewModel.tagsCursor.isQueryBlank())
            }
            is PromptsAdapter -> {
                if (isFresh) adapter.setPrompts(it as List<Prompt>)
                else adapter.addPrompts(it as List<Prompt>)
                setAdapterLoadingState(adapter, viewModel.promptsCursor.isQueryBlank())
            }
            is SearchChannelAdapter -> {
                if (isFresh) adapter.setChannels(it as List<Channel>)
                else adapter.addChannels(it as List<Channel>)
                setAdapterLoadingState(adapter, viewModel.channelsCursor.isQueryBlank())
            }
            is SearchUserAdapter -> {
                if (isFresh) adapter.replaceUsers(it as List<User>)
                else adapter.addUsers(it as List<User>)
                setAdapterLoadingState(adapter, viewModel.usersCursor.isQueryBlank())
            }
            is SearchTemplatesAdapter -> {
                if (isFresh) adapter.updateTemplates(it as List<Template>)
                else adapter.addTemplates(it as List<Template>)
                setAdapterLoadingState(adapter, viewModel.templatesCursor.isQueryBlank())
            }
        }
    }

    /**
     * Sets NO_RESULT first so that the "enter query" prompt stays if no recents arrive. Errors
     * while loading recents are only logged.
     */
    private fun loadSuggestions() {
        updateResultView(SearchState.NO_RESULT)
        when (searchFor) {
            "SEARCH_FOR_MUSIC" -> disposables.addItemSafely(viewModel.loadRecentTracks()
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe({
                        // With no recent tracks, music falls back to a fresh search under the
                        // "fetching suggestions" text.
                        if (it.isNotEmpty()) {
                            showResults(it, tracksAdapter)
                        } else {
                            updateResultView(SearchState.SUGGESTIONS_SEARCH_INPROGRESS)
                            performSearch(true)
                        }
                    }, { Logger.e(it) }))
            "SEARCH_FOR_PROMPT" -> disposables.addItemSafely(viewModel.loadRecentPrompts()
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe({
                        showResults(it, promptsAdapter)
                    }, { Logger.e(it) }))
            "SEARCH_FOR_TAGS" -> showResults(viewModel.getRecentHashTags(), hashTagsAdapter)
            "SEARCH_FOR_USER" -> showResults(viewModel.getRecentUsers(), userAdapter)
            "SEARCH_FOR_CHANNEL" -> showResults(viewModel.getRecentChannels(), channelAdapter)
            "SEARCH_FOR_TEMPLATE" -> disposables.addItemSafely(viewModel.loadRecentTemplates()
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe({
                        showResults(it, templatesAdapter)
                    }, { Logger.e(it) }))
        }
    }


    /**
     * An empty list, for example on first display or after resetSearch, starts a search again.
     * Otherwise the list is redrawn so that its rows are current when the fragment returns.
     */
    override fun onResume() {
        super.onResume()
        val adapter = binding.searchRecyclerView.adapter
        if (adapter != null && adapter.itemCount == 0)
            startSearch()
        else {
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Each action is forwarded to the shared view model.
     */
    override fun onTrackAction(type: SearchTracksAdapter.TrackActionListener.TrackAction, track: Track) {
        when (type) {
            SearchTracksAdapter.TrackActionListener.TrackAction.Save -> {
                viewModel.saveMusicTrack(track)
                // Saving a track also increments the "bookmark_track" counter in eventParams.
                eventParams.incrementJsonInt("bookmark_track")
            }
            SearchTracksAdapter.TrackActionListener.TrackAction.UnSave -> viewModel.unsaveMusicTrack(track)
            SearchTracksAdapter.TrackActionListener.TrackAction.ClearRecent -> viewModel.removeRecentTrack(track)
            SearchTracksAdapter.TrackActionListener.TrackAction.Open -> {
                // Records the track as recent before opening it, and tags the intent with the
                // SEARCH_PAGE provenance.
                viewModel.addRecentTrack(track)
                startActivityWithTransition(TrackActivity.createIntent(requireContext(), track).apply {
                    putExtra("VIEW_PROVENANCE_VALUE", Queries.PROVENANCE_TYPE.SEARCH_PAGE)
                })
            }
        }
    }

    /**
     * The adapter must exist before the first state is shown; NO_RESULT starts the screen on the
     * "enter query" prompt.
     */
    override fun initViews() {
        setUpViews()
        updateResultView(SearchState.NO_RESULT)
    }

    /**
     * Falls back to an empty string when searchQuery is null.
     */
    override fun getScreenName() = searchQuery.orEmpty()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // searchFor must be set before setUpViews runs, because setUpViews throws on a missing or
        // unknown value.
        searchFor = arguments?.getString("SEARCH_FOR")
    }
}
