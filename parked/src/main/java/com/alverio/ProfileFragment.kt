package com.alverio

import android.view.View
import com.app.resources.getString
import com.nexus.math.getApiErrorMessage
import com.evvalia.BaseActivity
import com.mivolix.mitania.R
import com.mivolix.mitania.models.AppReview
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.requestModels.SocialAccountType
import com.mivolix.mitania.models.responseModels.BooleanResponse
import com.mivolix.mitania.models.responseModels.CommonSectionResponse
import com.mivolix.mitania.models.responseModels.ReportModel
import com.mivolix.mitania.models.responseModels.ShareableLinkResponse
import com.google.android.material.appbar.AppBarLayout

class ProfileFragment {
  object NoOpStringConsumer : (String) -> Unit {
    override fun invoke(s: String) {}
  }

  /**
   * Applies one loaded page of sections. A refresh replaces the list, while a later page appends
   * to it.
   */
  class SectionsLoadedHandler(private val refresh: Boolean,
                              private val profile: ProfileFragment) : (CommonSectionResponse) -> Unit {
    override fun invoke(response: CommonSectionResponse) {
      // Clearing first keeps a refresh from stacking the new sections onto the old ones.
      if (refresh) {
        profile.sectionAdapter.clearSections()
      }
      profile.sectionAdapter.appendSections(response.sections?.toMutableList())
      // The end flag comes from the datasource, not from this response, so an empty page does not
      // stop paging by itself.
      profile.sectionAdapter.setNoMoreData(profile.profileModel.datasource.isEnd)
      profile.setLoadState(LoadState.LOADED_SECTION_DATA)
      if (refresh) {
        // The post count is rechecked only when the list was rebuilt from scratch.
        profile.checkPostCount()
      }
      /**
       * Check for review rating dialog
       */
      if (profile.isOwnProfile()) {
        AppReview.showRatingDialogIfApplicable(profile.hostActivity, AppReview.InAppRatingSource.FROM_PROFILE)
      }
    }
  }

  class ShareProfileAction(private val profile: ProfileFragment) : () -> Unit {
    override fun invoke() {
      profile.shareProfile()
    }
  }

  class BlockUserAction(private val profile: ProfileFragment) : () -> Unit {
    override fun invoke() {
      // Blocking is not started directly. It is handed to runWhenAttached under the "block_cta"
      // key.
      profile.runWhenAttached("block_cta", BlockUserConfirmAction(profile))
    }

    class BlockUserConfirmAction(private val profile: ProfileFragment) : () -> Unit {
      override fun invoke() {
        profile.blockUser()
      }
    }
  }

  class ReportUserAction(private val profile: ProfileFragment,
                         private val view: View) : () -> Unit {
    override fun invoke() {
      profile.runWhenAttached("report_cta", ReportUserConfirmAction(profile, view))
    }

    class ReportUserConfirmAction(private val profile: ProfileFragment,
                                  private val view: View): () -> Unit {
      override fun invoke() {
        profile.showReportOptions(view)
      }
    }
  }

  class OtherMenuAction(private val profile: ProfileFragment) : () -> Unit {
    override fun invoke() {
      profile.handleOtherMenuAction()
    }
  }

  class ShareLinkRequest(private val profile: ProfileFragment) : () -> Unit {
    override fun invoke() {
      requestShareLink()
    }

    fun requestShareLink() {
      profile.profileModel.getShareableLink(profile.profileUser)
          .subscribe(ShareLinkResponseHandler(profile), PrintErrorHandler)
    }

    class ShareLinkResponseHandler(private val profile: ProfileFragment) : (ShareableLinkResponse) -> Unit {
      fun onResponse(response: ShareableLinkResponse) {
        // The user's name is the first format argument and the link is the second.
        val shareTitle = getString(R.string.text_share_other_user)
                .format(profile.profileUser?.name, response.link)
        profile.hostActivity?.shareText(shareTitle)
      }

      override fun invoke(response: ShareableLinkResponse) {
        onResponse(response)
      }
    }

    /**
     * Share-link failures are only printed, and the user sees nothing.
     */
    object PrintErrorHandler : (Throwable) -> Unit {
      override fun invoke(e: Throwable) {
        e.printStackTrace()
      }
    }
  }

  class BooleanResponseHandler(private val refresh: Boolean,
                               private val profile: ProfileFragment) : (BooleanResponse) -> Unit {
    fun onResponse(response: BooleanResponse) {
      // The response body is ignored, and the unblock dialog appears only when refresh was
      // requested.
      if (refresh) {
        profile.invokeShowUnblockDialog()
      }
    }

    override fun invoke(response: BooleanResponse) {
      onResponse(response)
    }
  }

  class ModerateUserSuccessHandler(private val profile: ProfileFragment,
                                   private val user: Queries.MODERATE_USER) :
      (BooleanResponse) -> Unit {
    fun onModerated(response: BooleanResponse) {
      profile.showSnack(user.name, BaseActivity.SnackType.SUCCESS)
    }

    override fun invoke(response: BooleanResponse) {
      onModerated(response)
    }
  }

  class ModerateUserErrorHandler(private val profile: ProfileFragment) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
      profile.showSnack(error.getApiErrorMessage(), BaseActivity.SnackType.ERROR)
    }
  }

  class OpenReportLinkAction(private val model: ReportModel,
                             private val profile: ProfileFragment) : () -> Unit {
    override fun invoke() {
      // A null or empty web link falls back to the in-app report by enum. Any other link opens in
      // the browser instead.
      if (model.webLink.isNullOrEmpty()) {
        profile.invokeReportUser(model.enum)
      } else {
        profile.hostActivity?.openUrlInBrowser(model.webLink)
      }
    }
  }

  object NoOpStringHandler : (String) -> Unit {
    override fun invoke(s: String) {}
  }

  class AccountClickHandler(private val accounts: MutableList<SocialAccountType>,
                            private val account: SocialAccountType,
                            private val profile: ProfileFragment) : (View) -> Unit {
    override fun invoke(view: View) {
      // With exactly one account its link opens directly. If that account has no id, the click
      // does nothing and no popup is shown.
      if (accounts.size == 1) {
        profile.openAccountLink(account.accountName, account.accountId ?: return)
      } else {
        // More than one account: let the user pick one
        profile.showSocialAccountsPopup(view, accounts)
      }
    }
  }

  /**
   * The drag answer is fixed at construction, so dragging is either always allowed or never
   * allowed.
   */
  class FixedDragBehavior(private val canDrag: Boolean) : AppBarLayout.Behavior.DragCallback() {
    override fun canDrag(appBarLayout: AppBarLayout): Boolean {
      return canDrag
    }
  }
}
