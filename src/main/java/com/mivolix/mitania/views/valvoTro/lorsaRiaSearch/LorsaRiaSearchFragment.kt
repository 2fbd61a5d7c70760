/*
 * Shows a user search screen that lists suggested users until a term is typed, then runs
 * debounced, paginated searches through the activity-scoped view model. onViewCreated sets up the
 * header, search box and retry button, then the two lists, then loads suggestions. Typing, the
 * retry button and the list's pagination callback all go through searchFor, which fills
 * searchAdapter and picks a UI_STATE. setUiState is the one place that switches between the
 * suggestions, results, message and error panels. Every Rx subscription is added to subscriptions.
 */
package com.mivolix.mitania.views.valvoTro.lorsaRiaSearch

import io.reactivex.rxkotlin.plusAssign
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView

import com.mivolix.mitania.R
import com.mivolix.mitania.helpers.attachPagination
import com.mivolix.mitania.helpers.click
import com.mivolix.mitania.helpers.gone
import com.mivolix.mitania.helpers.hide
import com.mivolix.mitania.helpers.plusAssign
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.helpers.textChanges
import com.mivolix.mitania.models.ErrorNoMoreData
import com.mivolix.mitania.models.NullResponse
import com.mivolix.mitania.models.PaginationError
import com.mivolix.mitania.models.QueryAlreadyInProgress
import com.mivolix.mitania.viewModels.LorsaRiaSearchViewModel
import com.mivolix.mitania.views.baseViews.BaseFragment

import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

import timber.log.Timber

class LorsaRiaSearchFragment : BaseFragment() {

    companion object {
        fun newInstance() = LorsaRiaSearchFragment()
    }

    /**
     * Scoped to the hosting activity, so the view model and its searchUsersQueryState are shared
     * with anything else in that activity that asks for the same type.
     */
    val model: LorsaRiaSearchViewModel by activityViewModels()

    /**
     * searchAdapter holds search results and gains pages; suggestionsAdapter is built with the
     * extra flag true and holds the suggested users.
     */
    private var searchAdapter = LorsaRiaSearchAdapter(this)
    private var suggestionsAdapter = LorsaRiaSearchAdapter(this, true)
    /**
     * Starts as LOADING but is only recorded here; no panel is toggled until the first setUiState
     * call.
     */
    private var uiState = UI_STATE.LOADING

