/*
 * Holds app-wide helpers for pixel conversion, asset and file reading, storage folders, link
 * building, a video decoder probe, range mapping, shader source loading, vibration and folder
 * listings. Most of them read the context through RizzleApplication.instance, so they can be
 * called only after that singleton exists. Asset and shader loaders catch IOException and return
 * null or an empty string, while readTextFile lets errors propagate. The AppUtils object forwards
 * to the top-level functions so that Java can reach them as static methods.
 */
package com.nexus.math

import android.content.Context
import android.content.res.AssetFileDescriptor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaCodecList
import android.media.MediaFormat
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.DisplayMetrics
import com.logging.Logger
import com.app.resources.getColor
import com.mivolix.mitania.R
import com.mivolix.mitania.RizzleApplication
import com.mivolix.mitania.helpers.ShaderRetriever
import com.mivolix.mitania.models.UserManager
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.util.regex.Pattern

val urlPattern: Pattern = Pattern.compile(
        "(?:^|[\\W])((ht|f)tp(s?):\\/\\/|www\\.)"
                + "(([\\w\\-]+\\.){1,}?([\\w\\-.~]+\\/?)*"
                + "[\\p{Alnum}.,%_=?&#\\-+()\\[\\]\\*$~@!:/{};']*)",
        Pattern.CASE_INSENSITIVE or Pattern.MULTILINE or Pattern.DOTALL)

/**
 * Scales by densityDpi / 160, so 10dp at 480dpi gives 10 * 3 = 30. toInt truncates, so 1.5dp at
 * 240dpi gives 2.25 and then 2.
 */
fun dpToPx(dp: Float): Int {
    return (dp * (RizzleApplication.instance.resources.displayMetrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT.toFloat())).toInt()
}

/**
 * Returns null when the asset can't be opened or when decodeStream can't decode it. The finally
 * block closes the stream in both cases.
 */
