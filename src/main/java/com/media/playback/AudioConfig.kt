/*
 * Picks 48000 Hz when AudioRecord reports a positive minimum buffer for 16-bit PCM, else 44100,
 * and holds a 720x1280 default size.
 */
package com.media.playback

import android.media.AudioFormat
import android.media.AudioRecord
import android.util.Size

object AudioConfig {
    val defaultSize = Size(720, 1280)

    @JvmStatic
    fun getSampleRate(): Int {
        return listOf(48000, 44100).firstOrNull {
            AudioRecord.getMinBufferSize(it, AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT) > 0
        } ?: 44100
    }
}
