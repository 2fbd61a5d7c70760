/*
 * Click handler that only dismisses the terms sheet, recording no acceptance.
 */
package com.mivolix.mitania.views.createVideo

import android.view.View
import com.mivolix.mitania.views.customViews.RizzleBottomSheet

class PreviewFragmentDismissTermsAction(val sheet: RizzleBottomSheet) : (View) -> Unit {
    override fun invoke(p1: View) {
        sheet.dismiss()
    }
}
