package com.mivolix.mitania.services

import com.mivolix.mitania.analytics.ThirdPartyAnalytics
import com.tp.c

object EncodePlaceholderAnalyticsTagger : Function1<c, Unit> {
    override fun invoke(disposable: c) {
        // Overwrites any earlier encode_source value; the argument is never read.
        ThirdPartyAnalytics.setKey("encode_source", "encode_placeholder")
    }
}
