/*
 * Click handler that opens a bottom sheet of profile actions built on the clicked view's context.
 * The rows are share, then block or unblock depending on the viewed user's state, then report.
 * Choosing a row runs the matching fragment callback.
 */
package com.mivolix.mitania.views.userProfile

import android.view.View
import com.mivolix.mitania.R
import com.mivolix.mitania.string
import com.mivolix.mitania.views.customViews.RizzleBottomSheet
import com.mivolix.mitania.views.customViews.RizzleBottomSheetItem

class DisplayUserDataAction(private val fragment: UserProfileFragment): (View) -> Unit {
    override fun invoke(view: View) {
        view.context.apply {
            val sheet = RizzleBottomSheet(this)
            val rows = arrayListOf<RizzleBottomSheetItem>()
            rows.add(
                RizzleBottomSheetItem(
                    R.drawable.ic_share_white,
                    string(R.string.share_profile_text),
                    {
                        // Requests a share link for the current user entity and passes its link to
                        // the activity's share text; failures only print a stack trace.
                        fragment.model.getShareLink(fragment.userEntity).subscribe({
                            fragment.baseActivity?.shareText(it.link)
                        }, {
                                it.printStackTrace()
                            })
                    }
                )
            )
            // A null user entity or null context counts as not blocked, so the Block row is shown
            // instead of Unblock.
            if(fragment.userEntity?.context?.isBlocked == true) {
                rows.add(
                    RizzleBottomSheetItem(R.drawable.ic_block, string(R.string.text_unblock), {
                        fragment.showUnblockDialog()
                    })
                )
            } else {
                rows.add(
                    RizzleBottomSheetItem(R.drawable.ic_block, string(R.string.text_block), {
                        fragment.showBlockUserDialog()
                    })
                )
            }
            rows.add(
                RizzleBottomSheetItem(R.drawable.ic_report, string(R.string.title_report), {
                    fragment.openReportFragment(view)
                })
            )
            // Rows appear in the order they were added: share, block or unblock, then report.
            sheet.addRows(rows)
            sheet.show()
        }
    }
}
