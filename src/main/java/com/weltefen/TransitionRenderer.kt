/*
 * Base for transitions: subclasses supply sizing, GL setup, a render from two textures and
 * progress, and release; setTime defaults to a no-op.
 */
package com.weltefen

import com.mivolix.mitania.models.responseModels.VideoEffect

abstract class TransitionRenderer(val effect: VideoEffect) {

    open fun setTime(time: Long) {

    }

    abstract fun onSizeChanged(width: Int, height: Int)

    abstract fun prepare()

    abstract fun render(fromTexture: Int, toTexture: Int, progress: Float): Int?

    abstract fun release()
}
