/*
 * Fires the listener once, delayMillis after enabled becomes true. Setting enabled starts a fresh
 * timer or cancels it. The filter drops the tick if enabled was cleared in the meantime, and timer
 * errors are logged.
 */
package com.video.broll

import timber.log.Timber
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class DelayedToggle(
    private var delayMillis: Long,
    private val listener : TimeoutListener
) {
    private var subscription : Disposable? = null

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
        // Disposing any pending timer first keeps a restart from firing twice.
        subscription?.dispose()
        subscription = Observable.timer(delayMillis, TimeUnit.MILLISECONDS)
            .filter {  enabled }
            .subscribe({ listener.onFired() }, {  Timber.e(it) })
    }

    fun stop() {
        subscription?.takeIf {  ! it.isDisposed }?.dispose()
    }

}
