/*
 * Gathers device, build and storage facts for the rest of the app through the application
 * instance: build-type flags, screen and memory figures, network and telephony state, audio and
 * Bluetooth status, and camera hardware level. Most getters query a system service again on every
 * read. isLowEndDevice is computed once per process, and isLegacyDevice is cached in preferences
 * per lens facing. The path helpers derive cache, files and public DCIM locations, and some of
 * them create the directory as a side effect. Exported videos are saved either by copying the file
 * and then requesting a media scan, or by inserting a MediaStore row whose output stream the
 * caller writes.
 */
package com.mivolix.mitania.helpers

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothProfile
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CameraMetadata
import android.media.AudioManager
import android.media.MediaScannerConnection
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.provider.Settings
import android.telephony.TelephonyManager
import androidx.core.content.edit
import com.mivolix.mitania.BuildConfig
import com.mivolix.mitania.RizzleApplication
import com.mivolix.mitania.models.dataModels.SegmentWrapper
import com.mivolix.mitania.videoProcessing.camerarecorder.Camera2Engine
import com.mivolix.mitania.videoProcessing.camerarecorder.LensFacing
import java.io.File
import java.io.IOException
import java.io.OutputStream
import java.util.Locale
import timber.log.Timber

object SystemUtils {

    /**
     * This is a mutable flag for other code to set and read; nothing in this object reads it.
     */
    var hevcUnsupported: Boolean = false

    /**
     * This is read once when the object is first accessed, so the application instance must
     * already exist by then.
     */
    val packageName: String = RizzleApplication.instance.packageName
    const val codeForShiftTo540p = 1287

    /**
     * Each flag is an exact match on the build type, so at most one of the five single-type flags
     * is true, and an unknown build type leaves all of them false.
     */
    val isReleaseMode: Boolean = (BuildConfig.BUILD_TYPE.contentEquals("release"))
    val isDebugMode: Boolean = (BuildConfig.BUILD_TYPE.contentEquals("debug"))
    val isQaMode: Boolean = (BuildConfig.BUILD_TYPE.contentEquals("qa"))
    val isReleaseQaMode: Boolean = (BuildConfig.BUILD_TYPE.contentEquals("releaseQa"))
    /**
     * This is true for both release and releaseQa builds, unlike isProd, which is true only for
     * release.
     */
    val isProdPointedBuild: Boolean = isReleaseMode || isReleaseQaMode
    val isBetaMode: Boolean = (BuildConfig.BUILD_TYPE.contentEquals("beta"))

    // The short names the callers read.
    val isDebug: Boolean get() = isDebugMode
    val isQa: Boolean get() = isQaMode
    val isProd: Boolean get() = isReleaseMode
    val isBeta: Boolean get() = isBetaMode

    /**
     * It throws only outside release builds, and in release a false condition is silently ignored.
     * The caller still evaluates the condition expression in every build.
     */
    fun assert(condition: Boolean) {
        if(!SystemUtils.isReleaseMode)
            if(!condition)
                throw IllegalStateException("You did something bad, go fix it")
    }

    /**
     * Returns a fresh three-element array on each read: width and height in pixels, then density
     * in dpi, e.g. [1080, 2340, 440].
     */
    val displayDimensions: IntArray
        get() {
            val metrics = RizzleApplication.instance.resources.displayMetrics
            val width = metrics.widthPixels
            val height = metrics.heightPixels
            val density = metrics.densityDpi
            return intArrayOf(width, height, density)
        }

    /**
     * This is null when the telephony service is not a TelephonyManager; otherwise it is the ISO
     * country code of the current network.
     */
    val countryCode: String?
        get() = (RizzleApplication.instance.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)?.networkCountryIso

    val carrierName: String
        @SuppressLint("MissingPermission")
        get() {
            val manager = RizzleApplication.instance.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            return manager.networkOperatorName

        }

