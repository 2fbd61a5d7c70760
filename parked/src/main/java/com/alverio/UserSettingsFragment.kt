/*
 * Builds the user settings screen. It inflates a layout, fills in each reusable row's title and
 * icon, hides the icon or arrow on some rows, and wires row clicks to other activities, a browser
 * page, profile sharing or logout. The edit-profile and link-accounts rows both start
 * EditProfileActivity with request code 19, and onActivityResult checks that code to flag the
 * profile for a refresh and show a success snackbar. Logout runs as a chain: onLogoutClicked may
 * first show a drafts warning, then showLogoutOptions offers three modes, and each mode logs an
 * event and calls logout, whose result goes to showLogoutResult. Network subscriptions are
 * collected in the inherited disposables container.
 */
package com.alverio

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.activityViewModels
import com.app.resources.ViewIds
import com.app.resources.getString2
import com.dialog.DialogActionListener
import com.dialog.StatusDialog
import com.dialog.StatusType
import com.zalvovel.ProfileViewModel
import com.zalvovel.fetchShareableLink
import com.nexus.math.DeviceHelper
import com.nexus.math.addItemSafely
import com.nexus.math.hideView
import com.nexus.math.makeInvisible
import com.nexus.math.setDebouncedClickAction
import com.nexus.math.setVisibilityStateDefault
import com.belvitro.OptionsBottomSheet
import com.belvitro.OptionsBottomSheetItem
import com.evvalia.BaseActivity.SnackType
import com.evvalia.BaseUploadFragment
import com.mivolix.mitania.R
import com.mivolix.mitania.analytics.RizzleEvent
import com.mivolix.mitania.analytics.logProfileEvent
import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.realm.getDraftsCount
import com.mivolix.mitania.models.responseModels.CommonSectionId
import com.mivolix.mitania.views.channelManage.ManageChannelActivity
import com.mivolix.mitania.views.channelPremium.earnings.EarningsActivity
import com.mivolix.mitania.views.customViews.LockableViewPager
import com.mivolix.mitania.views.deleteUser.DeleteAccountActivity
import com.mivolix.mitania.views.feedbackScreen.HelpAndSupportActivity
import com.mivolix.mitania.views.mainFeed.MainActivity
import com.mivolix.mitania.views.referAndEarn.ReferAndEarnActivity
import com.mivolix.mitania.views.userProfile.AboutUsActivity
import com.mivolix.mitania.views.userProfile.EditProfileActivity
import com.mivolix.mitania.views.userProfile.PreferencesActivity
import com.mivolix.mitania.views.userProfile.PrivacyActivity

/**
 * Members used here but not declared here, such as hostActivity, showSnackBar, showProgress,
 * hideProgress, goBack and disposables, come from BaseUploadFragment or from extensions. Every
 * piece of setup runs from onViewCreated, so the class keeps no view state of its own.
 */
class UserSettingsFragment : BaseUploadFragment() {

