/*
 * Runs the profile verification screen as a small state machine keyed on status name strings.
 * setUserVerifiedStatus hides every section, shows the one for the given status and wires that
 * section's buttons, which either move to another status or call the view model. The starting
 * status comes from the activity-scoped view model's user, and pull-to-refresh fetches the user
 * again and re-renders from UserManager's current user. From the Instagram step the flow goes
 * through opening Instagram and copying the profile link, then a review request whose success
 * shows the in-progress state. Returning from AddAccountActivity with RESULT_OK re-reads the user
 * and moves forward when Instagram is now linked.
 */
package com.mivolix.mitania.views.userProfile

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.mivolix.mitania.R
import com.mivolix.mitania.color
import com.mivolix.mitania.drawable
import com.mivolix.mitania.helpers.click
import com.mivolix.mitania.helpers.disable
import com.mivolix.mitania.helpers.enable
import com.mivolix.mitania.helpers.getErrorMsg
import com.mivolix.mitania.helpers.gone
import com.mivolix.mitania.helpers.hide
import com.mivolix.mitania.helpers.plusAssign
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.helpers.touch
import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.viewModels.EditProfileViewModel
import com.mivolix.mitania.views.baseViews.BaseFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.fragment_profile_verification.*
import kotlinx.android.synthetic.main.fragment_profile_verification.view.*

class ProfileVerificationFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener {

