/*
 * Receives ExoPlayer CacheWriter progress callbacks and ignores every one of them.
 */
package com.mivolix.mitania.viewModels

import com.google.android.exoplayer2.upstream.cache.CacheWriter

object NoOpCacheProgressListener: CacheWriter.ProgressListener {
    override fun onProgress(requestLength: Long, bytesCached: Long, newBytesCached: Long) {

        // empty method
    }
}
