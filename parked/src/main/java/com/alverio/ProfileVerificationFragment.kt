/*
 * Drives a profile-verification screen in which a status string picks one panel to show and
 * decides what its buttons do. The starting status comes from the shared view model's current
 * user. Pull-to-refresh reloads it, and taps can move to the local-only states INSTA_INTEGRATION,
 * INSTA_PROFILE_INTEGRATION and REQUEST_REVIEW. Instagram linking goes out through
 * AddAccountActivity with request code 0 and comes back in onActivityResult. Two flags and a
 * non-empty Instagram handle decide whether proceed is enabled, and Rx subscriptions are added to
 * the inherited disposables.
 */
package com.alverio

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.extensions.addItemSafely
import com.extensions.disableView
import com.extensions.enableView
import com.extensions.getErrorMessageDefault
import com.extensions.hideView
import com.extensions.makeInvisible
import com.extensions.performHapticFeedback
import com.extensions.setClickableLinks
import com.extensions.setDebouncedClickActionDefault
import com.extensions.setTouchScaleFeedbackDefault
import com.extensions.showView
import com.zalvovel.UserProfileViewModel
import com.quabetra.getColor
import com.quabetra.getDrawable
import com.quabetra.getResString
import com.rp.b
import com.evvalia.BaseUploadFragment
import com.mivolix.mitania.R
import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.views.userProfile.AddAccountActivity
import kotlinx.android.synthetic.main.fragment_profile_verification.*
import kotlinx.android.synthetic.main.fragment_profile_verification.view.*

class ProfileVerificationFragment : BaseUploadFragment(), SwipeRefreshLayout.OnRefreshListener {
  // Set only when a share link is fetched successfully; nothing in this class clears it, so it
  // carries over if the user leaves and re-enters the profile-integration panel.
  private var linkCopied = false
  // Set on every tap of launch_instagram, even when the user has no Instagram link to open.
  private var instaLaunched = false
  // Scoped to the host activity, so every fragment of that activity that asks for this model gets
  // the same instance and user state.
  private val viewModelHolder = activityViewModels<UserProfileViewModel>()
  private val viewModel: UserProfileViewModel
    get() = viewModelHolder.value

  override val screenName: String
    get() = "Verification"

  companion object {
    fun create(): ProfileVerificationFragment {
      return ProfileVerificationFragment()
    }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    return inflater.inflate(R.layout.fragment_profile_verification, container, false)
  }

  // The first status is read from the view model's cached user, with no network call; a null user
  // or status matches no branch, so every panel stays hidden.
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    right_icon.makeInvisible()
    toolbarTitleView.text = getString(R.string.profile_verification)
    left_icon.setDebouncedClickActionDefault {
      hostActivity?.forceBackPress()
    }
    val userStatus = viewModel.getCurrentUser()?.meta?.userVerificationStatus
    showVerificationStatus(userStatus)

