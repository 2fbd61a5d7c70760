package com.mivolix.mitania.views.channelPage

import h.d.c0.c

object AgentAcceptedErrorConsumer: c<Throwable> {
    /**
     * Any error, including null, is dropped without logging or showing anything.
     */
    override fun accept(error: Throwable?) {
    }
}
