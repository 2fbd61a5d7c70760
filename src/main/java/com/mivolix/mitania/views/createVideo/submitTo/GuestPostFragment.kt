/*
 * Lets the user pick a channel to submit the post to, from a list of followed channels or from a
 * channel search. onCreate copies any earlier choice from the activity-scoped creation model into
 * the fragment's own model. onViewCreated wires up the search views, then loads followed channels
 * into GuestPostAdapter. Search text is debounced, and each new query replaces the previous search
 * subscription. setGuestPostChannel stores the chosen channel in both models, then leaves after a
 * short delay by raising a back press that onBackPressed lets through.
 */
package com.mivolix.mitania.views.createVideo.submitTo

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.mivolix.mitania.R
import com.mivolix.mitania.string
import com.mivolix.mitania.helpers.click
import com.mivolix.mitania.helpers.gone
import com.mivolix.mitania.helpers.hide
import com.mivolix.mitania.helpers.plusAssign
import com.mivolix.mitania.helpers.setEmptyText
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.helpers.textChanges
import com.mivolix.mitania.helpers.touch
import com.mivolix.mitania.models.responseModels.Channel
import com.mivolix.mitania.viewModels.SubmitToViewModel
import com.mivolix.mitania.viewModels.VideoCreationViewModel
import com.mivolix.mitania.views.baseViews.BaseFragment

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.fragment_guest_post.*

import timber.log.Timber

import java.util.concurrent.TimeUnit

class GuestPostFragment : BaseFragment() {

    internal val model: SubmitToViewModel by viewModels()
    private val creationModel: VideoCreationViewModel by activityViewModels()
    private val channelList = mutableListOf<Channel>()
    private var adapter: GuestPostAdapter? = null
    private var searchSubscription: Disposable? = null
    // Set once the fragment itself triggers the back press, so it is no longer intercepted
    private var goBack = false

    /**
     * Consumes the back press only while the search field has focus, so the first press closes the
     * search instead of the screen. Once leaveScreen has set goBack, it returns false so that
     * press is not intercepted.
     */
    override fun onBackPressed(): Boolean {
        if(goBack) return false

        return if (search_edit_text.hasFocus()) {
            cancelSearch()
            true
        } else false
    }

    companion object {
        private const val MIN_SEARCH_TEXT_LENGTH = 1
        private const val SEARCH_DEBOUNCE_DELAY_MILLISEC = 250L

        fun newInstance() = GuestPostFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When postData is null the safe call yields null, so no channel starts out selected.
        model.selectedChannel = creationModel.segmentWrapper.postData?.submitToOtherChannel
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_guest_post, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        header_text_view.text = string(R.string.post_screen_submit_to)
        right_icon.hide()
        left_icon.click { leaveScreen() }
        setUpSearchViews()
        fetchFollowedChannels()
    }

    private fun handleOnSearchTextEntered(text: String) {
        if (text.isEmpty()) {
            clear_icon.gone()
        } else {
            clear_icon.show()
        }
    }

    private fun setUpSearchViews() {
        search_edit_text.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                handleOnSearchTextEntered(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // Text reaches searchFor only after 250 ms with no further change, so quickly typing "abc"
        // sends one query, "abc". Empty text is skipped, so clearing the field starts no search.
        subscriptions += search_edit_text.textChanges()
            .debounce(SEARCH_DEBOUNCE_DELAY_MILLISEC, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ searchText ->
                if (searchText.isNotEmpty()) searchFor(searchText)
            }, {
                Timber.e(it)
            })

        // Gaining focus empties the adapter so the list shows only search results. Losing focus
        // clears the typed text.
        search_edit_text.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                adapter?.clearAdapterData()
                cancel_text.show()
            } else {
                cancel_text.gone()
                search_edit_text.setEmptyText()
            }
        }
        clear_icon.touch {
            search_edit_text.setEmptyText()
        }
        cancel_text.touch {
            cancelSearch()
        }

        recycler_view.layoutManager = LinearLayoutManager(context)
        adapter = GuestPostAdapter(this, channelList)
        recycler_view.adapter = adapter
        // Any change in scroll state hides the keyboard, including the start of a drag.
        recycler_view.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                hideKeyBoard(search_edit_text)
            }
        })
    }

    private fun fetchFollowedChannels() {
        subscriptions += model.getFollowedChannels()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ channels: List<Channel> ->
                    if(channels.isEmpty() && model.selectedChannel == null) showNoSubscribeLayout()
                    else {
                        recycler_view.show()
                        adapter?.loadAdapterDataForChannel(channels)
                    }
                    submit_to_progress_bar.hide()
                }, {
                    // On a fetch error, the same empty layout is used, again only if no channel is
                    // selected.
                    showNoSubscribeLayout()
                    submit_to_progress_bar.hide()
                })
    }

    private fun showNoSubscribeLayout() {
        if(model.selectedChannel == null) no_subscribe_channels.show()
    }

    private fun loadSearchData(channels: List<Channel>) {
        adapter?.loadAdapterDataForChannel(channels, true)

        if (channels.isNotEmpty()) {
            search_info_text_view.gone()
            recycler_view.show()
        } else if (search_edit_text.text.toString().trim().length >= MIN_SEARCH_TEXT_LENGTH) {
            search_info_text_view.text = string(R.string.no_result_found)
            search_info_text_view.show()
        } else {
            search_info_text_view.gone()
        }
        no_subscribe_channels.hide()
    }

    private fun searchFor(searchText: String) {
        // Disposes the previous search first, so a slower earlier query cannot overwrite the
        // results of a newer one.
        searchSubscription?.dispose()
        searchSubscription = model.searchChannels(searchText)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                loadSearchData(it)
            }, {
                Timber.e(it)
            })
        // Also added to the shared subscriptions so that onDestroyView disposes it.
        subscriptions += searchSubscription
    }

    private fun cancelSearch() {
        search_edit_text.setEmptyText()
        recycler_view.hide()
        hideKeyBoard(search_edit_text)
        search_info_text_view.gone()
        recycler_view.show()
        // Clearing focus fires the focus listener, which hides the cancel text.
        search_edit_text.clearFocus()
        searchSubscription?.dispose()
        adapter?.searchCancelled()
        // Falls back to the empty layout when no followed channels are loaded, which
        // showNoSubscribeLayout still skips if a channel is selected.
        if(adapter?.followedChannelsData?.isEmpty() == true) showNoSubscribeLayout()
    }

    fun setGuestPostChannel(channel: Channel?) {
        model.selectedChannel = channel
        creationModel.segmentWrapper.postData?.submitToOtherChannel = channel
        // Reuses the 250 ms debounce constant as the delay before leaving the screen.
        handler.postDelayed({
            leaveScreen()
        }, SEARCH_DEBOUNCE_DELAY_MILLISEC)
    }

    private fun leaveScreen() {
        hideKeyBoard(search_edit_text)
        // goBack must be set before the back press is raised, otherwise this fragment's
        // onBackPressed could consume it while the search field has focus.
        goBack = true
        activity?.onBackPressed()
    }

    override fun onDestroyView()  {
        // Clears the shared subscriptions before the view is torn down, so that no callback
        // touches the destroyed views.
        subscriptions.clear()
        super.onDestroyView()
    }
}
