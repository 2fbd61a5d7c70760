package com.solvato

import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import com.mivolix.mitania.RizzleApplication
import com.nexus.math.AppUtils
import java.io.File

/**
 * Maintains a single global video cache instance for the entire application
 */
class VideoCacheHolder {

    companion object {
        val instance = VideoCacheHolder()
        /**
         * This is held in the companion object so every holder shares one cache. ExoPlayer's
         * SimpleCache allows only one instance per cache folder.
         */
        private var videoCache: SimpleCache? = null
        /**
         * 100 * 1024 * 1024 = 104,857,600 bytes.
         */
        private var maxCacheSize = 100 * 1024 * 1024
    }

    /**
     * Provides access to the global video cache instance
     * Creates a new cache if one doesn't exist
     */
    fun getVideoCache(): SimpleCache {
        // The cache is created lazily on the first call and reused for every later call.
        if (videoCache == null) {
            val databaseProvider = StandaloneDatabaseProvider(RizzleApplication.instance)
            videoCache = SimpleCache(
                File(AppUtils.getCacheDirectory(), "exoCache"),
                LeastRecentlyUsedCacheEvictor(maxCacheSize.toLong()),
                databaseProvider
            )
        }
        return videoCache!!
    }
}
