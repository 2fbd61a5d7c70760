/*
 * Collects stand-alone helpers for reading assets and raw resources as text, JSON, bitmaps or file
 * descriptors, querying media codecs, converting units and ranges, vibrating, and editing titles
 * and links. The asset, resource and system helpers reach the app through
 * RizzleApplication.instance, so that instance must exist before they are called. The functions
 * share no mutable state. urlPattern is the only shared value and feeds getIndexesForMitaniaLink.
 * Many failures are caught and turned into null, an empty string or false, while a few propagate.
 */
package com.mivolix.mitania.helpers

import android.content.Context
import android.content.res.AssetFileDescriptor
import android.content.res.AssetManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaCodec
import android.media.MediaCodecList
import android.media.MediaFormat
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import com.mivolix.mitania.R
import com.mivolix.mitania.RizzleApplication
import com.mivolix.mitania.color
import com.mivolix.mitania.models.UserManager
import timber.log.Timber
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.nio.ByteBuffer
import java.util.regex.Pattern
import kotlin.Pair
import org.json.JSONArray

/**
 * Group 1 is the scheme or www prefix, which must follow the start of the string or a non-word
 * character. The later groups take host labels, path segments and common URL punctuation.
 * MULTILINE lets ^ match at the start of each line.
 */
val urlPattern = Pattern.compile("(?:^|[\\W])((ht|f)tp(s?):\\/\\/|www\\.)" + "(([\\w\\-]+\\.){1,}?([\\w\\-.~]+\\/?)*" + "[\\p{Alnum}.,%_=?&#\\-+()\\[\\]\\*$~@!:/{};']*)", Pattern.CASE_INSENSITIVE or Pattern.MULTILINE or Pattern.DOTALL)

/**
 * Returns null when the asset cannot be opened as a descriptor, after printing the stack trace.
 */
fun getFileDescriptor(fileName: String): AssetFileDescriptor? {
    var afd: AssetFileDescriptor? = null
    try {
        afd = RizzleApplication.instance.assets.openFd(fileName)
    } catch (e: IOException) {
        e.printStackTrace()
    }
    return afd
}

/**
 * Unlike readText(filePath), errors from opening the asset or parsing the JSON propagate to the
 * caller. The reader's use block closes the stream.
 */
fun jsonArrayFromFile(filePath: String) : JSONArray {
    val inputStream: InputStream = RizzleApplication.instance.assets.open(filePath)
    return JSONArray(inputStream.bufferedReader().use { it.readText() })
}

/**
 * Nests Math.min pairwise, so min(4, 2, 7, 3) returns 2. max below works the same way.
 */
fun min(a: Int, b: Int, c: Int, d: Int) = Math.min(a, Math.min(b, Math.min(c, d)))

fun max(a: Int, b: Int, c: Int, d: Int) = Math.max(a, Math.max(b, Math.max(c, d)))

/**
 * Both the stream and its reader are closed by use. A missing resource or a read error propagates.
 */
@Throws(IOException::class)
fun readText(resId: Int): String =
        RizzleApplication.instance.resources.openRawResource(resId).use { inputStream ->
            inputStream.reader().use {
                it.readText()
            }
        }

/**
 * Only a failure to open the asset is caught, and it yields an empty string. Errors while reading
 * still propagate.
 */
fun readText(filePath: String) : String {
    val inputStream = try {
        RizzleApplication.instance.assets.open(filePath)
    } catch (e: IOException) {
        e.printStackTrace()
        return ""
    }
    return inputStream.use { it.reader().use { reader -> reader.readText() } }
}

fun getFilesDir(): File {
    return RizzleApplication.instance.filesDir
}

fun getCacheDir():File{
    return RizzleApplication.instance.cacheDir
}

/**
 * Scans decoders only and returns true as soon as one HEVC decoder passes the height check,
 * otherwise false.
 */
fun isHevcDecoderSupportingPostResolution() : Boolean {
    try {
        val codecInfos = MediaCodecList(MediaCodecList.ALL_CODECS).codecInfos
        for(codecInfo in codecInfos) {
            if (codecInfo.isEncoder) {
                continue
            }
            codecInfo.supportedTypes.forEach { mime ->
                if (mime.equals(MediaFormat.MIMETYPE_VIDEO_HEVC, ignoreCase = true)) {
                    val codecCapabilities = codecInfo.getCapabilitiesForType(MediaFormat.MIMETYPE_VIDEO_HEVC)
                    val videoCapabilities = codecCapabilities.videoCapabilities
                    // Asks for the heights supported at width 540. A decoder allowing at least 960
                    // counts as a match. A decoder rejecting width 540 is skipped; any other
                    // exception while querying codecs yields false.
                    val verticalRange = try {
                        videoCapabilities.getSupportedHeightsFor(540)
                    } catch (e: IllegalArgumentException) {
                        null
                    }
                    if (verticalRange != null && verticalRange.upper >= 960) {
                        Timber.d("isHevcDecoderSupporting720x1280 Hevc decoder supports 720*1280")
                        return true
                    }
                }
            }
        }
        Timber.d("isHevcDecoderSupporting720x1280 Hevc decoder does not support 720*1280")
    }catch (e:Exception){}

    return false
}

/**
 * Scales by densityDpi over the 160 dpi baseline and truncates. For example, 10 dp at 480 dpi
 * gives 30 px, and 0.5 dp at 320 dpi gives 1.
 */
