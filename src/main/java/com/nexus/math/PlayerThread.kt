/*
 * Runs ExoPlayer calls on one lazily started HandlerThread and makes the calling thread block
 * until each call has finished. The thread and its Handler are each created once, on first use.
 * Every ExoPlayer extension that goes through runOnPlayerThread runs inline when it is already on
 * that thread, and posts and waits otherwise. The getters copy their result into a local variable
 * that the caller reads after the wait.
 */
package com.nexus.math

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.SystemClock
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.source.MediaSource
import com.logging.Logger

private val thread: HandlerThread by lazy {
    val playerThread = HandlerThread("EXO_THREAD")
    playerThread.start()
    playerThread
}
fun getPlayerThread(): HandlerThread {
    return thread
}
private val handler: Handler by lazy {
    Handler(getPlayerThread().looper)
}
fun getPlayerHandler(): Handler {
    return handler
}

/**
 * Throws IllegalStateException if the player thread has stopped.
 */
fun postAndWait(runnable: Runnable) {
    if (!getPlayerThread().isAlive) {
        throw IllegalStateException("Exo Thread is dead")
    }
    val start = SystemClock.elapsedRealtime()
    val lock = Object()
    // The caller holds the lock while it posts, and the posted task must take the same lock before
    // it can notify. The task therefore cannot notify until wait() has released the lock, so the
    // signal is never lost.
    synchronized(lock) {
        getPlayerHandler().post { synchronized(lock) { run { runnable.run(); lock.notify();
            Logger.tag("EXO_LOGS").log("${Thread.currentThread().name}")

        } } }
        lock.wait()
    }
    Logger.tag("EXO_LOGS").log("exo wait time = ${SystemClock.elapsedRealtime() - start}")
}

fun runOnPlayerThread(runnable: Runnable) {
    // Running inline here keeps the player thread from posting to itself and then waiting for a
    // task it can never run.
    if (isOnPlayerThread()) {
        runnable.run()
    } else {
        postAndWait(runnable)
    }
}

fun ExoPlayer.setPlayWhenReadyOnLooperThread(playWhenReady: Boolean) {
    Logger.tag("EXO_LOGS").log("set play when ready  : ${Thread.currentThread().name}")
    runOnPlayerThread {
            setPlayWhenReady(playWhenReady)
    }
}

fun ExoPlayer.getDurationOnLooperThread(): Long {
    Logger.tag("EXO_LOGS").log("duration  : ${Thread.currentThread().name}")
    var data: Long = 0L
    runOnPlayerThread{
        data = duration
    }
    // data is written on the player thread, and the caller reads it only after runOnPlayerThread
    // has returned.
    return data
}

fun ExoPlayer.seekToOnLooperThread(position: Long) {
    Logger.tag("EXO_LOGS").log("seek: ${Thread.currentThread().name}")
    runOnPlayerThread {
        seekTo(position)
    }
}

fun ExoPlayer.getCurPositionOnLooperThread(): Long {
    Logger.tag("EXO_LOGS").log("cur position : ${Thread.currentThread().name}")
    var data: Long = 0L
    runOnPlayerThread {
        data = currentPosition
    }
    return data
}


fun ExoPlayer.togglePlayback() {
    Logger.tag("EXO_LOGS").log("toggle playback : ${Thread.currentThread().name}")
    runOnPlayerThread {
        setPlayWhenReady(!getPlayWhenReady())
    }
}


private fun isOnPlayerThread(): Boolean {
    return Looper.myLooper() == getPlayerHandler().looper
}


/**
 * Calls setMediaSource and prepare directly on the calling thread, without going through
 * runOnPlayerThread.
 */
fun ExoPlayer.prepare(mediaSource: MediaSource) {
    setMediaSource(mediaSource)
    prepare()
}
fun ExoPlayer.releaseGraceFully() {
    Logger.tag("EXO_LOGS").log("release gracefully : ${Thread.currentThread().name}")
    // stop, clearMediaItems and release run in this order within one player-thread task.
    runOnPlayerThread {
        stop()
        clearMediaItems()
        release()
    }
}
