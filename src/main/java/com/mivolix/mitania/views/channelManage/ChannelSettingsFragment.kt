/*
 * Shows a settings screen for one channel and shares ManageChannelViewModel with its host
 * activity. The channel id comes from the fragment arguments, and the channel is read from the
 * view model's realm once, in onViewCreated. onViewCreated labels each row and wires its click.
 * Each later onResume redraws the archive row, the title and the name row's fade. Archive,
 * unarchive, agent removal and guest post changes each run an Rx call from the view model,
 * observed on the main thread and added to subscriptions. On success each one rewrites the
 * affected rows; on failure it shows a network error snack.
 */
package com.mivolix.mitania.views.channelManage

import io.reactivex.rxkotlin.plusAssign
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.mivolix.mitania.R
import com.mivolix.mitania.string
import com.mivolix.mitania.helpers.Constants
import com.mivolix.mitania.helpers.click
import com.mivolix.mitania.helpers.disable
import com.mivolix.mitania.helpers.enable
import com.mivolix.mitania.helpers.hide
import com.mivolix.mitania.helpers.plusAssign
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.models.realm.getChannel
import com.mivolix.mitania.models.responseModels.Channel
import com.mivolix.mitania.models.responseModels.CommonSectionId
import com.mivolix.mitania.models.responseModels.GuestPostStatus
import com.mivolix.mitania.viewModels.ManageChannelViewModel
import com.mivolix.mitania.views.baseViews.BaseActivity.SNACK
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.views.channelPage.ChannelCreationActivity
import com.mivolix.mitania.views.channelPage.ChannelPageActivity
import com.mivolix.mitania.views.channelPage.NominateAgentActivity
import com.mivolix.mitania.views.customViews.RizzleBottomSheet
import com.mivolix.mitania.views.customViews.dialog.DialogListener
import com.mivolix.mitania.views.customViews.dialog.RizzleDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.fragment_channel_settings.*
import kotlinx.android.synthetic.main.fragment_channel_settings.view.*
import kotlinx.android.synthetic.main.layout_guest_post_status.view.*
import timber.log.Timber

class ChannelSettingsFragment : BaseFragment() {

    /**
     * Scoped to the host activity, so every fragment of that activity asking for this view model
     * gets the same instance.
     */
    internal val model by activityViewModels<ManageChannelViewModel>()
    private var channelId: String? = null
    /**
     * Assigned only in onViewCreated, and every later row decision reads this object. With no
     * arguments it stays null, and the null-safe checks fall to their defaults, so the archive
     * option is offered and rows stay enabled.
     */
    private var channel: Channel? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_channel_settings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.apply {
            channelId = getString("channel")
            // Reads the same "channel" key that newInstance writes.
            channel = model.realm.getChannel(getString("channel"), true)
        }

        left_icon.click {
            activity?.onBackPressed()
        }

        right_icon.hide()

        goto_channel_row.label_text_view.text = string(R.string.go_to_channel_text)
        goto_channel_row.click {
            // If the host was opened from the channel page, going back returns to that page
            // instead of starting a second one on top of it.
            val launchedFrom = activity?.intent?.getSerializableExtra("CHANNEL_SETTING_LAUNCHED_FROM");
            if(launchedFrom == Constants.ChannelScreenSource.CHANNEL_PAGE) {
                activity?.onBackPressed();
            } else {
                val intent = Intent(context, ChannelPageActivity::class.java)
                intent.putExtra("CHANNEL_PAGE_SCREEN_LAUNCHED_FROM", Constants.ChannelScreenSource.CHANNEL_SETTING)
                intent.putExtra("channel", channelId)
                activity?.launchActivity(intent)
            }
        }

        edit_cat_row.label_text_view.text = string(R.string.text_select_topics)
        edit_cat_row.click {
            val intent = ChannelCreationActivity.createEditIntent(activity, channelId)
            // The OK result for this request code is turned into a success snack in
            // onActivityResult.
            startActivityForResult(intent, UPDATE_CHANNEL)
        }
        edit_name_row.label_text_view.text = string(R.string.change_channel_name)
        edit_name_row.click {
            changeNameClicked()
        }
        show_earnings_row.label_text_view.text = string(R.string.show_earnings_text)
        show_earnings_row.click {
            val intent = ChannelEarningsActivity.launchIntent(it.context, channelId ?: "")
            activity?.launchActivity(intent)
        }
        guest_post_setting.apply {
            click { _->
                showBottomSheetForGuestPostSetting()
            }
            label_text_view.text=string(R.string.guest_post_setting)
            label_sub_text_view.show()
        }
        // Filled before enableOrDisableView, which only changes the alpha of the sub text and
        // never its content.
        setGuestPostStatusText()

