/*
 * A bottom sheet for a track, whose ID arrives through the fragment arguments, that lists
 * suggested users and offers a debounced, paginated user search in the same recycler. setState is
 * the single point that records currentState and toggles the views. It also swaps the recycler
 * between suggestedAdapter and searchAdapter. The Rx pipelines, the focus and click listeners and
 * the pagination callback all drive it. Every subscription goes into the inherited subscriptions
 * container. trackId must be read in onCreate before onViewCreated starts the loads.
 */
package com.mivolix.mitania.views.fanQuest.sheet

import io.reactivex.rxkotlin.plusAssign
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.viewModels
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import com.mivolix.mitania.R
import com.mivolix.mitania.helpers.attachPagination
import com.mivolix.mitania.helpers.gone
import com.mivolix.mitania.helpers.getErrorMsg
import com.mivolix.mitania.helpers.hide
import com.mivolix.mitania.helpers.plusAssign
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.helpers.textChanges
import com.mivolix.mitania.helpers.touch
import com.mivolix.mitania.models.ErrorNoMoreData
import com.mivolix.mitania.models.QueryAlreadyInProgress
import com.mivolix.mitania.models.StaleDataError
import com.mivolix.mitania.models.responseModels.User
import com.mivolix.mitania.viewModels.FanQuestSheetViewModel
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.views.mainFeed.MainActivity
import com.mivolix.mitania.views.baseViews.BaseBottomSheetDialogFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.layout_fan_quest_sheet.*
import kotlinx.android.synthetic.main.layout_fan_quest_sheet.view.*
import timber.log.Timber

class FanQuestSheet : BaseBottomSheetDialogFragment() {

    /**
     * Assigned in onCreate, so reading it earlier throws UninitializedPropertyAccessException.
     */
    internal lateinit var trackId: String
    internal val model: FanQuestSheetViewModel by viewModels()
    /**
     * Written only inside setState. The pagination callback reads it, so extra search pages load
     * only while the state is SEARCH_LOADED.
     */
    private var currentState = ViewState.SUGGESTED_LOADING

    /**
     * Suggestions are loaded once and never paged here, so noMoreData starts true and is set true
     * again after every load.
     */
    private val suggestedAdapter = FanQuestSheetUsersAdapter(this).apply {
        noMoreData = true
    }
    /**
     * Built on first access, which is usually when SEARCH_ACTIVE attaches it to the recycler.
     */
    private val searchAdapter: FanQuestSheetUsersAdapter by lazy {
        FanQuestSheetUsersAdapter(this)
    }

