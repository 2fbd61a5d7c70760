/*
 * An RxJava error consumer that logs each throwable at debug level through Timber.
 */
package com.mivolix.mitania.views.channelPage

import io.reactivex.functions.Consumer
import timber.log.Timber

object ResumeErrorLogger : Consumer<Throwable> {
  override fun accept(e: Throwable) {
    Timber.d(e)
  }
}
