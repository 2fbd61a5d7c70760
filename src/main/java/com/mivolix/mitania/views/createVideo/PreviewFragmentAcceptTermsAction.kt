/*
 * Click handler for the terms sheet that records acceptance through the fragment's model, then
 * dismisses the sheet.
 */
package com.mivolix.mitania.views.createVideo

import android.content.Context
import android.view.View
import com.mivolix.mitania.views.customViews.RizzleBottomSheet

class PreviewFragmentAcceptTermsAction(
    val sheet: RizzleBottomSheet,
    val context: Context,
    val fragment: PreviewFragment
) : (View) -> Unit {
    override fun invoke(p1: View) {
        fragment.model.acceptTerms()
        sheet.dismiss()
    }
}
