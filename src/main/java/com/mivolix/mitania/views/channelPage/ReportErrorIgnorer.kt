package com.mivolix.mitania.views.channelPage

import io.reactivex.functions.Consumer

/**
 * Swallows every report error; no message is shown or logged.
 */
object ReportErrorIgnorer : Consumer<Throwable> {
  override fun accept(e: Throwable) {}
}
