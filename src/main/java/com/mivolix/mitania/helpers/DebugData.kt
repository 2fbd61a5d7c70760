package com.mivolix.mitania.helpers

import android.os.SystemClock
import timber.log.Timber

/**
 * Debug counters. The camera preview reports each drawn frame; the frame rate is logged once a
 * second.
 */
object DebugData {
    private var previewFrames = 0
    private var previewWindowStart = 0L

    @Synchronized
    fun logPreviewFrame() {
        val now = SystemClock.elapsedRealtime()
        if (previewWindowStart == 0L) previewWindowStart = now
        previewFrames++
        val elapsed = now - previewWindowStart
        if (elapsed >= 1000) {
            Timber.tag("PREVIEW").d("preview fps %.1f", previewFrames * 1000f / elapsed)
            previewFrames = 0
            previewWindowStart = now
        }
    }
}
