/*
 * Shows the channels a user takes part in within one journey, loading data through an
 * activity-scoped view model. The factory puts the journey and user ids into the arguments, and
 * onCreate reads them back. Once the view exists, the screen is set up and shows a loading state.
 * The journey is fetched first; only on success are the user's channels fetched and handed to the
 * adapter. A failure at either step shows the error layout, whose button restarts the whole chain.
 */
package com.mivolix.mitania.views.program.journey

import io.reactivex.rxkotlin.plusAssign
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager

import com.mivolix.mitania.R
import com.mivolix.mitania.string
import com.mivolix.mitania.helpers.click
import com.mivolix.mitania.helpers.gone
import com.mivolix.mitania.helpers.plusAssign
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.helpers.touch
import com.mivolix.mitania.viewModels.JourneyViewModel
import com.mivolix.mitania.views.baseViews.BaseFragment

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.fragment_channels_in_journey.*

class ChannelsInJourneyFragment : BaseFragment() {

    companion object {

        /**
         * The argument keys here must match the ones onCreate reads, or both ids stay null.
         */
        @JvmStatic
        fun newInstance(journeyId: String, userId: String): ChannelsInJourneyFragment {
            val fragment = ChannelsInJourneyFragment()

            val args = Bundle()

            args.putString("JOURNEY_ID", journeyId)
            args.putString("user", userId)

            fragment.arguments = args

            return fragment
        }
    }

    // These stay null until onCreate reads the arguments, and are passed to the model as they are.
    private var journeyId: String? = null
    private var userId: String? = null

    // Scoped to the host activity, so every fragment in that activity sees the same
    // JourneyViewModel and its journey.
    private val model: JourneyViewModel by activityViewModels()

    private var adapter: ChannelsInJourneyAdapter? = null

    private fun initViews() {
        setActionBar()
        setRecyclerView()
        initClickListeners()

        // Loading is set before the fetch starts, so the progress bar shows and the list and error
        // views stay hidden until a result arrives.
        setState(UiState.LOADING)

        fetchJourneyFromId()
    }

    private fun setRecyclerView() {
        // The adapter is created before any fetch, so the channels callback has a target for
        // setData.
        adapter = ChannelsInJourneyAdapter(this)
        recycler_view.adapter = adapter

        recycler_view.layoutManager = LinearLayoutManager(activity)
    }

    private fun setActionBar() {
        right_icon.gone()
        header_wrapper.gone()
    }

    private fun setState(state: UiState) {
        when (state) {
            UiState.LOADING -> {
                progress_bar.show()
                recycler_view.gone()
                error_layout.gone()
            }
            UiState.JOURNEY_LOADED -> {
                // The title comes from model.journey rather than the value emitted by the fetch.
                journey_title.text =
                    String.format(string(R.string.channels_in_journey_title), model.journey?.title)
                // Nothing here hides the progress bar; it stays visible until the channels arrive
                // or a step fails.
                journey_title.show()
            }
            UiState.CHANNELS_LOADED -> {
                progress_bar.gone()
                error_layout.gone()

                recycler_view.show()
            }
            UiState.LOADING_FAILED -> {
                progress_bar.gone()
                recycler_view.gone()

                error_layout.show()
            }
        }
    }

    private fun initClickListeners() {
        left_icon.click {
            activity?.onBackPressed()
        }

        error_action_btn.touch {
            // Retrying reruns the journey fetch, which then chains the channel fetch again.
            fetchJourneyFromId()
        }
    }

    private fun fetchJourneyFromId() {
        subscriptions += model.fetchJourneyFromId(journeyId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ journey ->
                setState(UiState.JOURNEY_LOADED)
                // Channels are requested only after the journey succeeds, so the two calls never
                // run at the same time.
                fetchParticipatingChannels(userId)
            }, {
                setState(UiState.LOADING_FAILED)
            })
    }

    private fun fetchParticipatingChannels(userId: String?) {
        subscriptions += model.getChannelsParticipatedInJourney(userId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ channels ->
                adapter?.setData(channels)
                setState(UiState.CHANNELS_LOADED)
            }, {
                setState(UiState.LOADING_FAILED)
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            // Both keys are read in one block; if arguments is null, both ids keep their null
            // defaults.
            journeyId = it.getString("JOURNEY_ID")
            userId = it.getString("user")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_channels_in_journey, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view setup waits until now because the synthetic view properties need the inflated
        // layout.
        initViews()
    }

    enum class UiState {
        LOADING,
        JOURNEY_LOADED,
        CHANNELS_LOADED,
        LOADING_FAILED
    }
}
