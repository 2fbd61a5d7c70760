package com.mivolix.mitania.viewModels

import com.mivolix.mitania.analytics.ThirdPartyAnalytics

import h.d.a0.b
import h.d.c0.c

object WatermarkStartAnalytics: c<b> {
    override fun accept(t: b?) {
        // Tags the encode source for analytics, whatever value arrives.
        ThirdPartyAnalytics.setKey("encode_source", "put_watermark")
    }
}
