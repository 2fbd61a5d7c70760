/*
 * On subscription, sets the third-party analytics key encode_source to put_watermark; the
 * disposable is not used.
 */
package com.mivolix.mitania.viewModels

import com.mivolix.mitania.analytics.ThirdPartyAnalytics

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

object WatermarkStartAnalytics: Consumer<Disposable> {
    override fun accept(t: Disposable?) {
        ThirdPartyAnalytics.setKey("encode_source", "put_watermark")
    }
}