fun loadAssetBitmap(filePath: String): Bitmap? {
    val assetManager = RizzleApplication.instance.assets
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
 * Resolves the color again on each read, because it is a getter and not a stored value.
 */
val GRAY_DARK
    get() = getColor(R.color.gray_dark)

val cacheDirectory: File
    get() {
        return RizzleApplication.instance.cacheDir
    }

/**
 * Returns null on IOException. openFd succeeds only for assets stored uncompressed. The caller
 * owns the returned descriptor and must close it.
 */
fun openAssetDescriptor(fileName: String): AssetFileDescriptor? {
    var fd: AssetFileDescriptor? = null
    try {
        val assetManager = RizzleApplication.instance.assets
        fd = assetManager.openFd(fileName)
    } catch (e: IOException) {
        e.printStackTrace()
    }
    return fd
}

val filesDirectory: File
    get() = RizzleApplication.instance.filesDir

/** The app's private storage root (its files directory). */
fun appStoragePath(): String = filesDirectory.absolutePath

val flagMask: Int
    get() = 201326592


/**
 * The when tests postId before channelId, even though channelId comes first in the parameters:
 * buildUrl(u, channelId = "c", postId = "p") gives u + "?postId=p&userId=<id>". When every id is
 * null or empty, url comes back unchanged and no userId is added.
 */
fun buildUrl(url:String,channelId: String? = null, postId: String? = null, trackId: String? = null, templateId: String? = null,garvivikTemplateId: String? = null): String {
    val userId =  UserManager.userId
    var returnUrl = url;
    // Only the first non-empty id is appended
    when {
        !postId.isNullOrEmpty() -> {
            returnUrl += "?postId=${postId}&userId=$userId"
        }
        !channelId.isNullOrEmpty() -> {
            returnUrl += "?channelId=${channelId}&userId=$userId"
        }
        !trackId.isNullOrEmpty() -> {
            returnUrl += "?trackId=${trackId}&userId=$userId"
        }
        !templateId.isNullOrEmpty() -> {
            returnUrl += "?templateId=${templateId}&userId=$userId"
        }
        !garvivikTemplateId.isNullOrEmpty() -> {
            returnUrl += "?garvivikTemplateId=${garvivikTemplateId}&userId=$userId"
        }
    }
    return returnUrl;
}

/**
 * Scans every decoder, skipping encoders, that lists HEVC among its types. It returns true at the
 * first decoder whose supported height at width 720 reaches 1280. Any exception during the scan
 * makes the result false.
 */
fun isHevcSupported720p(): Boolean {
    try {
        val mediaCodecList = MediaCodecList(MediaCodecList.ALL_CODECS)
        for (mediaCodecInfo in mediaCodecList.codecInfos) {
            if (!mediaCodecInfo.isEncoder) {
                for (type in mediaCodecInfo.supportedTypes) {
                    if (type.equals(MediaFormat.MIMETYPE_VIDEO_HEVC, ignoreCase = true)) {
                        val videoCaps = mediaCodecInfo.getCapabilitiesForType(MediaFormat.MIMETYPE_VIDEO_HEVC).videoCapabilities
                        // getSupportedHeightsFor throws for an unsupported width; such a decoder
                        // is skipped.
                        val maxSupportedHeight = try { videoCaps.getSupportedHeightsFor(720).upper } catch (e: IllegalArgumentException) { 0 }
                        // For example, an upper bound of 1920 at width 720 passes, while 1080 does
                        // not, and the loop moves on to the next decoder.
                        if (maxSupportedHeight >= 1280) {
                            Logger.log("isHevcDecoderSupporting720x1280 Hevc decoder supports 720*1280")
                            return true
                        }
                    }
                }
            }
        }
        Logger.log("isHevcDecoderSupporting720x1280 Hevc decoder does not support 720*1280")
    } catch (e: Exception) {

    }
    return false
}

/**
 * Example: maxOf4(1, 7, 3, 5) nests down to maxOf(1, 7) = 7.
 */
fun maxOf4(a: Int, b: Int, c: Int, d: Int): Int {
    return maxOf(a, maxOf(b, maxOf(c, d)))
}

fun minOf4(a: Int, b: Int, c: Int, d: Int): Int {
    return minOf(a, minOf(b, minOf(c, d)))
}

// Linearly maps value from [inMin, inMax] onto [outMin, outMax]
fun mapRange(value: Float, inMin: Float, inMax: Float, outMin: Float, outMax: Float): Float {
    // No clamping is done, so values outside the input range extrapolate: (5, 0, 10, 100, 200)
    // gives 150 and 15 gives 250. A reversed output range also works: (2, 0, 10, 1, 0) gives 0.8.
    // When inMin equals inMax, the float division yields Infinity or NaN.
    return ((value - inMin) * (outMax - outMin) / (inMax - inMin)) + outMin
}

// Receiver forms of mapRange (CanvasView and the text-animation views call `x.mapRange(..)`).
@JvmName("mapRangeOf")
fun Float.mapRange(inMin: Float, inMax: Float, outMin: Float, outMax: Float): Float =
    mapRange(this, inMin, inMax, outMin, outMax)

/**
 * Every argument becomes a Float first. Longs above 2^24, such as millisecond times, lose
 * precision, so close inputs can map to the same output.
 */
fun Long.mapRange(inMin: Long, inMax: Long, outMin: Float, outMax: Float): Float =
    mapRange(toFloat(), inMin.toFloat(), inMax.toFloat(), outMin, outMax)

/**
 * Reads the whole file into memory as UTF-8, and use closes the reader. A missing file throws
 * here, unlike the asset loaders.
 */
fun readTextFile(filePath: String) = File(filePath).bufferedReader(Charsets.UTF_8).use { it.readText() }

/**
 * A path containing ".glsl" is never read from assets. Its last segment, minus ".glsl", becomes
 * the constant name, so "shaders/Blur.glsl" looks up EffectType.valueOf("Blur").
 */
fun loadShaderSource(filePath: String): String {
    if(filePath.contains(".glsl")) {
        val filterName = filePath.substringAfterLast("/").replace(".glsl", "")
        return ShaderRetriever.getShaderString(EffectType.valueOf(filterName))
    }
    // A missing asset prints the stack trace and returns an empty string instead of throwing.
    val assetStream = try {
        RizzleApplication.instance.assets.open(filePath)
    } catch (e: IOException) {
        e.printStackTrace()
        return ""
    }
    // The nested use calls close both the reader and the asset stream, even if readText throws.
    return assetStream.use { stream ->
        InputStreamReader(stream, Charsets.UTF_8).use { reader ->
            reader.readText()
        }
    }
}

/**
 * On API 26 and later, createOneShot rejects amplitudes outside 1..255 other than
 * DEFAULT_AMPLITUDE, and it rejects durations of zero or less. That IllegalArgumentException is
 * caught and logged. Older versions ignore amplitude. When there is no vibrator, nothing happens.
 */
fun vibrate(duration: Long, amplitude: Int) {
    var v: Vibrator?  = RizzleApplication.instance.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
    try {
        Logger.log("VIBRATION_CALLED is vibrator null -> ${v == null}")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            v?.vibrate(VibrationEffect.createOneShot(duration, amplitude))
        } else {
            //deprecated in API 26
            v?.vibrate(duration)
        }
    } catch (e: Exception) {
        Logger.log("VIBRATION_FAILED $e")
    }
}

