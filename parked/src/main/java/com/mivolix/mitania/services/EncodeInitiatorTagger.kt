package com.mivolix.mitania.services

import com.mivolix.mitania.analytics.ThirdPartyAnalytics
import com.tp.c

object EncodeInitiatorTagger : Function1<c, Unit> {
    override fun invoke(disposable: c) {
        // Overwrites encode_source with the initiator tag; the argument is never read.
        ThirdPartyAnalytics.setKey("encode_source", "encode_initiator_segments")
    }
}
