/*
 * Singleton Throwable consumer with an empty accept body, so any error passed in is discarded.
 */
package com.mivolix.mitania.views.channelPage

import io.reactivex.functions.Consumer

object AgentAcceptedErrorConsumer: Consumer<Throwable> {
    override fun accept(error: Throwable?) {
    }
}
