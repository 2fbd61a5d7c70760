/*
 * Wraps one frame source, picked by usesBitmapSource, and passes each of its bitmaps to a
 * FrameEncoder that is created on the first encodeFrame. updateSize must run before that first
 * call, because the encoder is sized from the stored screen size. release frees the encoder before
 * the source.
 */
package com.nexus.render

import android.util.Size
import com.mivolix.mitania.models.responseModels.MediaItem
import com.mivolix.mitania.models.responseModels.TemplateConfig

class MediaRenderSession(val usesBitmapSource: Boolean, mediaItem: MediaItem, validFrameNumbers: List<Int>,
                         config: TemplateConfig?,
                         templateDirPath: String): BaseRenderer() {
    private var source: FrameSource? = if (usesBitmapSource) BitmapFrameSource(mediaItem, validFrameNumbers, config) else TextFrameSource(mediaItem,
        templateDirPath
    )
    private var encoder: FrameEncoder? = null
    private var screenSize: Size? = null
    fun updateSize(screenSize: Size, targetSize: Size) {
        this.screenSize = screenSize
        source?.prepare(screenSize, targetSize)
    }

    fun encodeFrame(): Int? {
        val bitmap = source?.nextBitmap()
        if (encoder == null) {
            encoder = FrameEncoder().apply {
                init()
                // Throws if updateSize was never called, since screenSize is still null here.
                resize(screenSize!!.width, screenSize!!.height)
            }
        }
        return encoder?.encode(bitmap)
    }

    fun release() {
        encoder?.release()
        encoder = null
        source?.release()
        source = null
    }
}
