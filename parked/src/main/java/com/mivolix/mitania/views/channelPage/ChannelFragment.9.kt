package com.mivolix.mitania.views.channelPage

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.mivolix.mitania.R
import com.mivolix.mitania.color
import com.mivolix.mitania.drawable
import com.mivolix.mitania.string
import com.mivolix.mitania.analytics.RizzleAnalytics
import com.mivolix.mitania.analytics.RizzleBaseEvent
import com.mivolix.mitania.analytics.RizzleEvent
import com.mivolix.mitania.helpers.getErrorMsg
import com.mivolix.mitania.helpers.gone
import com.mivolix.mitania.helpers.plusAssign
import com.mivolix.mitania.helpers.put
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.helpers.touch
import com.mivolix.mitania.models.AppReview
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.views.customViews.RizzleBottomSheet
import com.mivolix.mitania.views.customViews.dialog.DialogListener
import com.mivolix.mitania.views.customViews.dialog.RizzleDialog
import g.h.e.p
import kotlinx.android.synthetic.main.layout_program_enrollment.view.description_text
import kotlinx.android.synthetic.main.layout_program_enrollment.view.done
import kotlinx.android.synthetic.main.layout_program_enrollment.view.enrollment_text
import kotlinx.android.synthetic.main.layout_program_enrollment.view.program_icon
import kotlinx.android.synthetic.main.layout_you_accepted_agent_nomination.view.action_btn

class ChannelFragment : BaseFragment() {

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
        private const val CHANNEL_ID = "channel"

