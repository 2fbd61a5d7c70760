package com.media.playback

import android.media.AudioRecord
import android.util.Size

object AudioConfig {
    val defaultSize = Size(720, 1280)

    @JvmStatic
    fun getSampleRate(): Int {
        // Tries 48000 first; a non-positive minimum buffer means that rate is unsupported.
        return listOf(48000, 44100).firstOrNull {
            AudioRecord.getMinBufferSize(it, 1, 2) > 0
        } ?: 44100
    }
}
