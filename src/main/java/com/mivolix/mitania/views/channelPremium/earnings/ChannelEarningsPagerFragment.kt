/*
 * Shows a channel's earnings in two tabs, active and past, each backed by its own child
 * ChannelEarningsFragment inside a ViewPager. onCreate reads the channel id and creates the two
 * children and the pager adapter once per fragment instance. onViewCreated then builds the header,
 * tabs and pager, and starts the load. The load fetches a map keyed by earnings type from the
 * activity-scoped view model, passes each list to its child, and uses setUiState to switch between
 * the loading, loaded and error views.
 */
package com.mivolix.mitania.views.channelPremium.earnings

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.plusAssign
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.mivolix.mitania.R
import com.mivolix.mitania.string
import com.mivolix.mitania.helpers.addCustomTabStyle
import com.mivolix.mitania.helpers.click
import com.mivolix.mitania.helpers.gone
import com.mivolix.mitania.helpers.hide
import com.mivolix.mitania.helpers.plusAssign
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.helpers.touch
import com.mivolix.mitania.viewModels.ChannelEarningsViewModel
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.views.baseViews.PagerAdapter

class ChannelEarningsPagerFragment : BaseFragment() {
    companion object {
        private const val INPUT_CHANNEL_ID = "channelID"

        /**
         * These positions match the order in which setUpTabsAndPager adds the pages: active first,
         * past second.
         */
        private const val PAGE_POSITION_ACTIVE_EARNINGS = 0
        private const val PAGE_POSITION_PAST_EARNINGS = 1

        /**
         * The id is kept in the arguments bundle, so onCreate can read it back when Android
         * recreates the fragment.
         */
        fun newInstance(channelId: String) = ChannelEarningsPagerFragment().apply {
            arguments = Bundle().apply {
                putString(INPUT_CHANNEL_ID, channelId)
            }
        }
    }

    private val model: ChannelEarningsViewModel by activityViewModels()
    private lateinit var channelId: String

    private lateinit var pagerAdapter: PagerAdapter
    /**
     * onCreate runs once per instance, but onViewCreated can run again when the view is rebuilt.
     * This flag stops the same two fragments from being added to the reused adapter a second time.
     */
    private var pagesAdded = false
    private lateinit var activeEarningsFragment: ChannelEarningsFragment
    private lateinit var pastEarningsFragment: ChannelEarningsFragment

    private fun loadActiveAndPastSponsors() {
        // doOnSubscribe switches to loading before the request starts. doOnSuccess shows the pager
        // before the lists are handed to the children in subscribe.
        subscriptions += model.getActiveAndExpiredEarningsByChannel(channelId)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { setUiState(UI_STATE.LOADING) }
            .doOnSuccess { setUiState(UI_STATE.LOADED) }
            .subscribe({ list ->
                val activeList = list[ChannelEarningsFragment.TYPE.ACTIVE]
                // Either key may be missing from the map. A null list leaves that tab's current
                // data as it was.
                val expiredList = list[ChannelEarningsFragment.TYPE.PAST]

                // A child gets data only once the pager has attached it. If the result arrives
                // earlier, that child's list from this load is dropped.
                if (activeEarningsFragment.isAdded)
                    activeList?.let { activeEarningsFragment.setAdapterData(activeList) }
                if (pastEarningsFragment.isAdded)
                    expiredList?.let { pastEarningsFragment.setAdapterData(expiredList) }
            }, {
                // Any error from the request shows the error layout with a retry button, and the
                // pager stays hidden.
                setUiState(UI_STATE.ERROR)
            })
    }

    /**
     * Each state makes exactly one of three views visible: the progress bar, the error layout or
     * the pager.
     */
    private fun setUiState(state: UI_STATE) {
        when(state) {
            UI_STATE.LOADING -> {
                requireView().findViewById<ProgressBar>(R.id.progress_bar).show()
                requireView().findViewById<View>(R.id.error_layout).hide()
                requireView().findViewById<ViewPager>(R.id.earnings_pager).hide()
            }
            UI_STATE.LOADED -> {
                requireView().findViewById<ProgressBar>(R.id.progress_bar).hide()
                requireView().findViewById<View>(R.id.error_layout).hide()
                requireView().findViewById<ViewPager>(R.id.earnings_pager).show()
            }
            UI_STATE.ERROR -> {
                requireView().findViewById<ProgressBar>(R.id.progress_bar).hide()
                requireView().findViewById<View>(R.id.error_layout).show()
                requireView().findViewById<ViewPager>(R.id.earnings_pager).hide()

                // Retry calls the load again. Its doOnSubscribe moves the view back to the loading
                // state before the request runs.
                requireView().findViewById<TextView>(R.id.error_action_btn).click {
                    loadActiveAndPastSponsors()
                }
            }
        }
    }

    private fun setUpHeader() {
        requireView().findViewById<RelativeLayout>(R.id.left_icon_layout).touch {
            goToPreviousFragment()
        }
        requireView().findViewById<TextView>(R.id.header_text_view).text = string(R.string.sponsors_text)
        requireView().findViewById<ImageView>(R.id.right_icon).gone()
    }

    private fun setUpTabsAndPager() {
        requireView().findViewById<TabLayout>(R.id.earnings_tab).setupWithViewPager(requireView().findViewById(R.id.earnings_pager))
        // Without this guard, a rebuilt view would give the adapter four pages instead of two.
        if (!pagesAdded) {
            pagerAdapter.addFragment(activeEarningsFragment, string(R.string.text_active))
            pagerAdapter.addFragment(pastEarningsFragment, string(R.string.text_past))
            pagesAdded = true
        }
        requireView().findViewById<ViewPager>(R.id.earnings_pager).adapter = pagerAdapter

        // The callback relabels each tab by its position. A tab at any other position keeps its
        // text unchanged.
        requireView().findViewById<TabLayout>(R.id.earnings_tab).addCustomTabStyle(
            requireView().findViewById<ViewPager>(R.id.earnings_pager), PAGE_POSITION_ACTIVE_EARNINGS,
            string(R.string.text_active)) { tab, titleText ->
            when(tab?.position) {
                PAGE_POSITION_ACTIVE_EARNINGS -> { titleText.text = string(R.string.text_active)}
                PAGE_POSITION_PAST_EARNINGS -> { titleText.text = string(R.string.text_past)}
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the argument is missing, the id becomes an empty string, which is passed to both
        // children and to the request.
        channelId = arguments?.getString(INPUT_CHANNEL_ID) ?: ""
        // The pager uses childFragmentManager, so the two pages are nested inside this fragment's
        // lifecycle.
        pagerAdapter = PagerAdapter(childFragmentManager)

        activeEarningsFragment = ChannelEarningsFragment.newInstance(channelId, ChannelEarningsFragment.TYPE.ACTIVE)
        pastEarningsFragment = ChannelEarningsFragment.newInstance(channelId, ChannelEarningsFragment.TYPE.PAST)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_channel_earnings_pager, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setUpHeader()
        setUpTabsAndPager()

        // The load starts only after the pager has its adapter, so the children have a chance to
        // be attached before the result arrives.
        loadActiveAndPastSponsors()
    }

    enum class UI_STATE {
        LOADING, LOADED, ERROR
    }
}
