package com.mivolix.mitania.views.channelPage

import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.upstream.DataSource
import com.mivolix.mitania.R
import com.mivolix.mitania.helpers.ExoHelper
import com.mivolix.mitania.helpers.gone
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.models.responseModels.ChannelGoals
import com.mivolix.mitania.models.responseModels.SponsorLevelV2
import com.mivolix.mitania.views.baseViews.BaseFragment
import timber.log.Timber

class ChannelFragment : BaseFragment() {

    private var isCurrentUser = false
	private var dataSource: DataSource.Factory? = null

	private fun setUpGoalsCards(goals: ChannelGoals?) {
        // Null goals hide the list instead of showing it empty.
        if (goals == null) {
            requireView().findViewById<RecyclerView>(R.id.goals_recycler_view)?.gone()
            return
        }

        // Layout, adapter and snap helper are set up only on the first call; later calls only show
        // the list and replace its data, so no second snap helper is attached.
        if(requireView().findViewById<RecyclerView>(R.id.goals_recycler_view)?.adapter == null) {
            requireView().findViewById<RecyclerView>(R.id.goals_recycler_view)?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            requireView().findViewById<RecyclerView>(R.id.goals_recycler_view)?.adapter = ChannelPageGoalsAdapter(this)

            val snapHelper = LinearSnapHelper()
            requireView().findViewById<RecyclerView>(R.id.goals_recycler_view)?.let { snapHelper.attachToRecyclerView(it) }
        }

        requireView().findViewById<RecyclerView>(R.id.goals_recycler_view)?.show()
        (requireView().findViewById<RecyclerView>(R.id.goals_recycler_view).adapter as? ChannelPageGoalsAdapter)?.setData(goals.goals ?: arrayListOf())
    }

    private fun setUpPromo() {
        val promoUrl = model.channel?.promoUrl(isCurrentUser)
        if(!promoUrl.isNullOrEmpty()) {
            dataSource = ExoHelper.getCacheDataSource(promoUrl)
            Timber.d("setUpPromo with promo url $promoUrl")
            // The player is built here only if the fragment is already resumed; otherwise only the
            // data source is kept.
            if (this.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                createExoInstance()
            }
        }
        // Runs even when there is no promo URL.
        setPromoThumbnail()
    }

    private fun setUpSponsorCards(list: List<SponsorLevelV2>) {
        requireView().findViewById<RecyclerView>(R.id.sponsorship_recycler_view).layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        sponsorCardAdapter.setData(list)

        requireView().findViewById<RecyclerView>(R.id.sponsorship_recycler_view).adapter = sponsorCardAdapter

        val snapHelper = LinearSnapHelper()
        // Clearing the fling listener lets this run more than once: a SnapHelper throws if the
        // RecyclerView already has an OnFlingListener, such as one left by an earlier call.
        requireView().findViewById<RecyclerView>(R.id.sponsorship_recycler_view).onFlingListener = null
        snapHelper.attachToRecyclerView(requireView().findViewById<RecyclerView>(R.id.sponsorship_recycler_view))

        requireView().findViewById<RecyclerView>(R.id.sponsorship_recycler_view).show()

    }

}
