/*
 * Runs the settings screen for a single channel, with rows to open the channel page, edit its
 * topics, rename it, and archive or unarchive it. The channel id comes from the "channel" argument
 * set by `newInstance`, and the channel object is read once from the shared view model's realm.
 * The channel's archived flag decides the archive row's label and action and whether the edit rows
 * are enabled. Archive and unarchive requests go through the view model; on success the rows
 * switch over and the profile section is marked for update. The edit screens are started for a
 * result, and an OK result shows a success message.
 */
package com.lormemex

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.quabetra.getString2
import com.dialog.DialogActionListener
import com.dialog.AppDialog
import com.dialog.StatusType
import com.zalvovel.ManageChannelsViewModel
import com.logging.Logger
import com.nexus.math.ScreenKind
import com.nexus.addItemSafely
import com.nexus.disableView
import com.nexus.enableView
import com.nexus.makeInvisible
import com.nexus.setDebouncedClickAction
import com.evvalia.BaseActivity
import com.evvalia.BaseUploadFragment
import com.mivolix.mitania.R
import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.models.realm.getChannel
import com.mivolix.mitania.models.responseModels.Channel
import com.mivolix.mitania.models.responseModels.CommonSectionId
import com.mivolix.mitania.views.channelPage.ChannelCreationActivity
import com.mivolix.mitania.views.channelPage.ChannelPageActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.fragment_channel_settings.*
import kotlinx.android.synthetic.main.layout_setting_row.view.*

class ChannelSettingsFragment : BaseUploadFragment() {
    private var channelId: String? = null
    private var channel: Channel? = null
    override val screenTag: String = "ChannelSettings"
    private val viewModel: ManageChannelsViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        inflater.inflate(R.layout.fragment_channel_settings, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // `channel` stays as loaded here. `updateHeader`, `updateEditRows` and `editChannelName`
        // all read its fields later without fetching it again.
        arguments?.let {
            channelId = it.getString("channel")
            channel = viewModel.realm.getChannel(it.getString("channel"), true)
        }
        left_icon.setDebouncedClickAction {
            requireHostActivity?.onBackPressed()
        }
        right_icon.makeInvisible()
        goto_channel_row.heading_text_view.text = getString2(R.string.go_to_channel_text)
        goto_channel_row.setDebouncedClickAction {
            // When this screen was opened from the channel page, going back returns to that page
            // instead of stacking a second copy. Otherwise a new channel page is opened and told
            // that it came from the settings screen.
            if (requireHostActivity?.intent?.getSerializableExtra("CHANNEL_SETTING_LAUNCHED_FROM") == ScreenKind.CHANNEL_PAGE)
                requireHostActivity?.onBackPressed()
            else {
                val intent = Intent(context, ChannelPageActivity::class.java)
                intent.putExtra("CHANNEL_PAGE_SCREEN_LAUNCHED_FROM", ScreenKind.CHANNEL_SETTING)
                intent.putExtra("channel", channelId)
                requireHostActivity?.launchActivity(intent)
            }
        }
        edit_cat_row.heading_text_view.text = getString2(R.string.text_select_topics)
        edit_cat_row.setDebouncedClickAction {
            // The result of this request arrives in `onActivityResult` under
            // `REQUEST_CODE_CHANNEL_UPDATE`.
            val intent = ChannelCreationActivity.createEditTopicsIntent(requireHostActivity, channelId)
            startActivityForResult(intent, REQUEST_CODE_CHANNEL_UPDATE)
        }
        edit_name_row.heading_text_view.text = getString2(R.string.change_channel_name)
        edit_name_row.setDebouncedClickAction {
            editChannelName()
        }
        // The edit rows are set up here, while the archive row and the title are set in `onResume`
        // through `updateHeader`.
        updateEditRows()
    }

    private fun editChannelName() {
        // A null channel or null `meta` counts as not editable, so a tap shows the explanation
        // dialog instead of opening the rename screen.
        val canEditChannelName = channel?.meta?.canEditChannelName ?: false
        if(canEditChannelName)
            startActivityForResult(ChannelCreationActivity.createEditNameIntent(requireHostActivity, channelId), REQUEST_CODE_CHANNEL_UPDATE)
        else{
            AppDialog.create(requireHostActivity, StatusType.NEUTRAL)
                .setTitle(R.string.channel_name_change_dialog_title)
                .setMessage(String.format(getString2(R.string.channel_name_change_dialog_message), channel?.meta?.editNameDaysDiff))
                .setHideNegativeText(true)
                .setPositiveText(R.string.text_okay)
                .showInActivity()
        }

    }

