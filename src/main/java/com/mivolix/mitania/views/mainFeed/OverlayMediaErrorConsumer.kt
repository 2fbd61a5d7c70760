/*
 * Accepts overlay media errors and drops them without logging.
 */
package com.mivolix.mitania.views.mainFeed

import io.reactivex.functions.Consumer

object OverlayMediaErrorConsumer: Consumer<Throwable> {
  override fun accept(it: Throwable?) {
  }

}
