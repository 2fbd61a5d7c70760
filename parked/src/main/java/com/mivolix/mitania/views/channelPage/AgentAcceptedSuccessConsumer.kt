package com.mivolix.mitania.views.channelPage

import h.d.c0.c

object AgentAcceptedSuccessConsumer : c<Boolean> {
    /**
     * Ignores every accepted value; it has no side effects at all.
     */
    override fun accept(accepted: Boolean) {
    }
}
