package com.mivolix.mitania.views.channelPage

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.ui.PlayerView
import com.mivolix.mitania.R
import com.mivolix.mitania.helpers.ExoEventListener
import com.mivolix.mitania.helpers.ExoHelper
import com.mivolix.mitania.helpers.gone
import com.mivolix.mitania.helpers.prepareGood
import com.mivolix.mitania.helpers.plusAssign
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.models.responseModels.ValidSponsorLevelsResponseV2
import com.mivolix.mitania.viewModels.ChannelPageViewModel
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.views.commonSectionAdapter.CommonSectionAdapter
import g.h.a.c.a2.k
import g.h.a.c.m1
import h.d.c0.c
import h.d.z.a.a

class ChannelFragment : BaseFragment() {
    val model by viewModels<ChannelPageViewModel>()
    private var channelPageCategoryAdapter = ChannelPageCategoryAdapter()
    private var sectionsAdapter = CommonSectionAdapter(this)
    private val sponsorCardAdapter by lazy { ChannelPageSponsorCardsAdapter(this) }
    private var exoListener: ExoEventListener? = null
    private var player: m1? = null
    private var dataSource: k? = null
    private var isCurrentUser = false
    private var isNominationSheetVisible = false
    private var currentChannelId: String = ""
    var launchEventFiled: Boolean = false

    companion object {
        fun newInstance(channelId: String) = ChannelFragment().apply {
            arguments = Bundle()
            // Stores the channel id under the "channel" argument key.
            arguments?.putString("channel", channelId)
        }
    }

    enum class UI_STATE {
        FULL_SCREEN_LOADING, HALF_SCREEN_LOADING, LOADED, ERROR, ARCHIVED, SECTIONS_ERROR,
        SECTIONS_LOADING, SECTIONS_LOADED, SECTIONS_NO_POSTS, SHOW_AGENT_STICKY_ROW,
        HIDE_AGENT_STICKY_ROW
    }

    private fun acceptNominationFromStickyRow() {
        subscriptions += model.acceptAgentNomination(currentChannelId)
            .p(a.a())
            .s(c { success ->
                setState(UI_STATE.HIDE_AGENT_STICKY_ROW)
                // The sticky row is hidden and the page reloaded whether or not the accept
                // reported success; only the message shown differs.
                loadChannelPageData()
                if (success)
                    showYouAcceptedNominationSheet()
                else
                    showSnack(R.string.network_error_text, BaseActivity.SNACK.ERROR)
            },c{
                // On a failed request the sticky row stays and the page is not reloaded.
                showSnack(R.string.network_error_text, BaseActivity.SNACK.ERROR)
            })
    }

    private fun addAgentSection() {
        val agentSectionSingle =
            arrayListOf(CommonSectionAdapter.AgentSection(model.channel?.agent))


        sectionsAdapter.setData(agentSectionSingle)
    }

    private fun addProgramSection() {
        sectionsAdapter.setData(
            arrayListOf(
                CommonSectionAdapter.ProgramSection(
                    model.channel?.program?.id,
                    model.channel?.program?.title,
                    model.channel?.program?.programIconUrl
                )
            )
        )
    }

    private fun bindData(v: ValidSponsorLevelsResponseV2? = null) {
        // Does nothing until the view's context is valid and a channel has been loaded.
        if (isContextValid() && model.channel != null) {

            model.channel?.let {
                setState(UI_STATE.HALF_SCREEN_LOADING)
            }
            setIsCurrentUser(model.channel?.user?.id)
            model.channel?.user?.id?.also {
                // Posted rather than run inline, so it runs after bindData returns, with the user
                // id captured now.
                handler.post(com.mivolix.mitania.views.channelPage.BindDataRunnable(it, this))
            }

            displayChannelData()
            // isArchived must be exactly false, so a null flag skips sponsor and goals setup the
            // same way an archived channel does.
            if (model.channel?.isArchived == false) {
                // Sponsor cards are hidden on the viewer's own channel or one already sponsored.
                // Otherwise they are set up only when v carries a sponsorList; with v null the
                // list is left as it was.
                if (isCurrentUser || model.channel!!.isSponsored) {
                    requireView().findViewById<RecyclerView>(R.id.sponsorship_recycler_view).gone()
                }
                else {
                    v?.sponsorList?.also {
                        setUpSponsorCards(it)
                    }
                }

                if (isCurrentUser) {
                    setUpGoalsCards(model.channel?.channelGoals)
                }
                else {
                    requireView().findViewById<RecyclerView>(R.id.goals_recycler_view)?.also {
                        it.gone()
                    }
                }

            }

            updateDescriptionUI(model.channel?.description)

            setUpPromo()
            fileChannelEvent()

        }
    }

    private fun clearAdapters() {
        sectionsAdapter.cleanAdapters()
        // Touching the lazy adapter here creates it if it was never used.
        sponsorCardAdapter.cleanUp()
        // requireView throws if the fragment has no view, so this must run while the view exists.
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = null
        requireView().findViewById<RecyclerView>(R.id.goals_recycler_view).adapter = null
        requireView().findViewById<RecyclerView>(R.id.sponsorship_recycler_view).adapter = null
    }


    private fun createExoInstance() {
        // Builds the player once, and only after a data source exists; later calls do nothing
        // while a player is held.
        if (player == null && dataSource != null) {
            player = ExoHelper.getDefaultExoInstance().apply {
                A(1)
            }
            exoListener?.also {
                player?.n(it)
            }

            if (dataSource != null) {
                player?.prepareGood(dataSource!!)
            }
            player?.t(true)
            player?.d0(0.0f)
            requireView().findViewById<PlayerView>(R.id.video_view).player = player
            requireView().findViewById<PlayerView>(R.id.video_view).useController = false

            requireView().findViewById<PlayerView>(R.id.video_view).show()
        }

    }
}
