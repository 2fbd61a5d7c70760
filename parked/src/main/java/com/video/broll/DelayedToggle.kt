package com.video.broll

import com.gt.a
import com.sp.l
import com.tp.c
import java.util.concurrent.TimeUnit

/**
 * Setting enabled to true calls start and false calls stop; delayMillis is in milliseconds.
 */
class DelayedToggle(
    private var delayMillis: Long,
    private val listener : TimeoutListener
) {
    private var subscription : c? = null

    var enabled : Boolean = false
    set(value) {
        field = value
        if (field) {
            start()
        } else {
            stop()
        }
    }

    interface TimeoutListener {
        fun onFired()
    }
    fun start() {
        subscription?.f()
        subscription = l.x(delayMillis, TimeUnit.MILLISECONDS)
            .H {  enabled }
            .D({ listener.onFired() }, {  a.e(it) })
    }

    fun stop() {
        subscription?.takeIf {  ! it.c() }?.f()
    }

}
