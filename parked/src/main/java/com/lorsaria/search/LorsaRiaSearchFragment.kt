/*
 * Runs a user search screen that shows suggested users until a query is typed, then fetches and
 * pages matching users from a view model shared with the host activity. Text edits are debounced
 * and passed to search, reaching the end of the result list calls search again as a background
 * page request, and the error button retries in the foreground. Each success and error callback
 * ends in showState, which records the state and toggles which of the suggestion, result, message
 * and error views are visible. All subscriptions go into the inherited disposables collection.
 */
package com.lorsaria.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.app.resources.getString2
import com.zalvovel.FollowerSearchViewModel
import com.gt.a
import com.nexus.math.addItemSafely
import com.nexus.math.hideView
import com.nexus.math.makeInvisible
import com.nexus.math.setDebouncedClickAction
import com.nexus.math.setOnPaginationListener
import com.nexus.math.showView
import com.nexus.math.textChangesObservable
import com.rp.b
import com.evvalia.BaseActivity
import com.evvalia.BaseUploadFragment
import com.mivolix.mitania.R
import com.mivolix.mitania.models.ErrorNoMoreData
import com.mivolix.mitania.models.NullResponse
import com.mivolix.mitania.models.PaginationError
import com.mivolix.mitania.models.QueryAlreadyInProgress
import com.mivolix.mitania.views.valvoTro.lorsaRiaSearch.LorsaRiaSearchAdapter
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.fragment_collab_crew_search.*

class LorsaRiaSearchFragment : BaseUploadFragment() {
    private val tag = "LorsaRiaSearch"
    // Scoped to the host activity by activityViewModels, so its paginator and suggestions outlive
    // this fragment's view for as long as the activity lives.
    val viewModel: FollowerSearchViewModel by activityViewModels()
    // Results and suggestions each use their own adapter, so their items and no-more-data flags
    // are kept apart.
    private var searchAdapter = LorsaRiaSearchAdapter(this)
    private var suggestedAdapter = LorsaRiaSearchAdapter(this, true)
    override fun getScreenName(): String? {
        return tag
    }

    // Written by every showState call; it starts as LOADING before any view work runs.
    private var state: SearchState = SearchState.LOADING

