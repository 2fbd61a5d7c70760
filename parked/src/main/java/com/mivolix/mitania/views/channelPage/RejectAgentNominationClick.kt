package com.mivolix.mitania.views.channelPage

import android.view.View

import com.mivolix.mitania.helpers.plusAssign

import g.h.a.f.g.c

import h.d.z.a.a

class RejectAgentNominationClick(val fragment: ChannelFragment, val bottomSheetDialog: c): ((View) -> Unit) {
    override fun invoke(view: View) {
        // Uses the channel id at click time; each tap adds another request to fragment
        // subscriptions.
        fragment.subscriptions += fragment.model.rejectAgentNomination(fragment.currentChannelId).p(a.a())
            .s(RejectAgentNominationSuccess(this), RejectAgentNominationError(this))
    }
}
