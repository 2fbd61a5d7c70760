/*
 * Runs one search tab whose category comes from the SEARCH_FOR argument: music, prompts, tags,
 * users or channels. onCreate reads the category, onViewCreated builds the single matching
 * adapter, and onResume or an outside call to loadSearchData starts a search. The ExploreViewModel
 * is shared with the parent fragment and holds the search text and each category's cursor state.
 * When the text is shorter than MIN_SEARCH_TEXT_LENGTH, the tab shows recent items. Otherwise it
 * fetches the first page, and the pagination listener fetches later pages. Every fetch works on
 * the io scheduler, delivers on the main thread, and ends by switching views through setState.
 */
package com.mivolix.mitania.views.exploreScreen.search

import io.reactivex.rxkotlin.plusAssign
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mivolix.mitania.R
import com.mivolix.mitania.string
import com.mivolix.mitania.helpers.attachPagination
import com.mivolix.mitania.helpers.gone
import com.mivolix.mitania.helpers.inc
import com.mivolix.mitania.helpers.plusAssign
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.models.ErrorNoMoreData
import com.mivolix.mitania.models.PaginationError
import com.mivolix.mitania.models.QueryAlreadyInProgress
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.responseModels.Track
import com.mivolix.mitania.viewModels.ExploreViewModel
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.views.musicTrack.TrackActivity
import com.mivolix.mitania.views.prompts.PromptsAdapter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_search_tab.*
import timber.log.Timber

/**
 * Implements TrackActionListener so the music adapter can report row actions back to
 * onTrackAction.
 */
class SearchTabFragment : BaseFragment(), SearchTracksAdapter.TrackActionListener {
    /**
     * Each value maps to one combination of visible views in setState.
     */
    enum class UI_STATE {
        RECENT_RESULT,
        NO_RESULT,
        EMPTY_RESULT,
        SHOW_RESULT,
        SEARCH_INPROGRESS
    }

    /**
     * Scoped to the parent fragment through requireParentFragment, so every tab under the same
     * parent shares one model and one searchText. The fragment must be hosted inside another
     * fragment, or requireParentFragment throws when the model is first used.
     */
    val model by viewModels<ExploreViewModel>(ownerProducer = { requireParentFragment() })
    /**
     * Category key taken from the arguments. If it is null or an unknown value, no when branch
     * matches, so no adapter is created and no fetch runs.
     */
    private var searchFor: String? = null

    /**
     * Only the adapter that matches searchFor is created, and the other four stay null. The ?.
     * calls throughout the class then skip them.
     */
    private var musicsAdapter: SearchTracksAdapter? = null
    private var tagsAdapter: SearchHashTagsAdapter? = null
    private var promptsAdapter: PromptsAdapter? = null
    private var usersAdapter: SearchUserAdapter? = null
    private var channelsAdapter: SearchChannelAdapter? = null
    /**
     * Kept apart from subscriptions so that loadSearchData and onDestroyView can cancel a pending
     * recent-prompts load on its own.
     */
    private var recentPromptsSubscription: Disposable? = null


    companion object {
        /**
         * With a value of 1, any non-empty text runs a search and empty text shows the recents
         * list.
         */
        private const val MIN_SEARCH_TEXT_LENGTH = 1
        /**
         * SEARCH_FOR is the bundle key, and the five constants below are the values it may carry.
         */
        const val SEARCH_FOR  = "SEARCH_FOR"
        const val SEARCH_FOR_TAGS = "SEARCH_FOR_TAGS"
        const val SEARCH_FOR_MUSIC = "SEARCH_FOR_MUSIC"
        const val SEARCH_FOR_PROMPT = "SEARCH_FOR_PROMPT"
        const val SEARCH_FOR_USER = "SEARCH_FOR_USER"
        const val SEARCH_FOR_CHANNEL = "SEARCH_FOR_CHANNEL"


        @JvmStatic
        fun newInstance(searchFor: String) = SearchTabFragment().also {
            it.arguments = Bundle().also { bundle ->
                bundle.putString(SEARCH_FOR, searchFor)
            }
        }

    }

