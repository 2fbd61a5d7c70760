/*
 * Creates one shared ExoPlayer SimpleCache on first use, in an "exoCache" folder under the cache
 * directory, with its index kept through an ExoDatabaseProvider and its size capped by
 * least-recently-used eviction.
 */
package com.mivolix.mitania.views.mainFeed.feedAdapter.utils

import com.mivolix.mitania.RizzleApplication
import com.mivolix.mitania.helpers.getCacheDir

import com.google.android.exoplayer2.database.ExoDatabaseProvider
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache

import java.io.File

object VideoCache {

    /**
     * 100 MB in bytes; the evictor removes the least recently used content once this is exceeded.
     */
    private var CACHE_SIZE = 100 * 1024 * 1024 // 100 MB
    private var sDownloadCache: SimpleCache? = null

    /**
     * SimpleCache allows only one instance per folder, so callers must reuse this one rather than
     * build another.
     */
    fun getInstance(): SimpleCache{
        if(sDownloadCache == null){
            val db = ExoDatabaseProvider(RizzleApplication.getInstance())
            sDownloadCache =  SimpleCache(
                File(getCacheDir(), "exoCache"),
                LeastRecentlyUsedCacheEvictor(CACHE_SIZE.toLong()),
                db
            )
        }
        return sDownloadCache!!
    }
}
