package com.mivolix.mitania.views.channelPage

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Lifecycle
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.mivolix.mitania.R
import com.mivolix.mitania.analytics.RizzleEvent
import com.mivolix.mitania.analytics.ThirdPartyAnalytics
import com.mivolix.mitania.color
import com.mivolix.mitania.helpers.ExoEventListener
import com.mivolix.mitania.helpers.ExoHelper
import com.mivolix.mitania.helpers.enable
import com.mivolix.mitania.helpers.gone
import com.mivolix.mitania.helpers.plusAssign
import com.mivolix.mitania.helpers.prepareGood
import com.mivolix.mitania.helpers.put
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.helpers.touch
import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.string
import com.mivolix.mitania.viewModels.ChannelPageViewModel
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.views.commonSectionAdapter.CommonSectionAdapter
import com.mivolix.mitania.views.customViews.RizzleBottomSheet
import com.mivolix.mitania.views.customViews.RoundRectCornerImageView
import com.mivolix.mitania.views.customViews.SwipeToRefreshLayout
import g.h.a.c.a1
import g.h.a.c.a2.k_2
import g.h.a.c.a2.q0
import g.h.a.c.m1
import g.h.a.c.o1
import g.h.a.c.s0

class ChannelFragment : BaseFragment() {

    companion object {
        /**
         * The id is stored under "channel", the key onCreate reads back.
         */
        fun newInstance(channelId: String): ChannelFragment {
            val channelFragment = ChannelFragment()
            val bundle = Bundle()
            bundle.putString("channel", channelId)
            channelFragment.arguments = bundle
            return channelFragment
        }
    }

    internal var currentChannelId: String = ""
    val model by unsafeLazy {
        getViewModel<ChannelPageViewModel>()
    }
    private var exoListener: ExoEventListener? = null
    private lateinit var sectionsAdapter: CommonSectionAdapter
    private val sponsorCardAdapter by unsafeLazy {
        ChannelPageSponsorCardsAdapter(model, this)
    }
    private var player: m1? = null
    private var dataSource: k_2? = null
    private var isCurrentUser = false

    enum class UI_STATE {
        FULL_SCREEN_LOADING,
        HALF_SCREEN_LOADING,
        LOADED,
        ERROR,
        ARCHIVED,
        SECTIONS_ERROR,
        SECTIONS_LOADING,
        SECTIONS_LOADED,
        SECTIONS_NO_POSTS,
        SHOW_AGENT_STICKY_ROW,
        HIDE_AGENT_STICKY_ROW
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // populateChannel must run before model.channel is read. The enrollment sheet opens only
        // when a channel is available and the launching intent carries a PROGRAM_ID, whatever its
        // value.
        arguments?.let {
            currentChannelId = it.getString("channel", "")
            model.populateChannel(currentChannelId)
            model.channel?.let { channel ->
                setIsCurrentUser(channel.user?.id)
                activity?.intent?.getStringExtra("PROGRAM_ID")?.let {
                    openChannelEnrollmentBottomSheet()
                }
            }
        }
        exoListener = object : ExoEventListener {
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                when (playbackState) {
                    // ready
                    3 -> {
                        requireView().findViewById<RoundRectCornerImageView>(R.id.thumbnail_image_view)?.gone()
                        requireView().findViewById<RelativeLayout>(R.id.add_promo_layout)?.gone()
                    }
                    // ended
                    4 -> {
                        requireView().findViewById<RelativeLayout>(R.id.add_promo_layout)?.gone()
                    }
                }
            }

            override fun onPlaybackStateChanged(playbackState: Int) {}

            override fun onExperimentalOffloadSchedulingEnabledChanged(
                p0: Boolean) {
            }

            override fun onTimelineChanged(timeline: o1, manifest: Any?, i: Int) {}

            override fun onIsLoadingChanged(b: Boolean) {
                onLoadingChanged(b)
            }

            override fun onMediaItemTransition(midiaItem: s0?, i: Int) {}

