package com.mivolix.mitania.videoProcessing.camerarecorder.capture

import android.media.MediaCodec
import android.media.MediaFormat
import android.media.MediaMuxer
import java.nio.ByteBuffer

/**
 * One recorded file: the muxer starts once every encoder has added its track and stops when the
 * last one has finished; [onFinished] then runs on the thread of that encoder.
 */
class MediaMuxerCaptureWrapper(path: String, private val encoderCount: Int, private val onFinished: () -> Unit) {

    private val muxer = MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
    private var addedTracks = 0
    private var finishedEncoders = 0
    @Volatile
    var isStarted = false
        private set

    @Synchronized
    fun addTrack(format: MediaFormat): Int {
        val track = muxer.addTrack(format)
        addedTracks++
        if (addedTracks == encoderCount) {
            muxer.start()
            isStarted = true
        }
        return track
    }

    @Synchronized
    fun writeSampleData(track: Int, buffer: ByteBuffer, info: MediaCodec.BufferInfo) {
        if (isStarted) muxer.writeSampleData(track, buffer, info)
    }

    fun encoderFinished() {
        val done = synchronized(this) {
            finishedEncoders++
            if (finishedEncoders < encoderCount) return
            if (isStarted) muxer.stop()
            muxer.release()
            isStarted = false
            true
        }
        if (done) onFinished()
    }
}
