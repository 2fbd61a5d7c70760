package com.mivolix.mitania.viewModels

import g.h.a.c.e2.z.i_2

/**
 * Ignores every progress callback, so no cache progress is tracked.
 */
object NoOpCacheProgressListener:i_2.a{
    override fun onProgress(requestLength: Long, bytesCached: Long, newBytesCached: Long) {

        // empty method
    }
}