    /**
     * On M and later, transports are checked in the fixed order Wi-Fi, cellular, Ethernet,
     * Bluetooth, so a network reporting both Wi-Fi and cellular is classed as WIFI. A missing
     * network, missing capabilities or any other transport all yield NO_INTERNET.
     */
    val networkClass: Constants.NETWORK_TYPE
        @SuppressLint("NewApi")
        get() {
            val mConnectivityManager = RizzleApplication.instance
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val nw = mConnectivityManager.activeNetwork ?: return Constants.NETWORK_TYPE.NO_INTERNET
                val actNw = mConnectivityManager.getNetworkCapabilities(nw) ?: return Constants.NETWORK_TYPE.NO_INTERNET
                return when {
                    actNw.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> Constants.NETWORK_TYPE.WIFI
                    actNw.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> Constants.NETWORK_TYPE.MOBILE
                    actNw.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> Constants.NETWORK_TYPE.ETHERNET
                    actNw.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) -> Constants.NETWORK_TYPE.BLUETOOTH
                    else -> Constants.NETWORK_TYPE.NO_INTERNET
                }
            } else {
                // Before M, the older NetworkInfo is used. Only a connected Wi-Fi or mobile type
                // is recognised, and everything else falls through to NO_INTERNET.
                val activeNetwork = mConnectivityManager.activeNetworkInfo
                if (activeNetwork != null) {
                    if (activeNetwork.isConnected) {
                        return if (activeNetwork.type == ConnectivityManager.TYPE_WIFI) {
                            Constants.NETWORK_TYPE.WIFI
                        } else if (activeNetwork.type == ConnectivityManager.TYPE_MOBILE) {
                            Constants.NETWORK_TYPE.MOBILE
                        } else
                            Constants.NETWORK_TYPE.NO_INTERNET
                    }
                }
            }
            return Constants.NETWORK_TYPE.NO_INTERNET
        }

    /**
     * Uses the long version code from P onward and the int version code before that. The result
     * stays 0 if the package lookup throws NameNotFoundException.
     */
    val versionCode: Long get() {
        var longVersionCode: Long = 0
        val pm = RizzleApplication.instance.packageManager
        try {
            val packageInfo = pm.getPackageInfo(RizzleApplication.instance.packageName, 0)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                longVersionCode = packageInfo?.longVersionCode ?: 0
            } else {
                longVersionCode = packageInfo?.versionCode?.toLong() ?: 0
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        return longVersionCode
    }

    /**
     * Never returns null: a failed lookup or a package with no version name both give the empty
     * string.
     */
    val versionName: String get() {
        val pm = RizzleApplication.instance.packageManager
        var packageName: String? = null
        try {
            val packageInfo = pm.getPackageInfo(RizzleApplication.instance.packageName, 0)
            packageName = packageInfo?.versionName ?: null
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        return packageName ?: ""
    }

    /**
     * Only a NameNotFoundException counts as not installed; any other exception from the lookup
     * propagates to the caller.
     */
    fun isPackageInstalled(packageName: String): Boolean {
        return try {
            RizzleApplication.instance.packageManager?.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * The ANDROID_ID value is read from secure settings on every access, with no caching.
     */
    val deviceId: String  @SuppressLint("HardwareIds")
        get() = Settings.Secure.getString(RizzleApplication.instance.contentResolver, Settings.Secure.ANDROID_ID)

    /**
     * Converts bytes to mebibytes by integer division by 1048576 (1024 × 1024), so 3,900,000,000
     * bytes gives 3719.
     */
    val totalMemory: Int get() = (memoryInfo.totalMem / 1048576L).toInt()
    /**
     * Each access builds and fills a new MemoryInfo, so totalMemory, isLowMemory and currentMemory
     * each see a fresh snapshot.
     */
    private val memoryInfo: ActivityManager.MemoryInfo get() {
        val value = RizzleApplication.instance.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memoryInfo = ActivityManager.MemoryInfo()
        value.getMemoryInfo(memoryInfo)

        return memoryInfo
    }
    val isLowMemory: Boolean get() = memoryInfo.lowMemory

    /**
     * Used memory in mebibytes is total minus available. Each operand comes from its own
     * memoryInfo query, so the two figures can come from slightly different moments.
     */
    val currentMemory: Int
        get() = ((memoryInfo.totalMem - memoryInfo.availMem) / 1048576).toInt()

    @JvmStatic
    val isLowEndDevice: Boolean by lazy {
        val value = RizzleApplication.instance.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memoryInfo = ActivityManager.MemoryInfo()
        value.getMemoryInfo(memoryInfo)
        Timber.d("activityManager.isLowRamDevice : ${value.isLowRamDevice}")
        Timber.d("memoryInfo.lowMemory : ${memoryInfo.lowMemory}")
        Timber.d("availableProcessors : ${Runtime.getRuntime().availableProcessors()}")
        Timber.d("activityManager.memoryClass : ${value.memoryClass}")
        value.isLowRamDevice || memoryInfo.lowMemory || Runtime.getRuntime().availableProcessors() < 4 || value.memoryClass < 128
    }

    /**
     * The music, sound-effects, musicFiles and drafts paths are only concatenated strings; unlike
     * effectFilePath and pipFilePath, they do not create the directory.
     */
    fun musicCachePath(): String {
        return getCacheDir().absolutePath + "/music"
    }

    fun soundEffectsCachePath(): String {
        return getCacheDir().absolutePath + "/sound-effects"
    }

    fun musicFilesPath(): String {
        return "${getFilesDir()}/musicFiles"
    }

    /**
     * Creates the folder on first use, so callers can write into the returned path directly.
     */
    fun effectFilePath(): String {
        val path = "${getCacheDir()}/videoEffects"
        if (!fileExists(path)) {
            File(path).mkdirs()
        }
        return path
    }

    /**
     * Built from draftsPath, so moving the drafts folder also moves the placeholder; neither call
     * creates the folder.
     */
    fun placeholderPath(): String {
        return draftsPath() + "/placeholder_video.mp4"
    }

    fun draftsPath(): String {
        return "${getFilesDir()}/segments/draft"
    }
    /**
     * Each id gets its own subfolder under the cache's pip folder, created if absent. The id is
     * appended as is, so an id containing slashes produces nested folders.
     */
    fun pipFilePath(id: String): String {
        val path = "${getCacheDir()}/pip/" + id
        if (!fileExists(path)) {
            File(path).mkdirs()
        }
        return path
    }

    /**
     * Compares the lowercased network country code with "in". It is false when the service is
     * missing, when the code is null, or when the code has any other value.
     */
    val isIndia: Boolean get() = (RizzleApplication.instance.getSystemService(Context.TELEPHONY_SERVICE) as?  TelephonyManager)?.networkCountryIso?.lowercase(Locale.getDefault()) == "in"
    /**
     * Returns the music stream volume as a fraction of its maximum, so 7 of 15 gives about 0.467.
     * The result stays 0 when the audio service is unavailable.
     */
    fun currentMediaVolumeLevel(): Float {
        var audioVolumeLevel = 0f

        val audioManager =
            RizzleApplication.instance.getSystemService(Context.AUDIO_SERVICE)
        if (audioManager != null) {
            val audioManager = audioManager as AudioManager
            val currentAudioVolume =
                audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
            val maxAudioVolume =
                audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
            audioVolumeLevel =
                1.0f * currentAudioVolume / maxAudioVolume
        }

        return audioVolumeLevel
    }

    /**
     * Only the headset profile is checked, so a device connected only through another Bluetooth
     * profile reads as false.
     */
    val isBluetoothConnected: Boolean get() {
        val bluetoothAdapter: BluetoothAdapter? = BluetoothAdapter.getDefaultAdapter()
        return if (bluetoothAdapter == null) {
            // Device does not support Bluetooth
            false
        } else if (bluetoothAdapter.isEnabled) {
            bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTED
        } else {
            // Bluetooth is not enabled
            false
        }
    }

    /**
     * Uses the public DCIM directory and creates its subfolder if missing; saveFinalVideo and
     * prepareDiskFile both place files here.
     */
    private fun getRizzleVideoDirectory(): File {
        val moviesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM )
        val rizzleDIR = File("${moviesDir.absolutePath}/Rizzle/")
        if (!rizzleDIR.exists()) {
            rizzleDIR.mkdirs()
        }

        return rizzleDIR
    }

    /**
     * Returns early if a file named after the segment id already exists, so a repeat save does
     * nothing. Otherwise it passes the target path to copyTo on finalVideoPath() and then requests
     * a media scan of that path.
     */
    @Throws(IOException::class)
    fun saveFinalVideo(segmentWrapper: SegmentWrapper) {
        val path = "${SystemUtils.getRizzleVideoDirectory()}/${segmentWrapper.id}.mp4"
        if(fileExists(path)) return

        segmentWrapper.finalVideoPath().copyTo(path)
        notifyNewFile(path)
    }

    /**
     * Only builds the File object; apart from the folder that getRizzleVideoDirectory makes,
     * nothing is created on disk.
     */
    fun prepareDiskFile(uriString: String): File {
        return File(getRizzleVideoDirectory(), getFileNameFromUrl(uriString))
    }

    /** The file a download of this url is written to (see prepareDiskFile). */
    fun getFileForUrl(url: String): File = prepareDiskFile(url)

    /**
     * Runs in order: describe the file, delete rows with the same name, insert a new row, then
     * open a stream on the new row's URI. Only preparedFile's name is used, not its path. It
     * throws when the insert returns null, and the returned stream belongs to the caller, who must
     * close it.
     */
    @Throws(Exception::class)
    fun getScopedStorageStream(preparedFile: File): OutputStream? {
        val context = RizzleApplication.instance
        val resolver = context.contentResolver
        val contentValues = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, preparedFile.name)
            put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4")
            put(MediaStore.MediaColumns.RELATIVE_PATH, "DCIM/Rizzle")
        }

        // This removes earlier MediaStore videos with the same display name before the insert. The
        // delete always runs, whether or not a log tree is planted.
        // The message is built only while a log tree is planted.
        val rowsDeleted = resolver.delete(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                "${MediaStore.Video.VideoColumns.DISPLAY_NAME} = ?",
                arrayOf(preparedFile.name)
            )
        if (Timber.treeCount() > 0) Timber.d("getScopedStorageSteam rows deleted $rowsDeleted")

        val uri: Uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues) ?: throw Exception("Unknown Exception occurred when " +
                "inserting into MediaStore")
        return resolver.openOutputStream(uri)
    }

    /**
     * The scan request is asynchronous and has no callback, so the file may not show up in media
     * queries right away.
     */
    fun notifyNewFile(filePath: String) {
        MediaScannerConnection.scanFile(RizzleApplication.instance, arrayOf(filePath), null, null)
    }

    /**
     * Takes the text after the last slash, and when the url contains h264-share it inserts _share
     * before .mp4. So .../h264-share/abc.mp4 becomes abc_share.mp4, while .../abc.mp4 stays
     * abc.mp4. Query strings are not stripped.
     */
    private fun getFileNameFromUrl(url: String): String {
        val isSharedVideo = url.contains("h264-share")
        val fileNameFromUrl = url.substringAfterLast("/").let {
            if (isSharedVideo) {
                it.replace(".mp4", "_share.mp4")
            } else {
                it
            }
        }
        Timber.d("getFileNameFromUrl $fileNameFromUrl")
        return fileNameFromUrl
    }

    // The result is cached per lens facing in preferences
    fun isLegacyDevice(lensFacing: LensFacing): Boolean {
        // The preference key embeds the string form of lensFacing, so each facing has its own
        // cached value.
        val pref = RizzleApplication.prefs
        if(pref.contains("IS_LEGACY_${lensFacing}")) return pref.getBoolean("IS_LEGACY_${lensFacing}", false)
        // Starts as true, so if no camera matches or listing the cameras throws, the result is
        // legacy and nothing is cached, which means the next call queries the cameras again.
        var isLegacy = true

        val mCameraManager = RizzleApplication.instance.getSystemService(Context.CAMERA_SERVICE) as CameraManager
        try {
            for (cameraId in mCameraManager.cameraIdList) {
                val characteristics = mCameraManager.getCameraCharacteristics(cameraId)
                // Cameras missing either facing or sensor orientation metadata are skipped
                // entirely.
                if(characteristics[CameraCharacteristics.LENS_FACING] == null || characteristics[CameraCharacteristics.SENSOR_ORIENTATION] == null)
                    continue
                if (characteristics[CameraCharacteristics.LENS_FACING] == ((lensFacing.getFacing(
                        Camera2Engine::class.java
                    )))) {
                    // A matching camera with no hardware level makes the method return false at
                    // once, without caching the result.
                    val level: Int = characteristics[CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL]
                        ?: return false

                    // Only the LEGACY level counts as legacy. The first matching camera decides
                    // the result, and only that result is cached.
                    isLegacy = level == CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY
                    pref.edit {putBoolean("IS_LEGACY_${lensFacing}", isLegacy)}
                    break
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return isLegacy
    }
}
