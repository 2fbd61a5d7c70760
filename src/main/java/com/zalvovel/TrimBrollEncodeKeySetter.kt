/*
 * On each subscription, sets the analytics key encode_source to trim_broll; the Disposable is not
 * used.
 */
package com.zalvovel

import com.mivolix.mitania.analytics.ThirdPartyAnalytics
import io.reactivex.disposables.Disposable

object TrimBrollEncodeKeySetter : (Disposable) -> Unit {
  override fun invoke(it: Disposable) {
    ThirdPartyAnalytics.setKey("encode_source", "trim_broll")
  }
}