        // Picks the row's first label and action from whether an agent is set. A successful
        // removal later switches the row to the nominate action.
        if(channel?.agent==null){
            setNominateAgentAction()
        }else{
            setRemoveAgentAction()
        }
        // Decides enabled state and fades for the archive-dependent rows once the view exists.
        // Archive and unarchive call it again after they succeed.
        enableOrDisableView()
    }

    private fun changeNameClicked() {
        // A null meta or a null flag counts as not editable. In that case a dialog is shown with
        // editNameDaysDiff formatted into its message instead of opening the editor.
        if(channel?.meta?.canEditChannelName == true) {
            startActivityForResult(ChannelCreationActivity.createNameEditIntent(activity, channelId), UPDATE_CHANNEL)
        } else {
            RizzleDialog.newInstance(requireActivity()).setTitle(R.string.channel_name_change_dialog_title).setMessage(
                String.format(string(R.string.channel_name_change_dialog_message), channel?.meta?.editNameDaysDiff)).setPositiveText(R.string.text_ok).setNegativeText("")
                .show()
        }
    }

    private fun showBottomSheetForGuestPostSetting() {
        // Inflated with no parent, because the sheet becomes its container through setCustomView.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_guest_post_status, null, false)
        val sheet = RizzleBottomSheet(view.context)

        // Sends the chosen status and closes the sheet once the request finishes
        fun updateGuestPostStatus(guestPostStatus: GuestPostStatus){
            // doFinally dismisses the sheet after both success and error. On success the label is
            // read again from channel, so it only shows a new status if that object now holds it.
            subscriptions += model.updateGuestPostStatus(channel, guestPostStatus)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { sheet.dismiss() }
                .subscribe({
                    setGuestPostStatusText()
                }, {
                    showSnack(R.string.network_error_text, SNACK.ERROR)
                })
        }

        view.allow_guest_post_row.click {
            updateGuestPostStatus(GuestPostStatus.GUEST_POST_ALLOW)
        }
        view.allow_guest_post_follower_row.click {
            updateGuestPostStatus(GuestPostStatus.GUEST_POST_FOLLOWING_ONLY)
        }
        view.reject_guest_post_row.click {
            updateGuestPostStatus(GuestPostStatus.GUEST_POST_REJECT)
        }

        sheet.setCustomView(view)
        sheet.show()
    }

    internal fun setNominateAgentAction() {
        nominate_agent_row.label_text_view.text = string(R.string.nominate_agent_text)
        nominate_agent_row.click {
            val intent = Intent(context, NominateAgentActivity::class.java)
            intent.putExtra("channel", channelId)
            activity?.launchActivity(intent)
        }
    }

    /**
     * Called from onViewCreated and after a successful guest post update.
     */
    internal fun setGuestPostStatusText() {
        // guestPostStatus holds a GuestPostStatus name: shown as the sheet's option for it; another value as HTML markup.
        guest_post_setting.label_sub_text_view.text = when (channel?.channelStatus?.guestPostStatus) {
            GuestPostStatus.GUEST_POST_ALLOW.name -> string(R.string.guest_post_allow_everyone)
            GuestPostStatus.GUEST_POST_FOLLOWING_ONLY.name -> string(R.string.guest_post_allow_following)
            GuestPostStatus.GUEST_POST_REJECT.name -> string(R.string.guest_post_reject)
            else -> Html.fromHtml(channel?.channelStatus?.guestPostStatus ?: "")
        }
    }

    private fun setRemoveAgentAction() {
        nominate_agent_row.label_text_view.text = string(R.string.remove_agent_text)
        nominate_agent_row.click {

            // Asks for confirmation before removing the agent; only the positive action makes a
            // network call.
            RizzleDialog.newInstance(requireActivity()).setTitle(string(R.string.remove_agent_text))
                .setMessage(string(R.string.do_you_want_to_remove_agent_text))
                .setPositiveText(string(R.string.text_ok))
                .setNegativeText(string(R.string.text_cancel))
                .setListener(object : DialogListener {
                    override fun onPositiveAction(dialog: RizzleDialog) {
                        // The agent id is passed as it is, even when null. On success the row is
                        // rewired to nominate, so the next tap opens NominateAgentActivity.
                        subscriptions += model.removeAgent(channelId,channel?.agent?.id)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                showSnack(R.string.your_agent_removed_text, SNACK.NEUTRAL)
                                setNominateAgentAction()
                            }, {
                                showSnack(R.string.network_error_text, SNACK.ERROR)
                            })

                    }

                    // Cancel makes no call and leaves the row on its remove action.
                    override fun onNegativeAction(dialog: RizzleDialog) {
                    }
                })
                .show()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs after onViewCreated on first display and again on every return, for example after
        // ChannelCreationActivity closes.
        displayData()
    }

    private fun displayData() {

        if(channel?.isArchived == true) {
            setUnarchiveOption()
        } else {
            setArchiveOption()
        }
        header_text_view.text = channel?.title

        // This fade is stricter than enableOrDisableView's and runs after it, so it wins on first
        // display. For example, an unarchived channel with canEditChannelName false gets alpha 1
        // from enableOrDisableView and then 0.5 here, while staying clickable so the explanation
        // dialog can appear.
        edit_name_row.alpha = if(channel?.isArchived != true && channel?.meta?.canEditChannelName == true) 1F else 0.5F
    }

    /**
     * Edit rows fade as a whole, but the agent and guest post rows fade only their labels. Every
     * branch sets both enabled state and alpha, so calling it again after an archive toggle fully
     * overrides the earlier state.
     */
    internal fun enableOrDisableView(){
        if(channel?.isArchived == true){
            edit_cat_row.disable()
            edit_cat_row.alpha = 0.5F

            edit_name_row.disable()
            edit_name_row.alpha = 0.5F

            nominate_agent_row.disable()
            nominate_agent_row.label_text_view.alpha = 0.5F

            guest_post_setting.disable()
            guest_post_setting.label_text_view.alpha= 0.5F
            guest_post_setting.label_sub_text_view.alpha = 0.5F
        }else{
            edit_cat_row.enable()
            edit_cat_row.alpha = 1F

            edit_name_row.enable()
            edit_name_row.alpha = 1F

            nominate_agent_row.enable()
            nominate_agent_row.label_text_view.alpha = 1F

            guest_post_setting.enable()
            guest_post_setting.label_text_view.alpha = 1F
            guest_post_setting.label_sub_text_view.alpha = 1F
        }
    }

    internal fun setArchiveOption() {
        archive_channel_row.label_text_view.text = string(R.string.archive_channel_text)
        // Archiving asks for confirmation first; unarchiving runs straight away.
        archive_channel_row.click {
            RizzleDialog.newInstance(requireActivity()).setTitle(string(R.string.close_channel_confirmation_header))
                .setMessage(string(R.string.close_channel_confirmation_text))
                .setPositiveText(string(R.string.text_archive))
                .setNegativeText(string(R.string.text_cancel))
                .setListener(object :DialogListener {
                    override fun onPositiveAction(dialog: RizzleDialog) {
                        // The dialog closes before the request starts, so a failure shows only the
                        // error snack.
                        dialog.dismiss()
                        // On success the row flips to its unarchive action, the other rows are
                        // re-evaluated, and a profile section is queued for update.
                        subscriptions += model.archiveChannel(channelId ?: "")
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe( {
                                setUnarchiveOption()
                                enableOrDisableView()
                                showSnack(R.string.channel_archived_text, SNACK.SUCCESS)
                                // Queues the complete profile section in UserManager for update
                                // after the archive.
                                UserManager.addSectionToUpdate(CommonSectionId.COMPLETE_PROFILE_UPDATE)
                            }, {
                                showSnack(R.string.network_error_text, SNACK.ERROR)
                            })
                    }

                    override fun onNegativeAction(dialog: RizzleDialog) {
                        dialog.dismiss()
                    }

                })
                .show()
        }
    }

    internal fun setUnarchiveOption() {
        archive_channel_row.label_text_view.text = string(R.string.unarchive_channel_text)
        archive_channel_row.click {
            // Runs with no confirmation dialog. On success it mirrors the archive path in reverse:
            // the row flips back to the archive action and the same profile section is queued.
            subscriptions += model.unArchiveChannel(channelId ?: "")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe( {
                    setArchiveOption()
                    enableOrDisableView()
                    showSnack(R.string.channel_unarchived_text, SNACK.SUCCESS)
                    UserManager.addSectionToUpdate(CommonSectionId.COMPLETE_PROFILE_UPDATE)
                }, {
                    showSnack(R.string.network_error_text, SNACK.ERROR)
                })

        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Timber.d("onActivityResult $requestCode with data $data")
        // Both edit launches share this request code. A cancelled or failed result shows nothing.
        if (requestCode == UPDATE_CHANNEL && resultCode == Activity.RESULT_OK) {
            showSnack(string(R.string.channel_updated_success), SNACK.SUCCESS)
        }
    }
    companion object {
        @JvmStatic
        fun newInstance(channelId:String?):ChannelSettingsFragment{
            val bundle = Bundle()
            bundle.putString("channel",channelId)
            return ChannelSettingsFragment().apply {
                this.arguments = bundle
            }
        }
        /**
         * The request code for topic and name edits, matched in onActivityResult.
         */
        private const val UPDATE_CHANNEL = 10
    }
}
