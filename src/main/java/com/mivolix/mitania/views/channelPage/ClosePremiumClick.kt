/*
 * Closes the premium pop-up without upgrading: it notifies the model, dismisses the sheet, and
 * then schedules the in-app rating prompt on the fragment's handler one second later.
 */
package com.mivolix.mitania.views.channelPage

import android.view.View

import com.mivolix.mitania.views.customViews.RizzleBottomSheet

class ClosePremiumClick(val fragment: ChannelFragment, val sheet: RizzleBottomSheet): ((View) -> Unit) {

    override fun invoke(view: View) {
        fragment.model.closePopUpWithoutUpgraded()
        sheet.dismiss()
        fragment.handler.postDelayed(ShowRatingDialogRunnable(this), 1000)
    }
}
