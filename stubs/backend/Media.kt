/*
 * Part of the server stand-in (stands in for the media hosts the app's data points at, see
 * BackendServer.kt): small placeholder files made in code, by the extension of the name asked.
 * Images are one solid colour (a PNG whatever the extension: decoders read the bytes, not the
 * name); audio is silence: an MP3 (Debian's ffmpeg, libmp3lame) as long as the length asked (the track's or sound
 * effect's that names it, see BackendServer.kt; else a second), a second of WAV for .wav; a template's zip (template-*.zip) holds what the
 * app's template set-up reads: config.json for three picked photos (the travel template's first a video, which the app offers as a photo or a video), music.mp3 and
 * base.mp4 (a real two-second video, made with Debian's ffmpeg at run time); a Titan template's zip (titan-*.zip) holds what
 * GarvivikRepo and the Titan pipeline read: config.json (TitanConfig), background.png and foreground.png; other zips hold one
 * empty entry; a post's or stock element's video (asked with its length, see
 * BackendServer.kt) is a real clip as long as the post says (Debian's ffmpeg: a test pattern with silent sound, made once
 * per length), which the remix preparation downloads and edits; other videos are a minimal MP4 header (file type box
 * only), enough for a download, not for a decoder.
 */
package com.mivolix.mitania.backend

import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.File
import java.util.zip.CRC32
import java.util.zip.Deflater
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

object Media {

    /** (content type, bytes) for a file name (audio lasting [lengthMs]), or null for a name with no known extension. */
    fun file(name: String, lengthMs: Long? = null): Pair<String, ByteArray>? {
        if (name.isEmpty() || name.contains("..")) return null
        return when (name.substringAfterLast('.', "").lowercase()) {
            "png", "jpg", "jpeg", "webp", "gif" -> "image/png" to png(90, 160, colourOf(name))
            "mp4" -> "video/mp4" to (lengthMs?.let { clip(it) } ?: mp4())
            "mp3" -> "audio/mpeg" to mp3(lengthMs ?: 1000)
            "wav", "aac", "m4a" -> "audio/wav" to wav()
            "zip" -> "application/zip" to when {
                name.startsWith("template-") -> templateZip(if (name == "template-travel.zip") "VIDEO" else "IMAGE")
                name.startsWith("titan-") -> titanZip
                else -> zip(name)
            }
            "json" -> "application/json" to "{}".toByteArray()
            else -> null
        }
    }

    private fun colourOf(name: String): Int {
        val h = name.hashCode()
        return (0x40 + (h and 0x7f) shl 16) or (0x40 + (h shr 8 and 0x7f) shl 8) or (0x40 + (h shr 16 and 0x7f))
    }

