package com.mivolix.mitania.videoProcessing.camerarecorder.capture

import android.annotation.SuppressLint
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.media.MediaRecorder

/**
 * AAC encoder recording the microphone on its own thread until [stopRecording].
 */
class MediaAudioEncoder(muxer: MediaMuxerCaptureWrapper, speedFactor: Float) : MediaEncoder(muxer, speedFactor) {

    private val sampleRate = CaptureConstants.getSupportedSampleRate()
    @Volatile
    private var isCapturing = false
    private var thread: Thread? = null

    @SuppressLint("MissingPermission")
    fun startRecording() {
        val format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, sampleRate, 1).apply {
            setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC)
            setInteger(MediaFormat.KEY_BIT_RATE, 64000)
        }
        codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC).apply {
            configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
            start()
        }
        val bufferSize = AudioRecord.getMinBufferSize(
            sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT
        ).coerceAtLeast(SAMPLES_PER_FRAME * 2)
        val audioRecord = AudioRecord(
            MediaRecorder.AudioSource.MIC, sampleRate, AudioFormat.CHANNEL_IN_MONO,
            AudioFormat.ENCODING_PCM_16BIT, bufferSize * 2
        )
        isCapturing = true
        thread = Thread({ record(audioRecord) }, "AudioEncoder").apply { start() }
    }

    private fun record(audioRecord: AudioRecord) {
        val pcm = ByteArray(SAMPLES_PER_FRAME * 2)
        try {
            audioRecord.startRecording()
            while (isCapturing) {
                val read = audioRecord.read(pcm, 0, pcm.size)
                if (read > 0) queue(pcm, read, false)
                drain(false)
            }
            queue(pcm, 0, true)
            drain(true)
        } finally {
            audioRecord.stop()
            audioRecord.release()
            releaseCodec()
        }
    }

    private fun queue(pcm: ByteArray, length: Int, endOfStream: Boolean) {
        val encoder = codec ?: return
        val index = encoder.dequeueInputBuffer(10_000)
        if (index < 0) return
        val buffer = encoder.getInputBuffer(index) ?: return
        buffer.clear()
        buffer.put(pcm, 0, length)
        encoder.queueInputBuffer(
            index, 0, length, nextPtsUs(),
            if (endOfStream) MediaCodec.BUFFER_FLAG_END_OF_STREAM else 0
        )
    }

    fun stopRecording() {
        isCapturing = false
    }

    companion object {
        private const val SAMPLES_PER_FRAME = 1024
    }
}
