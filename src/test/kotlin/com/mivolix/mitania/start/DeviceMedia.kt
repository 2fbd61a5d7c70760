package com.mivolix.mitania.start

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaCodec
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.media.MediaMuxer
import android.net.Uri
import android.os.SystemClock
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowMediaMuxer
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector
import java.io.File
import java.io.FileDescriptor
import java.nio.ByteBuffer
import java.util.Locale
import kotlin.math.roundToInt

/**
 * The device's MediaMuxer, for the camera's recordings (named in robolectric.properties). Robolectric's muxer writes
 * the samples it is given as raw bytes, which nothing can read a length from, and the camera's video encoder gets no
 * frames here (no camera frames, no EGL). A device's muxer ends a started file as an MP4 whose tracks span the
 * encoders' timestamps: the presentation times the app gives them (a 2x recording's run at half the clock). So does
 * this one: when a started muxer stops, its file becomes a real clip (Debian's ffmpeg) with the tracks it was given (a
 * plain video of the video track's size, a silent audio track if one was added), as long as the device clock ran from
 * the muxer's creation (the recorder's start) to its stop, times the rate at which the app's timestamps on its
 * encoders' input ran against real time (1 when they spanned under a second, too little to tell, or none were given, as
 * in a muted, video-only recording here: the video encoder gets no frames). The file is read as a device reads a video (StartHooks.mediaFile). A muxer released
 * unstarted leaves its file as it is, as on a device.
 */
@Implements(MediaMuxer::class)
class MediaMuxerShadow : ShadowMediaMuxer() {
    @RealObject
    private lateinit var muxer: MediaMuxer
    private var path = ""
    private var startMs = 0L
    private val tracks = mutableListOf<MediaFormat>()

    @Implementation
    override fun __constructor__(path: String, format: Int) {
        super.__constructor__(path, format)
        this.path = path
        startMs = SystemClock.elapsedRealtime()
        AppTimes.reset()
    }

    @Implementation
    fun addTrack(format: MediaFormat): Int = reflector(MuxerReflector::class.java, muxer).addTrack(format).also { tracks += format }

    @Implementation
    fun stop() {
        reflector(MuxerReflector::class.java, muxer).stop()
        val ms = (SystemClock.elapsedRealtime() - startMs) * (AppTimes.rate() ?: 1.0)
        val seconds = "%.3f".format(Locale.ROOT, ms / 1000.0)
        val video = tracks.firstOrNull { it.getString(MediaFormat.KEY_MIME)!!.startsWith("video/") }
        val audio = tracks.firstOrNull { it.getString(MediaFormat.KEY_MIME)!!.startsWith("audio/") }
        val inputs = listOfNotNull(
            video?.let { "color=c=black:s=${it.getInteger(MediaFormat.KEY_WIDTH)}x${it.getInteger(MediaFormat.KEY_HEIGHT)}:r=30" },
            audio?.let { "anullsrc=r=${it.getInteger(MediaFormat.KEY_SAMPLE_RATE)}:cl=${if (it.getInteger(MediaFormat.KEY_CHANNEL_COUNT) == 2) "stereo" else "mono"}" })
        val command = listOf("ffmpeg", "-y", "-loglevel", "error") + inputs.flatMap { listOf("-f", "lavfi", "-i", it) } +
            listOf("-t", seconds, "-pix_fmt", "yuv420p", "-preset", "ultrafast", "-f", "mp4", path)
        val ffmpeg = ProcessBuilder(command).redirectErrorStream(true).start()
        val said = ffmpeg.inputStream.bufferedReader().readText()
        check(ffmpeg.waitFor() == 0) { "ffmpeg could not write the recorded clip $path: $said" }
        StartHooks.mediaFile(path)
    }

    @ForType(MediaMuxer::class)
    private interface MuxerReflector {
        @Direct fun addTrack(format: MediaFormat): Int
        @Direct fun stop()
    }
}

/** The app's timestamps on its encoders' input since the last muxer was made (one recording at a time), against real time. */
private object AppTimes {
    private var first = -1L
    private var firstNs = 0L
    private var last = -1L
    private var lastNs = 0L

    @Synchronized fun reset() { first = -1L; last = -1L }
    @Synchronized fun given(us: Long) {
        val now = System.nanoTime()
        if (first < 0) { first = us; firstNs = now }
        if (us >= last) { last = us; lastNs = now }
    }
    /** The app's time per real time (0.5 at 2x), or null when its times spanned too little to tell. */
    @Synchronized fun rate(): Double? = if (first >= 0 && lastNs - firstNs > 1_000_000_000) (last - first) * 1000.0 / (lastNs - firstNs) else null
}

