package com.mivolix.mitania.views.channelPage

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.ui.PlayerView
import com.mivolix.mitania.R
import com.mivolix.mitania.string
import com.mivolix.mitania.helpers.Constants
import com.mivolix.mitania.helpers.ExoEventListener
import com.mivolix.mitania.helpers.FireBaseUtils
import com.mivolix.mitania.helpers.ImageResolution
import com.mivolix.mitania.helpers.gone
import com.mivolix.mitania.helpers.load
import com.mivolix.mitania.helpers.plusAssign
import com.mivolix.mitania.helpers.put
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.views.channelManage.ChannelSettingActivity
import com.mivolix.mitania.views.customViews.RizzleBottomSheet
import com.mivolix.mitania.views.customViews.RizzleBottomSheetItem
import com.mivolix.mitania.views.customViews.RoundRectCornerImageView
import com.mivolix.mitania.views.customViews.dialog.DialogListener
import com.mivolix.mitania.views.customViews.dialog.RizzleDialog
import g.h.a.c.m1
import io.reactivex.android.schedulers.AndroidSchedulers

class ChannelFragment : BaseFragment() {
    /**
     * Stays empty until a channel id is assigned, and every model call below sends whatever value
     * it holds.
     */
    internal var currentChannelId: String = ""
    private var isCurrentUser = false
    private var player: m1? = null
    private var exoListener: ExoEventListener? = null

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

    companion object {
        fun newInstance(channelId: String): ChannelFragment {
            val fragment = ChannelFragment()
            val bundle = Bundle()
            // Under the "channel" key, the same key passed on to the settings screen.
            bundle.putString("channel", channelId)
            fragment.arguments = bundle
            return fragment
        }
    }

    private fun openMenuBottomSheet(view: View) {
        val bottomSheet = RizzleBottomSheet(view.context)
        var listOfRizzleBottomSheetItems = mutableListOf<RizzleBottomSheetItem>()
        // Exit-as-agent is offered only to a viewer who is this channel's agent, never to the
        // owner.
        if (!isCurrentUser && model.channel?.agent?.id == UserManager.userId) {
            listOfRizzleBottomSheetItems.add(
                RizzleBottomSheetItem(
                    R.drawable.ic_nominate_agent,
                    string(R.string.exit_as_agent_text),
                    ::showExitAgentDialog
                )
            )
        }

        // An owner already in a program gets a single opt-out row. An owner without one gets one
        // "add" row per entry in model.programs, and none at all when that list is empty.
        if (isCurrentUser && model.channel?.program != null) {
            val programName = model.channel?.program?.title
            val message = String.format(
                string(R.string.opt_out_of_program),
                programName
            )
            val programUrl = model.channel?.program?.programIconUrl
            listOfRizzleBottomSheetItems.add(
                RizzleBottomSheetItem(
                    iconId = null,
                    title = message,
                    uri = programUrl,
                    action = {
                        showOptOutOfProgramDialog(programName)
                    }
                )
            )
        } else if (isCurrentUser && model.channel?.program == null && model.programs.isNotEmpty()) {
            model.programs.forEach { program ->
                val title = String.format(
                    string(R.string.add_to_program),
                    program.title
                )
                listOfRizzleBottomSheetItems.add(
                    RizzleBottomSheetItem(
                        title = title,
                        uri = program.programIconUrl,
                        action = {
                            listOfRizzleBottomSheetItems.clear()
                            changeProgram(program.id)
                        }
                    )
                )
            }
        }
        // Share is the one row every user always sees.
        listOfRizzleBottomSheetItems.add(
            RizzleBottomSheetItem(
                iconId = R.drawable.ic_share_2,
                title = string(R.string.share_channel_text),
                action = ::shareChannel
            )
        )
        if (!isCurrentUser) {
            listOfRizzleBottomSheetItems.add(
                RizzleBottomSheetItem(
                    iconId = R.drawable.ic_report,
                    title = string(R.string.report_channel_text),
                    action = { openReportChannelBottomSheet() }
                )
            )
        }

        if (isCurrentUser) {
            listOfRizzleBottomSheetItems.add(
                RizzleBottomSheetItem(
                    iconId = R.drawable.ic_manage_channels,
                    title = string(R.string.manage_channel),
                    action = {
                        eventPayload.put("reason_left", "pressed_on_channel_settings")
                        val channelPageScreenLaunchedFromSourceSerializable =
                            activity?.intent?.getSerializableExtra("CHANNEL_PAGE_SCREEN_LAUNCHED_FROM")
                        if (channelPageScreenLaunchedFromSourceSerializable == Constants.ChannelScreenSource.CHANNEL_SETTING) {
                            activity?.onBackPressed()
                        } else {
                            val intent =
                                Intent(activity, ChannelSettingActivity::class.java).apply {
                                    putExtra(
                                        "CHANNEL_SETTING_LAUNCHED_FROM",
                                        Constants.ChannelScreenSource.CHANNEL_PAGE
                                    )
                                    // Uses the same "channel" key as newInstance, so the settings
                                    // screen gets the id under the expected name.
                                    putExtra("channel", currentChannelId)
                                }
                            activity?.startActivity(intent)
                        }
                    }
                )
            )
        }
        if (UserManager.isModerator()) {
            listOfRizzleBottomSheetItems.add(
                RizzleBottomSheetItem(
                    iconId = R.drawable.ic_moderate,
                    title = string(R.string.text_moderate),
                    action = ::showModerateSheet
                )
            )
        }

        bottomSheet.addRows(listOfRizzleBottomSheetItems)
        bottomSheet.show()
    }