    override fun onResume() {
        super.onResume()
        // Running this on every resume refreshes the title and the archive row when the user comes
        // back from the edit screens.
        updateHeader()
    }
    private fun updateHeader() {
        if(channel?.isArchived == true)
            showUnarchiveRow()
        else
            showArchiveRow()
        channel_name_text_view.text = channel?.title
        // This runs after `updateEditRows` has already run in `onViewCreated`. For example, for an
        // unarchived channel whose name cannot be edited, the row first gets alpha 1 and then 0.5
        // here, yet it stays enabled so that a tap shows the dialog.
        edit_name_row.alpha = if(channel?.isArchived != true && channel?.meta?.canEditChannelName == true) 1.0f else 0.5f
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger.log("onActivityResult $requestCode with data $data")
        when (requestCode) {
            // Only this request code is handled, and cancelled results show nothing.
            REQUEST_CODE_CHANNEL_UPDATE -> {
                if (resultCode == Activity.RESULT_OK)
                    showMessage(getString2(R.string.channel_updated_success), BaseActivity.SnackType.SUCCESS)
            }
        }
    }

    // The alpha follows the enabled state, so a disabled row appears dimmed at 0.5.
    private fun updateEditRows(){
        if(channel?.isArchived == true){
            edit_cat_row.disableView()
            edit_cat_row.alpha = 0.5f
            edit_name_row.disableView()
            edit_name_row.alpha = 0.5f
        }
        else{
            edit_cat_row.enableView()
            edit_cat_row.alpha = 1f
            edit_name_row.enableView()
            edit_name_row.alpha = 1f
        }
    }

    // Setting a new click action replaces the row's previous one, so the row's behaviour switches
    // between archive and unarchive each time these methods run.
    private fun showArchiveRow(){
        archive_channel_row.heading_text_view.text = getString2(R.string.archive_channel_text)
        archive_channel_row.setDebouncedClickAction {
            AppDialog.create(requireHostActivity, StatusType.ERROR)
                .setTitle(getString2(R.string.close_channel_confirmation_header))
                .setMessage(getString2(R.string.close_channel_confirmation_text))
                .setPositiveText(getString2(R.string.text_archive))
                .setNegativeText(getString2(R.string.text_cancel))
                .setListener(object : DialogActionListener {
                    override fun onNegativeAction(dialog: AppDialog) {
                        dialog.dismiss()
                    }

                    // The dialog is closed before the request starts. The subscription is kept in
                    // `disposables`, and the results are observed on the main thread because both
                    // callbacks update views.
                    override fun onPositiveAction(dialog: AppDialog) {
                        dialog.dismiss()
                        disposables.addItemSafely(
                            viewModel.archiveChannel(channelId ?: "")
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe({
                                    showUnarchiveRow()
                                    // `updateEditRows` decides by reading `channel.isArchived`,
                                    // not the result of the request.
                                    updateEditRows()
                                    showMessageRes(R.string.channel_archived_text, BaseActivity.SnackType.SUCCESS)
                                    // Marks the complete-profile section so that it is updated
                                    // after the archive state changes.
                                    UserManager.addSectionToUpdate(CommonSectionId.COMPLETE_PROFILE_UPDATE)
                                }, {
                                    // Any error shows the network error message, and the row keeps
                                    // its current label and action.
                                    showMessageRes(R.string.network_error_text, BaseActivity.SnackType.ERROR)
                                })
                        )
                    }

                })
                .showInActivity()
        }
    }

    private fun showUnarchiveRow(){
        archive_channel_row.heading_text_view.text = getString2(R.string.unarchive_channel_text)
        // Unlike archiving, unarchiving starts the request immediately, with no confirmation
        // dialog.
        archive_channel_row.setDebouncedClickAction {
            disposables.addItemSafely(
                viewModel.unarchiveChannel(channelId ?: "")
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        showArchiveRow()
                        updateEditRows()
                        showMessageRes(R.string.channel_unarchived_text, BaseActivity.SnackType.SUCCESS)
                        UserManager.addSectionToUpdate(CommonSectionId.COMPLETE_PROFILE_UPDATE)
                    }, {
                        showMessageRes(R.string.network_error_text, BaseActivity.SnackType.ERROR)
                    })
            )
        }
    }

    companion object {
        /**
         * Both the topic-editing and the rename intents use this code, so a single branch in
         * `onActivityResult` handles either result.
         */
        private const val REQUEST_CODE_CHANNEL_UPDATE = 10

        /**
         * The id is stored under "channel", the key that `onViewCreated` reads back.
         */
        fun newInstance(channelId: String?) =
                ChannelSettingsFragment().apply {
                    arguments = Bundle().apply {
                        putString("channel", channelId)
                    }
                }
    }
}