    /**
     * Reads the category here, before onViewCreated needs it to choose an adapter.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            searchFor = it.getString(SEARCH_FOR)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_search_tab, container, false)
    }

    /**
     * Reloads only when the adapter holds no rows. Otherwise it redraws the existing rows. If no
     * adapter was set, itemCount is null, null == 0 is false, and the notify call on a null
     * adapter does nothing.
     */
    override fun onResume() {
        super.onResume()
        if (search_recycler_view.adapter?.itemCount == 0) {
            loadSearchData()
        } else {
            search_recycler_view.adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Disposes the recent-prompts stream before the view goes away, so its callback cannot touch
     * views that no longer exist.
     */
    override fun onDestroyView() {
        recentPromptsSubscription?.dispose()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpViews()
        // Starts with the "enter query" prompt. onResume runs after this and may replace it with
        // recents or results.
        setState(SearchTabFragment.UI_STATE.NO_RESULT)
    }

    private fun setUpViews() {
        search_recycler_view.layoutManager = LinearLayoutManager(context)
        when (searchFor) {
            SEARCH_FOR_MUSIC -> setUpMusicAdapter()
            SEARCH_FOR_PROMPT -> setUpPromptAdapter()
            SEARCH_FOR_TAGS -> setUpTagsAdapter()
            SEARCH_FOR_USER -> setUpUserAdapter()
            SEARCH_FOR_CHANNEL -> setUpChannelAdapter()
        }
        // Hides the keyboard on any scroll state change, including the start of a drag.
        search_recycler_view.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                hideKeyBoard(search_recycler_view)
            }
        })
        // Fetches a later page (isFirstCursor false) only while search text is present. Recents
        // lists also set noMoreData to true, so they do not page.
        search_recycler_view.attachPagination(threshHoldCount = 5) {
            if (model.searchText.length >= MIN_SEARCH_TEXT_LENGTH) {
                when (searchFor) {
                    SEARCH_FOR_MUSIC -> fetchMusic()
                    SEARCH_FOR_PROMPT -> fetchPrompts()
                    SEARCH_FOR_TAGS -> fetchTags()
                    SEARCH_FOR_USER -> fetchUsers()
                    SEARCH_FOR_CHANNEL -> fetchChannels()
                }
            }
        }

    }

    /**
     * Cancels any recent-prompts load still running so it cannot overwrite the new state. It then
     * shows the in-progress text until recents or the first page arrive.
     */
    fun loadSearchData() {
        recentPromptsSubscription?.dispose()
        setState(SearchTabFragment.UI_STATE.SEARCH_INPROGRESS)
        if (model.searchText.length < MIN_SEARCH_TEXT_LENGTH) {
            showRecentSearchData()
        } else {
            when (searchFor) {
                // Passing true asks the model for the first cursor and tells the fetch method to
                // replace the list rather than append to it.
                SEARCH_FOR_MUSIC -> fetchMusic(true)
                SEARCH_FOR_PROMPT -> fetchPrompts(true)
                SEARCH_FOR_TAGS -> fetchTags(true)
                SEARCH_FOR_USER -> fetchUsers(true)
                SEARCH_FOR_CHANNEL -> fetchChannels(true)
            }
        }
    }

    /**
     * Starts from NO_RESULT and switches to RECENT_RESULT only when there are recent items.
     * Setting noMoreData to true stops the pagination listener from loading more rows under the
     * recents list.
     */
    private fun showRecentSearchData() {
        setState(SearchTabFragment.UI_STATE.NO_RESULT)
        when (searchFor) {
            SEARCH_FOR_MUSIC -> {
                val recentTracks = model.getRecentTracks()
                if (!recentTracks.isEmpty()) {
                    musicsAdapter?.addTracks(recentTracks, false, true)
                    musicsAdapter?.noMoreData = true
                    setState(SearchTabFragment.UI_STATE.RECENT_RESULT)
                }
            }
            SEARCH_FOR_PROMPT -> {
                // Prompts are the only recents loaded asynchronously. The disposable is stored so
                // that a later loadSearchData or onDestroyView can cancel this load.
                recentPromptsSubscription = model.getRecentPrompts()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        if (!it.isEmpty()) {
                            promptsAdapter?.setPrompts(it, true)
                            promptsAdapter?.noMoreData = true
                            setState(SearchTabFragment.UI_STATE.RECENT_RESULT)
                        }
                    }, {
                        Timber.e(it)
                    })
            }
            SEARCH_FOR_TAGS -> {
                val recentHashTags = model.getRecentHashTags()
                if (!recentHashTags.isEmpty()) {
                    tagsAdapter?.setTags(recentHashTags, true)
                    tagsAdapter?.noMoreData = true
                    setState(SearchTabFragment.UI_STATE.RECENT_RESULT)
                }
            }
            SEARCH_FOR_USER -> {
                val recentUsers = model.getRecentUsers()
                if (!recentUsers.isEmpty()) {
                    usersAdapter?.replaceUsers(recentUsers, true)
                    usersAdapter?.noMoreData = true
                    setState(SearchTabFragment.UI_STATE.RECENT_RESULT)
                }
            }
            SEARCH_FOR_CHANNEL -> {
                val recentChannels = model.getRecentChannels()
                if (!recentChannels.isEmpty()) {
                    channelsAdapter?.setChannels(recentChannels, true)
                    channelsAdapter?.noMoreData = true
                    setState(SearchTabFragment.UI_STATE.RECENT_RESULT)
                }
            }
        }
    }

    /**
     * Empties the current category's adapter, redraws the list and goes back to the "enter query"
     * prompt.
     */
    fun clearData() {
        when (searchFor) {
            SEARCH_FOR_MUSIC -> musicsAdapter?.clearTracks()
            SEARCH_FOR_PROMPT -> promptsAdapter?.clearPrompts()
            SEARCH_FOR_TAGS -> tagsAdapter?.clearTags()
            SEARCH_FOR_USER -> usersAdapter?.clearUsers()
            SEARCH_FOR_CHANNEL -> channelsAdapter?.clearChannels()
        }
        // Uses ?. so the call does nothing when the view has already been destroyed.
        search_recycler_view?.adapter?.notifyDataSetChanged()
        setState(SearchTabFragment.UI_STATE.NO_RESULT)
    }

    /**
     * A first-page fetch sets noMoreData back to false. Without this, a list that showed recents,
     * which sets noMoreData to true, could never page through search results.
     */
    private fun fetchTags(isFirstCursor: Boolean = false) {
        if (isFirstCursor) tagsAdapter?.noMoreData = false
        subscriptions += model.searchTags(isFirstCursor)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ data ->
                hideErrorLayout()
                // Only the first page decides between the empty and shown states. Later pages keep
                // the current state.
                if (isFirstCursor)
                    if (data.isEmpty()) setState(SearchTabFragment.UI_STATE.EMPTY_RESULT)
                    else setState(SearchTabFragment.UI_STATE.SHOW_RESULT)

                if (isFirstCursor)
                    tagsAdapter?.setTags(data)
                else
                    tagsAdapter?.addTags(data)
                // The model's tag cursor state decides whether pagination goes on. For example,
                // when the last cursor was reached, noMoreData becomes true and further scrolling
                // fetches nothing.
                tagsAdapter?.noMoreData = model.searchTagsQueryState.isLastCursor()
            }, { e: Throwable ->
                when (e) {
                    is ErrorNoMoreData -> {
                        tagsAdapter?.noMoreData = true
                    }
                    is QueryAlreadyInProgress, is PaginationError -> {
                    }
                    else -> {
                        setState(SearchTabFragment.UI_STATE.EMPTY_RESULT)
                    }
                }

            })

    }

    /**
     * The second argument to addTracks is false for the first page and true for later pages, the
     * same split the other categories make between their set and add calls.
     */
    private fun fetchMusic(isFirstCursor: Boolean = false) {
        if (isFirstCursor) musicsAdapter?.noMoreData = false
        subscriptions += model.searchMusic(isFirstCursor)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ data ->
                hideErrorLayout()
                if (isFirstCursor)
                    setState(if (data.isEmpty()) SearchTabFragment.UI_STATE.EMPTY_RESULT else SearchTabFragment.UI_STATE.SHOW_RESULT)

                musicsAdapter?.addTracks(data, !isFirstCursor)
                // Stops pagination once the model reports that the music query reached its last
                // cursor.
                musicsAdapter?.noMoreData = model.searchTrackQueryState.isLastCursor()
            }, { e ->
                when (e) {
                    is ErrorNoMoreData -> {
                        musicsAdapter?.noMoreData = true
                    }
                    is QueryAlreadyInProgress, is PaginationError -> {
                    }
                    else -> {
                        setState(SearchTabFragment.UI_STATE.EMPTY_RESULT)
                    }
                }
            })
    }

    /**
     * Handles errors like the other fetches, except that an unexpected error changes the state
     * only on the first page, so a failed later page keeps the rows already shown.
     */
    private fun fetchPrompts(isFirstCursor: Boolean = false) {
        subscriptions += model.searchPrompts(isFirstCursor)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ data ->
                hideErrorLayout()
                if (isFirstCursor)
                    if (data.isEmpty()) setState(SearchTabFragment.UI_STATE.EMPTY_RESULT)
                    else setState(SearchTabFragment.UI_STATE.SHOW_RESULT)
                if (isFirstCursor)
                    promptsAdapter?.setPrompts(data)
                else
                    promptsAdapter?.addPrompts(data)
                promptsAdapter?.noMoreData = model.searchPromptQueryState.isLastCursor()
            }, { e ->
                when (e) {
                    is ErrorNoMoreData -> {
                        promptsAdapter?.noMoreData = true
                    }
                    is QueryAlreadyInProgress, is PaginationError -> {
                    }
                    else -> {
                        if (isFirstCursor)
                            setState(SearchTabFragment.UI_STATE.EMPTY_RESULT)
                    }
                }
                // Runs after every error in this stream, whichever branch matched.
                Timber.d("loadMoreUsers error loading pagination data")
            })

    }

    /**
     * The first page replaces the user list and later pages append to it. The model's user cursor
     * state then decides noMoreData.
     */
    private fun fetchUsers(isFirstCursor: Boolean = false) {
        if (isFirstCursor) usersAdapter?.noMoreData = false
        subscriptions += model.searchUsers(isFirstCursor)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ data ->
                hideErrorLayout()
                if (isFirstCursor)
                    if (data.isEmpty()) setState(SearchTabFragment.UI_STATE.EMPTY_RESULT)
                    else setState(SearchTabFragment.UI_STATE.SHOW_RESULT)

                if (isFirstCursor)
                    usersAdapter?.replaceUsers(data)
                else
                    usersAdapter?.addUsers(data)
                usersAdapter?.noMoreData = model.searchUsersQueryState.isLastCursor()
            }, { e: Throwable ->
                when (e) {
                    is ErrorNoMoreData -> {
                        usersAdapter?.noMoreData = true
                    }
                    is QueryAlreadyInProgress, is PaginationError -> {
                    }
                    else -> {
                        setState(SearchTabFragment.UI_STATE.EMPTY_RESULT)
                    }
                }

            })
    }

    /**
     * Follows the same first-page, append and error rules as fetchTags, using the channel adapter
     * and the model's channel cursor state.
     */
    private fun fetchChannels(isFirstCursor: Boolean = false) {
        if (isFirstCursor) channelsAdapter?.noMoreData = false
        subscriptions += model.searchChannels(isFirstCursor)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ data ->
                hideErrorLayout()
                if (isFirstCursor)
                    if (data.isEmpty()) setState(SearchTabFragment.UI_STATE.EMPTY_RESULT)
                    else setState(SearchTabFragment.UI_STATE.SHOW_RESULT)

                if (isFirstCursor)
                    channelsAdapter?.setChannels(data)
                else
                    channelsAdapter?.addChannels(data)
                channelsAdapter?.noMoreData = model.searchChannelQueryState.isLastCursor()
            }, { e: Throwable ->
                when (e) {
                    is ErrorNoMoreData -> {
                        channelsAdapter?.noMoreData = true
                    }
                    is QueryAlreadyInProgress, is PaginationError -> {
                    }
                    else -> {
                        setState(SearchTabFragment.UI_STATE.EMPTY_RESULT)
                    }
                }

            })
    }

    private fun setUpTagsAdapter() {
        tagsAdapter = SearchHashTagsAdapter(this)
        search_recycler_view.adapter = tagsAdapter
    }

    /**
     * The fragment is passed twice, and the second time it serves as the TrackActionListener that
     * receives row actions.
     */
    private fun setUpMusicAdapter() {
        musicsAdapter = SearchTracksAdapter(
            this,
            this
        )
        search_recycler_view.adapter = musicsAdapter
    }

    private fun setUpPromptAdapter() {
        // The lambda turns row actions into model calls: save, unsave, or clearing a recent topic
        // by id. An action without a prompt is skipped.
        promptsAdapter = PromptsAdapter(
            this,
            showHeader = false
        ) { promptAction ->
            when (promptAction.type) {
                PromptsAdapter.ActionType.SAVE_PROMPT -> promptAction.prompt?.let {
                    model.savePrompt(it)
                }
                PromptsAdapter.ActionType.UNSAVE_PROMPT -> promptAction.prompt?.let {
                    model.unSavePrompt(it)
                }
                PromptsAdapter.ActionType.CLEAR -> {
                    promptAction.prompt?.let {
                        model.clearRecentTopic(it.id)
                    }
                }
                else -> Timber.d("setUpPromptAdapter nothing to do")
            }
        }
        search_recycler_view.adapter = promptsAdapter
    }

    private fun setUpUserAdapter() {
        usersAdapter = SearchUserAdapter( this)
        search_recycler_view.adapter = usersAdapter
    }

    private fun setUpChannelAdapter() {
        channelsAdapter = SearchChannelAdapter(this)
        search_recycler_view.adapter = channelsAdapter
    }

    /**
     * The three message states show the info text and hide the list. SHOW_RESULT shows only the
     * list, and RECENT_RESULT also shows the recents header.
     */
    private fun setState(state: SearchTabFragment.UI_STATE) {
        when (state) {
            SearchTabFragment.UI_STATE.NO_RESULT -> {
                recents_text_view.gone()
                search_info_text?.show()
                search_recycler_view?.gone()
                search_info_text?.text = string(R.string.enter_query)
            }
            SearchTabFragment.UI_STATE.EMPTY_RESULT -> {
                recents_text_view.gone()
                search_info_text?.show()
                search_recycler_view?.gone()
                search_info_text?.text = string(R.string.no_result_found)
            }
            SearchTabFragment.UI_STATE.SEARCH_INPROGRESS -> {
                recents_text_view.gone()
                search_info_text?.show()
                search_recycler_view?.gone()
                search_info_text?.text = string(R.string.search_in_progress_text)
            }
            SearchTabFragment.UI_STATE.SHOW_RESULT -> {
                recents_text_view.gone()
                search_info_text?.gone()
                search_recycler_view?.show()
            }
            SearchTabFragment.UI_STATE.RECENT_RESULT -> {
                recents_text_view.show()
                search_info_text?.gone()
                search_recycler_view?.show()
            }
        }
    }

    /**
     * Runs on every successful emission, before setState. For example, when a first page comes
     * back empty, this shows the list, and setState(EMPTY_RESULT) then hides it again and shows
     * "no result found".
     */
    private fun hideErrorLayout() {
        search_recycler_view.show()
        search_info_text.gone()
        error_layout.gone()
    }

    /**
     * Save also increments the "bookmark_track" counter in eventPayload. Open records the track as
     * recent before launching TrackActivity, and tags the intent with SEARCH_PAGE as its
     * provenance.
     */
    override fun onTrackAction(type: SearchTracksAdapter.TrackActionListener.TrackAction, track: Track) {
        when (type) {
            SearchTracksAdapter.TrackActionListener.TrackAction.Save -> {
                model.saveMusicTrack(track)
                eventPayload.inc("bookmark_track")
            }
            SearchTracksAdapter.TrackActionListener.TrackAction.UnSave -> model.unSaveMusicTrack(track)
            SearchTracksAdapter.TrackActionListener.TrackAction.Open -> {
                model.addRecentTrack(track)
                launchActivity(TrackActivity.createIntent(requireContext(), track).also {
                    it.putExtra("VIEW_PROVENANCE_VALUE", Queries.PROVENANCE_TYPE.SEARCH_PAGE)
                })
            }
            SearchTracksAdapter.TrackActionListener.TrackAction.ClearRecent -> model.clearRecentTrack(track)
        }
    }

}