    swipe_to_refresh_container?.apply {
      setOnRefreshListener(this@ProfileVerificationFragment)
      setProgressViewOffset(
        false, this@ProfileVerificationFragment.resources.getDimensionPixelSize(R.dimen.refresher_offset),
        this@ProfileVerificationFragment.resources.getDimensionPixelSize(R.dimen.refresher_offset_end)
      )
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  override fun onRefresh() {
    swipe_to_refresh_container.performHapticFeedback()
    loadUserStatus()
  }

  // On success the status is read again from UserManager, not from the emitted value; doFinally
  // stops the refresh spinner on both success and error.
  private fun loadUserStatus() {
    addItemSafely(disposables,
      viewModel.fetchCurrentUser()
        .observeOn(b.e())
        .doFinally {
          swipe_to_refresh_container?.isRefreshing = false
        }
        .subscribe({
          val user = UserManager.getCurrentUser()
          showVerificationStatus(user?.meta?.userVerificationStatus)
        }, {
          showErrorDialog(it.getErrorMessageDefault())
        }))
  }

  // Every call hides all panels first, so at most one panel is visible; an unknown status leaves
  // the screen blank. The user read here is captured by the click handlers below, so they act on
  // the user as it was when the panel was shown.
  private fun showVerificationStatus(status: String?) {
    hideAllStatusViews()
    val user = UserManager.getCurrentUser()
    when (status) {
      "INACTIVE" -> {
        unlock_profile_verification.showView()
        faq.setTouchScaleFeedbackDefault {
          hostActivity?.openUrlInBrowser("https://video-platform.example/profile-verification-guidelines/mob")
        }
      }
      "IN_PROGRESS" -> {
        review_in_progress.showView()
      }
      "ON_HOLD" -> {
        profile_verification_pending.showView()
        pending_faq.setTouchScaleFeedbackDefault {
          hostActivity?.openUrlInBrowser("https://video-platform.example/profile-verification-guidelines/mob")
        }

        // For example, ON_HOLD with isInstagramAdded true sends the request at once; false, or a
        // null user, moves to the Instagram linking panel.
        pending_request_again.setDebouncedClickActionDefault {
          // if insta integrated.. open send verification request
          if (user?.isInstagramAdded == true) {
            sendVerificationRequest()
            return@setDebouncedClickActionDefault
          }

          // else move to Insta auth
          showVerificationStatus("INSTA_INTEGRATION")
        }
      }
      "REJECTED" -> {
        profile_verification_declined.showView()
        decline_faq.setTouchScaleFeedbackDefault {
          hostActivity?.openUrlInBrowser("https://video-platform.example/profile-verification-guidelines/mob")
        }
        declined_request_again.setDebouncedClickActionDefault {
          // if insta integrated.. open send verification request
          if (user?.isInstagramAdded == true) {
            sendVerificationRequest()
            return@setDebouncedClickActionDefault
          }

          // else move to Insta auth
          showVerificationStatus("INSTA_INTEGRATION")
        }
      }
      "ELIGIBLE" -> {
        profile_verification_eligible.showView()
        // With Instagram already linked this skips linking and goes to the profile-integration
        // step; otherwise the user links the account first.
        verify_profile.setDebouncedClickActionDefault {
          // if insta integrated.. move to profile integration
          if (user?.isInstagramAdded == true) {
            showVerificationStatus("INSTA_PROFILE_INTEGRATION")
            return@setDebouncedClickActionDefault
          }

          // else move to Insta auth
          showVerificationStatus("INSTA_INTEGRATION")
        }

      }
      "INSTA_INTEGRATION" -> {
        instagram_integration.showView()
        add_instagram_profile.setDebouncedClickActionDefault {
          launchAddAccountActivity()
        }
      }
      "INSTA_PROFILE_INTEGRATION" -> {
        insta_profile_integration.showView()
        // Runs on entry so the button reflects flags that may already be true from an earlier
        // visit to this panel.
        checkProceedButton()
        // A null handle leaves the text empty, which keeps proceed disabled.
        insta_text_view.text = user?.socialLinks?.instagram
        launch_instagram.setDebouncedClickActionDefault {
          // Open the linked Instagram profile
          instaLaunched = true
          tick_add_bio.showView()
          user?.socialLinks?.instagram?.let { instagramProfile ->
            openAccountLink("Instagram", instagramProfile)
          }
          checkProceedButton()
        }
        copy_link.setDebouncedClickActionDefault {
          // The flag is set once the share link is fetched and copied, then the proceed button is
          // re-checked.
          // Copy the shareable profile link
          addItemSafely(disposables, viewModel.getShareLink(UserManager.getCurrentUser()).subscribe({
            linkCopied = true
            hostActivity?.copyToClipboard(it.link)
            tick_copy_link.showView()
            tvLinkCopied.text = getResString(R.string.link_copied)
            tvLinkCopied.setTextColor(getColor(R.color.gray_lighter))
            checkProceedButton()
          }, {
            // On failure linkCopied keeps its old value, so proceed does not unlock from this tap.
            it.printStackTrace()
            showErrorDialog(it.getErrorMessageDefault())
          }))
        }
        // Only moves to the local REQUEST_REVIEW panel; the server request is sent only from
        // request_review there.
        proceed.setTouchScaleFeedbackDefault {
          showVerificationStatus("REQUEST_REVIEW")
        }
      }
      "REQUEST_REVIEW" -> {
        verification_progress.showView()
        request_review.setTouchScaleFeedbackDefault {
          sendVerificationRequest()
        }
        progress_faq.setTouchScaleFeedbackDefault {
          hostActivity?.openUrlInBrowser("https://video-platform.example/profile-verification-guidelines/mob")
        }
      }
      "VERIFIED" -> {
        // Only the "terms and rules" part of the description becomes clickable, and it opens the
        // guidelines page.
        profile_verified.verified_text_desc.setClickableLinks(
          "terms and rules" to View.OnClickListener {
            hostActivity?.openUrlInBrowser("https://video-platform.example/profile-verification-guidelines/mob")
          }
        )
        profile_verified.showView()
      }
    }
  }

  // Proceed is enabled only when Instagram was launched, the link was copied and a handle is
  // shown. For example, launched and copied with an empty handle still gives the disabled button
  // and its disabled drawable.
  private fun checkProceedButton() {
    if (instaLaunched && linkCopied && insta_text_view.text.isNotEmpty()) {
      proceed.enableView()
      proceed.background = getDrawable(R.drawable.accent_red_button_ripple)
    } else {
      proceed.disableView()
      proceed.background =
        getDrawable(R.drawable.accent_button_disabled)
    }
  }

  // On success the screen switches to IN_PROGRESS locally, without refetching the user; on error
  // it stays on the current panel and shows a dialog.
  private fun sendVerificationRequest() {
    addItemSafely(disposables,
      viewModel.verifyMe()
        .observeOn(b.e())
        .subscribe({
          showVerificationStatus("IN_PROGRESS")
        }, {
          showErrorDialog(it.getErrorMessageDefault())
        }))
  }

  private fun hideAllStatusViews() {
    profile_verification_eligible.hideView()
    unlock_profile_verification.hideView()
    profile_verification_pending.hideView()
    review_in_progress.hideView()
    profile_verification_eligible.hideView()
    profile_verification_declined.hideView()
    instagram_integration.hideView()
    insta_profile_integration.hideView()
    verification_progress.hideView()
    profile_verified.hideView()
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    // Request code 0 matches the one used in launchAddAccountActivity; cancelled or failed results
    // leave the current panel unchanged.
    if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
      // Copies UserManager's user into the view model so later reads through viewModel see the
      // newly linked account.
      viewModel.setCurrentUser(UserManager.getCurrentUser())
      // Insta authenticated, move to profile integration
      if (viewModel.getCurrentUser()?.isInstagramAdded == true) {
        showVerificationStatus("INSTA_PROFILE_INTEGRATION")
      }
    }
    // Called in every case, so the base class still sees the result, including other request
    // codes.
    super.onActivityResult(requestCode, resultCode, data)
  }

  private fun launchAddAccountActivity() {
    // The "SOCIAL_ACCOUNT" extra names the account type to add; the outcome comes back through
    // onActivityResult.
    val addAccIntent = Intent(hostActivity, AddAccountActivity::class.java)
    addAccIntent.putExtra("SOCIAL_ACCOUNT", "Instagram")
    startActivityForResult(addAccIntent, 0)
  }
}
