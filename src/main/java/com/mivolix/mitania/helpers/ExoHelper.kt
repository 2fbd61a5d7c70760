package com.mivolix.mitania.helpers

import android.net.Uri
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ClippingMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.nexus.math.MediaSourceFactory

/**
 * The screens' name for com.nexus.math.MediaSourceFactory: the same player and media-source
 * builders under the names the callers use.
 */
object ExoHelper {
    fun getDefaultExoInstance(): SimpleExoPlayer = MediaSourceFactory.createSimplePlayer() as SimpleExoPlayer

    fun getCacheDataSource(url: String?, isContextuallyClearText: Boolean = false): MediaSource? =
        MediaSourceFactory.createMediaSource(url?.let { Uri.parse(it) }, isContextuallyClearText)

    fun getCacheDataSource(uri: Uri?, isContextuallyClearText: Boolean = false): MediaSource? =
        MediaSourceFactory.createMediaSource(uri, isContextuallyClearText)

    fun getMediaFromFile(path: String): MediaSource = MediaSourceFactory.createFileMediaSource(path)

    // A file packed in the app's assets (DefaultDataSource reads asset:/// uris).
    fun getMediaFromAsset(assetPath: String): MediaSource =
        MediaSourceFactory.createFileMediaSource(Uri.parse("asset:///$assetPath"))

    fun getOfflineClipDataSource(filePath: String, clippingStart: Long, clippingEnd: Long): ClippingMediaSource =
        MediaSourceFactory.createOfflineClipMediaSource(filePath, clippingStart, clippingEnd)
}
