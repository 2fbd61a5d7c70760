package com.mivolix.mitania.views.channelPage

import android.view.View

import g.h.a.f.g.c

/**
 * Click handler that only dismisses the sheet it was built with.
 */
class AgentAcceptedDismissClick(private val bottomSheetDialog : c) : ((View) -> Unit) {

    override fun invoke(view: View) {
        bottomSheetDialog.dismiss()
    }
}
