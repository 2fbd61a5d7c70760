/*
 * Sends a request to reject an agent nomination for the fragment's current channel when the bound
 * view is clicked, and hands the outcome to dedicated consumers.
 */
package com.mivolix.mitania.views.channelPage

import android.view.View

import com.mivolix.mitania.helpers.plusAssign

import com.google.android.material.bottomsheet.BottomSheetDialog

import io.reactivex.android.schedulers.AndroidSchedulers

class RejectAgentNominationClick(val fragment: ChannelFragment, val bottomSheetDialog: BottomSheetDialog): ((View) -> Unit) {
    override fun invoke(view: View) {
        // The disposable is added to fragment.subscriptions, and observeOn delivers both callbacks
        // on the main thread, where they dismiss the dialog and show snackbars.
        fragment.subscriptions += fragment.model.rejectAgentNomination(fragment.currentChannelId).observeOn(AndroidSchedulers.mainThread())
            .subscribe(RejectAgentNominationSuccess(this), RejectAgentNominationError(this))
    }
}