        /**
         * The channel id is kept in the arguments under CHANNEL_ID, so it survives the fragment
         * being recreated.
         */
        fun newInstance(channelId: String) =
                ChannelFragment().apply {
                    arguments = Bundle().apply {
                        putString(CHANNEL_ID, channelId)
                    }
                }
    }

    internal fun showProgramEnrolledSheet() {
        // This does nothing while the fragment is detached and has no context.
        context?.let {
            val view = LayoutInflater.from(it).inflate(R.layout.layout_program_enrollment, null, false)
            val sheet = RizzleBottomSheet(view.context)
            view.enrollment_text.setText(R.string.channel_enrollment)
            view.description_text.text = string(R.string.successfully_enrolled_for_program).format(model.channel?.program?.title)
            g.e.a.c.k(view)
                    .load_4(model.channel?.program?.programIconUrl)
                    .placeholder(ColorDrawable(color(R.color.prompt_bg_color)))
                    .error(ColorDrawable(color(R.color.prompt_bg_color)))
                    .into(view.program_icon)
            sheet.setCustomView(view)
            view.done?.touch { sheet.dismiss() }
            sheet.show()
        }
    }

    private fun showPromoVideoDialog() {
        RizzleDialog.newInstance(activity)
                .setTitle(string(R.string.remove_promo_title))
                .setMessage(string(R.string.remove_promo_content))
                .setPositiveText(string(R.string.text_remove))
                .destructivePositive()
                .setNegativeText(string(R.string.text_cancel))
                .setListener(object : DialogListener {
                    override fun onNegativeAction(dialog: RizzleDialog) = dialog.dismiss()

                    override fun onPositiveAction(dialog: RizzleDialog) = removePromoVideo()
                })
                .show()
    }

    private fun showSubscribeActionBtn() {
        // This throws if it is called while the fragment has no view, that is before onCreateView
        // or after the view is destroyed.
        val actionBtn = view!!.findViewById<TextView>(R.id.action_btn)
        actionBtn.text = string(R.string.text_subscribe)
        actionBtn.setTextColor(color(R.color.dark_mode_common_white))
        actionBtn.background = drawable(R.drawable.channel_subscribe_bg)
        actionBtn.touch {
            toggleSubscription()
            // The subscribe count for the rating prompt goes up on every tap, before the toggle's
            // result arrives, so a failed subscribe still counts.
            AppReview.ReviewData.incSubscribeCountAndCheck(activity, AppReview.InAppRatingSource.FROM_CHANNEL)
        }
    }

    private fun showSubscribedActionBtn() {
        val actionBtn = view!!.findViewById<TextView>(R.id.action_btn)
        actionBtn.text = string(R.string.text_subscribed)
        actionBtn.setTextColor(color(R.color.dark_mode_common_white))
        actionBtn.background = drawable(R.drawable.search_background)
        // Unsubscribing needs a confirmation dialog, while subscribing acts on the first tap.
        actionBtn.touch {
            showUnSubscribeDialog()
        }
    }

    private fun showUnSubscribeDialog() {
        val dialog = RizzleDialog.newInstance(activity)
        // Agent channels get their own confirmation text. A missing user or context falls back to
        // the plain text.
        val message = if (model.channel?.user?.context?.isAgent() == true) string(R.string.agent_unsubscribe_confirmation_text).format(model.channel?.title)
        else string(R.string.unsubscribe_confirmation_text).format(model.channel?.title)
        dialog.setTitle(string(R.string.unsubscribe_dialog_header_text))
                .setMessage(message)
                .setNegativeText(string(R.string.text_cancel))
                .setPositiveText(string(R.string.unsubscribe_text))
                .setListener(object : DialogListener {
                    override fun onNegativeAction(dialog: RizzleDialog) {
                        dialog.dismiss()
                    }

                    // Confirming the unsubscribe also hides the agent sticky row right away,
                    // without waiting for the toggle to finish.
                    override fun onPositiveAction(dialog: RizzleDialog) {
                        toggleSubscription()
                        setState(UI_STATE.HIDE_AGENT_STICKY_ROW)
                    }
                })
                .show()
    }

    internal fun showYouAcceptedNominationSheet() {
        val sheet = g.h.a.f.g.c(requireContext())
        val sheetView: View = LayoutInflater.from(activity).inflate(R.layout.layout_you_accepted_agent_nomination, null)
        sheetView.action_btn.text = string(R.string.text_ok)
        sheetView.action_btn.touch { sheet.dismiss() }
        sheet.setContentView(sheetView)
        sheet.show()
    }

    private fun toggleSubscription() {
        subscriptions += model.subscribeToggle(model.channel)
                .s({
                    displayChannelData()
                    // Analytics are logged only when this fragment sits inside a
                    // ChannelPagerFragment that has a feed post id. The action is read from
                    // model.channel after the toggle succeeds, and a null channel or null state
                    // counts as "unsubscribe".
                    val fr = parentFragment as? ChannelPagerFragment
                    fr?.let {
                        it.getFeedPostId()?.let { postId ->
                            val attributes = p().put("postId", postId)
                                    .put("action", if (model.channel?.isSubscribed() == true) "subscribe" else "unsubscribe")
                            RizzleAnalytics.logRizzleEvent(RizzleBaseEvent(RizzleEvent.feed_engagement, attributes))
                        }
                    }
                }, { it.getErrorMsg().let { showSnack(it) } })
    }

    private fun unArchiveChannel(s: String) {
        subscriptions += model.unArchiveChannel(s).p(h.d.z.a.a.a()).i { it }.o {
            loadChannelPageData()
        }.s({ }) {
            setState(UI_STATE.LOADED)
            showSnack(R.string.network_error_text, BaseActivity.SNACK.ERROR)
        }
    }


    private fun updateChannelSubscriptionBtn() {
        // A missing channel or context counts as not subscribed, so the button offers to
        // subscribe.
        if (model.channel?.context?.isSubscribed() == true) {
            showSubscribedActionBtn()
        } else {
            showSubscribeActionBtn()
        }
    }

    private fun updateDescriptionUI(s: String?) {
        // With no description, both the text and its title are hidden and the edit button becomes
        // an add action.
        if (s.isNullOrEmpty()) {
            view!!.findViewById<TextView>(R.id.description_text).gone()
            view!!.findViewById<TextView>(R.id.description_title).gone()
            view!!.findViewById<TextView>(R.id.edit_action_btn).setText(R.string.add_description_text)
        } else {
            view!!.findViewById<TextView>(R.id.description_text).show()
            view!!.findViewById<TextView>(R.id.description_title).show()
            view!!.findViewById<TextView>(R.id.edit_action_btn).setText(R.string.edit)
        }
    }

}
