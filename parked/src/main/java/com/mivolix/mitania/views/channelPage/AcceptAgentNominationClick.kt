package com.mivolix.mitania.views.channelPage

import android.view.View

import com.mivolix.mitania.helpers.plusAssign

import g.h.a.f.g.c

import h.d.z.a.a

class AcceptAgentNominationClick(val fragment: ChannelFragment, val bottomSheetDialog: c): ((View) -> Unit) {
    override fun invoke(view: View) {
        // Each click adds a further request to the fragment's subscriptions; repeated taps are not
        // blocked.
        fragment.subscriptions += fragment.model.acceptAgentNomination(fragment.currentChannelId).p(a.a())
            .s(AcceptAgentNominationSuccess(this), AcceptAgentNominationError(this))
    }
}
