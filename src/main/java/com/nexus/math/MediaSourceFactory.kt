/*
 * Builds ExoPlayer instances and progressive media sources. Network sources from createMediaSource
 * and createMediaSourceFromString read through one cache-backed factory, set up when the object is
 * first used. That factory keys cache entries by the full URI string. createHttpMediaSource reads
 * over HTTP without that cache. The player builders differ only in looper, buffer sizes and
 * whether audio is disabled. File and segment helpers read local files and may clip them by time.
 */
package com.nexus.math

import android.net.Uri
import android.os.Looper
import com.solvato.VideoCacheHolder
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.LoadControl
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.BaseMediaSource
import com.google.android.exoplayer2.source.ClippingMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.FileDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSink
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.CacheKeyFactory
import com.logging.Logger
import com.mivolix.mitania.RizzleApplication
import com.mivolix.mitania.models.dataModels.NOTCH_TYPE
import com.mivolix.mitania.models.dataModels.VideoSegment
import java.io.File

object MediaSourceFactory {

    /**
     * Keys come only from the URI, so two URLs that differ only in a query parameter get separate
     * cache entries.
     */
    private val cacheKeyFactory = CacheKeyFactory { dataSpec: DataSpec -> cacheKeyOf(dataSpec) }

    val httpDataSourceFactory: DefaultHttpDataSource.Factory by lazy {
        DefaultHttpDataSource.Factory()
    }
    val defaultDataSourceFactory: DefaultDataSource.Factory by lazy {
        DefaultDataSource.Factory(RizzleApplication.instance)
    }
    lateinit var cacheDataSourceFactory: CacheDataSource.Factory
        private set
    init {

        // A bandwidth meter, attached as transfer listener on the upstream HTTP factory so it sees
        // the network reads that fill the cache.
        val cacheEvictor = DefaultBandwidthMeter.Builder(RizzleApplication.instance).build()
        val upstreamDataSource = DefaultHttpDataSource.Factory().setUserAgent("Streamly").setTransferListener(cacheEvictor)
        // Downloaded bytes are written into the same video cache the reads use, split into
        // default-size fragments.
        val cacheSink = CacheDataSink.Factory().setCache(VideoCacheHolder.instance.getVideoCache()).setFragmentSize(CacheDataSink.DEFAULT_FRAGMENT_SIZE)
        // Flags 0 turns on none of the optional cache behaviours, and no event listener is
        // registered.
        cacheDataSourceFactory = CacheDataSource.Factory()
            .setCache(VideoCacheHolder.instance.getVideoCache())
            .setUpstreamDataSourceFactory(upstreamDataSource)
            .setCacheReadDataSourceFactory(FileDataSource.Factory())
            .setCacheWriteDataSinkFactory(cacheSink)
            .setFlags(0)
            .setEventListener(null)
            .setCacheKeyFactory(cacheKeyFactory)
    }
    private fun cacheKeyOf(dataSpec: DataSpec): String {
        return dataSpec.uri.toString()
    }


    /**
     * The looper and load control are applied only when non-null; otherwise the builder defaults
     * stay. When enableChunkless is true, the audio track type is disabled, so the player renders
     * video only.
     */
    fun createPlayer(enableChunkless: Boolean, looper: Looper? = null, loadControl: LoadControl? = null): ExoPlayer {

        val builder = ExoPlayer.Builder(RizzleApplication.instance)
        looper?.let { builder.setLooper(it) }
        loadControl?.let { builder.setLoadControl(it) }

        val player = builder.build()

        if(enableChunkless){
            player.setTrackSelectionParameters(player.trackSelectionParameters.buildUpon().setDisabledTrackTypes(setOf(C.TRACK_TYPE_AUDIO)).build())
        }
        return player
    }

    fun createSimplePlayer(enableChunkless: Boolean = false): ExoPlayer {
        return createPlayer(enableChunkless)
    }


    /**
     * The lateinit local is read right after runOnPlayerThread returns, so this needs that call to
     * have run the Runnable by then. Otherwise the read throws
     * UninitializedPropertyAccessException.
     */
    fun createPlayerOnMainThread(): ExoPlayer {
        lateinit var simpleExoPlayer: ExoPlayer
        runOnPlayerThread(Runnable {
            simpleExoPlayer = createPlayer(enableChunkless = false, looper =getPlayerHandler().looper)

        })
        return simpleExoPlayer
    }



