package com.mivolix.mitania.videoProcessing.camerarecorder.capture

import android.media.MediaCodec

/**
 * Shared part of the capture encoders: drains a started codec into the muxer. Presentation times
 * run [speedFactor] times slower or faster than the clock, so a 2x recording plays back at double
 * speed.
 */
abstract class MediaEncoder(protected val muxer: MediaMuxerCaptureWrapper, private val speedFactor: Float) {

    protected var codec: MediaCodec? = null
    private var track = -1
    private val bufferInfo = MediaCodec.BufferInfo()
    private var startTimeNs = -1L
    private var lastPtsUs = 0L

    /**
     * The presentation time of a sample taken now, in microseconds, never going backwards.
     */
    protected fun nextPtsUs(): Long = ptsNs() / 1000

    protected fun ptsNs(): Long {
        val now = System.nanoTime()
        if (startTimeNs < 0) startTimeNs = now
        return ((now - startTimeNs) / speedFactor).toLong()
    }

    /**
     * Writes what the codec has produced; with [endOfStream] waits until the codec reports its end.
     */
    protected fun drain(endOfStream: Boolean) {
        val encoder = codec ?: return
        var waits = 0
        while (true) {
            val index = encoder.dequeueOutputBuffer(bufferInfo, if (endOfStream) 10_000 else 0)
            when {
                // At the end, waits up to 3 s for the codec's last buffers.
                index == MediaCodec.INFO_TRY_AGAIN_LATER -> if (!endOfStream || ++waits > 300) return
                index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED -> track = muxer.addTrack(encoder.outputFormat)
                index >= 0 -> {
                    val buffer = encoder.getOutputBuffer(index)
                    if (bufferInfo.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG != 0) {
                        bufferInfo.size = 0
                    }
                    if (buffer != null && bufferInfo.size > 0 && track >= 0) {
                        if (bufferInfo.presentationTimeUs < lastPtsUs) bufferInfo.presentationTimeUs = lastPtsUs
                        lastPtsUs = bufferInfo.presentationTimeUs
                        buffer.position(bufferInfo.offset)
                        buffer.limit(bufferInfo.offset + bufferInfo.size)
                        muxer.writeSampleData(track, buffer, bufferInfo)
                    }
                    encoder.releaseOutputBuffer(index, false)
                    if (bufferInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) return
                }
            }
        }
    }

    protected fun releaseCodec() {
        codec?.stop()
        codec?.release()
        codec = null
        muxer.encoderFinished()
    }
}
