/*
 * Searches the fan quests of one user, whose id comes from the fragment arguments, and shows the
 * results in a paged list. Typed text is trimmed, blank text is dropped, and after a 300 ms pause
 * the query goes to the activity-scoped FanQuestViewModel; results come back on the main thread
 * and setState switches between an info message and the list. Scrolling to the end calls
 * paginateSearch, which appends the next page. Both paths ignore QueryAlreadyInProgress and
 * StaleDataError, and treat ErrorNoMoreData as the end of the list.
 */
package com.mivolix.mitania.views.fanQuest.otherUser

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.mivolix.mitania.R
import com.mivolix.mitania.helpers.attachPagination
import com.mivolix.mitania.helpers.gone
import com.mivolix.mitania.helpers.plusAssign
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.helpers.textChanges
import com.mivolix.mitania.helpers.touch
import com.mivolix.mitania.models.ErrorNoMoreData
import com.mivolix.mitania.models.QueryAlreadyInProgress
import com.mivolix.mitania.models.StaleDataError
import com.mivolix.mitania.viewModels.FanQuestViewModel
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.views.baseViews.BaseFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_user_fan_quests_search.*
import timber.log.Timber
import java.util.concurrent.TimeUnit

class UserFanQuestSearchFragment : BaseFragment() {
    /**
     * Scoped to the host activity, so search state such as searchQueryState lives as long as the
     * activity, not just this fragment.
     */
    private val model: FanQuestViewModel by activityViewModels()
    private lateinit var adapter: UserFanQuestsSearchAdapter
    private lateinit var userId: String

    companion object {
        private const val INPUT_USER_ID = "INPUT_USER_ID"
        fun newInstance(userId: String): UserFanQuestSearchFragment {
            val fragment = UserFanQuestSearchFragment()

            val args = Bundle()
            args.putString(INPUT_USER_ID, userId)
            fragment.arguments = args
            return fragment
        }
    }

    enum class ViewState {
        LOADING, LOADED, ERROR, EMPTY
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument gives an empty user id instead of failing.
        userId = arguments?.getString(INPUT_USER_ID) ?: ""
        adapter = UserFanQuestsSearchAdapter(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.fragment_user_fan_quests_search, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        // Runs one empty-query search as soon as the view exists, with loading false so the
        // loading message is not shown.
        performSearch("", false)
    }

    private fun initViews() {
        fan_quest_search_recycler.adapter = adapter
        fan_quest_search_recycler.attachPagination { paginateSearch() }
        // Clearing resets the model's search and empties the adapter but leaves the current view
        // state and info text as they are.
        clear_icon.touch {
            clear_icon.gone()
            search_edit_text.clearComposingText()
            search_edit_text.text = null
            model.resetSearch()
            adapter.clear()
        }
        cancel_text.touch {
            hideKeyBoard(search_edit_text)
            (activity as? BaseActivity)?.onBackPressed()
        }
        // Search on trimmed, non-blank input once typing pauses
        subscriptions += search_edit_text.textChanges()
            .map {
                // Runs on every text change, blank ones included, because the blank filter comes
                // after this map.
                clear_icon.show()
                cancel_text.show()
                it.trim().toString()
            }
            .filter { it.isNotBlank() }
            .debounce(300L, TimeUnit.MILLISECONDS)
            .subscribe({ performSearch(it) }, ::genericOnError)

        search_edit_text.requestFocus()
        showKeyBoard(search_edit_text)
    }

    private fun performSearch(queryString: String, loading: Boolean = true) {
        subscriptions += model.searchUserFanQuests(userId, queryString)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                // Runs when the search is subscribed; setState posts its work to the UI thread
                // itself, so the calling thread does not matter here.
                if (loading) setState(ViewState.LOADING)
            }
            .subscribe({ res ->
                if(res.isEmpty()) {
                    // An empty result leaves the adapter's earlier data in place and only hides
                    // the list behind the no-result message.
                    setState(ViewState.EMPTY)
                }else{
                    setState(ViewState.LOADED)
                    adapter.setData(res)
                    // Tells the adapter whether the model's cursor has reached the last page, so
                    // it stops asking for more.
                    adapter.setNoMoreData(model.searchQueryState.isLastCursor)
                }
            }, { e ->
                when(e) {
                    is QueryAlreadyInProgress, is StaleDataError -> {}
                    is ErrorNoMoreData -> {
                        // On a first search this only marks the list as finished; the view state
                        // is not changed.
                        adapter.setNoMoreData(true)
                    }
                    else -> {
                        // Any other failure is logged and replaces the list with the network error
                        // message.
                        Timber.e(e)
                        setState(ViewState.ERROR)
                    }
                }
            })
    }

    private fun paginateSearch() {
        // No query is passed, so which query and cursor are paged depends on the state the model
        // kept from the last performSearch.
        subscriptions += model.paginateSearch(this.userId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ res ->
                adapter.setData(res, true)
            }, { e ->
                when(e) {
                    is QueryAlreadyInProgress, is StaleDataError -> {}
                    is ErrorNoMoreData -> {
                        adapter.setNoMoreData(true)
                    }
                    else -> {
                        // Page failures go to the shared error handler and, unlike search
                        // failures, do not change the view state.
                        genericOnError(e)
                    }
                }
            })
    }

    private fun setState(viewState: ViewState) {
        // Skips every view update when isContextValid reports false, so late results do not touch
        // views after the fragment has lost its context.
        if(!isContextValid()) return
        activity?.runOnUiThread {
            when(viewState) {
                ViewState.LOADING -> {
                    fan_quest_search_info.setText(R.string.search_in_progress_text)
                    fan_quest_search_info.show()
                    fan_quest_search_recycler.gone()
                }
                ViewState.LOADED -> {
                    fan_quest_search_info.gone()
                    fan_quest_search_recycler.show()
                }
                ViewState.ERROR -> {
                    fan_quest_search_info.setText(R.string.network_error_text)
                    fan_quest_search_info.show()
                    fan_quest_search_recycler.gone()
                }
                ViewState.EMPTY -> {
                    fan_quest_search_info.setText(R.string.no_result_found)
                    fan_quest_search_info.show()
                    fan_quest_search_recycler.gone()
                }
            }
        }
    }
}
