package com.mivolix.mitania.views.channelPage

import h.d.c0.c
import o.a.a

object UpdateChannelPromoErrorConsumer : c<Throwable> {
    /**
     * Nothing is shown to the user. The error, possibly null, is only handed to a.d.e.
     */
    override fun accept(e: Throwable?) {
        a.d.e(e)
    }
}
