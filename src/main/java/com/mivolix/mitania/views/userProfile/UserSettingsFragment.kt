/*
 * Builds the user settings screen: it labels and decorates each setting row, wires row clicks to
 * other activities, and runs the logout, profile-share and activity-result flows. onCreateView
 * only inflates the layout, and onViewCreated then calls setUpViews, which needs the inflated
 * views. Logout goes from the row click, through an optional drafts warning dialog, to a bottom
 * sheet of three logout types, and then to logOut, which calls the shared view model. Rx
 * disposables from logout and sharing are added to the base fragment's subscriptions container.
 * Edit-profile and link-account both use request code 19, so onActivityResult handles their
 * results in one branch.
 */
package com.mivolix.mitania.views.userProfile

import io.reactivex.rxkotlin.plusAssign
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.mivolix.mitania.R
import com.mivolix.mitania.string
import com.mivolix.mitania.helpers.click
import com.mivolix.mitania.helpers.gone
import com.mivolix.mitania.helpers.hide
import com.mivolix.mitania.helpers.plusAssign
import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.responseModels.CommonSectionId
import com.mivolix.mitania.viewModels.UserProfileViewModel
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.views.channelManage.ManageChannelActivity
import com.mivolix.mitania.views.channelPremium.earnings.EarningsActivity
import com.mivolix.mitania.views.customViews.LockableViewPager
import com.mivolix.mitania.views.customViews.RizzleBottomSheet
import com.mivolix.mitania.views.customViews.RizzleBottomSheetItem
import com.mivolix.mitania.views.customViews.dialog.DialogListener
import com.mivolix.mitania.views.customViews.dialog.RizzleDialog
import com.mivolix.mitania.views.deleteUser.DeleteAccountActivity
import com.mivolix.mitania.views.draftVideos.getNumberOfDrafts
import com.mivolix.mitania.views.feedbackScreen.FeedbackActivity
import com.mivolix.mitania.views.mainFeed.MainActivity
import com.mivolix.mitania.views.userProfile.myChannelsSubscriptions.MySubscriptionsActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_user_settings.*
import kotlinx.android.synthetic.main.layout_setting_item.view.*

class UserSettingsFragment : BaseFragment( ) {

    // Request code for the feedback screen; onActivityResult checks it to show the confirmation
    // dialog. The edit-profile and link-account flows use the literal 19 instead.
    private val REQUEST_FEEDBACK = 24
    // activityViewModels scopes the view model to the host activity, so other fragments of that
    // activity that ask for it the same way get the same instance.
    private val model : UserProfileViewModel by activityViewModels()

