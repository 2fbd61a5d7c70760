/*
 * A stateless RxJava consumer that ignores every Unit value it receives.
 */
package com.mivolix.mitania.views.channelPage

import io.reactivex.functions.Consumer

object LoadedDataConsumer : Consumer<Unit> {
  override fun accept(t: Unit) {}
}
