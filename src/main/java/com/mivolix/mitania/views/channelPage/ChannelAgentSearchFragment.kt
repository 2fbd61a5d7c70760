/*
 * Lists a channel's subscribers, lets the user search among them, and lets them nominate one as
 * agent through bottom sheets. fetchFollowers and searchChannelSubscribers subscribe to the view
 * model's Rx streams and fill one of two AgentSearchAdapter lists. Both then move the screen
 * between UI_STATE values through setCurrentState, and setState toggles the matching views. The
 * search box drives the flow: focus switches between active and inactive search, typing triggers
 * debounced searches, and emptying it shows a prompt. onCreate must read the channel id before
 * onViewCreated shows LOADING, wires the views and starts the first fetch.
 */
package com.mivolix.mitania.views.channelPage

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.mivolix.mitania.R
import com.mivolix.mitania.string
import com.mivolix.mitania.helpers.attachPagination
import com.mivolix.mitania.helpers.click
import com.mivolix.mitania.helpers.gone
import com.mivolix.mitania.helpers.hide
import com.mivolix.mitania.helpers.plusAssign
import com.mivolix.mitania.helpers.setEmptyText
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.helpers.textChanges
import com.mivolix.mitania.helpers.touch
import com.mivolix.mitania.models.ApiErrorException
import com.mivolix.mitania.models.ErrorNoMoreData
import com.mivolix.mitania.models.PaginationError
import com.mivolix.mitania.models.QueryAlreadyInProgress
import com.mivolix.mitania.models.responseModels.User
import com.mivolix.mitania.viewModels.AgentSearchViewModel
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.views.baseViews.BaseFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import timber.log.Timber
import java.util.concurrent.TimeUnit

class ChannelAgentSearchFragment : BaseFragment() {

    /**
     * Read from the "channel" argument in onCreate and stays null if the fragment has no
     * arguments; it is passed unchecked to every model call.
     */
    var channelId: String? = null
    val model by viewModels<AgentSearchViewModel>()
    /**
     * Both adapters are created in setUpRecyclerViews, so the ?. calls on them do nothing before
     * the view is set up.
     */
    private var searchAdapter: AgentSearchAdapter? = null
    private var subscribersAdapter: AgentSearchAdapter? = null
    /**
     * Written only by setCurrentState; setState alone leaves it unchanged.
     */
    private var currentState = UI_STATE.LOADING


