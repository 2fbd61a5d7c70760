/*
 * Sends every log call on to Timber. The Logger object is itself an untagged LogChannel, and each
 * tag factory returns a new LogChannel that holds only that tag. Each LogChannel method gets its
 * tree again on every call and forwards the message, format arguments or throwable to the matching
 * Timber priority. What appears depends entirely on the trees planted through plant.
 */
package com.logging

import timber.log.Timber

/**
 * The app's logging front: a thin layer over Timber. Untagged calls go straight to Timber; tag(..)
 * (and its other names) gives a Channel that logs under that tag.
 */
object Logger : LogChannel(null) {

    /**
     * Both accessors return the same singleton, for callers that reach it through a property.
     */
    val instance: Logger get() = this

    val logger: Logger get() = this

    /**
     * Until a tree is planted, Timber drops every call made here.
     */
    @JvmStatic
    fun plant(tree: Timber.Tree) = Timber.plant(tree)

    /**
     * tag, channel, withTag, tagged and verbose all build the same kind of channel, so each call
     * returns a new object.
     */
    @JvmStatic
    fun tag(tag: String): LogChannel = LogChannel(tag)

    @JvmStatic
    fun channel(tag: String): LogChannel = LogChannel(tag)

    @JvmStatic
    fun withTag(tag: String): LogChannel = LogChannel(tag)

    @JvmStatic
    fun tagged(tag: String): LogChannel = LogChannel(tag)

    @JvmStatic
    fun verbose(tag: String): LogChannel = LogChannel(tag)
}

open class LogChannel(private val tag: String?) {

    /**
     * Timber.tag applies to the next logging call on the current thread only, so the tree is
     * fetched right before each call instead of being kept.
     */
    private fun tree(): Timber.Tree = if (tag == null) Timber.asTree() else Timber.tag(tag)

    /**
     * log, d, debug and logMessage all log at debug priority, and the varargs are spread so Timber
     * formats them into message.
     */
    fun log(message: String?, vararg args: Any?) = tree().d(message, *args)

    fun log(t: Throwable?) = tree().d(t)

    fun d(message: String?, vararg args: Any?) = tree().d(message, *args)

    fun debug(message: String?, vararg args: Any?) = tree().d(message, *args)

    fun logMessage(message: String?, vararg args: Any?) = tree().d(message, *args)

    fun v(message: String?, vararg args: Any?) = tree().v(message, *args)

    fun i(message: String?, vararg args: Any?) = tree().i(message, *args)

    fun info(message: String?, vararg args: Any?) = tree().i(message, *args)

    fun logInfo(message: String?, vararg args: Any?) = tree().i(message, *args)

    fun w(message: String?, vararg args: Any?) = tree().w(message, *args)

    fun warn(message: String?, vararg args: Any?) = tree().w(message, *args)

    fun e(t: Throwable?) = tree().e(t)

    fun e(message: String?, vararg args: Any?) = tree().e(message, *args)

    fun error(t: Throwable?) = tree().e(t)

    fun error(message: String?, vararg args: Any?) = tree().e(message, *args)

    fun logError(t: Throwable?) = tree().e(t)

    fun logError(message: String?, vararg args: Any?) = tree().e(message, *args)

    fun logException(t: Throwable?) = tree().e(t)

    fun errorWithMessage(t: Throwable?, message: String?, vararg args: Any?) = tree().e(t, message, *args)
}
