/*
 * Click listener that dismisses the given bottom sheet; the clicked view is ignored.
 */
package com.mivolix.mitania.views.channelPage

import android.view.View
import com.mivolix.mitania.views.customViews.RizzleBottomSheet

class ProgramEnrolledDismissAction(
    private val bottomSheetDialog: RizzleBottomSheet
) : (View) -> Unit {
    override fun invoke(it: View) {
        bottomSheetDialog.dismiss()
    }
}
