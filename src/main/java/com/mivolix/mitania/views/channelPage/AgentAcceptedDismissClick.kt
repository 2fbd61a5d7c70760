/*
 * Click handler that only dismisses the bottom sheet dialog it was constructed with.
 */
package com.mivolix.mitania.views.channelPage

import android.view.View

import com.google.android.material.bottomsheet.BottomSheetDialog

class AgentAcceptedDismissClick(private val bottomSheetDialog : BottomSheetDialog) : ((View) -> Unit) {

    override fun invoke(view: View) {
        bottomSheetDialog.dismiss()
    }
}