            override fun onIsPlayingChanged(p0: Boolean) {}

            override fun onSeekProcessed() {}

            override fun onRepeatModeChanged(p0: Int) {}

            override fun onPositionDiscontinuity(i: Int) {}

            override fun onPlaybackParametersChanged(playbackParameters: a1?) {}

            override fun onPlayWhenReadyChanged(b: Boolean, i: Int) {}

            override fun onLoadingChanged(isLoading: Boolean) {}

            override fun onTracksChanged(trackGroups: q0, trackSelections: g.h.a.c.c2.k_2) {}

            override fun onShuffleModeEnabledChanged(p0: Boolean) {}

            override fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int) {}
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_channel_page, container, false)
    }

    /**
     * The listener is dropped with the fragment so the anonymous object, which captures this
     * fragment, is not kept alive.
     */
    override fun onDestroy() {
        exoListener = null
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearAdapters()
    }

    /**
     * The player is released on every pause and rebuilt in onResume. The thumbnail is shown again
     * here because the ready state hid it, and without a player nothing else would cover that
     * area.
     */
    override fun onPause() {
        super.onPause()
        requireView().findViewById<RoundRectCornerImageView>(R.id.thumbnail_image_view).show()
        releaseExoInstance()
    }

    override fun onResume() {
        // This relies on setUpViews in onViewCreated having assigned the lateinit sectionsAdapter,
        // since onViewCreated always runs before the first onResume.
        super.onResume()
        requireView().findViewById<View>(R.id.promo_view).enable()
        createExoInstance()
        // An empty adapter means sections were never loaded or were cleared, so a full load runs.
        // Otherwise the already loaded data is shown again without refetching.
        if (sectionsAdapter.itemCount == 0)
            loadChannelPageData()
        else {
            displayChannelData()
        }
        // When coming from the nomination accept screen, the sticky row handles accept and reject.
        // The pending-agent lookup below is skipped then.
        if (activity?.intent?.getStringExtra("SOURCE_SCREEN") == "AGENT_NOMINATION_ACCEPT_SCREEN") {
            setState(UI_STATE.SHOW_AGENT_STICKY_ROW)
            requireView().findViewById<TextView>(R.id.cancel_btn).touch {
                rejectNominationFromStickyRow()
            }
            requireView().findViewById<TextView>(R.id.approve_btn).touch {
                acceptNominationFromStickyRow()
            }
        } else {
            // The nomination sheet opens only if the pending agent is the signed-in user. Lookup
            // errors are swallowed and the sheet stays closed.
            subscriptions += model.getPendingAgentForChannel(currentChannelId)
                .p(h.d.z.a.a.a())
                .s({
                    if (it?.id == UserManager.getUserId()) {
                        showAgentNominationSheet()
                    }
                }, { })
        }
        // The refresh spinner is forced only on the user's own channel, only when sections are
        // already shown, and only if this channel is queued in channelIdsToUpdate.
        if (isCurrentUser && sectionsAdapter.itemCount != 0) {
            if (UserManager.channelIdsToUpdate.contains(model.channel?.id)) {
                requireView().findViewById<SwipeToRefreshLayout>(R.id.swipe_to_refresh_container)
                    .setRefreshing(true, true)
            }
        }
        sectionsAdapter.onResume()
        fileChannelEvent()
    }

    override fun onStop() {
        super.onStop()
        if (!eventPayload.q("reason_left")){
            eventPayload.put("reason_left", "background")
        }
        eventPayload.put("is_current_user_channel", isCurrentUser)
        logFragmentActivityEvent(RizzleEvent.in_channel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ThirdPartyAnalytics.setKey("channel_screen_shown", true)
        setUpViews()
        // Full-screen loading is set before bindData so the first data callback replaces it.
        setState(UI_STATE.FULL_SCREEN_LOADING)
        bindData()
    }

    fun premiumAdvantageHint() {
        val customDialog = RizzleBottomSheet(requireContext())
        customDialog.apply {
            // The sheet cannot be cancelled from outside, so the close_sheet button is the only
            // way out.
            setCancelable(false)
        }

        val sheetView = View.inflate(requireContext(), R.layout.layout_premium_advantage_walk_through, null)
        sheetView?.run {
            findViewById<ViewPager>(R.id.viewpager)?.adapter = PremiumAdvantagePagerAdapter(this@ChannelFragment)
        }
        sheetView?.run {
            findViewById<TabLayout>(R.id.tabDots)?.m(findViewById(R.id.viewpager), true, false)
        }
        customDialog.setContentView(sheetView)
        sheetView?.findViewById<TextView>(R.id.close_sheet)?.run {
            touch {
                customDialog.dismiss()
            }
        }
        customDialog.show()
    }

    fun removeUploadingSection() {
        sectionsAdapter.removeUploadingSection()
    }

    fun setCurrentUser(isCurrentUser: Boolean) {
        this.isCurrentUser = isCurrentUser
    }

    fun showJourneyParticipationSheet() {
        val contentView = LayoutInflater.from(context).inflate(R.layout.layout_journey_participation, null, false)
        contentView.findViewById<TextView>(R.id.participation_text).text =
            string(R.string.kickoff_participation).format(model.channel?.journey?.title)
        contentView.findViewById<TextView>(R.id.description).text =
            string(R.string.successfully_registered_for_kickoff).format(model.channel?.journey?.title)
        val customDialog = RizzleBottomSheet(contentView.context)
        contentView.findViewById<AppCompatImageView>(R.id.journey_icon).run {
            // The same background color serves as both placeholder and error image, so a missing
            // icon looks like a blank tile.
            g.e.a.c.k(this).load(model.channel?.journey?.journeyIconUrl).placeholder(ColorDrawable(color(
                R.color.prompt_bg_color))).error(ColorDrawable(color(
                R.color.prompt_bg_color))).into(this)
        }
        customDialog.setCustomView(contentView)
        contentView.findViewById<TextView>(R.id.create_videos)?.run {
            touch {
                // Creation is launched before the sheet is dismissed.
                launchVideoCreation()
                customDialog.dismiss()
            }
        }
        customDialog.show()
    }

    override fun storagePermissionGranted() {
        pickVideo()
    }

    fun updateChannelData() {
        if ((lifecycle as e.q.l_2).b.h(Lifecycle.State.STARTED)) {
            model.populateChannel(currentChannelId)
            displayChannelData()
        }
    }

    fun updateChannelPromoInExo() {
        // Errors are swallowed, so a failed lookup leaves the current promo in place. If the
        // player was released by onPause, the new source is built but not prepared.
        subscriptions += model.getChannelPromoInfo()
            .p(h.d.z.a.a.a())
            .s({
                setPromoThumbnail()
                dataSource = ExoHelper.getCacheDataSource(it.promoUrl(isCurrentUser()))
                dataSource?.let {
                    player?.prepareGood(it)
                }
            }, { })
    }

    fun upgradePremiumHint() {
        val customDialog = RizzleBottomSheet(requireContext())
        customDialog.apply {
            // The sheet cannot be cancelled from outside, so the close_sheet button is the only
            // way out.
            setCancelable(false)
        }

        val sheetView = View.inflate(requireContext(), R.layout.layout_premium_upgrade_walk_through, null)
        sheetView?.run {
            findViewById<ViewPager>(R.id.viewpager)?.adapter = ViewPagerAdapter(this@ChannelFragment)
        }
        sheetView?.run {
            findViewById<TabLayout>(R.id.tabDots)?.m(findViewById(R.id.viewpager), true, false)
        }
        customDialog.setContentView(sheetView)
        sheetView?.findViewById<TextView>(R.id.close_sheet)?.run {
            touch {
                customDialog.dismiss()
            }
        }
        customDialog.show()
    }

    fun uploadSectionAdded() {
        setState(UI_STATE.SECTIONS_LOADED)
    }
}
