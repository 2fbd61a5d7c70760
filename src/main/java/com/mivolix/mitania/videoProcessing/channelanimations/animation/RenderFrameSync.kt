package com.mivolix.mitania.videoProcessing.channelanimations.animation

import com.mivolix.mitania.models.SurfaceTimedOut

/**
 *
 * @property forEncode [true] when frames are pushed for encoding; each frame is then waited for.
 * @property onFrameAvailable Runnable called from onFrameAvailable once a new frame is available.
 */
class RenderFrameSync(
        private val forEncode: Boolean = false,
        private val onFrameAvailable: Runnable? = null) : FrameSync{

    private val frameSync = Object()
    /**
     * Milliseconds, as passed to wait.
     */
    private val timeOut = 5 * 1000
    private var frameAvailable = false

    override fun onFrameAvailable() {
        synchronized(frameSync) {
            // In encode mode, a second frame that arrives before the previous one was consumed
            // throws instead of being overwritten.
            if (forEncode && frameAvailable) {
                throw RuntimeException("mFrameAvailable already set, frame could be dropped")
            }

            frameAvailable = true

            // Runs while the lock is held.
            if (onFrameAvailable != null) {
                onFrameAvailable.run()
            }

            frameSync.notifyAll()
        }
    }

    override val isFrameUpdated: Boolean
        get() = synchronized(frameSync) {
            if (forEncode) { // frame is pushed by codec

                // Encode mode blocks up to 5 seconds for a frame, then throws SurfaceTimedOut.
                while (!frameAvailable) {
                    try {
                        // Wait for onFrameAvailable notifyAll() to be called
                        frameSync.wait(timeOut.toLong())
                        if (!frameAvailable)
                            throw SurfaceTimedOut() //If not available, throw custom exception

                    } catch (e: InterruptedException) {
                        throw RuntimeException(e)
                    }
                }
            }
            else if (!frameAvailable) { // no new frame yet, checked again on the next call
                return@synchronized false
            }

            // Reading true clears the flag, so each frame is reported only once.
            frameAvailable = false
            return@synchronized true
        }
}