    fun png(width: Int, height: Int, rgb: Int): ByteArray {
        val raw = ByteArrayOutputStream()
        for (y in 0 until height) {
            raw.write(0) // filter: none
            repeat(width) { raw.write(rgb shr 16 and 0xff); raw.write(rgb shr 8 and 0xff); raw.write(rgb and 0xff) }
        }
        val deflater = Deflater()
        deflater.setInput(raw.toByteArray()); deflater.finish()
        val packed = ByteArrayOutputStream()
        val buf = ByteArray(4096)
        while (!deflater.finished()) packed.write(buf, 0, deflater.deflate(buf))
        deflater.end()

        val out = ByteArrayOutputStream()
        val data = DataOutputStream(out)
        data.write(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 13, 10, 26, 10))
        fun chunk(type: String, body: ByteArray) {
            data.writeInt(body.size)
            val typed = type.toByteArray() + body
            data.write(typed)
            data.writeInt(CRC32().apply { update(typed) }.value.toInt())
        }
        val header = ByteArrayOutputStream().also { DataOutputStream(it).apply { writeInt(width); writeInt(height); write(byteArrayOf(8, 2, 0, 0, 0)) } }
        chunk("IHDR", header.toByteArray())
        chunk("IDAT", packed.toByteArray())
        chunk("IEND", ByteArray(0))
        return out.toByteArray()
    }

    private fun mp4(): ByteArray {
        val out = ByteArrayOutputStream()
        DataOutputStream(out).apply {
            writeInt(24); writeBytes("ftyp"); writeBytes("isom"); writeInt(512); writeBytes("isom"); writeBytes("mp41")
        }
        return out.toByteArray()
    }

    private val clips = java.util.concurrent.ConcurrentHashMap<Long, ByteArray>()

    /** A 180x320 test pattern at 10 fps with silent AAC sound, [ms] long (H.264 MP4); made once per length. */
    private fun clip(ms: Long): ByteArray = clips.getOrPut(ms) {
        val file = File.createTempFile("post-clip", ".mp4")
        try {
            val seconds = "%.3f".format(java.util.Locale.ROOT, ms / 1000.0)
            val ffmpeg = ProcessBuilder("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "testsrc=s=180x320:r=10:d=$seconds",
                "-f", "lavfi", "-i", "anullsrc=r=22050:cl=mono", "-t", seconds, "-pix_fmt", "yuv420p", "-c:v", "libx264",
                "-c:a", "aac", "-b:a", "16k", file.path).redirectErrorStream(true).start()
            val log = ffmpeg.inputStream.readBytes().toString(Charsets.UTF_8)
            check(ffmpeg.waitFor() == 0) { "ffmpeg could not make a post's video: $log" }
            file.readBytes()
        } finally {
            file.delete()
        }
    }

    private val mp3s = java.util.concurrent.ConcurrentHashMap<Long, ByteArray>()

    /** Silence as MP3 (44.1 kHz mono, libmp3lame), [ms] long; made once per length. */
    private fun mp3(ms: Long): ByteArray = mp3s.getOrPut(ms) {
        val ffmpeg = ProcessBuilder("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "anullsrc=r=44100:cl=mono", "-t", "%.3f".format(java.util.Locale.ROOT, ms / 1000.0),
            "-c:a", "libmp3lame", "-b:a", "32k", "-f", "mp3", "pipe:1").start()
        val bytes = ffmpeg.inputStream.readBytes()
        check(ffmpeg.waitFor() == 0) { "ffmpeg could not make an MP3: ${ffmpeg.errorStream.bufferedReader().readText()}" }
        bytes
    }

    private fun wav(): ByteArray {
        val rate = 8000
        val samples = ByteArray(rate) { 0x80.toByte() } // 8-bit unsigned silence
        val out = ByteArrayOutputStream()
        DataOutputStream(out).apply {
            fun le32(v: Int) = write(byteArrayOf(v.toByte(), (v shr 8).toByte(), (v shr 16).toByte(), (v shr 24).toByte()))
            fun le16(v: Int) = write(byteArrayOf(v.toByte(), (v shr 8).toByte()))
            writeBytes("RIFF"); le32(36 + samples.size); writeBytes("WAVE")
            writeBytes("fmt "); le32(16); le16(1); le16(1); le32(rate); le32(rate); le16(1); le16(8)
            writeBytes("data"); le32(samples.size); write(samples)
        }
        return out.toByteArray()
    }

    private fun zip(name: String): ByteArray {
        val out = ByteArrayOutputStream()
        ZipOutputStream(out).use { z ->
            z.putNextEntry(ZipEntry(name.substringBeforeLast('.') + "/placeholder.txt"))
            z.write("placeholder".toByteArray())
            z.closeEntry()
        }
        return out.toByteArray()
    }

    private val templateZips = java.util.concurrent.ConcurrentHashMap<String, ByteArray>()

    /** A slideshow template's files, in the form TemplateRepo reads them (config.json as TemplateConfig); its first pick is a [first] (IMAGE or VIDEO). */
    private fun templateZip(first: String): ByteArray = templateZips.getOrPut(first) {
        val photos = (1..3).joinToString(",") { """{"photoId":$it,"width":720,"height":1280,"mediaType":"${if (it == 1) first else "IMAGE"}","pickType":"USER"}""" }
        val config = """{"video":{"width":720,"height":1280,"pictures":3,"bitrate":2.0,"frames":60,"baseVideo":"BG"},"photos":[$photos],"keyPointFiles":[]}"""
        val base = File.createTempFile("template-base", ".mp4")
        try {
            val ffmpeg = ProcessBuilder("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "testsrc=s=180x320:r=30:d=2",
                "-pix_fmt", "yuv420p", base.path).redirectErrorStream(true).start()
            ffmpeg.inputStream.readBytes()
            check(ffmpeg.waitFor() == 0) { "ffmpeg could not make the template's base video" }
            val out = ByteArrayOutputStream()
            ZipOutputStream(out).use { z ->
                for ((entry, bytes) in listOf("config.json" to config.toByteArray(), "music.mp3" to mp3(1000), "base.mp4" to base.readBytes())) {
                    z.putNextEntry(ZipEntry(entry)); z.write(bytes); z.closeEntry()
                }
            }
            out.toByteArray()
        } finally {
            base.delete()
        }
    }

    /** A Titan template's files: config.json as TitanConfig (the subject in front, 30 frames, 5 s of camera), its background and foreground. */
    private val titanZip: ByteArray by lazy {
        val out = ByteArrayOutputStream()
        ZipOutputStream(out).use { z ->
            for ((entry, bytes) in listOf("config.json" to """{"foreground":true,"frames":30,"cameraRecordTime":5000}""".toByteArray(),
                    "background.png" to png(90, 160, 0x3355aa), "foreground.png" to png(90, 160, 0xffffff))) {
                z.putNextEntry(ZipEntry(entry)); z.write(bytes); z.closeEntry()
            }
        }
        out.toByteArray()
    }
}
