/*
 * Runs one report option. With no web link, it reports the user through the fragment using the
 * option's enum; otherwise it opens the link via the activity's launchChromeTab.
 */
package com.mivolix.mitania.views.userProfile

import com.mivolix.mitania.models.responseModels.ReportModel
import com.mivolix.mitania.views.customViews.RizzleBottomSheetItem

class ReportLinkAction(private val reportModel: ReportModel,
                       private val fragment: UserProfileFragment,
                       private val rowList: List<RizzleBottomSheetItem>) : () -> Unit {
    override fun invoke() {
        // Both null and empty links take the in-app report path.
        if(reportModel.webLink.isNullOrEmpty()) {
            fragment.reportUser(reportModel.enum)
        } else {
            fragment.activity?.launchChromeTab(reportModel.webLink.orEmpty())
        }
    }
}
