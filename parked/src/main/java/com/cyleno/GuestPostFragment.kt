/*
 * Lets the user pick a channel to submit a post to, by listing followed channels and by searching
 * channels by name. onCreate seeds the fragment-scoped searchViewModel's selected channel from the
 * activity-scoped post data, then onViewCreated wires the search field and loads followed channels
 * into one shared ChannelAdapter. Typed text is debounced and each non-empty query replaces any
 * earlier search, with results pushed into the same adapter. submitToChannel writes the choice to
 * both view models and closes the screen after a short delay. All Rx subscriptions go into
 * disposables, which is cleared in onDestroyView.
 */
package com.cyleno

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
import com.app.resources.getString2
import com.zalvovel.ChannelSearchViewModel
import com.zalvovel.CreationViewModel
import com.nexus.math.addItemSafely
import com.nexus.math.clearText
import com.nexus.math.hideView
import com.nexus.math.makeInvisible
import com.nexus.math.setDebouncedClickAction
import com.nexus.math.setTouchScaleFeedback
import com.nexus.math.showView
import com.nexus.math.textChangesObservable
import com.evvalia.BaseUploadFragment
import com.mivolix.mitania.R
import com.mivolix.mitania.models.responseModels.Channel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.fragment_guest_post.*
import java.util.concurrent.TimeUnit

class GuestPostFragment : BaseUploadFragment() {

    // Once set, back presses are no longer intercepted by this screen.
    private var backHandled = false

    override fun getScreenName(): String = "GuestPost"

    companion object {
        fun create(): GuestPostFragment {
            return GuestPostFragment()
        }

    }

    private var searchAdapter: ChannelAdapter? = null
    private var searchDisposable: Disposable? = null
    /**
     * Fragment-scoped, so it starts fresh with each new fragment; postViewModel below is
     * activity-scoped and shared with other fragments of the host activity.
     */
    val searchViewModel by viewModels<ChannelSearchViewModel>()
    private val postViewModel by activityViewModels<CreationViewModel>()