fun convertDpToPixel(dp: Float): Int {
    val resources: Resources = RizzleApplication.instance.resources
    val metrics = resources.displayMetrics
    val px = dp * (metrics.densityDpi / 160f)
    return px.toInt()
}

/**
 * Maps the value linearly, so 5 from 0..10 into 0..100 gives 50. Values outside the source range
 * extrapolate, and equal source bounds divide by zero.
 */
fun convertRange(value: Float, srcRangeMin: Float, srcRangeMax: Float, dstRangeMin: Float, dstRangeMax: Float): Float {
    return (value - srcRangeMin) * (dstRangeMax - dstRangeMin) / (srcRangeMax - srcRangeMin) + dstRangeMin
}

/**
 * Returns null if the asset cannot be opened or BitmapFactory cannot decode it. The stream is
 * closed in every path.
 */
fun getBitmapFromAsset(filePath: String): Bitmap? {
    val assetManager: AssetManager = RizzleApplication.instance.assets
    var inputStream: InputStream? = null
    var bitmap: Bitmap? = null
    try {
        inputStream = assetManager.open(filePath)
        bitmap = BitmapFactory.decodeStream(inputStream)
    } catch (e: IOException) {
        e.printStackTrace()
    } finally {
        inputStream?.close()
    }
    return bitmap
}

/**
 * Rewinds so the copy runs from position 0 to the limit, leaving the buffer's position at its
 * limit. A null buffer yields a one-byte array holding 0.
 */
fun getByteArray(buffer: ByteBuffer?): ByteArray? {
    buffer?.rewind()
    val byteArr = ByteArray(buffer?.remaining() ?: 1)
    buffer?.get(byteArr)
    return byteArr
}

/**
 * postId takes precedence over channelId. Empty values count as absent, and with neither present
 * the base is returned unchanged.
 */
fun getReportUrl(base: String, channelId: String? = null, postId: String? = null): String {
    val userId = UserManager.userId
    return if (!postId.isNullOrEmpty())
        "$base?postId=$postId&userId=$userId"
    else if (!channelId.isNullOrEmpty())
        "$base?channelId=$channelId&userId=$userId"
    else base
}

/**
 * Amplitude applies only on API 26 and above. Older devices vibrate for the duration alone, and
 * any exception is swallowed.
 */
fun vibrateDevice(duration: Long, amplitude: Int) {
    val v = RizzleApplication.instance.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
    try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            v?.vibrate(VibrationEffect.createOneShot(duration, amplitude))
        } else {
            v?.vibrate(duration)
        }
    } catch (e: Exception) {
    }
}

/**
 * Splits the text before index on spaces and drops empty tokens, so runs of spaces collapse, then
 * adds the hashified tag. With attachToLastWord, a last token starting with # is replaced, and one
 * containing # is cut before it. For example, "hi #old there" at index 7 turns tokens [hi, #old]
 * into [hi, tag] and appends " there". index must lie within the title, or substring throws.
 */
fun insertTagInTitle(title: String, hashtag: String, index: Int, attachToLastWord:Boolean): String {
    val textBefore = title.substring(0, index)
    val textAfter =  title.substring(index, title.length)
    val tokens = textBefore.split(" ").filter { it.isNotEmpty() }.toMutableList()
    Timber.d("insertTagInTitle tokens $tokens")
    if (attachToLastWord && tokens.isNotEmpty()) {
        val lastIndex = tokens.lastIndex
        val lastToken = tokens.last()
        when {
            lastToken.startsWith("#") -> tokens[lastIndex] = hashtag.hashify()
            lastToken.contains("#") -> {
                val lastTagIndex = lastToken.indexOf("#")
                tokens[lastIndex] = lastToken.substring(0, lastTagIndex) //remove last tag
                tokens.add(hashtag.hashify())
            }
            else -> tokens.add(hashtag.hashify())
        }
    }
    else tokens.add(hashtag.hashify())
    // An empty trailing token makes the join end with a space, which separates the tag from
    // following text that does not already begin with one.
    if(textAfter.isEmpty() || textAfter[0] != ' ')
        tokens.add("")
    return "${ tokens.joinToString(" ")}$textAfter".also { Timber.d("after adding tag $it") }
}

fun getPlaceholderColor(): Int {
    return color(R.color.prompt_bg_color)
}

// Returns the bounds of the first matched link pointing to the app's site, or (-1, -1)
fun getIndexesForMitaniaLink(s: String): Pair<Int, Int> {
    val matcher = urlPattern.matcher(s)
    while (matcher.find()) {
        val startIndex = matcher.start(1)
        val endIndex = matcher.end()
        println("getMitaniaLinkSpanBuilder $startIndex $endIndex")
        val possibleUrl = s.substring(startIndex, endIndex)
        if (possibleUrl.contains("https://clips.example"))
            return Pair(startIndex, endIndex)
    }
    return Pair(-1, -1)
}

/**
 * Creates an encoder only to read maxSupportedInstances and releases it in finally. Returns null
 * below API 23 or if creation or the query throws.
 */
fun maxInstances(mime: String) : Int? {
    var instances: Int? = null
    try {
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            val codec = MediaCodec.createEncoderByType(mime)
            try {
                val codecInfo = codec.codecInfo
                val capabilities = codecInfo.getCapabilitiesForType(mime)
                instances = capabilities.maxSupportedInstances
            } finally {
                codec.release()
            }
        }
    } catch (ex: Exception) {
        ex.printStackTrace()
    }
    return instances
}