    // Scoped to the host activity through activityViewModels, so the userEntity written in
    // onActivityResult lives on the activity's view model rather than on this fragment.
    val model: EditProfileViewModel by activityViewModels()
    // Set by the Instagram button and by a successful link request. This class never clears either
    // flag, so they persist across re-renders for the life of this fragment instance.
    private var isInstaBioUpdated = false
    private var isLinkCopied = false
    companion object {
        /**
         * Request code that onActivityResult matches to recognise the return from
         * AddAccountActivity.
         */
        private const val LAUNCH_ADD_ACCOUNT = 0

        @JvmStatic
        fun newInstance(): ProfileVerificationFragment {
            return ProfileVerificationFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_profile_verification, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The first render uses the view model's userEntity. A null user or null status matches no
        // branch, so every section stays hidden.
        val user = model.userEntity
        view.right_icon.hide()
        view.header_text_view.text = getText(R.string.profile_verification)
        view.left_icon.click { baseActivity?.onLeftBackIconPressed() }
        val status = user?.meta?.userVerificationStatus
        setUserVerifiedStatus(status)
        swipe_to_refresh_container?.setOnRefreshListener(this)
        // The two offset dimensions set where the refresh spinner starts and where it comes to
        // rest.
        swipe_to_refresh_container?.setProgressViewOffset(false,
                resources.getDimensionPixelSize(R.dimen.refresher_offset),
                resources.getDimensionPixelSize(R.dimen.refresher_offset_end))
    }

    override fun onRefresh() {
        getMe()
    }

    private fun getMe() {
        // The success branch ignores the emitted value and reads the status from UserManager's
        // current user instead. doFinally stops the spinner after both success and error.
        subscriptions += model.getCurrentUser()
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { swipe_to_refresh_container?.isRefreshing = false}
                .subscribe({
                    val userVerificationStatus = UserManager.getCurrentUser()?.meta?.userVerificationStatus
                    setUserVerifiedStatus(userVerificationStatus)
                }, {
                    showSnack(it.getErrorMsg())
                })
    }

    private fun goToAddAccountFragment() {
        // The extra names the social network to add. The result comes back to onActivityResult
        // under LAUNCH_ADD_ACCOUNT.
        val intent = Intent(getActivity(), AddAccountActivity::class.java)
        intent.putExtra("SOCIAL_ACCOUNT", "Instagram")
        startActivityForResult(intent, LAUNCH_ADD_ACCOUNT)
    }


    // Proceed is only enabled once the bio was updated, the link was copied and an Instagram handle is shown
    fun handleProceedButton() {
        // For example, after the user opens Instagram but before the link request succeeds,
        // isLinkCopied is still false, so the button stays disabled and shows the disabled
        // drawable.
        if (isInstaBioUpdated && isLinkCopied && insta_text_view.text.isNotEmpty()) {
            proceed.enable()
            proceed.background = drawable(R.drawable.accent_red_button_ripple)
        } else {
            proceed.disable()
            proceed.background = drawable(R.drawable.accent_button_disabled)
        }
    }

    // Every section is hidden before one is shown, so at most one status section is visible at a
    // time.
    private fun hideAllViews() {
        profile_verification_eligible.gone()
        unlock_profile_verification.gone()
        profile_verification_pending.gone()
        review_in_progress.gone()
        profile_verification_eligible.gone()
        profile_verification_declined.gone()
        instagram_integration.gone()
        insta_profile_integration.gone()
        verification_progress.gone()
        profile_verified.gone()
    }

    private fun setUserVerifiedStatus(status: String?) {
        hideAllViews()
        // The user is read once here and captured by the listeners below, so their
        // isInstagramAdded checks see the user as it was at this render, not any later update.
        val user = UserManager.getCurrentUser()
        when(status) {
            // Status is matched by its enum name string. A string that names no branch leaves all
            // sections hidden, because the when has no else.
            Queries.USER_VERIFIED_STATUS.ELIGIBLE.name -> {
                profile_verification_eligible.show()
                // An eligible user who already has Instagram linked skips the integration step and
                // goes straight to the bio and link step.
                verify_profile.click {
                    if (user?.isInstagramAdded == true) {
                        setUserVerifiedStatus(Queries.USER_VERIFIED_STATUS.INSTA_PROFILE_INTEGRATION.name)
                    } else {
                        setUserVerifiedStatus(Queries.USER_VERIFIED_STATUS.INSTA_INTEGRATION.name)
                    }
                }
            }
            Queries.USER_VERIFIED_STATUS.INACTIVE.name -> {
                unlock_profile_verification.show()
                faq.touch { baseActivity?.launchChromeTab("https://app.example/profile-verification-guidelines/mob") }
            }
            Queries.USER_VERIFIED_STATUS.ON_HOLD.name -> {
                profile_verification_pending.show()
                pending_faq.touch { baseActivity?.launchChromeTab("https://app.example/profile-verification-guidelines/mob") }
                // Requesting again submits a new review at once when Instagram is linked;
                // otherwise it restarts at the integration step.
                pending_request_again.click {
                    if (user?.isInstagramAdded == true) {
                        verifyProfile()
                    } else {
                        setUserVerifiedStatus(Queries.USER_VERIFIED_STATUS.INSTA_INTEGRATION.name)
                    }
                }
            }
            Queries.USER_VERIFIED_STATUS.IN_PROGRESS.name -> {
                review_in_progress.show()
            }
            Queries.USER_VERIFIED_STATUS.VERIFIED.name -> {
                profile_verified.show()
            }
            Queries.USER_VERIFIED_STATUS.REJECTED.name -> {
                profile_verification_declined.show()
                decline_faq.touch { baseActivity?.launchChromeTab("https://app.example/profile-verification-guidelines/mob") }
                declined_request_again.click {
                    if (user?.isInstagramAdded == true) {
                        verifyProfile()
                    } else {
                        setUserVerifiedStatus(Queries.USER_VERIFIED_STATUS.INSTA_INTEGRATION.name)
                    }
                }
            }
            Queries.USER_VERIFIED_STATUS.INSTA_INTEGRATION.name -> {
                instagram_integration.show()
                add_instagram_profile.click { goToAddAccountFragment() }
            }
            Queries.USER_VERIFIED_STATUS.INSTA_PROFILE_INTEGRATION.name -> {
                insta_profile_integration.show()
                // Checked on entry so that proceed reflects flags already set during earlier
                // visits to this state.
                handleProceedButton()
                insta_text_view.text = user?.socialLinks?.instagram
                launch_instagram.click {
                    // The bio flag is set on tap, whether or not a handle exists to open the app
                    // with.
                    isInstaBioUpdated = true
                    tick_add_bio.show()
                    user?.socialLinks?.instagram?.let {
                        openSocialNetworkApp("Instagram", it)
                    }
                    handleProceedButton()
                }
                copy_link.click {
                    // Set once the share link arrives, so the flag holds only if the request
                    // succeeds.
                    subscriptions += model.getShareLink(UserManager.getCurrentUser()).observeOn(AndroidSchedulers.mainThread()).subscribe({ resp ->
                        isLinkCopied = true
                        baseActivity?.copyTextToClipboard(resp.link)
                        tick_copy_link.show()
                        copy_profile_link.text = getString(R.string.link_copied)
                        copy_profile_link.setTextColor(color(R.color.dark_mode_common_sub_color_main))
                        handleProceedButton()
                    }, { e ->
                        e.printStackTrace()
                        showSnack(e.getErrorMsg())
                    })
                }
                // Proceed submits nothing. It only moves to the review-request state, where
                // request_review calls verifyProfile.
                proceed.touch {
                    setUserVerifiedStatus(Queries.USER_VERIFIED_STATUS.REQUEST_REVIEW.name)
                }
            }
            Queries.USER_VERIFIED_STATUS.REQUEST_REVIEW.name -> {
                verification_progress.show()
                request_review.touch {
                    verifyProfile()
                }
                progress_faq.touch { baseActivity?.launchChromeTab("https://app.example/profile-verification-guidelines/mob") }
            }
        }

    }
    private fun verifyProfile() {
        // On success the screen switches to IN_PROGRESS locally without fetching the user again.
        // On error a snackbar appears and the current section stays.
        subscriptions += model.verifyMe()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    setUserVerifiedStatus(Queries.USER_VERIFIED_STATUS.IN_PROGRESS.name)
                }, {
                    showSnack(it.getErrorMsg())
                })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a successful add-account result is handled. If Instagram is still not linked, the
        // integration section stays on screen, and every result also reaches super.
        if (requestCode == LAUNCH_ADD_ACCOUNT && resultCode == Activity.RESULT_OK) {
            model.userEntity = UserManager.getCurrentUser()
            model.userEntity?.let {
                if (it.isInstagramAdded) {
                    setUserVerifiedStatus(Queries.USER_VERIFIED_STATUS.INSTA_PROFILE_INTEGRATION.name)
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }
}