/**
 * The device's encoder answers the end of a surface's input stream (signalEndOfInputStream) with its last output,
 * flagged END_OF_STREAM; Robolectric's codec ignores the call, so the camera's video encoder waited out its 3 s drain
 * before the recording's file was closed. The times on its input are noted for the muxer (above) (named in robolectric.properties).
 */
@Implements(MediaCodec::class)
class MediaCodecShadow : ShadowMediaCodec() {
    private var encoder = false

    @Implementation
    override fun __constructor__(name: String, nameIsType: Boolean, encoder: Boolean) {
        super.__constructor__(name, nameIsType, encoder)
        this.encoder = encoder
    }

    /** The app's timestamp on an encoder's input (a sample, not the empty end of stream) is noted for the muxer. */
    @Implementation
    override fun native_queueInputBuffer(index: Int, offset: Int, size: Int, presentationTimeUs: Long, flags: Int) {
        super.native_queueInputBuffer(index, offset, size, presentationTimeUs, flags)
        if (encoder && size > 0) AppTimes.given(presentationTimeUs)
    }

    @Implementation
    fun signalEndOfInputStream() {
        val index = native_dequeueInputBuffer(0)
        if (index >= 0) native_queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
    }
}

/**
 * The device's retriever decodes a frame of the video it is set to; Robolectric's knows only the frames a test gave it.
 * A frame nobody gave (scaled or full-size) is decoded from the file with Debian's ffmpeg (the frame at that time, scaled within the
 * bounds keeping its aspect ratio, as the platform does); a file ffmpeg cannot read gives none, as before (named in
 * robolectric.properties).
 */
@Implements(MediaMetadataRetriever::class)
class MediaRetrieverShadow : ShadowMediaMetadataRetriever() {
    private var path: String? = null

    @Implementation
    override fun setDataSource(path: String) {
        super.setDataSource(path)
        this.path = path
        // A device's retriever reads any video file: one written here after the start (a trim's ffmpeg output) on first use.
        if (super.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION) == null && File(path).isFile) StartHooks.mediaFile(path)
    }

    /** A file URI (or a bare path as a URI) is read as its path, as the platform's retriever does. */
    @Implementation
    override fun setDataSource(context: Context, uri: Uri) {
        if (uri.scheme == null || uri.scheme == "file") setDataSource(uri.path!!) else super.setDataSource(context, uri)
    }

    /** A descriptor open on a file (Glide's video thumbnails) is read as that file, as the platform's retriever does. */
    @Implementation
    override fun setDataSource(fd: FileDescriptor, offset: Long, length: Long) {
        val number = FileDescriptor::class.java.getDeclaredField("fd").apply { isAccessible = true }.getInt(fd)
        val file = File("/proc/self/fd/$number").canonicalFile
        if (offset == 0L && file.isFile) setDataSource(file.path) else super.setDataSource(fd, offset, length)
    }

    /** A full-size frame nobody gave is decoded the same way, at the video's own size. */
    @Implementation
    override fun getFrameAtTime(timeUs: Long, option: Int): Bitmap? {
        super.getFrameAtTime(timeUs, option)?.let { return it }
        val width = extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toIntOrNull() ?: return null
        val height = extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toIntOrNull() ?: return null
        return getScaledFrameAtTime(timeUs, option, width, height)
    }

    @Implementation
    override fun getScaledFrameAtTime(timeUs: Long, option: Int, dstWidth: Int, dstHeight: Int): Bitmap? {
        super.getScaledFrameAtTime(timeUs, option, dstWidth, dstHeight)?.let { return it }
        val file = path?.takeIf { File(it).isFile } ?: return null
        val width = extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toIntOrNull() ?: return null
        val height = extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toIntOrNull() ?: return null
        val scale = minOf(dstWidth.toDouble() / width, dstHeight.toDouble() / height)
        val (w, h) = maxOf(1, (width * scale).roundToInt()) to maxOf(1, (height * scale).roundToInt())
        val ffmpeg = ProcessBuilder("ffmpeg", "-loglevel", "error", "-ss", "%.6f".format(Locale.ROOT, timeUs / 1e6), "-i", file,
            "-frames:v", "1", "-vf", "scale=$w:$h", "-f", "rawvideo", "-pix_fmt", "rgba", "-").start()
        val pixels = ffmpeg.inputStream.readBytes()
        // A device's decode is not broken off by an interrupt (a frame strip's disposed thread): it runs to its end.
        var (code, interrupted) = null as Int? to false
        while (code == null) try { code = ffmpeg.waitFor() } catch (e: InterruptedException) { interrupted = true }
        if (interrupted) Thread.currentThread().interrupt()
        if (code != 0 || pixels.size != w * h * 4) return null
        return Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).apply { copyPixelsFromBuffer(ByteBuffer.wrap(pixels)) }
    }
}