    // Header and recyclers are wired before loadSuggestions starts, and all three run here because
    // they use the views inflated in onCreateView.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupHeader()
        setupRecyclers()
        loadSuggestions()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_collab_crew_search, container, false)
    }

    // A null or blank query such as "   " sends no request and only shows suggestions; otherwise
    // the trimmed text, e.g. " ana " becoming "ana", is sent. isBackground is true for page
    // requests, which skip the loading text and never switch to the empty-results message on an
    // empty page.
    private fun search(query: String?, isBackground: Boolean) {
        if (query.isNullOrBlank()) {
            showState(SearchState.SUGGESTIONS)
        } else {
            showState(SearchState.SHOW_RESULTS)
            disposables.addItemSafely(
                viewModel.searchFollowers(query.trim(), isBackground)
                    .observeOn(b.e())
                    .doOnSubscribe {
                        // Pagination requests load in the background without the loading text
                        if (!isBackground) {
                            showState(SearchState.LOADING)
                        }
                    }.subscribe(
                        {
                            val userListModel = it?.users
                            // A response is shown in the list only when its search term equals
                            // this call's trimmed query, so a late reply for an earlier query
                            // cannot replace the current results.
                            if (it?.searchTerm == query.trim()) {
                                // A non-empty page shows the list; an empty or null list shows the
                                // no-results message only on a foreground search, so an empty
                                // later page leaves the rows already shown in place.
                                if (userListModel?.nodes.isNullOrEmpty().not()) {
                                    showState(SearchState.SHOW_RESULTS)
                                    searchAdapter.replaceUsers(userListModel?.nodes, isBackground)
                                } else if (!isBackground) {
                                    showState(SearchState.EMPTY_RESULTS)
                                }
                            } else if (userListModel?.nodes?.isEmpty() == true && viewModel.paginator.hasNoMoreData()) {
                                showState(SearchState.EMPTY_RESULTS)
                            }
                            // Runs after every success, matching term or not, so the list's end
                            // state follows the paginator.
                            searchAdapter.setNoMoreData(viewModel.paginator.hasNoMoreData())
                        },
                        { e ->
                            when (e) {
                                is ErrorNoMoreData -> {
                                    // Marks the end of the list without changing the screen state.
                                    searchAdapter.setNoMoreData(true)
                                }
                                // A query still running or a paging failure is not shown
                                is QueryAlreadyInProgress, is PaginationError -> {
                                }
                                else -> {
                                    // A foreground failure replaces the screen with the error
                                    // layout, whose button retries; a failed page keeps the
                                    // current list and shows a snackbar.
                                    if (!isBackground) {
                                        showState(SearchState.ERROR)
                                    } else {
                                        showSnackWithResource(
                                            R.string.network_error_text,
                                            BaseActivity.SnackType.ERROR
                                        )
                                    }
                                }
                            }
                            // Every error reaches this line, including the ones that are ignored
                            // above.
                            e.printStackTrace()
                        }
                    )
            )
        }
    }

    // States that hide collab_crew_suggested_layout leave its two children as they were, so both
    // suggestion states set those children explicitly when the layout is shown again.
    private fun showState(state: SearchState) {
        this.state = state
        when (state) {
            SearchState.SUGGESTIONS -> {
                collab_crew_error_layout.hideView()
                collab_crew_search_recycler.hideView()
                collab_crew_search_text.hideView()
                collab_crew_suggested_layout.showView()
                collab_crew_suggested_recycler.showView()
                empty_rizzlers_text.makeInvisible()
            }
            SearchState.EMPTY_SUGGESTIONS -> {
                collab_crew_error_layout.hideView()
                collab_crew_search_recycler.hideView()
                collab_crew_search_text.hideView()
                collab_crew_suggested_layout.showView()
                collab_crew_suggested_recycler.makeInvisible()
                empty_rizzlers_text.showView()
            }
            SearchState.LOADING -> {
                collab_crew_suggested_layout.hideView()
                collab_crew_error_layout.hideView()
                collab_crew_search_recycler.hideView()
                collab_crew_search_text.showView()
                // LOADING and EMPTY_RESULTS share this text view and differ only in the string
                // they put in it.
                collab_crew_search_text.text = getString2(R.string.search_in_progress_text)
            }
            SearchState.ERROR -> {
                collab_crew_suggested_layout.hideView()
                collab_crew_search_recycler.hideView()
                collab_crew_search_text.hideView()
                collab_crew_error_layout.showView()
            }
            SearchState.EMPTY_RESULTS -> {
                collab_crew_suggested_layout.hideView()
                collab_crew_search_recycler.hideView()
                collab_crew_error_layout.hideView()
                collab_crew_search_text.showView()
                collab_crew_search_text.text = getString2(R.string.no_search_results_text)
            }
            SearchState.SHOW_RESULTS -> {
                collab_crew_suggested_layout.hideView()
                collab_crew_search_text.hideView()
                collab_crew_error_layout.hideView()
                collab_crew_search_recycler.showView()
            }
        }
    }

    // Suggestions are not paged, so a success marks the adapter as finished at once; a
    // NullResponse error shows the empty-suggestions message, and any other error shows the error
    // layout.
    private fun loadSuggestions() {
        disposables.addItemSafely(
            viewModel.suggestions
                .observeOn(b.e())
                .subscribe({
                    suggestedAdapter.replaceUsers(it, true)
                    suggestedAdapter.setNoMoreData(true)
                    showState(SearchState.SUGGESTIONS)
                }, {
                    a.e(it)
                    val showState = when (it) {
                        is NullResponse -> SearchState.EMPTY_SUGGESTIONS
                        else -> SearchState.ERROR
                    }
                    showState(showState)
                })
        )
    }

    private fun setupRecyclers() {
        // Each page request reads the text box at the moment of the call, so it uses whatever
        // query is shown then.
        collab_crew_search_recycler.setOnPaginationListener {
            search(search_edit_text.text.toString(), true)
        }
        collab_crew_search_recycler.adapter = searchAdapter
        collab_crew_suggested_recycler.adapter = suggestedAdapter
    }

    private fun setupHeader() {
        left_icon.setDebouncedClickAction {
            // hostActivity may be null, in which case the click does nothing.
            hostActivity?.onBackPressed()
        }
        title_text.text = getString2(R.string.rizzle_with)
        right_icon.makeInvisible()
        // Retries as a foreground search so the loading text appears again.
        error_action_btn.setDebouncedClickAction {
            search(search_edit_text.text.toString(), false)
        }
        disposables.addItemSafely(
            search_edit_text
                .textChangesObservable()
                .debounce(200, TimeUnit.MILLISECONDS)
                .observeOn(b.e())
                .subscribe({
                    search(it, false)
                }, {
                    // An error ends the stream, so later text changes in the box are no longer
                    // searched after one.
                    a.e(it)
                })
        )
    }

    // Each value matches one branch of showState.
    enum class SearchState {
        LOADING, ERROR, EMPTY_RESULTS, SUGGESTIONS, EMPTY_SUGGESTIONS,
        SHOW_RESULTS;
    }

    companion object {
        /**
         * Builds the fragment with no arguments; all its state comes from the shared view model.
         */
        fun create(): LorsaRiaSearchFragment = LorsaRiaSearchFragment()
    }
}
