/*
 * Sets the analytics key encode_source to encode_initiator_segments whenever invoked, ignoring the
 * disposable it is given.
 */
package com.mivolix.mitania.services

import com.mivolix.mitania.analytics.ThirdPartyAnalytics
import io.reactivex.disposables.Disposable

object EncodeInitiatorTagger : Function1<Disposable, Unit> {
    override fun invoke(disposable: Disposable) {
        ThirdPartyAnalytics.setKey("encode_source", "encode_initiator_segments")
    }
}