    private var channels: List<Channel> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If postData is null, selectedChannel stays null, which allows the "no subscribed
        // channels" view to appear later.
        searchViewModel.selectedChannel = postViewModel.segmentWrapper.postData?.submitToOtherChannel
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_guest_post, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        submit_to_text.text = getString2(R.string.post_screen_submit_to)
        right_icon.makeInvisible()
        left_icon.setDebouncedClickAction {
            closeSearch()
        }
        setupSearchView()
        loadChannels()
    }

    private fun closeSearch() {
        hideKeyboard(search_edit_text)
        // Set before calling back so that isPlaybackReady returns false from now on, instead of
        // resetting the search again.
        backHandled = true
        hostActivity?.onBackPressed()
    }

    /**
     * Returns true only when backHandled is false and the search field has focus, after resetting
     * the search; otherwise returns false with no side effect.
     */
    override fun isPlaybackReady(): Boolean {
        if (backHandled) {
            return false
        }

        if (search_edit_text.hasFocus()) {
            resetSearch()
            return true
        }
        return false
    }

    private fun resetSearch() {
        // Clear the input field.
        clearText(search_edit_text)

        // Hide the search results recycler view.
        recycler_view.makeInvisible()

        //Hide the keyboard.
        hideKeyboard(search_edit_text)

        // Hide search info view.
        search_info_text_view.hideView()

        // Show recycler view.
        recycler_view.showView()

        // Remove the focus from editText.
        search_edit_text.clearFocus()

        // Reset the search results list of channels.
        searchDisposable?.dispose()
        searchAdapter?.resetChannels()

        // Check if there is any subscribed channel to show.
        searchAdapter?.getAllChannels()?.let {
            if (it.isEmpty()) {
                showNoSubscribeChannels()
            }
        }
    }

    private fun setupSearchView() {

        search_edit_text.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                updateClearIcon(p0.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // Each keystroke restarts a 250 ms timer, so only the text left after a pause is emitted.
        // The result is delivered on the main thread because it touches views. An empty query runs
        // no search, so clearing the field leaves the list as it is.
        disposables.addItemSafely(
            search_edit_text.textChangesObservable()
                .debounce(250, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ query ->
                    // Call the search API
                    if (query.isNotEmpty()) {
                        searchChannels(query)
                    }
                }, SearchErrorLogger)
        )

        // Gaining focus empties the list so only search results appear while typing. Losing focus
        // clears the text, which in turn hides the clear icon through the watcher.
        search_edit_text.setOnFocusChangeListener { _, hasFocus ->

            if (hasFocus) {
                searchAdapter?.clearChannels()
                cancel_text.showView() // Show the cancel button.
            } else {
                cancel_text.hideView() // Hide the cancel button.
                clearText(search_edit_text)
            }
        }

        clear_icon.setTouchScaleFeedback {
            clearText(search_edit_text)
        }

        cancel_text.setTouchScaleFeedback {
            resetSearch()
        }

        recycler_view.layoutManager = LinearLayoutManager(context)
        // The adapter gets a reference to this fragment, and followed channels and search results
        // later share this one adapter.
        searchAdapter = ChannelAdapter(this, channels.toMutableList())
        recycler_view.adapter = searchAdapter

        // Hide the keyboard when the list is scrolled.
        recycler_view.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                hideKeyboard(search_edit_text)
            }
        })
    }

    private fun loadChannels() {

        // The loader is hidden on both success and error. With no followed channels but a channel
        // already chosen, the empty list is shown and no message appears.
        disposables.addItemSafely(
            searchViewModel.getFollowedChannels()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ channels ->
                    if (channels.isEmpty() && searchViewModel.selectedChannel == null) {
                        showNoSubscribeChannels()
                    } else {
                        recycler_view.showView()
                        searchAdapter?.setChannels(channels.orEmpty())
                    }
                    postHideCommonLoader()
                }, {
                    showNoSubscribeChannels()
                    postHideCommonLoader()
                })
        )
    }

    private fun searchChannels(query: String) {
        // Only the latest query's result can reach showChannels. The new subscription is also
        // added to disposables so that onDestroyView stops it.
        searchDisposable?.dispose()
        val disposable = searchViewModel.searchChannels(query)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { showChannels(it) },
                    FetchErrorLogger
                )
        searchDisposable = disposable
        disposables.addItemSafely(disposable)
    }

    private fun showChannels(channels: List<Channel>?) {
        searchAdapter?.setChannels(channels.orEmpty(), true)
        if (!channels.isNullOrEmpty()) {
            search_info_text_view.hideView()
            recycler_view.showView()
        } else if (search_edit_text.text.toString().trim().length >= 1) {
            search_info_text_view.text = getString2(R.string.no_result_found)
            search_info_text_view.showView()
        } else {
            // Hide search information text view.
            search_info_text_view.hideView()
        }

        // Search results always replace the empty-subscriptions message, whatever the outcome.
        no_subscribe_channels.makeInvisible()
    }

    private fun showNoSubscribeChannels() {
        // Once a channel is chosen, the message stays hidden even when the list is empty.
        if (searchViewModel.selectedChannel == null) {
            no_subscribe_channels.showView()
        }
    }

    private fun updateClearIcon(text: String) {
        if (text.isEmpty()) {
            clear_icon.hideView()
        } else {
            clear_icon.showView()
        }
    }

    /**
     * The channel may be null. If postData is null, only the search view model keeps the choice.
     * The screen closes 250 ms later through mainHandler.
     */
    fun submitToChannel(channel: Channel?) {
        searchViewModel.selectedChannel = channel
        postViewModel.segmentWrapper.postData?.submitToOtherChannel = channel
        mainHandler.postDelayed({ closeSearch() }, 250)
    }

    override fun onDestroyView() {
        // Cleared before super so that no callback touches this view's widgets after it is torn
        // down.
        disposables.clear()
        super.onDestroyView()
    }

}