    private fun openReportChannelAgentConfirmDialog(reportType: String) {
        RizzleDialog.newInstance(activity)
            .setTitle(string(R.string.report_channel_text))
            .setMessage(
                String.format(
                    string(R.string.agent_report_channel_dialog_body),
                    model.channel?.user?.name
                )
            )
            .setPositiveText(string(R.string.title_report))
            .destructivePositive()
            .setNegativeText(string(R.string.text_cancel))
            .setListener(object : DialogListener {
                override fun onPositiveAction(dialog: RizzleDialog) {
                    makeReportApi(reportType)
                }

                override fun onNegativeAction(dialog: RizzleDialog) {}
            })
            .show()
    }

    private fun openReportChannelBottomSheet() {
        val bottomSheet = RizzleBottomSheet(this.requireContext())
        var listOfRizzleBottomSheetItems = mutableListOf<RizzleBottomSheetItem>()

        FireBaseUtils.reportChannelOptions.forEach { reportModel ->
            listOfRizzleBottomSheetItems.add(
                RizzleBottomSheetItem(
                    title = reportModel.label,
                    action = {
                        listOfRizzleBottomSheetItems.clear()
                        reportChannel(reportModel.value)
                    }
                )
            )
        }
        bottomSheet.addRows(listOfRizzleBottomSheetItems)
        bottomSheet.show()
    }

    private fun pickVideo() {
        val intent = Intent()
        intent.type = "video/*"
        intent.action = Intent.ACTION_GET_CONTENT
        // Request code 10 is how the chosen video is told apart when the result comes back to this
        // fragment.
        this.startActivityForResult(Intent.createChooser(intent, "Select Video"), 10)
    }

    private fun rejectNominationFromStickyRow() {
        subscriptions += model.rejectAgentNomination(currentChannelId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { result ->
                    setState(UI_STATE.HIDE_AGENT_STICKY_ROW)
                    // A false result shows the same network-error snack as a failure. The sticky
                    // row is still hidden, unlike in the error callback below.
                    if (result) {
                        showSnack(
                            R.string.you_rejected_agent_request_text,
                            BaseActivity.SNACK.ERROR
                        )
                    } else {
                        showSnack(
                            R.string.network_error_text,
                            BaseActivity.SNACK.ERROR
                        )
                    }
                },
                {
                    showSnack(
                        R.string.network_error_text,
                        BaseActivity.SNACK.ERROR
                    )
                }
            )
    }

    /**
     * Needs the fragment's view to still exist, because requireView throws once it is gone. Every
     * player step is skipped when player is already null, so calling this twice leaves things
     * unchanged.
     */
    private fun releaseExoInstance() {
        exoListener?.let {
            player?.c?.p(it)
        }
        player?.j(false)
        player?.a()
        // Dropping the field here means later promo setup has to build a new player instead of
        // reusing this one.
        player = null
        (requireView().findViewById<View>(R.id.video_view) as PlayerView).player = null
    }

    private fun removePromoVideo() {
        subscriptions += model.removeChannelPromo(currentChannelId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // Clears the local video so setUpPromo redraws the removed state without
                    // reloading the channel.
                    model.channel?.video = null
                    setUpPromo()
                },
                {
                    showSnack(
                        R.string.network_error_text,
                        BaseActivity.SNACK.ERROR
                    )
                }
            )
    }

    private fun reportChannel(reportType: String) {
        val isAgent = model.channel?.user?.context?.isAgent
        // A null isAgent counts as not an agent. Reports against agent channels need confirmation
        // first; all others are sent straight away.
        if (isAgent == true) {
            openReportChannelAgentConfirmDialog(reportType)
        } else {
            makeReportApi(reportType)
        }
    }

    private fun setIsCurrentUser(userId: String) {
        isCurrentUser = userId == UserManager.userId
    }

    private fun setPromoThumbnail() {
        // Both URLs depend on isCurrentUser, so setIsCurrentUser has to run before this, or the
        // owner and viewer variants get mixed up.
        val videoUrl = model.channel?.promoUrl(isCurrentUser)
        val thumbnailUrl: String? = model.channel?.promoThumbnailUrl(isCurrentUser)
        if (isCurrentUser) {
            // An owner with no promo gets the player torn down and an "add promo" prompt over the
            // thumbnail. Viewers never reach this branch and only get the thumbnail.
            if (videoUrl.isNullOrEmpty()) {
                releaseExoInstance()
                requireView().findViewById<RoundRectCornerImageView>(R.id.thumbnail_image_view).show()
                requireView().findViewById<RelativeLayout>(R.id.add_promo_layout).show()
                requireView().findViewById<TextView>(R.id.change_promo_text_view).gone()
            } else {
                requireView().findViewById<RelativeLayout>(R.id.add_promo_layout).gone()
                requireView().findViewById<TextView>(R.id.change_promo_text_view).show()
            }
        }
        // Runs for owners and viewers alike; a null thumbnailUrl is passed to Glide unchanged.
        Glide.with(this).load(thumbnailUrl, size = ImageResolution.GRID_4_4).into(requireView().findViewById<RoundRectCornerImageView>(R.id.thumbnail_image_view))
    }

}
