/*
 * Frame producers implement this: prepare sizes them, nextBitmap supplies each frame, and release
 * frees their resources.
 */
package com.nexus.render

import android.graphics.Bitmap
import android.util.Size
import com.mivolix.mitania.models.responseModels.MediaItem

abstract class FrameSource(val mediaItem: MediaItem) {
    abstract fun prepare(screenSize: Size, targetSize: Size)

    abstract fun nextBitmap(): Bitmap?

    abstract fun release()
}
