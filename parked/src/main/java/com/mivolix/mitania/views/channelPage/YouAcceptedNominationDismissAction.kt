package com.mivolix.mitania.views.channelPage

import android.view.View
import g.h.a.f.g.c

class YouAcceptedNominationDismissAction(
    private val bottomSheetDialog: c
) : (View) -> Unit {
    /**
     * The clicked view is ignored; each call only dismisses the held dialog.
     */
    override fun invoke(it: View) {
        bottomSheetDialog.dismiss()
    }
}