    companion object {
        const val TAG = "FanQuestBottomSheet"
        private const val TRACK_ID_KEY = "TRACK_ID_KEY"

        /**
         * The track ID goes into the arguments bundle so a fragment recreated by the framework can
         * read it again in onCreate.
         */
        fun newInstance(trackId: String): FanQuestSheet {
            return FanQuestSheet().apply {
                val bundle = Bundle()
                bundle.putString(TRACK_ID_KEY, trackId)
                arguments = bundle
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument fails here, at creation, rather than at the first lateinit read.
        trackId = arguments?.getString(TRACK_ID_KEY) ?: throw IllegalArgumentException("Post ID not found in input arguments")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
            inflater.inflate(R.layout.layout_fan_quest_sheet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // doOnSubscribe sets SUGGESTED_LOADING, which is also the step that first attaches
        // suggestedAdapter to the recycler. A load error switches the sheet to ERROR.
        subscriptions += model.suggestedFanQuestUsers(trackId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { setState(ViewState.SUGGESTED_LOADING) }
                .subscribe({
                    setState(ViewState.SUGGESTED_LOADED)
                    suggestedAdapter.setUsers(it)
                    suggestedAdapter.noMoreData = true
                }, {
                    setState(ViewState.ERROR)
                    Timber.e(it)
                })
        // Non-blank text shows the clear icon, then the trimmed text is debounced for 300 ms.
        // Typing "abc" within that window searches once, for "abc". Text that is blank after
        // trimming is dropped, so clearing the field never starts a search.
        subscriptions += search_edit_text.textChanges()
                .map { if (!it.isBlank()) clear_icon.show(); it.trim().toString() }
                .debounce(300, TimeUnit.MILLISECONDS)
                .filter { it.isNotEmpty() }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    performSearch(it)
                }, { Timber.e(it) })
        // Pages only the search results: the request is skipped in every other state, including
        // the suggestions view.
        fan_quest_users_recycler.attachPagination {
            if (currentState == ViewState.SEARCH_LOADED) {
                subscriptions += model.paginateSearch(trackId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            // The true flag makes setUsers add this page to the users already
                            // shown.
                            searchAdapter.setUsers(it, true)
                            searchAdapter.noMoreData = model.searchQueryState.isLastCursor()
                        }, {
                            // Stale or duplicate queries are ignored. End of data stops further
                            // paging. Any other error is only logged, and the current state and
                            // list stay as they are.
                            when (it) {
                                is StaleDataError, is QueryAlreadyInProgress -> return@subscribe
                                is ErrorNoMoreData -> {
                                    searchAdapter.noMoreData = true
                                    return@subscribe
                                }
                                else -> {
                                    Timber.e(it)
                                }
                            }
                        })
            }
        }
        // Cancel returns to the suggestions through SEARCH_INACTIVE, which clears the query and
        // the results.
        cancel_text.touch { setState(ViewState.SEARCH_INACTIVE) }
        // Only gaining focus changes state; losing focus leaves the current state untouched.
        search_edit_text.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                setState(ViewState.SEARCH_ACTIVE)
            }
        }
        // Hidden at start; the text pipeline shows it again once the text is not blank.
        clear_icon.gone()
        // Clears the text, the search results and the model's search state. The empty text emitted
        // by setText(null) is filtered out, so no search follows.
        clear_icon.touch {
            it.gone()
            search_edit_text.clearComposingText()
            search_edit_text.setText(null)
            searchAdapter.setUsers(emptyList())
            model.resetSearch()
        }
    }

    private fun performSearch(query: String) {
        // Reset before each new query so a previous query's end-of-data flag doesn't block paging
        // of the new results.
        searchAdapter.noMoreData = false
        subscriptions += model.searchFanQuestUsers(query, trackId)
                .doOnSubscribe { setState(ViewState.SEARCH_LOADING) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // On an empty result the adapter is not updated, and SEARCH_EMPTY hides the
                    // recycler instead.
                    if (it.isEmpty()) {
                        setState(ViewState.SEARCH_EMPTY)
                    } else {
                        setState(ViewState.SEARCH_LOADED)
                        searchAdapter.setUsers(it)
                        searchAdapter.noMoreData = model.searchQueryState.isLastCursor()
                    }
                }, {
                    // Unlike pagination, an unexpected error here switches the sheet to ERROR.
                    when (it) {
                        is StaleDataError, is QueryAlreadyInProgress -> return@subscribe
                        is ErrorNoMoreData -> searchAdapter.noMoreData = true
                        else -> {
                            setState(ViewState.ERROR)
                            Timber.e(it)
                        }
                    }
                })
    }

    /**
     * Returns early without a valid context. The body runs through activity?.runOnUiThread, so
     * with a null activity nothing happens, not even the currentState update. Off the main thread,
     * currentState changes only when the posted runnable runs.
     */
    private fun setState(state: ViewState) {
        if (!isContextValid) return
        activity?.runOnUiThread {
            currentState = state
            Timber.d("setState $state")
            when (state) {
                ViewState.SUGGESTED_LOADING -> {
                    // Entering the suggested flow reattaches suggestedAdapter in case search had
                    // replaced it.
                    requireView().fan_quest_users_recycler.adapter = suggestedAdapter
                    requireView().fan_quest_search_info.show()
                    requireView().fan_quest_search_info.setText(R.string.fan_quest_choose_suggested)
                    requireView().fan_quest_users_progress.gone()
                }
                ViewState.SUGGESTED_LOADED -> {
                    requireView().fan_quest_search_info.show()
                    requireView().fan_quest_search_info.setText(R.string.fan_quest_choose_suggested)
                    requireView().fan_quest_users_progress.gone()
                }
                ViewState.ERROR -> {
                    requireView().fan_quest_search_info.show()
                    requireView().fan_quest_search_info.setText(R.string.network_error_text)
                    // On error the list is removed from the layout and only the message stays.
                    requireView().fan_quest_users_recycler.gone()
                    requireView().fan_quest_users_progress.gone()
                }
                ViewState.SEARCH_ACTIVE -> {
                    requireView().fan_quest_users_recycler.adapter = searchAdapter
                    // Must come before the visibility changes below, because
                    // beginDelayedTransition animates only changes made after it is called.
                    startTransitions()
                    requireView().cancel_text.show()
                    requireView().fan_quest_search_info.show()
                    requireView().fan_quest_search_info.setText(R.string.enter_query)
                    // Search expands the sheet and opens the keyboard on the search field.
                    setExpanded(true)
                    showKeyBoard(requireView().search_edit_text)
                    requireView().fan_quest_users_progress.gone()
                }
                // Restores the suggestions view and resets the search: the results, the model's
                // query state, the text and its composing span. The empty text emitted here is
                // dropped by the text pipeline's filter.
                ViewState.SEARCH_INACTIVE -> {
                    requireView().fan_quest_users_recycler.adapter = suggestedAdapter
                    requireView().fan_quest_users_recycler.show()
                    requireView().cancel_text.gone()
                    requireView().search_edit_text.clearComposingText()
                    requireView().search_edit_text.clearFocus()
                    // Moving focus to the info text takes it off the search field, so focus does
                    // not trigger SEARCH_ACTIVE again.
                    requireView().fan_quest_search_info.requestFocus()
                    requireView().fan_quest_search_info.show()
                    requireView().fan_quest_search_info.setText(R.string.fan_quest_choose_suggested)
                    hideKeyBoard(requireView().search_edit_text)
                    setExpanded(false)
                    // Cleared so the next search starts with paging allowed.
                    searchAdapter.noMoreData = false
                    searchAdapter.setUsers(emptyList())
                    model.resetSearch()
                    requireView().search_edit_text.clearComposingText()
                    requireView().search_edit_text.setText(null)
                    searchAdapter.setUsers(emptyList())
                    requireView().fan_quest_users_progress.gone()
                }
                ViewState.SEARCH_LOADING -> {
                    requireView().fan_quest_search_info.show()
                    requireView().fan_quest_search_info.setText(R.string.search_in_progress_text)
                    requireView().fan_quest_users_recycler.hide()
                    requireView().fan_quest_users_progress.gone()
                }
                ViewState.SEARCH_EMPTY -> {
                    // The search info text is reused for the no-result message while the list is
                    // removed.
                    requireView().fan_quest_search_info.setText(R.string.no_result_found)
                    requireView().fan_quest_search_info.show()
                    requireView().fan_quest_users_recycler.gone()
                    requireView().fan_quest_users_progress.gone()
                }
                ViewState.SEARCH_LOADED -> {
                    // With results shown, the info text is removed and the list takes its place.
                    requireView().fan_quest_search_info.gone()
                    requireView().fan_quest_users_recycler.show()
                    requireView().fan_quest_users_progress.gone()
                }
                else -> {
                }
            }
        }
    }

    private fun startTransitions() {
        // Runs a 200 ms AutoTransition on the sheet root, so the layout changes of the state
        // switch animate.
        val rootView = requireView().findViewById<CoordinatorLayout>(R.id.fan_quest_sheet_root)
        val transition = AutoTransition()
        transition.duration = 200
        TransitionManager.beginDelayedTransition(rootView, transition)
    }

    /**
     * PERFORMANCE_LOADING and PERFORMANCE_LOADED only update currentState; setState has no view
     * changes for them.
     */
    enum class ViewState {
        SUGGESTED_LOADING,
        SUGGESTED_LOADED,
        ERROR,
        SEARCH_ACTIVE,
        SEARCH_INACTIVE,
        SEARCH_LOADING,
        SEARCH_EMPTY,
        SEARCH_LOADED,
        PERFORMANCE_LOADING,
        PERFORMANCE_LOADED
    }

    /**
     * A user who already performed on this track: their posts with it open in the secondary feed.
     */
    fun fanQuestClickAction(user: User) {
        // Entering PERFORMANCE_LOADING moves currentState away from SEARCH_LOADED, so search
        // paging stops while the posts load. On an error only a snackbar is shown, and the state
        // stays PERFORMANCE_LOADING.
        subscriptions += model.postByUserOfTrack(user.id, trackId)
                .doOnSubscribe { setState(ViewState.PERFORMANCE_LOADING) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ feeds ->
                    setState(ViewState.PERFORMANCE_LOADED)
                    // Only the post IDs are passed to the secondary feed.
                    MainActivity.launchSecondaryFeed(baseActivity, feeds.map { it.id })
                }, {
                    showSnack(it.getErrorMsg(), BaseActivity.SNACK.ERROR)
                })
    }

    fun requestFanQuest(user: User) {
        // The sheet closes after the request succeeds or fails. doFinally runs after the success
        // or error callback, so the snackbar is shown first. The dismiss does not throw if the
        // state was already saved.
        subscriptions += model.requestFanQuest(trackId, user.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    dismissAllowingStateLoss()
                }
                .subscribe({
                    showSnack(R.string.fan_quest_request_success, BaseActivity.SNACK.SUCCESS)
                }, {
                    showSnack(it.getErrorMsg(), BaseActivity.SNACK.ERROR)
                })
    }

}
