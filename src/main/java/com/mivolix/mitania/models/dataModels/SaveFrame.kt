package com.mivolix.mitania.models.dataModels

import android.os.SystemClock
import com.logging.Logger

class SaveFrame {
    var filePath: String? = null
    var inProgress: Boolean = false
    /**
     * Lock guarding inProgress between the saving thread and the waiting thread.
     */
    private var sync = Object()

    /**
     * The frame has been saved.  Unblocks any thread that is waiting.
     */
    fun saveFrameSuccess() {
        synchronized(sync) {
            inProgress = false
            sync.notifyAll()
        }
    }

    /**
     * Waits up to 5 seconds for a save in progress to finish.
     */
    @Throws(InterruptedException::class)
    fun waitForAlignFrame() {
        synchronized(sync) {
            val startWaitTimeMs = SystemClock.elapsedRealtime()
            // Blocks only when a save is marked in progress. A notify ends the wait early, and the
            // time is logged either way.
            if (inProgress) {
                sync.wait(5000L)
            }
            Logger.tag("TITAN").log("Total time waited for align frame = " + (SystemClock.elapsedRealtime() - startWaitTimeMs))
        }
    }
}
