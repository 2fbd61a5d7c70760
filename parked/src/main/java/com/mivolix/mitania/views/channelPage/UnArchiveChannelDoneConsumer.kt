package com.mivolix.mitania.views.channelPage

import h.d.c0.c

object UnArchiveChannelDoneConsumer : c<Unit> {
    /**
     * Accepting the value has no effect, and null is accepted too.
     */
    override fun accept(t: Unit?) {

    }
}
