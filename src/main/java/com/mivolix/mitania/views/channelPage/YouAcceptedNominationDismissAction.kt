/*
 * Click listener that dismisses the given BottomSheetDialog; the clicked view is ignored.
 */
package com.mivolix.mitania.views.channelPage

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog

class YouAcceptedNominationDismissAction(
    private val bottomSheetDialog: BottomSheetDialog
) : (View) -> Unit {
    override fun invoke(it: View) {
        bottomSheetDialog.dismiss()
    }
}