    /**
     * Loads suggestions once per view creation; a NullResponse error shows the empty-suggestions
     * message, and any other error shows the error panel.
     */
    private fun getSuggestedRizzlers() {
        subscriptions += model.getSuggestedRizzlers()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                suggestionsAdapter.replaceUsers(it, true)
                // Set right after the suggestions are loaded, since this list is never given a
                // pagination callback.
                suggestionsAdapter.noMoreData = true
                setUiState(UI_STATE.SUGGESTIONS)
            }, { error ->
                Timber.e(error)
                setUiState(if (error is NullResponse) UI_STATE.EMPTY_SUGGESTIONS else UI_STATE.ERROR)
            })
    }

    private fun initRecyclerView() {
        // When the list asks for more, the current box text is read again and sent as a paginated
        // search, so the next page always follows what is typed now.
        requireView().findViewById<RecyclerView>(R.id.collab_crew_search_recycler).attachPagination {
            searchFor(requireView().findViewById<EditText>(R.id.search_edit_text).text.toString(), true)
        }
        requireView().findViewById<RecyclerView>(R.id.collab_crew_search_recycler).adapter = searchAdapter

        requireView().findViewById<RecyclerView>(R.id.collab_crew_suggested_recycler).adapter = suggestionsAdapter
    }

    private fun initViews() {
        requireView().findViewById<ImageView>(R.id.left_icon).click {
            activity?.onBackPressed()
        }

        requireView().findViewById<TextView>(R.id.header_text_view).setText(R.string.rizzle_with)

        requireView().findViewById<ImageView>(R.id.right_icon).hide()

        // Retry repeats the current term as a fresh, non-paginated search, which shows LOADING
        // again.
        requireView().findViewById<TextView>(R.id.error_action_btn).click {
            searchFor(requireView().findViewById<EditText>(R.id.search_edit_text).text.toString(), false)
        }

        // Debounce emits a term only after 200 ms with no further change: typing "a", "ab", "abc"
        // quickly gives one search for "abc". Debounce emits off the main thread, so observeOn is
        // needed before searchFor touches views.
        subscriptions += requireView().findViewById<EditText>(R.id.search_edit_text).textChanges()
            .debounce(200, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ searchTerm ->
                searchFor(searchTerm, false)
            }, {
                Timber.e(it)
            })
    }

    /**
     * A null or blank term makes no request and goes back to suggestions. Otherwise SHOW_RESULTS
     * is set first, and a non-paginated search then switches to LOADING on subscribe, so loaded
     * pages stay visible while the next page loads.
     */
    private fun searchFor(searchTerm: String?, isPaginated: Boolean) {
        if (searchTerm.isNullOrBlank()) {
            setUiState(UI_STATE.SUGGESTIONS)
        } else {
            setUiState(UI_STATE.SHOW_RESULTS)
            subscriptions += model.getFollowersSearch(searchTerm.trim(), isPaginated)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    if (!isPaginated) {
                        setUiState(UI_STATE.LOADING)
                    }
                }
                .subscribe({ userSearchRes ->
                    // Only show results that belong to the current search term
                    if(userSearchRes?.searchTerm == searchTerm.trim()) {
                        // The term is compared trimmed on both sides, so " ann " matches a
                        // response for "ann". Non-empty nodes are shown and passed with
                        // isPaginated; an empty fresh search shows EMPTY_RESULTS, while an empty
                        // extra page leaves the list as it is.
                        if (userSearchRes.users?.nodes != null && userSearchRes.users?.nodes.isNullOrEmpty().not()) {
                            setUiState(UI_STATE.SHOW_RESULTS)
                            searchAdapter.replaceUsers(userSearchRes.users?.nodes, isPaginated)
                        } else if (isPaginated.not()) {
                            setUiState(UI_STATE.EMPTY_RESULTS)
                        }
                    }
                    else{
                        // A response for another term with an empty, non-null node list still sets
                        // EMPTY_RESULTS, but only if the model says the last cursor has been
                        // reached.
                        if (userSearchRes?.users?.nodes != null && userSearchRes.users?.nodes.isNullOrEmpty() && model.searchUsersQueryState.isLastCursor())
                            setUiState(UI_STATE.EMPTY_RESULTS)
                    }
                    // Set on every response, stale or not, from the model's cursor state rather
                    // than from the response.
                    searchAdapter.noMoreData = model.searchUsersQueryState.isLastCursor()
                }, { error ->
                    when (error) {
                        is ErrorNoMoreData -> searchAdapter.noMoreData = true
                        is QueryAlreadyInProgress, is PaginationError -> Unit
                        else -> if (isPaginated.not()) setUiState(UI_STATE.ERROR) else showSnack(R.string.network_error_text)
                    }
                    error.printStackTrace()
                })
        }
    }

    /**
     * Stores the state and sets each panel that the state uses, so no earlier state leaves views
     * showing. Calls requireView, so it must only run while the view exists.
     */
    private fun setUiState(newState: UI_STATE) {
        uiState = newState
        when (uiState) {
            UI_STATE.LOADING -> {
                requireView().findViewById<ConstraintLayout>(R.id.collab_crew_suggested_layout).gone()
                requireView().findViewById<View>(R.id.collab_crew_error_layout).gone()
                requireView().findViewById<RecyclerView>(R.id.collab_crew_search_recycler).gone()
                requireView().findViewById<TextView>(R.id.collab_crew_search_text).show()
                requireView().findViewById<TextView>(R.id.collab_crew_search_text)
                    .setText(R.string.search_in_progress_text)
            }
            UI_STATE.ERROR -> {
                requireView().findViewById<ConstraintLayout>(R.id.collab_crew_suggested_layout).gone()
                requireView().findViewById<RecyclerView>(R.id.collab_crew_search_recycler).gone()
                requireView().findViewById<TextView>(R.id.collab_crew_search_text).gone()
                requireView().findViewById<View>(R.id.collab_crew_error_layout).show()
            }
            UI_STATE.EMPTY_RESULTS -> {
                requireView().findViewById<ConstraintLayout>(R.id.collab_crew_suggested_layout).gone()
                requireView().findViewById<RecyclerView>(R.id.collab_crew_search_recycler).gone()
                requireView().findViewById<View>(R.id.collab_crew_error_layout).gone()
                requireView().findViewById<TextView>(R.id.collab_crew_search_text).show()
                requireView().findViewById<TextView>(R.id.collab_crew_search_text)
                    .setText(R.string.no_search_results_text)
            }
            UI_STATE.SUGGESTIONS -> {
                requireView().findViewById<ConstraintLayout>(R.id.collab_crew_suggested_layout).show()
                requireView().findViewById<RecyclerView>(R.id.collab_crew_suggested_recycler).show()
                requireView().findViewById<TextView>(R.id.empty_rizzlers_text).hide()
                requireView().findViewById<View>(R.id.collab_crew_error_layout).gone()
                requireView().findViewById<RecyclerView>(R.id.collab_crew_search_recycler).gone()
                requireView().findViewById<TextView>(R.id.collab_crew_search_text).gone()
            }
            // Keeps the suggestions panel but swaps its list for the empty text, unlike
            // SUGGESTIONS, which does the reverse.
            UI_STATE.EMPTY_SUGGESTIONS -> {
                requireView().findViewById<View>(R.id.collab_crew_error_layout).gone()
                requireView().findViewById<RecyclerView>(R.id.collab_crew_search_recycler).gone()
                requireView().findViewById<TextView>(R.id.collab_crew_search_text).gone()
                requireView().findViewById<ConstraintLayout>(R.id.collab_crew_suggested_layout).show()
                requireView().findViewById<RecyclerView>(R.id.collab_crew_suggested_recycler).hide()
                requireView().findViewById<TextView>(R.id.empty_rizzlers_text).show()
            }
            UI_STATE.SHOW_RESULTS -> {
                requireView().findViewById<ConstraintLayout>(R.id.collab_crew_suggested_layout).gone()
                requireView().findViewById<TextView>(R.id.collab_crew_search_text).gone()
                requireView().findViewById<View>(R.id.collab_crew_error_layout).gone()
                requireView().findViewById<RecyclerView>(R.id.collab_crew_search_recycler).show()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_collab_crew_search, container, false)
    }

    /**
     * All setup lives here because every step uses requireView. The search box subscription and
     * the lists are set up before suggestions are requested.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initRecyclerView()
        getSuggestedRizzlers()
    }

    /**
     * The six screen states that setUiState maps to panel visibility.
     */
    enum class UI_STATE {
        LOADING, ERROR, EMPTY_RESULTS, SUGGESTIONS, EMPTY_SUGGESTIONS, SHOW_RESULTS
    }


}
