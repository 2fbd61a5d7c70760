// Stand-in for FFmpegKit's probe (com.arthenica:ffmpeg-kit), whose native ffmpeg is not served
// here: the media information is read with Android's MediaExtractor instead of ffprobe.
package com.arthenica.ffmpegkit

import android.media.MediaExtractor
import android.media.MediaFormat
import org.json.JSONArray
import org.json.JSONObject
import java.io.File

object FFprobeKit {
    @JvmStatic
    fun getMediaInformation(path: String): MediaInformationSession {
        val info = try {
            val extractor = MediaExtractor()
            try {
                extractor.setDataSource(path)
                val streams = JSONArray()
                var durationUs = 0L
                for (i in 0 until extractor.trackCount) {
                    val format = extractor.getTrackFormat(i)
                    val stream = JSONObject().put("index", i)
                    // Streams carry a codec_mime key taken from MediaExtractor, while ffprobe's
                    // JSON names the codec with codec_name and codec_type, so code reading those
                    // keys finds nothing here.
                    format.getString(MediaFormat.KEY_MIME)?.let { stream.put("codec_mime", it) }
                    if (format.containsKey(MediaFormat.KEY_WIDTH)) stream.put("width", format.getInteger(MediaFormat.KEY_WIDTH))
                    if (format.containsKey(MediaFormat.KEY_HEIGHT)) stream.put("height", format.getInteger(MediaFormat.KEY_HEIGHT))
                    if (format.containsKey(MediaFormat.KEY_SAMPLE_RATE)) stream.put("sample_rate", format.getInteger(MediaFormat.KEY_SAMPLE_RATE))
                    if (format.containsKey(MediaFormat.KEY_CHANNEL_COUNT)) stream.put("channels", format.getInteger(MediaFormat.KEY_CHANNEL_COUNT))
                    if (format.containsKey(MediaFormat.KEY_DURATION)) durationUs = maxOf(durationUs, format.getLong(MediaFormat.KEY_DURATION))
                    streams.put(stream)
                }
                val formatJson = JSONObject()
                    .put("filename", path)
                    .put("nb_streams", extractor.trackCount)
                    .put("duration", (durationUs / 1_000_000.0).toString())
                    .put("size", File(path).length().toString())
                MediaInformation(JSONObject().put("streams", streams).put("format", formatJson))
            } finally {
                extractor.release()
            }
        } catch (e: Exception) {
            null
        }
        return MediaInformationSession(info)
    }
}

class MediaInformationSession(val mediaInformation: MediaInformation?)

class MediaInformation(val allProperties: JSONObject)