    /**
     * activityViewModels scopes the ViewModel to the host activity, so other fragments in the same
     * activity get this same ProfileViewModel instance.
     */
    private val viewModel by activityViewModels<ProfileViewModel>()

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_user_settings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupViews looks everything up through requireView(), which throws until onCreateView
        // has returned a view, so it has to run here and not earlier.
        setupViews()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 19 is shared by the edit-profile launch and the link-accounts launch, so a
        // RESULT_OK from either one triggers the refresh. A cancelled result or any other request
        // code only reaches super.
        if (requestCode == 19 && resultCode == Activity.RESULT_OK) {
            // Queues the section id on UserManager so the profile is reloaded from the database
            // later. This step does not reload it here.
            UserManager.addSectionToUpdate(CommonSectionId.UPDATE_PROFILE_FROM_DB)
            showSnackBar(R.string.profile_update_success, SnackType.SUCCESS)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Each settings row is an included layout with its own row_title, icon and right_arrow_icon
     * children. Every lookup therefore finds the row container first and then searches inside it.
     * A search from the root would only return the first matching child across all rows.
     */
    private fun setupViews() {
        requireView().findViewById<ImageView>(ViewIds.right_icon).makeInvisible()
        requireView().findViewById<TextView>(ViewIds.header_title).setText(R.string.text_setting.getString2())
        requireView().findViewById<View>(ViewIds.manage_channel).apply {
            findViewById<TextView>(ViewIds.row_title).setText(R.string.manage_channels.getString2())
        }
        requireView().findViewById<View>(ViewIds.edit_profile_row).apply {
            findViewById<TextView>(ViewIds.row_title).setText(getString(R.string.edit_profile_text))
        }
        requireView().findViewById<View>(ViewIds.link_accounts_row).apply {
            findViewById<TextView>(ViewIds.row_title).setText(getString(R.string.link_accounts_text))
        }
        requireView().findViewById<View>(ViewIds.refer_a_friend_row).apply {
            findViewById<TextView>(ViewIds.row_title).setText(getString(R.string.invite_friend_text))
        }
        requireView().findViewById<View>(ViewIds.privacy_setting_row).apply {
            findViewById<TextView>(ViewIds.row_title).setText(getString(R.string.privacy_settings))
        }
        requireView().findViewById<View>(ViewIds.preferences_setting_row).apply {
            findViewById<TextView>(ViewIds.row_title).setText(R.string.text_preferences.getString2())
        }
        requireView().findViewById<View>(ViewIds.share_own_profile).apply{
            findViewById<TextView>(ViewIds.row_title).setText(getString(R.string.share_profile_text))
        }
        requireView().findViewById<View>(ViewIds.earnings_row).apply{
            findViewById<TextView>(ViewIds.row_title).setText(R.string.text_earnings.getString2())
        }
        requireView().findViewById<View>(ViewIds.restore_purchases_row).apply{
            findViewById<TextView>(ViewIds.row_title).setText(R.string.text_restore_purchases.getString2())
        }
        requireView().findViewById<View>(ViewIds.about_us_row).apply {
            findViewById<TextView>(ViewIds.row_title).setText(getString(R.string.text_about_us))
        }
        requireView().findViewById<View>(ViewIds.help).apply{
            findViewById<TextView>(ViewIds.row_title).setText(R.string.help_and_support.getString2())
        }
        requireView().findViewById<View>(ViewIds.log_out_row).apply{
            findViewById<TextView>(ViewIds.row_title).setText(getString(R.string.text_logout))
        }
        requireView().findViewById<View>(ViewIds.delete_user).apply{
            findViewById<TextView>(ViewIds.row_title).setText(R.string.delete_account_text.getString2())
        }
        requireView().findViewById<View>(ViewIds.faq).apply{
            findViewById<TextView>(ViewIds.row_title).setText(R.string.text_faq.getString2())
        }

        // Delete account and log out lose both the leading icon and the right arrow. Share profile
        // keeps its icon but loses the arrow.
        requireView().findViewById<View>(ViewIds.delete_user).apply {
            findViewById<AppCompatImageView>(ViewIds.icon).hideView()
        }

        requireView().findViewById<View>(ViewIds.log_out_row).apply {
            findViewById<AppCompatImageView>(ViewIds.icon).hideView()
            findViewById<ImageView>(ViewIds.right_arrow_icon).hideView()
        }

        requireView().findViewById<View>(ViewIds.delete_user).apply {
            findViewById<ImageView>(ViewIds.right_arrow_icon).hideView()
        }

        requireView().findViewById<View>(ViewIds.share_own_profile).apply {
            findViewById<ImageView>(ViewIds.right_arrow_icon).hideView()
        }

        // The refer-a-friend row and its divider read the same DeviceHelper.isInIndia flag, so
        // they show or hide together. Change both if the condition changes.
        requireView().findViewById<View>(ViewIds.refer_a_friend_row).apply {
            setVisibilityStateDefault(DeviceHelper.isInIndia)
        }

        requireView().findViewById<View>(ViewIds.refer_a_friend_divider).apply {
            setVisibilityStateDefault(DeviceHelper.isInIndia)
        }

        requireView().findViewById<View>(ViewIds.edit_profile_row).apply {
            findViewById<AppCompatImageView>(ViewIds.icon).setImageResource(R.drawable.ic_edit_profile)
        }
        requireView().findViewById<View>(ViewIds.manage_channel).apply {
            findViewById<AppCompatImageView>(ViewIds.icon).setImageResource(R.drawable.ic_manage_channels)
        }
        requireView().findViewById<View>(ViewIds.link_accounts_row).apply {
            findViewById<AppCompatImageView>(ViewIds.icon).setImageResource(R.drawable.ic_link_account)
        }
        requireView().findViewById<View>(ViewIds.share_own_profile).apply {
            findViewById<AppCompatImageView>(ViewIds.icon).setImageResource(R.drawable.ic_share_profile)
        }
        requireView().findViewById<View>(ViewIds.earnings_row).apply {
            findViewById<AppCompatImageView>(ViewIds.icon).setImageResource(R.drawable.ic_earnings)
        }
        requireView().findViewById<View>(ViewIds.help).apply {
            findViewById<AppCompatImageView>(ViewIds.icon).setImageResource(R.drawable.ic_help)
        }
        requireView().findViewById<View>(ViewIds.about_us_row).apply {
            findViewById<AppCompatImageView>(ViewIds.icon).setImageResource(R.drawable.ic_about_us)
        }
        requireView().findViewById<View>(ViewIds.privacy_setting_row).apply {
            findViewById<AppCompatImageView>(ViewIds.icon).setImageResource(R.drawable.ic_privacy)
        }
        requireView().findViewById<View>(ViewIds.preferences_setting_row).apply {
            findViewById<AppCompatImageView>(ViewIds.icon).setImageResource(R.drawable.ic_preferences_notepad)
        }
        requireView().findViewById<View>(ViewIds.faq).apply {
            findViewById<AppCompatImageView>(ViewIds.icon).setImageResource(R.drawable.ic_faq)
        }

        requireView().findViewById<View>(ViewIds.refer_a_friend_row).apply {
            findViewById<AppCompatImageView>(ViewIds.icon).setImageResource(R.drawable.ic_refer_earn)
        }

        // Every row uses setDebouncedClickAction except log out, which uses a plain
        // setOnClickListener.
        requireView().findViewById<View>(ViewIds.about_us_row).setDebouncedClickAction {
            val intent = Intent(hostActivity, AboutUsActivity::class.java)
            startActivity(intent)
        }

        requireView().findViewById<View>(ViewIds.help).setDebouncedClickAction {
            val intent = Intent(hostActivity, HelpAndSupportActivity::class.java)
            startActivity(intent)
        }

        requireView().findViewById<View>(ViewIds.refer_a_friend_row).setDebouncedClickAction {
            val intent = Intent(hostActivity, ReferAndEarnActivity::class.java)
            startActivity(intent)
        }

        requireView().findViewById<View>(ViewIds.faq).setDebouncedClickAction {
            hostActivity?.openUrlInBrowser("https://videoapp.example/faq/")
        }

        requireView().findViewById<View>(ViewIds.left_icon).setDebouncedClickAction {
            // Inside the profile pager, go back to its first page instead of leaving
            val frag = parentFragment
            // parentFragment is null when this fragment is not nested, so the type check fails and
            // goBack() runs. When it is nested, the view_pager lookup runs on the parent's view,
            // and page 0 is selected there.
            if(frag is CurrentUserViewPagerFragment)
                frag.requireView().findViewById<LockableViewPager>(ViewIds.view_pager).setCurrentItem(0)
            else
                goBack()
        }

        requireView().findViewById<View>(ViewIds.edit_profile_row).setDebouncedClickAction {
            val intent = Intent(hostActivity, EditProfileActivity::class.java)
            // The two EditProfileActivity launches differ only in the EDIT_TYPE extra:
            // "EDIT_USER_DATA" here and "LINK_SOCIAL_ACCOUNT" for link accounts. Both use request
            // code 19.
            intent.putExtra("EDIT_TYPE", "EDIT_USER_DATA")
            startActivityForResult(intent, 19)
        }

        requireView().findViewById<View>(ViewIds.manage_channel).setDebouncedClickAction {
            val intent = Intent(hostActivity, ManageChannelActivity::class.java)
            startActivity(intent)
        }

        requireView().findViewById<View>(ViewIds.privacy_setting_row).setDebouncedClickAction {
            val intent = Intent(hostActivity, PrivacyActivity::class.java)
            startActivity(intent)
        }

        requireView().findViewById<View>(ViewIds.preferences_setting_row).setDebouncedClickAction {
            val intent = PreferencesActivity.createIntent(requireContext())
            startActivity(intent)
        }

        requireView().findViewById<View>(ViewIds.earnings_row).setDebouncedClickAction {
            // Passes screenName, which is "UserSettings" unless reassigned, into the
            // EarningsActivity intent factory.
            startActivityFromFragment(EarningsActivity.createIntent(requireContext(), screenName))
        }

        requireView().findViewById<View>(ViewIds.restore_purchases_row).setDebouncedClickAction {
            startActivityFromFragment(EarningsActivity.createIntent(requireContext(), screenName))
        }



        requireView().findViewById<View>(ViewIds.link_accounts_row).setDebouncedClickAction {
            val intent = Intent(hostActivity, EditProfileActivity::class.java)
            intent.putExtra("EDIT_TYPE", "LINK_SOCIAL_ACCOUNT")
            startActivityForResult(intent, 19)
        }

        // Passes the clicked view on so the bottom sheet that follows can take its context from
        // it.
        requireView().findViewById<View>(ViewIds.log_out_row).setOnClickListener {
            onLogoutClicked(it)
        }

        requireView().findViewById<View>(ViewIds.delete_user).setDebouncedClickAction {
            // hostActivity is nullable. If it is null, the let block is skipped and nothing is
            // launched.
            hostActivity?.let { activity -> activity.launchActivity(Intent(hostActivity, DeleteAccountActivity::class.java)) }
        }

        requireView().findViewById<View>(ViewIds.share_own_profile).setDebouncedClickAction {
            // Requests a shareable link for UserManager.getCurrentUser(). The first lambda formats
            // resp.link into the share template and hands the text to hostActivity.shareText. The
            // second lambda only prints the stack trace, so the user sees no message. The
            // subscription is added to disposables like the logout request.
            disposables.addItemSafely(viewModel.fetchShareableLink(UserManager.getCurrentUser()).B({ resp ->
                hostActivity?.shareText(
                    R.string.text_share_current_user_profile.getString2().format(resp.link)
                )
            }, { e ->
                e.printStackTrace()
            }))
        }
    }

    /**
     * The draft count decides the path. For example, 2 drafts show the warning dialog first, while
     * 0 drafts go straight to the logout options.
     */
    private fun onLogoutClicked(view: View) {
        // Ask for confirmation first when drafts exist
        if(getDraftsCount() > 0){
            showLogoutDraftsDialog(view)
        } else {
            showLogoutOptions(view)
        }
    }

    /**
     * Adds three rows in a fixed order: all devices, all other devices, this device. Each row's
     * clickAction calls logoutFromMenu with the matching LOGOUT_TYPE. The bottom sheet is built
     * from the view's context, not from hostActivity.
     */
    private fun showLogoutOptions(view: View){
        OptionsBottomSheet(view.context).apply {
            populateRows(
                    mutableListOf<OptionsBottomSheetItem>().apply {
                        add(
                                OptionsBottomSheetItem(
                                        null,
                                        text = R.string.text_logout_for_all_devices.getString2(),
                                        clickAction =  { logoutFromMenu(Queries.LOGOUT_TYPE.LOGOUT_ALL_DEVICES) }
                                )
                        )
                        add(
                                OptionsBottomSheetItem(
                                        null,
                                        text = R.string.text_logout_for_all_other_devices.getString2(),
                                        clickAction =  { logoutFromMenu(Queries.LOGOUT_TYPE.LOGGED_OUT_FROM_OTHER_DEVICES)}
                                )
                        )
                        add(
                                OptionsBottomSheetItem(
                                        null,
                                        text = R.string.text_logout_for_this_device.getString2(),
                                        clickAction =  { logoutFromMenu(Queries.LOGOUT_TYPE.LOGOUT_THIS_DEVICE) }
                                )
                        )

                    }
            )
        }.show()
    }

    /**
     * The dialog only adds a confirmation step. Its positive action opens the same options sheet
     * as the no-drafts path, and its negative action does nothing. It uses StatusType.ERROR with
     * drafts-specific title, message and button texts.
     */
    private fun showLogoutDraftsDialog(view: View){
        StatusDialog.newInstance(
            hostActivity, StatusType.ERROR
        ).setTitleText(
            R.string.logout_dialog_title.getString2()
        ).setMessageText(
            R.string.logout_dialog_message_drafts.getString2()
        ).setPositiveText(
            R.string.logout_dialog_positive_drafts.getString2()
        ).setNegativeText(
            R.string.logout_dialog_negative.getString2()
        ).setActionListener(
            object : DialogActionListener {
                override fun onPositiveAction(dialog: StatusDialog) {
                    showLogoutOptions(view)
                }

                override fun onNegativeAction(dialog: StatusDialog) {
                    //no-op
                }
            }
        ).showDialog()
    }

    /**
     * Logs logout_clicked with "logout_mode" set to the enum name, for example
     * "LOGOUT_THIS_DEVICE". The event is logged before the request starts, so it is recorded
     * whether or not the logout succeeds.
     */
    private fun logoutFromMenu(type: Queries.LOGOUT_TYPE) {
        logProfileEvent(
                RizzleEvent.logout_clicked,
                Bundle().also { it.putString("logout_mode", type.name) }
        )
        logout(type)
    }

    /**
     * Shows the progress indicator before building the request chain. The block that calls
     * hideProgress is attached in the chain. Of the two lambdas passed last, the first calls
     * showLogoutResult with the same type, and the second shows the network error snackbar.
     */
    private fun logout(type: Queries.LOGOUT_TYPE) {
        showProgress()
        disposables.addItemSafely(viewModel.logout(type)
            .z(com.nq.a.d())
            .v(com.rp.b.e())
            .i {
                hideProgress()
            }
            .x(
                {
                    showLogoutResult(type)
                },
                {
                    showSnackBar(
                        R.string.network_error_text.toInt(),
                        SnackType.ERROR
                    )
                }
            ))
    }

    /**
     * Only LOGGED_OUT_FROM_OTHER_DEVICES stays on this screen and shows a success snackbar.
     * LOGOUT_ALL_DEVICES and LOGOUT_THIS_DEVICE both call MainActivity.launchAfterOnboarding with
     * hostActivity and true.
     */
    private fun showLogoutResult(type: Queries.LOGOUT_TYPE) {
        if (type == Queries.LOGOUT_TYPE.LOGGED_OUT_FROM_OTHER_DEVICES) {
            showSnackBar(R.string.text_successfully_logout_from_other_devices.toInt(), SnackType.SUCCESS)
        } else {
            MainActivity.launchAfterOnboarding(hostActivity, true)
        }
    }

    /**
     * Overrides the base screen name with "UserSettings". This value is passed into both
     * EarningsActivity intents built in setupViews.
     */
    override var screenName: String = "UserSettings"
}