    /**
     * A null uri gives null. Each call builds a new progressive factory over the shared cache
     * factory.
     */
    fun createMediaSource(uri: Uri?, isContextuallyClearText: Boolean = false): BaseMediaSource? {
        if (uri == null) return null

        val mediaSourceFactory = ProgressiveMediaSource.Factory(cacheDataSourceFactory)

        val mediaItemBuilder = MediaItem.Builder().setUri(uri)
        if (isContextuallyClearText) {
            mediaItemBuilder.setCustomCacheKey(uri.toString())
        }
        val mediaItem = mediaItemBuilder.build()

        return mediaSourceFactory.createMediaSource(mediaItem)
    }

    fun createMediaSourceFromString(uriString: String?): BaseMediaSource? {
        uriString ?: return null
        val mediaSourceFactory = ProgressiveMediaSource.Factory(cacheDataSourceFactory)
        return mediaSourceFactory.createMediaSource(MediaItem.fromUri(uriString))
    }

    /**
     * The DataSpec covers length bytes from position 0 and is keyed by the URI string, the same
     * form the cache keys take.
     */
    fun buildDataSpec(uri: Uri, length: Long): DataSpec {
        return DataSpec.Builder()
            .setUri(uri)
            .setPosition(0)
            .setLength(length)
            .setKey(uri.toString())
            .build()
    }
    fun buildDataSpec(uri: String, length: Long): DataSpec {
        return DataSpec.Builder()
            .setUri(uri)
            .setPosition(0)
            .setLength(length)
            .setKey(uri)
            .build()
    }

    /**
     * Playback starts once 500 ms is buffered, and at most 10 s is held ahead.
     */
    fun createFeedPlayer(): ExoPlayer {
        val bufferControl = DefaultLoadControl.Builder().setBufferDurationsMs(
            500, // minbuffer ms
            10000, // max buffer ms
            500, // playback buffer ms (initial)
            500
        ) // playback buffer ms (after rebuffer)

        return createPlayer(false, loadControl = bufferControl.build())
    }

    fun createHttpMediaSource(sourceUrl: String): MediaSource {
        val mediaSource = ProgressiveMediaSource.Factory(httpDataSourceFactory)
            .createMediaSource(MediaItem.fromUri(sourceUrl))
        return mediaSource
    }

    /**
     * The path is turned into a file URI and read through the default data source.
     */
    fun createFileMediaSource(path: String): MediaSource {
        val uri = Uri.fromFile(File(path))
        return createFileMediaSource(uri)
    }

    fun createFileMediaSource(uri : Uri) : MediaSource {
        val mediaSource = ProgressiveMediaSource.Factory(defaultDataSourceFactory)
            .createMediaSource(MediaItem.fromUri(uri))
        return mediaSource
    }
    /**
     * actualFilePath must be non-null or this throws. Only REMIX segments are clipped, with trim
     * times converted from milliseconds to the microseconds ClippingMediaSource takes. For
     * example, trimStartTime 1500 becomes 1500000 µs, which is 1.5 s.
     */
    fun createSegmentMediaSource(segment: VideoSegment): MediaSource {
        var mediaSource: MediaSource = createFileMediaSource(segment.actualFilePath!!)
        if(segment.notchType == NOTCH_TYPE.REMIX)
            mediaSource = ClippingMediaSource(mediaSource, segment.trimStartTime.toLong()*1000, segment.trimEndTime.toLong()*1000)
        return mediaSource
    }
    /**
     * The clip bounds go in unchanged as microseconds, and the log divides them by 1000. The flags
     * turn off the initial discontinuity and dynamic clipping updates, and measure the bounds from
     * the default position.
     */
    fun createOfflineClipMediaSource( filePath: String, clippingStart: Long, clippingEnd: Long): ClippingMediaSource {
        Logger.channel("EXO_LOGS").log("getOfflineClipDataSource $filePath ${clippingStart/1000} ${clippingEnd/1000}")
        val mediaSource = createFileMediaSource(filePath)
        return ClippingMediaSource(mediaSource, clippingStart, clippingEnd, false, false, true)
    }

    /**
     * Playback starts after only 50 ms of buffer, and up to 15 s is buffered ahead, more than the
     * feed player holds.
     */
    fun createPreviewPlayer(): ExoPlayer {
        val bufferControl = DefaultLoadControl.Builder().setBufferDurationsMs(
            50, // minbuffer ms
            15000, // max buffer ms
            50, // playback buffer ms (initial)
            50
        ) // playback buffer ms (after rebuffer)

        return createPlayer(false, loadControl = bufferControl.build())
    }



}
