/*
 * Shows a journey's title and a user's channels, loading both through the view model shared with
 * the host activity. After the views are set up, the screen enters the loading state and fetches
 * the journey. Only when that succeeds does it fetch the user's channels and hand them to
 * ChannelsAdapter. Each result switches the screen through showState, and either fetch failing
 * shows the error layout, whose button restarts the chain from the journey fetch. Both
 * subscriptions are added to disposables.
 */
package com.bridaren.channels

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.evvalia.BaseUploadFragment
import com.extensions.addItemSafely
import com.extensions.hideView
import com.extensions.setDebouncedClickAction
import com.extensions.setTouchScaleFeedback
import com.extensions.showView
import com.zalvovel.JourneyViewModel
import com.quabetra.getString2
import com.mivolix.mitania.R
import kotlinx.android.synthetic.main.fragment_channels_in_journey.*

/**
 * Fragment that lists a user's channels in a journey
 */
class ChannelsInJourneyFragment : BaseUploadFragment() {

    override val screenName = "ChannelsJourney"

    // Scoped to the host activity, so this fragment shares the instance, and its journey field,
    // with the activity and any other fragment using it.
    private val viewModel by activityViewModels<JourneyViewModel>()
    // Created in setupRecyclerView; null before the view exists.
    private var channelsAdapter: ChannelsAdapter? = null

    // Arguments
    private var journeyId: String? = null
    // Filled in onCreate from the arguments; both stay null if the arguments are missing.
    private var userId: String? = null

    /**
     * Screen states for managing UI visibility
     */
    private enum class ScreenState {
        LOADING,
        JOURNEY_LOADED,
        CHANNELS_LOADED,
        LOADING_FAILED
    }

    companion object {
        fun newInstance(journeyId: String, userId: String): ChannelsInJourneyFragment {
            return ChannelsInJourneyFragment().apply {
                arguments = Bundle().apply {
                    // These keys must match the ones read in onCreate.
                    putString("JOURNEY_ID", journeyId)
                    putString("user", userId)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            journeyId = getString("JOURNEY_ID")
            userId = getString("user")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_channels_in_journey, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    private fun setupViews() {
        setupHeader()
        setupRecyclerView()
        setupClickListeners()
        // The loading state is shown before the first request starts, so the loader is up while it
        // runs.
        showState(ScreenState.LOADING)
        loadJourney()
    }

    private fun setupHeader() {
        // Hide the right header icon and the header wrapper
        right_icon.hideView()
        header_wrapper.hideView()
    }

    private fun setupRecyclerView() {
        channelsAdapter = ChannelsAdapter(this)
        recycler_view.apply {
            adapter = channelsAdapter
            layoutManager = LinearLayoutManager(hostActivity)
        }
    }

    private fun setupClickListeners() {
        // Setup click listeners
        left_icon.setDebouncedClickAction {
            hostActivity?.onBackPressed()
        }
        error_action_btn.setTouchScaleFeedback {
            // Retry starts again from the journey, since the channels request only runs after the
            // journey has loaded.
            loadJourney()
        }
    }

    /**
     * Show a particular state
     */
    private fun showState(state: ScreenState) {
        when (state) {
            // Only the title changes here; the loader stays up because the channels are still to
            // be loaded.
            ScreenState.JOURNEY_LOADED -> {
                // Show journey title
                journey_title.apply {
                    // A null journey or title passes null into the format call.
                    text = String.format(
                        getString2(R.string.channels_in_journey_title),
                        viewModel.journey?.title
                    )
                    showView()
                }
            }

            ScreenState.LOADING -> {
                // Show loading state
                postShowCommonLoader()
                recycler_view.hideView()
                error_layout.hideView()
            }

            ScreenState.CHANNELS_LOADED -> {
                // Show channels
                postHideCommonLoader()
                error_layout.hideView()
                recycler_view.showView()
            }

            ScreenState.LOADING_FAILED -> {
                // Show error state
                postHideCommonLoader()
                recycler_view.hideView()
                error_layout.showView()
            }
        }
    }

    /**
     * Load journey details
     */
    private fun loadJourney() {
        disposables.addItemSafely(
            viewModel.fetchJourney(journeyId)
                .observeOn(com.rp.b.e())
                .subscribe({
                    showState(ScreenState.JOURNEY_LOADED)
                    // The channels are fetched only after the journey succeeds, so the title
                    // appears before the list.
                    loadChannels(userId)
                }, {
                    showState(ScreenState.LOADING_FAILED)
                })
        )
    }

    /**
     * Load the channels of the user
     */
    private fun loadChannels(userId: String?) {
        // Takes the user id as a parameter; loadJourney passes the value read from the arguments
        // in onCreate.
        disposables.addItemSafely(
            viewModel.fetchUserChannels(userId)
                .subscribeOn(com.nq.a.d())
                .observeOn(com.rp.b.e())
                .subscribe({ channels ->
                    channelsAdapter?.updateChannels(channels)
                    showState(ScreenState.CHANNELS_LOADED)
                }, {
                    // A failure here also hides the list and shows the retry button, while the
                    // journey title already shown stays visible.
                    showState(ScreenState.LOADING_FAILED)
                })
        )
    }
}