    /**
     * With pagination false the list is replaced, and with true the page is appended. Each call
     * adds a new subscription to the shared subscriptions.
     */
    private fun fetchFollowers(pagination: Boolean = false) {
        if (!pagination)
            // A fresh load clears the end-of-data flag so that scrolling can page again after an
            // earlier load reached the end.
            subscribersAdapter?.noMoreData = false
        subscriptions += model.getChannelSubscribers(channelId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (pagination)
                        // A response with null users or null nodes counts as an empty page rather
                        // than an error.
                        subscribersAdapter?.addData(it.users?.nodes?.let { ArrayList(it) } ?: mutableListOf())
                    else
                        subscribersAdapter?.setData(it.users?.nodes?.let { ArrayList(it) } ?: mutableListOf())
                    // Checked after the add or set, so emptiness means the whole list. An appended
                    // empty page on top of 20 rows gives LOADED, while a first page with no nodes
                    // gives SUBSCRIBERS_EMPTY.
                    setCurrentState(if (subscribersAdapter?.users?.isEmpty() == true) UI_STATE.SUBSCRIBERS_EMPTY else UI_STATE.LOADED)
                    // Paging stops once the model's query state reports the last cursor, so the
                    // list does not depend on getting an ErrorNoMoreData.
                    subscribersAdapter?.noMoreData = model.channelSubscribersQueryState.isLastCursor()
                }, {
                    // Running out of data only marks the end. Both a duplicate in-flight query and
                    // a failed page keep the current list on screen. Any other error replaces the
                    // view with the error layout.
                    when (it) {
                        is ErrorNoMoreData -> { subscribersAdapter?.noMoreData = true }
                        is QueryAlreadyInProgress, is PaginationError -> {}
                        else -> setCurrentState(UI_STATE.SUBSCRIBERS_ERROR)
                    }
                })
    }

    /**
     * Same flow as fetchFollowers, but for the query s: results go to searchAdapter, and the
     * model's search query state controls the end of paging.
     */
    private fun searchChannelSubscribers(s: String, pagination: Boolean = false) {
        if (!pagination)
            searchAdapter?.noMoreData = false
        subscriptions += model.searchInChannelSubscribers(s, channelId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (pagination)
                        searchAdapter?.addData(it.users?.nodes?.let { ArrayList(it) } ?: mutableListOf())
                    else
                        searchAdapter?.setData(it.users?.nodes?.let { ArrayList(it) } ?: mutableListOf())
                    // The search box is not empty on this path, so LOADED here shows the search
                    // list rather than the subscriber list.
                    setCurrentState(if (searchAdapter?.users?.isEmpty() == true) UI_STATE.SEARCH_RESULT_EMPTY else UI_STATE.LOADED)
                    searchAdapter?.noMoreData = model.searchChannelSubscribersQueryState.isLastCursor()
                }, {
                    // Only errors other than these three show the network-error text in place of
                    // the search results.
                    when (it) {
                        is ErrorNoMoreData -> { searchAdapter?.noMoreData = true }
                        is QueryAlreadyInProgress, is PaginationError -> {}
                        else -> setCurrentState(UI_STATE.SEARCH_ERROR)
                    }
                })
    }

    /**
     * The views are switched before the field is stored. A nested call made inside setState is
     * therefore overwritten by this outer value.
     */
    private fun setCurrentState(currentState: UI_STATE) {
        setState(currentState)
        this.currentState = currentState
    }


    /**
     * Each branch touches only the views it names, and everything else keeps its previous
     * visibility. For example, SUBSCRIBERS_ERROR shows the error layout and hides the progress
     * bar, but leaves both lists as they were.
     */
    private fun setState(state: UI_STATE) {
        Timber.d("setState search agent $state")
        when (state) {
            UI_STATE.LOADING -> {
                requireView().findViewById<View>(R.id.error_layout).gone()
                requireView().findViewById<ProgressBar>(R.id.progress_bar).show()
                requireView().findViewById<RecyclerView>(R.id.subscribers_recycler_view).gone()
                requireView().findViewById<RecyclerView>(R.id.search_recycler_view).gone()
            }
            UI_STATE.LOADED -> {
                requireView().findViewById<TextView>(R.id.search_error_text).gone()
                requireView().findViewById<View>(R.id.error_layout).gone()
                requireView().findViewById<ProgressBar>(R.id.progress_bar).gone()
                // Both fetch paths end in LOADED, so the branch picks the list from the search
                // text: non-empty text shows search results, and empty text shows subscribers.
                if (requireView().findViewById<EditText>(R.id.search_edit_text).text.isNotEmpty()) {
                    requireView().findViewById<RecyclerView>(R.id.search_recycler_view).show()
                    requireView().findViewById<RecyclerView>(R.id.subscribers_recycler_view).gone()
                } else {
                    requireView().findViewById<RecyclerView>(R.id.search_recycler_view).gone()
                    requireView().findViewById<RecyclerView>(R.id.subscribers_recycler_view).show()
                }
            }
            UI_STATE.SUBSCRIBERS_ERROR -> {
                requireView().findViewById<View>(R.id.error_layout).show()
                requireView().findViewById<ProgressBar>(R.id.progress_bar).gone()
            }
            UI_STATE.SUBSCRIBERS_EMPTY -> {
                requireView().findViewById<ProgressBar>(R.id.progress_bar).gone()
                requireView().findViewById<RecyclerView>(R.id.subscribers_recycler_view).gone()
                requireView().findViewById<RecyclerView>(R.id.search_recycler_view).gone()
                requireView().findViewById<TextView>(R.id.search_error_text).show()
                requireView().findViewById<TextView>(R.id.search_error_text).setText(R.string.no_channel_subscribers_text)
            }
            UI_STATE.SEARCH_ACTIVE -> {
                requireView().findViewById<ProgressBar>(R.id.progress_bar).gone()
                requireView().findViewById<TextView>(R.id.cancel_text).show()
                requireView().findViewById<RecyclerView>(R.id.subscribers_recycler_view).gone()
                requireView().findViewById<TextView>(R.id.search_error_text).show()
                requireView().findViewById<TextView>(R.id.search_error_text).setText(R.string.search_in_channel_subscribers_text)
            }
            UI_STATE.SEARCH_INACTIVE -> {
                requireView().findViewById<ProgressBar>(R.id.progress_bar).gone()
                // Hides the keyboard, drops focus and empties the box, so leaving search always
                // discards the query.
                hideKeyBoard(requireView().findViewById(R.id.search_edit_text))
                requireView().findViewById<EditText>(R.id.search_edit_text).clearFocus()
                requireView().findViewById<TextView>(R.id.cancel_text).gone()
                requireView().findViewById<EditText>(R.id.search_edit_text).setEmptyText()
                requireView().findViewById<TextView>(R.id.search_error_text).gone()
                // These lines come after the text is emptied. If that emptying fires the watcher's
                // SEARCH_CLEAR branch, they restore the subscriber list over it.
                requireView().findViewById<RecyclerView>(R.id.subscribers_recycler_view).show()
                requireView().findViewById<RecyclerView>(R.id.search_recycler_view).gone()
                // Resets the search query state so the next search starts again from its first
                // page.
                model.searchChannelSubscribersQueryState.reset()
                // This switches to SUBSCRIBERS_EMPTY through a nested call. The outer
                // setCurrentState then records SEARCH_INACTIVE, although the screen shows the
                // empty message.
                if (subscribersAdapter?.users?.isEmpty() == true)
                    setCurrentState(UI_STATE.SUBSCRIBERS_EMPTY)
            }

            // Shown whenever the box becomes empty: both lists are hidden and the search prompt
            // appears, and no request is made.
            UI_STATE.SEARCH_CLEAR -> {
                requireView().findViewById<ProgressBar>(R.id.progress_bar).gone()
                requireView().findViewById<RecyclerView>(R.id.subscribers_recycler_view).gone()
                requireView().findViewById<RecyclerView>(R.id.search_recycler_view).gone()
                requireView().findViewById<TextView>(R.id.search_error_text).show()
                requireView().findViewById<TextView>(R.id.search_error_text).setText(R.string.search_in_channel_subscribers_text)
            }
            UI_STATE.SEARCH_ERROR -> {
                requireView().findViewById<ProgressBar>(R.id.progress_bar).gone()
                requireView().findViewById<RecyclerView>(R.id.search_recycler_view).gone()
                requireView().findViewById<TextView>(R.id.search_error_text).show()
                requireView().findViewById<TextView>(R.id.search_error_text).setText(R.string.network_error_text)
            }
            UI_STATE.SEARCH_RESULT_EMPTY -> {
                requireView().findViewById<ProgressBar>(R.id.progress_bar).gone()
                requireView().findViewById<RecyclerView>(R.id.subscribers_recycler_view).gone()
                requireView().findViewById<RecyclerView>(R.id.search_recycler_view).gone()
                requireView().findViewById<TextView>(R.id.search_error_text).show()
                requireView().findViewById<TextView>(R.id.search_error_text).setText(R.string.no_search_results_text)
            }
        }

    }

    /**
     * Each list gets a layout manager, its own adapter, a paging callback and a scroll listener.
     * Any change of scroll state hides the keyboard.
     */
    private fun setUpRecyclerViews() {
        requireView().findViewById<RecyclerView>(R.id.subscribers_recycler_view).layoutManager = LinearLayoutManager(context)
        subscribersAdapter = AgentSearchAdapter(this)
        requireView().findViewById<RecyclerView>(R.id.subscribers_recycler_view).adapter = subscribersAdapter
        requireView().findViewById<RecyclerView>(R.id.subscribers_recycler_view).attachPagination {
            // Scrolling the subscriber list asks for the next page, which is appended.
            fetchFollowers(true)
        }
        requireView().findViewById<RecyclerView>(R.id.subscribers_recycler_view).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                hideKeyBoard(requireView().findViewById(R.id.subscribers_recycler_view))
            }
        })

        requireView().findViewById<RecyclerView>(R.id.search_recycler_view).layoutManager = LinearLayoutManager(context)
        searchAdapter = AgentSearchAdapter(this)
        requireView().findViewById<RecyclerView>(R.id.search_recycler_view).adapter = searchAdapter
        requireView().findViewById<RecyclerView>(R.id.search_recycler_view).attachPagination {
            // Reads the box at paging time, so the next page uses whatever text is there at that
            // moment.
            searchChannelSubscribers(requireView().findViewById<EditText>(R.id.search_edit_text).text.toString(), true)
        }
        requireView().findViewById<RecyclerView>(R.id.search_recycler_view).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                hideKeyBoard(requireView().findViewById(R.id.search_recycler_view))
            }
        })
    }

    private fun setUpSearchViews() {
        // Gaining focus opens search mode, and losing it runs SEARCH_INACTIVE, which also empties
        // the box and resets the search.
        requireView().findViewById<EditText>(R.id.search_edit_text)
                .setOnFocusChangeListener { _, hasFocus ->
                    setCurrentState(if (hasFocus) UI_STATE.SEARCH_ACTIVE else UI_STATE.SEARCH_INACTIVE)
                }

        requireView().findViewById<EditText>(R.id.search_edit_text)
                .addTextChangedListener(object : TextWatcher {
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    // Only the empty case changes state here; non-empty text just reveals the
                    // clear icon and leaves searching to the debounced stream below.
                    override fun afterTextChanged(s: Editable?) {
                        if (s?.isEmpty() == true) {
                            requireView().findViewById<ImageView>(R.id.clear_icon).gone()
                            setCurrentState(UI_STATE.SEARCH_CLEAR)
                        } else {
                            requireView().findViewById<ImageView>(R.id.clear_icon).show()
                        }
                    }
                })
        // Emits the text only once typing pauses for 200 ms. For example, typing "ann" quickly
        // sends one search for "ann" instead of three. Empty text is skipped because the watcher
        // above handles it.
        subscriptions += requireView().findViewById<EditText>(R.id.search_edit_text)
                .textChanges()
                .debounce(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { name ->
                            if (name.isNotEmpty())
                                // A non-paging call, so each new query replaces earlier results
                                // and resets their end-of-data flag.
                                searchChannelSubscribers(name)
                        },
                        { t -> Timber.d(t) }
                )

        // Unlike cancel, the clear icon keeps the user in search mode: the box keeps focus, the
        // keyboard is shown, and only the results are dropped.
        requireView().findViewById<ImageView>(R.id.clear_icon).touch {
            requireView().findViewById<EditText>(R.id.search_edit_text).setEmptyText()
            requireView().findViewById<EditText>(R.id.search_edit_text).requestFocus()
            showKeyBoard(requireView().findViewById<EditText>(R.id.search_edit_text))
            searchAdapter?.clearData()
            setCurrentState(UI_STATE.SEARCH_CLEAR)
        }

        // Drops the results and leaves search mode, which brings the subscriber list back.
        requireView().findViewById<TextView>(R.id.cancel_text).touch {
            searchAdapter?.clearData()
            setCurrentState(UI_STATE.SEARCH_INACTIVE)
        }

        // The retry button repeats the search when there is text; otherwise it reloads subscribers
        // from the first page.
        requireView().findViewById<TextView>(R.id.error_action_btn).touch {
            if (requireView().findViewById<EditText>(R.id.search_edit_text).text.isNotEmpty())
                searchChannelSubscribers(requireView().findViewById<EditText>(R.id.search_edit_text).text.toString())
            else
                fetchFollowers(false)
        }
    }

    /**
     * Lists and search views are wired before the first fetch so that the adapters exist when its
     * results arrive.
     */
    private fun setupViews() {
        // While the search box has focus, the back icon only leaves search mode; otherwise it
        // passes back to the activity.
        requireView().findViewById<ImageView>(R.id.left_icon).click {
            if (requireView().findViewById<EditText>(R.id.search_edit_text).hasFocus()) {
                setCurrentState(UI_STATE.SEARCH_INACTIVE)
            } else
                activity?.onBackPressed()
        }
        requireView().findViewById<ImageView>(R.id.right_icon).hide()
        requireView().findViewById<TextView>(R.id.header_text_view).setText(R.string.nominate_an_agent_text)
        setUpRecyclerViews()
        setUpSearchViews()
        fetchFollowers()
    }

    /**
     * Confirms a sent nomination. Pressing the button or dismissing the sheet in any way finishes
     * the host activity.
     */
    fun showAgentProposalSentSnack() {
        val mBottomSheetDialog = BottomSheetDialog(requireContext())
        val sheetView = LayoutInflater.from(activity).inflate(R.layout.layout_agent_proposal_sent, null)
        sheetView.findViewById<TextView>(R.id.action_btn).touch {
            mBottomSheetDialog.dismiss()
            activity?.finish()
        }
        mBottomSheetDialog.setOnDismissListener { activity?.finish() }
        mBottomSheetDialog.setContentView(sheetView)
        mBottomSheetDialog.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The "channel" key must match the one written in newInstance.
            channelId = it.getString("channel")
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_channel_agent_search, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Shows the progress bar first, so it stays visible until the first subscriber response
        // changes the state.
        setCurrentState(UI_STATE.LOADING)
        setupViews()
    }

    companion object {
        /**
         * Puts the channel id into the arguments under "channel", where onCreate reads it back.
         */
        @JvmStatic
        fun newInstance(channelId: String) =
                ChannelAgentSearchFragment().apply {
                    arguments = Bundle().apply {
                        putString("channel", channelId)
                    }
                }
    }


    /**
     * Asks the user to confirm nominating this user. A true result from nominateAgent shows the
     * sent sheet. A false result shows a generic network error. A failure shows the API error's
     * display message, or the generic text for other exceptions. The sheet is dismissed before
     * either message appears.
     */
    fun showAgentBottomSnack(user: User) {
        val mBottomSheetDialog = BottomSheetDialog(requireContext())
        val sheetView = LayoutInflater.from(activity).inflate(R.layout.layout_agent_proposal, null)
        // The prompt string is a format pattern, and its placeholder receives the user's name.
        sheetView.findViewById<TextView>(R.id.content_text_view).text = String.format(string(R.string.are_you_sure_nominate_as_agent_text), user.name)
        sheetView.findViewById<TextView>(R.id.action_btn).touch {
            subscriptions += model.nominateAgent(channelId, user.id)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        mBottomSheetDialog.dismiss()
                        if (it)
                            showAgentProposalSentSnack()
                        else
                            showSnack(R.string.network_error_text, BaseActivity.SNACK.ERROR)
                    }, {
                        mBottomSheetDialog.dismiss()
                        showSnack((it as? ApiErrorException)?.error?.displayMessage
                                ?: string(R.string.network_error_text), BaseActivity.SNACK.ERROR)
                    })
        }
        mBottomSheetDialog.setContentView(sheetView)
        mBottomSheetDialog.show()
    }

    /**
     * The screen modes that setState switches between; each one names a set of view changes, not a
     * full layout.
     */
    enum class UI_STATE {
        LOADING, LOADED,
        SUBSCRIBERS_ERROR, SUBSCRIBERS_EMPTY,
        SEARCH_ACTIVE, SEARCH_INACTIVE,
        SEARCH_CLEAR,
        SEARCH_ERROR, SEARCH_RESULT_EMPTY
    }
}