/**
 * The names callers reach these helpers through (AppUtils.x); each is the top-level helper above.
 */
object AppUtils {
    @JvmStatic fun loadShaderSource(filePath: String): String = com.nexus.math.loadShaderSource(filePath)
    @JvmStatic fun getFilesDirectory(): File = filesDirectory
    @JvmStatic fun getCacheDirectory(): File = cacheDirectory
    @JvmStatic fun vibrate(duration: Long, amplitude: Int) = com.nexus.math.vibrate(duration, amplitude)
    @JvmStatic fun getGrayDarkColor(): Int = GRAY_DARK
    @JvmStatic fun mapRange(value: Float, inMin: Float, inMax: Float, outMin: Float, outMax: Float): Float =
        com.nexus.math.mapRange(value, inMin, inMax, outMin, outMax)
    @JvmStatic fun buildUrl(url: String, channelId: String? = null, postId: String? = null, trackId: String? = null, templateId: String? = null, garvivikTemplateId: String? = null): String =
        com.nexus.math.buildUrl(url, channelId, postId, trackId, templateId, garvivikTemplateId)
    @JvmStatic fun readTextFile(filePath: String): String = com.nexus.math.readTextFile(filePath)
    @JvmStatic fun loadAssetBitmap(filePath: String): Bitmap? = com.nexus.math.loadAssetBitmap(filePath)
}

/**
 * A text listing of the directory at path (or of the directory holding it, when path is a file or
 * missing), down to depth levels, one entry per line, for error reports. Directories end in "/".
 */
fun describeFileHierarchy(path: String, depth: Int): String {
    // Climbs parent folders until one exists. A relative name like "foo" has no parent, so it ends
    // in the "no existing directory" message.
    var dir: File? = File(path)
    while (dir != null && !dir.isDirectory) dir = dir.parentFile
    if (dir == null) return "$path: no existing directory"
    val out = StringBuilder(dir.absolutePath).append('\n')
    // Level 1 lists the root's direct children, indented two spaces. Each deeper level adds two
    // more, so depth 1 shows one level and depth 0 shows only the root line. Sorting by name keeps
    // the output stable. A folder whose listFiles returns null is skipped.
    fun walk(current: File, level: Int) {
        if (level > depth) return
        current.listFiles()?.sortedBy { it.name }?.forEach { child ->
            out.append("  ".repeat(level)).append(child.name)
            if (child.isDirectory) out.append('/')
            out.append('\n')
            if (child.isDirectory) walk(child, level + 1)
        }
    }
    walk(dir, 1)
    return out.toString()
}
