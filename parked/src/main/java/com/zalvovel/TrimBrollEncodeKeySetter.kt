package com.zalvovel

import com.mivolix.mitania.analytics.ThirdPartyAnalytics
import com.tp.c

/**
 * Ignores its argument and sets the same key and value every time.
 */
object TrimBrollEncodeKeySetter : (c) -> Unit {
  override fun invoke(it: c) {
    ThirdPartyAnalytics.setKey("encode_source", "trim_broll")
  }
}