    // Only inflates the layout. The synthetic view accessors used in setUpViews work only after
    // this returns, which is why setup waits for onViewCreated.
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_user_settings, container, false)
    }

    // Shows loading, runs the logout request on the IO scheduler and handles the result on the
    // main thread. doFinally hides loading after both success and error, so the spinner never
    // stays up.
    private fun logOut( logoutType : Queries.LOGOUT_TYPE ){
        showLoading()
        subscriptions += model.logOutUser(logoutType).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).doFinally {
                hideLoading()
            }.subscribe({
                // For LOGGED_OUT_FROM_OTHER_DEVICES the screen stays open and shows a success
                // snack. The other two types, all devices and this device, relaunch MainActivity
                // through freshLaunch with true.
                if( logoutType == Queries.LOGOUT_TYPE.LOGGED_OUT_FROM_OTHER_DEVICES ) {
                    showSnack(R.string.text_successfully_logout_from_other_devices, BaseActivity.SNACK.SUCCESS)
                }else
                    MainActivity.freshLaunch(baseActivity, true)
            }, {
                // Every error, whatever its cause, is shown with the same network error text.
                showSnack(R.string.network_error_text)
            })
    }

    // Sets the header, each row's label and icon, and each row's click handler. It must run after
    // the view exists, because every row is reached through synthetic accessors.
    private fun setUpViews() {
        right_icon.hide()
        header_text_view.text = getText(R.string.text_setting)

        manage_channel.label.text = getText(R.string.manage_channels)
        edit_profile_row.label.text = getText(R.string.edit_profile_text)
        link_accounts_row.label.text = getText(R.string.link_accounts_text)
        privacy_setting_row.label.text = getText(R.string.privacy_settings)
        preferences_setting_row.label.text = getText( R.string.text_preferences )
        share_own_profile.label.text = getText(R.string.share_profile_text)
        profile_verification.label.text = getText( R.string.profile_verification )
        subscriptions_row.label.text = getText( R.string.text_subscriptions )
        earnings_row.label.text = getText(R.string.text_earnings)
        restore_purchases_row.label.text = getText(R.string.text_restore_purchases)
        about_us_row.label.text = getText(R.string.text_about_us)
        help.label.text = getText(R.string.text_report_feedback)
        log_out_row.label.text = getText( R.string.text_logout )
        delete_user.label.text = getText( R.string.delete_account_text )
        faq.label.text = string(R.string.text_faq)

        // The logout and delete rows show neither an icon nor an arrow. The share row keeps its
        // icon but drops its arrow.
        delete_user.icon.gone()
        log_out_row.icon.gone()
        log_out_row.right_arrow_icon.gone()
        delete_user.right_arrow_icon.gone()
        share_own_profile.right_arrow_icon.gone()

        edit_profile_row.icon.setImageResource(R.drawable.ic_edit_profile)
        manage_channel.icon.setImageResource(R.drawable.ic_manage_channels)
        link_accounts_row.icon.setImageResource(R.drawable.ic_link_account)
        share_own_profile.icon.setImageResource(R.drawable.ic_share_profile)
        profile_verification.icon.setImageResource(R.drawable.ic_profile_verification)
        subscriptions_row.icon.setImageResource( R.drawable.ic_subscriptions )
        earnings_row.icon.setImageResource(R.drawable.ic_earnings)
        help.icon.setImageResource(R.drawable.ic_help)
        about_us_row.icon.setImageResource(R.drawable.ic_about_us)
        privacy_setting_row.icon.setImageResource(R.drawable.ic_privacy)
        preferences_setting_row.icon.setImageResource( R.drawable.ic_preferences_notepad )
        faq.icon.setImageResource(R.drawable.ic_faq)

        about_us_row.click {
            startActivity(Intent(baseActivity, AboutUsActivity::class.java))
        }

        help.click {
            val feedbackIntent = Intent( baseActivity, FeedbackActivity::class.java)
            // Started for a result so that onActivityResult can match REQUEST_FEEDBACK and show
            // the submitted dialog.
            startActivityForResult(feedbackIntent, REQUEST_FEEDBACK)
        }

        faq.click {
            baseActivity?.launchChromeTab("https://videoapp.example/faq/")
        }

        left_icon.click {

            // When this fragment sits inside CurrentUserViewPagerFragment, back moves the parent's
            // pager to page 0 instead of popping. The pager is looked up by id in the parent's
            // view, so the parent view must already exist.
            if (parentFragment is CurrentUserViewPagerFragment) {
                // Inside the profile pager, go back to the first page instead of leaving
                (parentFragment as CurrentUserViewPagerFragment).requireView().findViewById<LockableViewPager>(R.id.main_view_pager).setCurrentItem(0)
            } else {
                // Any other host gets the normal back behaviour from the base fragment.
                goToPreviousFragment()
            }
        }

        edit_profile_row.click {
            val intent = Intent(baseActivity, EditProfileActivity::class.java)
            // The EDIT_TYPE extra picks the editor's mode. Request code 19 sends a RESULT_OK back
            // to the profile-success branch.
            intent.putExtra("EDIT_TYPE", "EDIT_USER_DATA")
            startActivityForResult(intent, 19)
        }

        manage_channel.click {
            val intent = Intent(baseActivity, ManageChannelActivity::class.java)
            startActivity(intent)
        }

        privacy_setting_row.click {
            val intent = Intent(baseActivity, PrivacyActivity::class.java)
            startActivity(intent)
        }

        preferences_setting_row.click {
            val intent = PreferencesActivity.createIntent( requireContext() )
            startActivity(intent)
        }

        subscriptions_row.click {
            val intent = Intent(baseActivity, MySubscriptionsActivity::class.java)
            startActivity(intent)
        }

        earnings_row.click {
            val intent = Intent(baseActivity, EarningsActivity::class.java)
            startActivity(intent)
        }

        restore_purchases_row.click {
            val intent = Intent(baseActivity, EarningsActivity::class.java)
            startActivity(intent)
        }
        link_accounts_row.click {
            val intent = Intent(baseActivity, EditProfileActivity::class.java)
            // Opens the same editor with a different EDIT_TYPE but the same code 19, so a
            // successful link also shows the profile-updated snack.
            intent.putExtra("EDIT_TYPE", "LINK_SOCIAL_ACCOUNT")
            startActivityForResult(intent, 19)
        }

        // Uses a plain listener so the clicked view can be passed on; the bottom sheet takes its
        // context from that view.
        log_out_row.setOnClickListener {
            // With one or more drafts, for example 2, the warning dialog comes first and the sheet
            // opens only after confirming. With 0 drafts the sheet opens at once.
            if (getNumberOfDrafts() > 0) {
                showLogoutDialog(it)
            } else {
                showBottomSheetForLogout(it)
            }
        }

        delete_user.click {
            baseActivity?.launchActivity(Intent(baseActivity, DeleteAccountActivity::class.java))
        }

        share_own_profile.click {
            // Requests a share link for the current user and passes its link to the share text
            // helper on the base activity. Failures only print a stack trace; the user gets no
            // message.
            subscriptions += model.getShareLink(
                UserManager.getCurrentUser()
            ).subscribe({ res ->
                baseActivity?.shareText(res.link)
            }, {
                it.printStackTrace()
            })
        }

        profile_verification.click {
            startActivity(Intent(baseActivity, ProfileVerificationActivity::class.java))
        }
    }

    // Each of the three rows maps to one LOGOUT_TYPE and has a null first argument. Picking a row
    // calls logOut, which shows loading and starts the request.
    private fun showBottomSheetForLogout(view: View) {
        RizzleBottomSheet(view.context).apply {
            addRows(ArrayList<RizzleBottomSheetItem>().apply {
                add(RizzleBottomSheetItem(null, string(R.string.text_logout_for_all_devices), {
                    logOut(Queries.LOGOUT_TYPE.LOGOUT_ALL_DEVICES)
                }))
                add(RizzleBottomSheetItem(null, string(R.string.text_logout_for_all_other_devices), {
                    logOut(Queries.LOGOUT_TYPE.LOGGED_OUT_FROM_OTHER_DEVICES)
                }))
                add(RizzleBottomSheetItem(null, string(R.string.text_logout_for_this_device), {
                    logOut(Queries.LOGOUT_TYPE.LOGOUT_THIS_DEVICE)
                }))
            })
        }.show()
    }

    // Shown only after the feedback screen returns RESULT_OK. The negative button is hidden, so
    // only the positive action does anything, and it dismisses the dialog.
    private fun showFeedbackSubmitDialog( ) {
        RizzleDialog.newInstance(requireActivity())
            .setTitle(string(R.string.text_feedback_submitted))
            .setMessage(string(R.string.our_team_will_reach_you))
            .setPositiveText(string(R.string.got_it_text))
            .hideNegativeText(true)
            .setIcon(R.drawable.ic_coupon_applied_successfully)
            .setListener(object : DialogListener {
                override fun onPositiveAction(dialog: RizzleDialog) {
                    dialog.dismiss();
                }

                override fun onNegativeAction(dialog: RizzleDialog) {
                }

            })
            .show();
    }


    /**
     * Used to show dialog when logging out with number of drafts > 0
     */
    private fun showLogoutDialog(view: View) {

        // Positive goes on to the logout sheet with the original row view, so the sheet's context
        // is unchanged. Negative does nothing, so logout is dropped.
        RizzleDialog.newInstance(requireActivity())
            .setTitle(string(R.string.logout_dialog_title))
            .setMessage(string(R.string.logout_dialog_message_drafts))
            .setPositiveText(string(R.string.logout_dialog_positive_drafts))
            .setNegativeText(string(R.string.logout_dialog_negative))
            .setListener(object :
                DialogListener {
                override fun onPositiveAction(dialog: RizzleDialog) {
                    showBottomSheetForLogout(view)
                }

                override fun onNegativeAction(dialog: RizzleDialog) {
                }
            })
            .show();
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super so the layout is attached before rows are wired.
        setUpViews()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only RESULT_OK is acted on. A cancelled edit or feedback screen leaves the screen
        // unchanged.
        if(requestCode == 19) {

            if(resultCode == Activity.RESULT_OK){
                // Marks UPDATE_PROFILE_FROM_DB in UserManager as a section to update, then
                // confirms the save with a success snack.
                UserManager.addSectionToUpdate(CommonSectionId.UPDATE_PROFILE_FROM_DB)
                showSnack(R.string.profile_update_success, BaseActivity.SNACK.SUCCESS)
            }
        } else if (requestCode == REQUEST_FEEDBACK ){
            if (resultCode == Activity.RESULT_OK ){
                showFeedbackSubmitDialog()
            }
        }
        // Runs for every request code, including the two handled above, so results are still
        // forwarded to the base implementation.
        super.onActivityResult(requestCode, resultCode, data)

    }
}
