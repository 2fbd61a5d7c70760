/*
 * Singleton Boolean consumer with an empty accept body, so the result passed in is discarded.
 */
package com.mivolix.mitania.views.channelPage

import io.reactivex.functions.Consumer

object AgentAcceptedSuccessConsumer : Consumer<Boolean> {
    override fun accept(accepted: Boolean) {
    }
}
