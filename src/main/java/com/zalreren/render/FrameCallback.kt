package com.zalreren.render

/**
 * A FrameListener that runs the given callback for every new frame. frameSync records whether the
 * owner renders in lock-step with the frames (export) rather than on its own schedule (preview).
 */
class FrameCallback @JvmOverloads constructor(
    val frameSync: Boolean = false,
    private val callback: (() -> Unit)? = null
) : FrameListener {
    override fun onFrameAvailable() {
        callback?.invoke()
    }
}
