package com.mivolix.mitania.views.channelPage

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.mivolix.mitania.R
import com.mivolix.mitania.string
import com.mivolix.mitania.helpers.comeUpAnimate
import com.mivolix.mitania.helpers.gone
import com.mivolix.mitania.helpers.plusAssign
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.helpers.touch
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.responseModels.SubscriptionMode
import com.mivolix.mitania.models.responseModels.UserSponsorshipEnum
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.views.customViews.RizzleBottomSheet
import com.mivolix.mitania.views.customViews.RizzleBottomSheetItem
import com.mivolix.mitania.views.customViews.dialog.RizzleDialog
import io.reactivex.android.schedulers.AndroidSchedulers

class ChannelFragment :
    BaseFragment() {
    private var currentChannelId: String = ""
    /**
     * Keeps a second nomination sheet from stacking on top of an open one. It is cleared only by
     * that sheet's dismiss listener.
     */
    private var isNominationSheetVisible = false
    private fun showAgentAcceptedNominationSheet() {
        // Does nothing when the fragment has no context, so neither the sheet nor the status call
        // happens.
        context?.let {
            val dialog = BottomSheetDialog(it)
            val layout =
                LayoutInflater.from(it).inflate(R.layout.layout_agent_accepted_nomination, null)
            layout.findViewById<TextView>(R.id.content_text_view).text = string(
                R.string.agent_has_accepted_your_nomination
            ).format(model.channel?.agent?.name)
            val actionButton = layout.findViewById<TextView>(R.id.action_btn)
            actionButton.touch { dialog.dismiss() }
            dialog.setContentView(layout)
            dialog.show()
            // The status is reported as soon as the sheet opens, whichever way it is later closed.
            // Success and error handlers are both empty, so a failed call leaves no trace on
            // screen.
            subscriptions += model.agentPopupStatus(currentChannelId, false)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({}, {})
        }
    }
    private fun showAgentNominationSheet() {
        if (!isNominationSheetVisible) {
            val dialog = BottomSheetDialog(requireContext())
            val layout = LayoutInflater.from(activity)
                .inflate(R.layout.layout_agent_nomination_accept, null)
            // Approve and cancel both only dismiss the sheet; neither makes a call here.
            layout.findViewById<TextView>(R.id.approve_btn).touch {
                dialog.dismiss()
            }
            layout.findViewById<TextView>(R.id.cancel_btn).touch {
                dialog.dismiss()
            }
            dialog.setContentView(layout)
            dialog.setOnDismissListener {
                isNominationSheetVisible = false
            }
            dialog.show()
            // Set after show() and reset on dismiss, so any repeat call while the sheet is open
            // returns without building a dialog.
            isNominationSheetVisible = true
        }
    }
    private fun showBottomSheetForEdit(view: View) {
        val context = view.context
        val rizzleBottomSheet = RizzleBottomSheet(context)
        val rowsArray = arrayListOf<RizzleBottomSheetItem>()

        // A null or empty description offers "add"; any other text offers "edit".
        if (model.channel?.description.isNullOrEmpty()) {
            rowsArray.add(
                RizzleBottomSheetItem(
                    R.drawable.add_plus_icon, string(R.string.add_desc), {
                        intentToDescriptionChanges()
                    }
                )
            )
        } else {
            rowsArray.add(
                RizzleBottomSheetItem(
                    R.drawable.edit_pencil, string(R.string.edit_desc), {
                        intentToDescriptionChanges()
                    }
                )
            )
        }
        rowsArray.add(
            RizzleBottomSheetItem(
                R.drawable.edit_pencil, string(R.string.edit_topic), {
                    intentToTopicChanges()
                }
            )
        )
        rizzleBottomSheet.addRows(rowsArray)
        rizzleBottomSheet.show()

    }
    private fun showBottomSheetForSponsored(view: View) {
        val context = view.context
        val rizzleBottomSheet = RizzleBottomSheet(context)
        val rowsArray = arrayListOf<RizzleBottomSheetItem>()
        if (model.channel?.isSponsored == true) {
            // Coupon sponsorships get no cancel or restore row. Mode and status are compared with
            // enum names as strings.
            if(model.channel?.context?.sponsorship?.subscriptionMode != SubscriptionMode.COUPON.name) {
                // A sponsorship that is active but already canceled offers restore instead of
                // cancel. Both rows open the same cancel-sponsor screen.
                if(model.channel?.context?.sponsorship?.status == UserSponsorshipEnum.ACTIVE_AND_CANCELED.name) {
                    rowsArray.add(
                        RizzleBottomSheetItem(
                            R.drawable.ic_restore_sponsorship, string(R.string.text_restore_sponsorship), {
                                goToCancelSponsorScreen()
                            }
                        )
                    )
                }
                else {
                    rowsArray.add(
                        RizzleBottomSheetItem(
                            R.drawable.ic_cancel_sponsorship, string(R.string.text_cancel_sponsorship), {
                                goToCancelSponsorScreen()
                            }
                        )
                    )
                }
            }
        }
        // A null subscription flag counts as not subscribed, so the subscribe row is shown.
        if(model.channel?.context?.isSubscribed == true) {
            rowsArray.add(
                RizzleBottomSheetItem(
                    R.drawable.ic_unsubscribe, string(R.string.unsubscribe_text), {
                        showUnSubscribeDialog()
                    }
                )
            )
        }
        else {
            rowsArray.add(
                RizzleBottomSheetItem(
                    R.drawable.ic_subscribe, string(R.string.text_subscribe), {
                        toggleSubscription()
                    }
                )
            )
        }
        rizzleBottomSheet.addRows(rowsArray)
        rizzleBottomSheet.show()

    }
    private fun showChannelUpgradeToPremiumBottomSheet() {
        val context = requireContext()
        val dialog = RizzleBottomSheet(context).also {
            // Back and outside taps cannot close this sheet, so close_text and the upgrade button
            // are its only exits.
            it.setCancelable(false)
        }
        val view = LayoutInflater.from(context).inflate(
            R.layout.layout_channel_upgrade_to_premium,
            null,
            false
        )

        ///Step 1 : Show congratulation text
        val upgradeAction = {
            dialog.dismiss()
        }
        view.findViewById<FrameLayout>(R.id.trophy_layout).gone()
        view.findViewById<FrameLayout>(R.id.badge_layout).show()
        val animationView1: LottieAnimationView = view.findViewById(R.id.badge)
        animationView1.playAnimation()
        view.findViewById<TextView>(R.id.premium_unlocked).comeUpAnimate()
        view.findViewById<TextView>(R.id.eligibility_text).comeUpAnimate()
        view.findViewById<TextView>(R.id.eligibility_text).text =
            string(R.string.eligible_for_premium).format(model.channel?.title)

        // The remaining parts are revealed one after another
        ///Step 2
        handler.postDelayed({
            // The 500, 900 and 1000 ms delays count from when each runnable is posted, before
            // show(). Eligibility text appears first, then the unlocked label at 900 ms, then the
            // upgrade button's animation at 1000 ms.
            view.findViewById<TextView>(R.id.eligibility_text).show()
        }, 500)

        ///Step 3
        handler.postDelayed({
            view.findViewById<TextView>(R.id.premium_unlocked).show()
        }, 900)

        //Step 4: Button clicks
        view.findViewById<TextView>(R.id.close_text).touch { dialog.dismiss() }
        //Step 5
        handler.postDelayed({
            view.findViewById<TextView>(R.id.upgrade_to_premium).comeUpAnimate()
        }, 1000)
        view.findViewById<TextView>(R.id.upgrade_to_premium).touch {
            upgradeAction()
        }

        dialog.setCustomView(view)
        dialog.show()


    }

    private fun showEpisodeCountMismatchDialog() {
        // The count is turned into text before formatting, so a missing meta or count shows as
        // "null" in the title.
        RizzleDialog.newInstance(activity).setTitle(
            string(R.string.available_episodes_text).format(model.channel?.meta?.episodeCount.toString())
        )
            .setMessage(string(R.string.episodes_count_mismatch_text))
            .setPositiveText(string(R.string.got_it_text))
            .hideNegativeText(true)
            .show()
    }
    private fun showHowToGetPremiumDialog() {
        RizzleDialog.newInstance(activity)
            .setMessage(string(R.string.how_to_get_premium_text))
            .setTitle(string(R.string.upgrade_premium_dialog_title))
            .setPositiveText(string(R.string.got_it_text))
            .setNegativeText("")
            .show()
    }
    private fun showModerateSheet() {
        val action = { moderation: Queries.MODERATE_CHANNEL ->
            subscriptions += model.moderateChannel(currentChannelId, moderation)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({}, {})
        }
        val rows = arrayListOf<RizzleBottomSheetItem>()
        // Builds one row per constant, in declaration order, labelled with the raw constant name.
        // Tapping a row sends that constant for the current channel and ignores both result and
        // error.
        Queries.MODERATE_CHANNEL.values().forEach {
            rows.add(
                RizzleBottomSheetItem(
                    null,
                    it.name,
                    { action(it) }
                )
            )
        }
        val rizzleBottomSheet = RizzleBottomSheet(requireContext())
        rizzleBottomSheet.addRows(rows)
        rizzleBottomSheet.show()
    }
}
