/*
 * Accepts a Unit value and takes no action on it.
 */
package com.mivolix.mitania.views.channelPage

import io.reactivex.functions.Consumer

object UnArchiveChannelDoneConsumer : Consumer<Unit> {
    override fun accept(t: Unit?) {

    }
}
