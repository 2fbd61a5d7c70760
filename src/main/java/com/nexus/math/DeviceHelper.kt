/*
 * Gathers device, build, network, storage and package facts from the application instance's system
 * services, and hands out the app's working folders, disk caches and remote configuration values.
 * Most members read state fresh on each call. isLowEndDevice, the encrypted preferences, the date
 * formatter and the remote config object are each built once on first access and then shared.
 * Paths are built as strings under the files or cache directory; some getters create their folder
 * as a side effect, while others only build the path. Export moves or copies a segment's video
 * into a DCIM subfolder and asks the media scanner to index it, and unzip extracts archives with a
 * check that each entry stays under the target folder.
 */
package com.nexus.math

import android.app.ActivityManager
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothProfile
import android.content.ContentValues
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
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
import android.os.StatFs
import android.provider.MediaStore
import android.provider.Settings
import android.telephony.TelephonyManager

import androidx.core.content.FileProvider
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys

import com.belrafen.DiskCacheStore
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.logging.Logger
import com.share.ShareOption
import com.mivolix.mitania.BuildConfig
import com.mivolix.mitania.RizzleApplication
import com.mivolix.mitania.analytics.ThirdPartyAnalytics
import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.models.dataModels.SegmentWrapper
import com.mivolix.mitania.helpers.put
import com.mivolix.mitania.videoProcessing.camerarecorder.Camera2Engine
import com.mivolix.mitania.videoProcessing.camerarecorder.LensFacing

import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream

/**
 * Singleton to help to utility functions related to device tasks
 */
object DeviceHelper {
    /**
     * Read when the object is first initialised, so the application instance must already be
     * available the first time any member of this object is touched.
     */
    val packageName = RizzleApplication.instance.packageName
    /**
     * The build-type flags compare the generated build type string exactly and case-sensitively. A
     * build type other than these four names leaves all of them false.
     */
    val isReleaseBuild = BuildConfig.BUILD_TYPE.contentEquals("release")
    private val isDebugBuild = BuildConfig.BUILD_TYPE.contentEquals("debug")
    private val isQaBuild = BuildConfig.BUILD_TYPE.contentEquals("qa")
    private val isReleaseQaBuild = BuildConfig.BUILD_TYPE.contentEquals("releaseQa")
    /**
     * True for both release and releaseQa builds; it is republished below as isReleaseOrQa.
     */
    private val isProdOrQa = isReleaseBuild || isReleaseQaBuild

    /**
     * checks once whether the device should be treated as a low end device
     */
    @JvmStatic
    val isLowEndDevice: Boolean by lazy {
        // Lazy, so these checks run only on the first read. Later memory pressure does not change
        // the answer for the rest of the process, and each metric is logged just that once.
        val activityManager =
                RizzleApplication.instance.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memoryInfo = ActivityManager.MemoryInfo()
        activityManager.getMemoryInfo(memoryInfo)
        Logger.log("activityManager.isLowRamDevice : ${activityManager.isLowRamDevice}")
        Logger.log("memoryInfo.lowMemory : ${memoryInfo.lowMemory}")
        Logger.log("availableProcessors : ${Runtime.getRuntime().availableProcessors()}")
        Logger.log("activityManager.memoryClass : ${activityManager.memoryClass}")
        // Any one condition marks the device low end. For example, an 8-core device with a 96 MB
        // per-app heap class still counts because 96 < 128. The lowMemory part reflects memory
        // state at the moment of that first read only.
        activityManager.isLowRamDevice || memoryInfo.lowMemory || Runtime.getRuntime().availableProcessors() < 4
                || activityManager.memoryClass < 128
    }

    /**
     * function to format the bytes in either KB or MB
     */
    fun formatBytes(bytes: Long): String {
        // Uses integer division, so fractions are dropped. For example, 1536 bytes gives 1KB, and
        // 5,000,000 bytes gives 4882 KB and then 4MB. Units never go past MB, so larger sizes just
        // gain digits.
        var newBytes = bytes
        var prependString: String? = null
        //Checks if the bytes can be converted to anything but bytes
        if (newBytes >= 1024) {
            newBytes /= 1024
            prependString = "KB"
            //Checks if it should be represented in MB
            if (newBytes >= 1024) {
                newBytes /= 1024
                prependString = "MB"
            }
        }
        //String Builder to format the string
        val strBuilder = StringBuilder(newBytes.toString())
        //adds a dot after every third digit from the last
        var i = strBuilder.length - 3
        // Inserting from the right keeps the earlier insert positions valid. For 1234567 a dot
        // goes in at index 4 and then at index 1, giving 1.234.567.
        while (i > 0) {
            strBuilder.insert(i, '.')
            i -= 3
        }

        // The unit is appended with no space, and values under 1024 get no unit at all, so 500
        // stays 500.
        prependString?.let {
            strBuilder.append(it)
        }
        return strBuilder.toString()
    }

    /**
     * The JVM name keeps this private property's getter from clashing with the public
     * getSecurePrefs function below; otherwise both would compile to the same signature.
     */
    @get:JvmName("securePrefsValue")
    private val securePrefs: SharedPreferences by lazy {
        // Created on first use. The AES256-GCM master key is fetched or generated through the
        // Android Keystore at that point, so the first access does key work that later reads skip.
        EncryptedSharedPreferences.create(
                "nexus_prefs",
                MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC),
                RizzleApplication.instance,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }

    /**
     * function to get memory information
     */
    fun getMemoryInfo(): ActivityManager.MemoryInfo {
        // Fills a new MemoryInfo on each call, so callers get current values, unlike the once-only
        // low-end verdict above.
        val activityManager =
                RizzleApplication.instance.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memoryInfo = ActivityManager.MemoryInfo()
        activityManager.getMemoryInfo(memoryInfo)
        return memoryInfo
    }

    /**
     * From Android N on, file URIs cannot be passed to other apps, so a content URI is built
     * through the FileProvider authority made of the package name plus .fileprovider. FileProvider
     * throws IllegalArgumentException for a file outside the paths it is set up to serve.
     */
    fun getFileUri(file: File): Uri {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(RizzleApplication.instance, RizzleApplication.instance.applicationContext.packageName + ".fileprovider", file)
        } else {
            Uri.fromFile(file)
        }
    }
    /**
     * function to get network type
     */
    fun getNetworkType(): NetworkType {
        val connectivityManager =
                (RizzleApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        // No active network, or no capabilities for it, both report NO_INTERNET.
        val activeNetwork = connectivityManager.activeNetwork ?: return NetworkType.NO_INTERNET
        val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
                ?: return NetworkType.NO_INTERNET

        // The checks run in order, so a network reporting both Wi-Fi and cellular transport is
        // reported as WIFI. A network with none of these four transports also falls back to
        // NO_INTERNET.
        return when {
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetworkType.WIFI
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NetworkType.MOBILE
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> NetworkType.ETHERNET
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) -> NetworkType.BLUETOOTH
            else -> NetworkType.NO_INTERNET
        }
    }

    /**
     * gets the name of the current network operator
     */
    fun getNetworkOperatorName(): String {
        // The cast here is not nullable, unlike the one in getNetworkCountryIso, so a missing
        // telephony service throws instead of returning. The name can be empty when no operator is
        // registered.
        val telephonyManager =
                RizzleApplication.instance.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        return telephonyManager.networkOperatorName
    }

    /**
     * gets the country iso of the current network, if available
     */
    fun getNetworkCountryIso(): String? {
        // The safe cast gives null rather than throwing when the telephony service is unavailable.
        val telephonyManager =
                RizzleApplication.instance.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        return telephonyManager?.networkCountryIso
    }

    fun getAndroidId(): String {
        return Settings.Secure.getString(RizzleApplication.instance.contentResolver, Settings.Secure.ANDROID_ID)
    }

    /**
     * Unlike getVersionCode, this does not catch NameNotFoundException.
     */
    fun getFirstInstallTime(): Long {
        return RizzleApplication.instance.packageManager
                .getPackageInfo(RizzleApplication.instance.packageName, 0).firstInstallTime
    }

    /**
     * gets the version code
     * @return versionCode
     */
    fun getVersionCode(): Long {
        // Returns 0 when the package lookup fails. From Android P on, the full 64-bit
        // longVersionCode is read; older releases only offer the int versionCode, which is widened
        // to Long.
        val pInfo: PackageInfo
        var versionCode = 0L
        val manager = RizzleApplication.instance.packageManager
        try {
            pInfo = manager.getPackageInfo(RizzleApplication.instance.packageName, 0)
            versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) pInfo?.longVersionCode ?: 0
            else pInfo?.versionCode?.toLong() ?: 0
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return versionCode
    }

    /**
     * gets the version name
     * @return versionName
     */
    fun getVersionName(): String {
        // Returns an empty string both when the lookup fails and when the package declares no
        // version name.
        val pInfo: PackageInfo
        val manager = RizzleApplication.instance.packageManager
        try {
            pInfo = manager.getPackageInfo(RizzleApplication.instance.packageName, 0)
            return pInfo?.versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return ""
    }
    var enabled = false

    fun getSecurePrefs(): SharedPreferences = securePrefs

    /**
     * checks if a bluetooth headset is connected
     */
    fun isBluetoothHeadsetConnected(): Boolean {
        // Returns false when there is no Bluetooth adapter or it is switched off. Only the HEADSET
        // profile is checked, so an audio device connected over A2DP alone does not count.
        val adapter = BluetoothAdapter.getDefaultAdapter() ?: return false
        return adapter.isEnabled && adapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTED
    }

    /**
     * returns boolean based check if device supports camera v2 api
     * Set shared preference for the same so that it does not need to get checked every time camera opens
     */
    fun isLegacyCamera(lensFacing: LensFacing): Boolean {
        // The result is cached per lens in the shared preferences, under a key built from
        // lensFacing's string form.
        val prefs = RizzleApplication.prefs
        val key = "IS_LEGACY_$lensFacing"
        // for saving time
        if (prefs.contains(key)) {
            return prefs.getBoolean(key, false)
        }

        val manager = RizzleApplication.instance.getSystemService(Context.CAMERA_SERVICE) as CameraManager
        try{
            for (id in manager.cameraIdList) {
                val characteristics = manager.getCameraCharacteristics(id)
                // Cameras that report no facing or no sensor orientation are skipped.
                if (characteristics[CameraCharacteristics.LENS_FACING] != null
                        && characteristics[CameraCharacteristics.SENSOR_ORIENTATION] != null) {
                    // Compares with the Camera2 facing constant that this LensFacing maps to for
                    // Camera2Engine. The first camera that matches decides the answer.
                    if (characteristics[CameraCharacteristics.LENS_FACING] == lensFacing.getFacing(Camera2Engine::class.java)) {
                        // A matching camera with no hardware level returns non-legacy without
                        // caching, so the query repeats on the next call.
                        val hardwareLevel =
                                characteristics[CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL] ?: return false

                        // Only the LEGACY level counts. LIMITED, FULL and LEVEL_3 cameras are all
                        // treated as non-legacy.
                        val legacy: Boolean = CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY == hardwareLevel
                        prefs.put(key to legacy)
                        return legacy
                    }
                }
            }
        }catch (e:Throwable){
            e.printStackTrace()
        }


        // Reached when no camera matches the requested facing or the query throws. The device is
        // then treated as legacy, and nothing is cached, so the check runs again next time.
        return true
    }

    /**
     * check if uid is indian guest
     * @return boolean based on guest as well as indian mobile
     */
    fun isIndianGuest(): Boolean {
        // Both must hold; the country check runs first.
        return isInIndia() && UserManager.isGuest()
    }

    /**
     * checks if the network country of the device is India
     * @return boolean based on the network country iso
     */
    fun isInIndia(): Boolean {
        val mTelephonyManager =
                RizzleApplication.instance.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        // Lowercases the country of the registered network and compares it with in. A missing
        // telephony service or an empty country gives false.
        return mTelephonyManager?.networkCountryIso?.lowercase(Locale.getDefault()) == "in"
    }

    /**
     * gets the apps named in the sharable apps list and checks if they are installed
     */
    fun getInstalledSupportedApps(): List<ApplicationInfo> {
        // Scans installed applications and keeps those whose package name exactly matches the
        // package name of some ShareOption. Results follow the platform's installed-app order, not
        // the enum order. On Android 11 and later, only packages visible to this app are returned.
        val packageManager = RizzleApplication.instance.packageManager
        val flags = PackageManager.GET_META_DATA or PackageManager.GET_SHARED_LIBRARY_FILES or
                PackageManager.GET_UNINSTALLED_PACKAGES
        // Any exception while querying the package manager yields an empty list instead of
        // propagating.
        return try {
            val pkgIds =
                    packageManager.getInstalledApplications(flags).let { list ->

                        val installedShareOptions = mutableListOf<ApplicationInfo>()
                        list.forEach { pckg ->
                            val pkgIds = ShareOption.values().map { share ->
                                share.packageName
                            }
                            if (pkgIds.contains(pckg.packageName))
                                installedShareOptions.add(pckg)
                        }
                        installedShareOptions
                    }
            return pkgIds

        } catch (e: Exception) {
            emptyList()
        }
    }

    /**
     * function to get a file name from a url
     * @return file name
     */
    fun getFileNameFromUrl(url: String): String {
        // Takes the last path segment. For example, .../v/abc.mp4?t=1 gives abc.mp4?t=1, and the
        // .mp4 trim below turns it into abc.mp4.
        var name = url.substringAfterLast("/")

        // The test looks at the whole URL, so if .mp4 appears earlier in the path, a last segment
        // without it still gets .mp4 appended: .../a.mp4/thumb gives thumb.mp4.
        if (url.contains(".mp4"))
            name = "${name.substringBeforeLast(".mp4")}.mp4"

        // Adds _share so a share variant and the plain video map to different files:
        // .../h264-share/abc.mp4 gives abc_share.mp4. A name without .mp4 stays unchanged.
        if (url.contains("h264-share"))
            name = name.replace(".mp4", "_share.mp4")

        Logger.log("getFileNameFromUrl $name")

        return name
    }

    /**
     * throws on non-release builds when the given condition does not hold
     */
    fun assertDebug(condition: Boolean) {

        // Throws only when the build is not release. Debug, qa and releaseQa builds all throw on a
        // false condition, while release builds ignore it.
        if (!isReleaseBuild && !condition) {
            throw IllegalStateException("You did something bad, go fix it")
        }
    }

    /**
     * function to get the total memory in MB
     */
    fun getTotalMemoryMb(): Int = (getMemoryInfo().totalMem / (1024 * 1024)).toInt()

    /**
     * function to check if it is a low memory device
     */
    fun isLowMemory(): Boolean = getMemoryInfo().lowMemory

    /**
     * function to get used memory
     */
    fun getUsedMemoryMb(): Int =
            ((getMemoryInfo().totalMem - getMemoryInfo().availMem) / (1024 * 1024)).toInt()

    /**
     * returns the current screen height and width
     */
    fun getScreenMetrics(): IntArray {
        val safeHeight =
                RizzleApplication.instance.resources.displayMetrics.heightPixels
        val safeWidth =
                RizzleApplication.instance.resources.displayMetrics.widthPixels
        val densityDpi =
                RizzleApplication.instance.resources.displayMetrics.densityDpi

        // The order is width, height, densityDpi, the reverse of how the first two are declared,
        // so callers read index 0 as width and index 1 as height.
        return intArrayOf(safeWidth, safeHeight, densityDpi)
    }

    /**
     * ratio of the current media volume to the maximum media volume
     */
    fun getMediaVolume(): Float {
        // Gives a value from 0 to 1. For example, volume 7 of a maximum of 15 gives about 0.47.
        // Multiplying by 1f forces float division.
        val service = RizzleApplication.instance.getSystemService(Context.AUDIO_SERVICE) ?: return 0f
        val audioManager = service as AudioManager
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 1f /
                audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
    }

    fun getAppDcimDir(): File {
        // Builds a subfolder under the public DCIM directory and creates it if missing. The mkdirs
        // result is ignored, so the returned File may still not exist.
        val file = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).absolutePath + "/Clipora/")
        if (!file.exists()) {
            file.mkdirs()
        }
        return file
    }

    fun getTempFilesDir(): File {
        // Uses the same create-if-missing pattern, inside the app's files directory.
        val file = File(AppUtils.getFilesDirectory().absolutePath + "/tempFiles/")
        if (!file.exists()) {
            file.mkdirs()
        }
        return file
    }

    /**
     * opens an output stream to a new video entry in the media store
     */
    @Throws(Exception::class)
    fun getMediaStoreOutputStream(preparedFile: File): OutputStream? {
        // Uses the raw MediaStore column names for display name, MIME type and relative path. The
        // relative path puts the entry in the same DCIM subfolder that getAppDcimDir builds, and
        // the platform only honours it on Android Q and later.
        val contentValues = ContentValues()
        contentValues.put("_display_name", preparedFile.name)
        contentValues.put("mime_type", "video/mp4")
        contentValues.put("relative_path", "DCIM/Clipora")
        // Any earlier media entry with the same display name is deleted before the insert.
        val uri = insertIntoMediaStore(preparedFile, contentValues)
        // The caller owns the returned stream and must close it; it can be null if the resolver
        // cannot open the URI.
        return RizzleApplication.instance.contentResolver.openOutputStream(uri)
    }

    /**
     * replaces any video with the same display name in the media store
     */
    @Throws(Exception::class)
    fun insertIntoMediaStore(file: File, contentValues: ContentValues): Uri {
        val contentResolver = RizzleApplication.instance.contentResolver
        // Deleting first leaves one entry per display name. The delete matches on display name
        // across the whole external video collection, not only the app's folder.
        contentResolver.delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "_display_name = ?", arrayOf(file.name))
        // A null insert result becomes an exception, so the returned Uri is never null.
        return contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues)
                ?: throw Exception("Unknown Exception occurred when inserting into MediaStore")
    }

    /**
     * Returns the destination path, which is the DCIM folder, the segment id and .mp4.
     */
    fun exportSegment(segmentWrapper: SegmentWrapper, copyFile: Boolean): String {

        val appDcimDir = getAppDcimDir()

        val exportFile = "$appDcimDir/${segmentWrapper.id}.mp4"

        // An earlier export of the same segment is removed first, so the copy or move lands on a
        // fresh path.
        if (exportFile.fileExists()) {
            exportFile.deleteFile()
        }

        // copyFile picks between the copy and move helpers for the segment's final video path.
        if (copyFile)
            segmentWrapper.finalVideoPath().copyFile(exportFile)
        else
            segmentWrapper.finalVideoPath().moveFile(exportFile)
        // Hands the path to the media scanner so gallery apps can index it. The scan runs
        // asynchronously with no completion callback.
        scanMediaFile(exportFile)

        return exportFile
    }

    fun scanMediaFile(filePath: String) {
        MediaScannerConnection.scanFile(RizzleApplication.instance, arrayOf(filePath), null, null)
    }

    /**
     * extracts the zip at zipPath into unZipDirectory, deleting the zip afterwards if asked
     */
    @Throws(IOException::class)
    fun unzip(zipPath: String, unZipDirectory: String, deleteZip: Boolean = true) {
        // Creates the target folder if needed, then resolves its canonical path once for the
        // containment check on each entry.
        if (!unZipDirectory.fileExists()) {
            File(unZipDirectory).mkdirs()
        }
        val baseDir = File("$unZipDirectory/").canonicalPath
        FileInputStream(zipPath).use { fileStream ->
            BufferedInputStream(fileStream).use { bufferedStream ->
                ZipInputStream(bufferedStream).use { zipStream ->
                    var entry: ZipEntry? = null
                    // The also block stores each entry before the null test, and a null entry ends
                    // the loop.
                    while (zipStream.nextEntry?.also { entry = it } != null) {
                        val path = "$unZipDirectory/${entry?.name}"
                        val file = File(path)
                        // Canonical paths resolve .. segments and symlinks, so an entry such as
                        // ../x resolves outside baseDir and aborts with IOException. Files already
                        // extracted stay on disk.
                        if (!isInsideDirectory(baseDir, file.canonicalPath)) {
                            throw IOException("Zip entry is outside of the target directory: ${entry?.name}")
                        }
                        // Creates parent folders for file entries whose directory entries are
                        // missing or come later in the archive.
                        if (file.parentFile != null && file.parentFile?.exists() == false) {
                            file.parentFile?.mkdirs()
                        }
                        // Directory entries only create the folder and skip the byte copy.
                        if (entry?.isDirectory == true) {
                            Logger.tag("UNZIP_FOLDER")
                                    .log("Creating new directory -> ${entry?.name?.substringBeforeLast("/")}")
                            if (!file.isDirectory) {
                                file.mkdirs()
                            }
                            continue
                        }
                        Logger.tag("UNZIP_FOLDER").log("unzipping file : ${entry?.name}")
                        // Each read of up to 1024 bytes is staged in byteStream and written
                        // straight away, so about one buffer of data is held at a time.
                        FileOutputStream(path).use { outputStream ->
                            val buffer = ByteArray(1024)
                            val byteStream = ByteArrayOutputStream()
                            while (true) {
                                val read = zipStream.read(buffer)
                                if (read == -1) {
                                    break
                                }
                                byteStream.write(buffer, 0, read)
                                outputStream.write(byteStream.toByteArray())
                                byteStream.reset()
                            }
                            // Ends the current entry before the loop asks for the next one.
                            zipStream.closeEntry()
                        }
                    }
                }
            }
        }
        // The zip is deleted only when every entry was extracted; an exception above skips this.
        if (deleteZip) {
            zipPath.deleteFile()
        }
    }

    private fun isInsideDirectory(baseDir: String, targetPath: String): Boolean {
        // The trailing separator stops a sibling such as /data/out2 from passing as inside
        // /data/out. The base folder itself also counts as inside.
        val prefix = if (baseDir.endsWith(File.separator)) baseDir else baseDir + File.separator
        return targetPath == baseDir || targetPath.startsWith(prefix)
    }

    //flags to check the build type
    public val isReleaseOrQa = isProdOrQa

    /**
     * isDebug and isQa republish the private build flags. Like them, they are fixed when the
     * object is initialised.
     */
    public val isDebug = DeviceHelper.isDebugBuild

    public val isQa = DeviceHelper.isQaBuild

    // Check if a package is installed
    fun isPackageInstalled(packageName: String): Boolean {
        // With flags 0 this only checks that the package exists. On Android 11 and later, packages
        // hidden by visibility rules throw NameNotFoundException and report false.
        return try {

            RizzleApplication.instance.packageManager?.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * Only the fully mounted state counts; read-only media is treated as not mounted.
     */
    val isExternalStorageMounted: Boolean
        get() = Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED

    /**
     * Counts only blocks available to apps. For example, 2,000,000 free blocks of 4096 bytes is
     * 8,192,000,000 bytes, which formatBytes turns into 7.812MB.
     */
    val internalAvailableStorage: String
        get() {
            val path = Environment.getDataDirectory()
            val stat = StatFs(path.path)
            val blockSize = stat.blockSizeLong
            val availableBlocks = stat.availableBlocksLong
            return DeviceHelper.formatBytes(availableBlocks * blockSize)
        }
    /**
     * Uses blockCount, so the total includes reserved blocks that the available figure leaves out.
     */
    val internalTotalStorage: String
        get() {
            val path = Environment.getDataDirectory()
            val stat = StatFs(path.path)
            val blockSize = stat.blockSizeLong
            return DeviceHelper.formatBytes(stat.blockCountLong * blockSize)
        }
    //Gets the active network information
    val activeNetworkInfo2: String?
        //Just in a rare case when `connectivityManager` returns null or throws an exception.
        get() = try {
            // Returns the legacy NetworkInfo's text for logging. The result is null when there is
            // no active network or the lookup throws, and in that case the error is reported as
            // non-fatal.
            val connectivityManager = RizzleApplication.instance.getSystemService(
                    Context.CONNECTIVITY_SERVICE
            ) as ConnectivityManager
            val activeNetworkInfo = connectivityManager.activeNetworkInfo
            activeNetworkInfo?.toString()
        } catch (e: Exception) {
            ThirdPartyAnalytics.logNonFatalError(e)
            null
        }
    /**
     * Returns the literal ERROR instead of a size when external storage is not mounted.
     */
    val externalAvailableStorage: String
        get() = if (isExternalStorageMounted) {
            val path = Environment.getExternalStorageDirectory()
            val stat = StatFs(path.path)
            val blockSize = stat.blockSizeLong
            val availableBlocks = stat.availableBlocksLong
            DeviceHelper.formatBytes(availableBlocks * blockSize)
        } else {
            "ERROR"
        }
    val externalTotalStorage: String
        get() = if (isExternalStorageMounted) {
            val path = Environment.getExternalStorageDirectory()
            val stat = StatFs(path.path)
            val blockSize = stat.blockSizeLong
            DeviceHelper.formatBytes(stat.blockCountLong * blockSize)
        } else {
            "ERROR"
        }
    /**
     * Creates the DCIM folder but not the file itself. Two URLs with the same derived name map to
     * the same File.
     */
    fun getDcimFile(uriString: String): File {
        val file = File(getAppDcimDir(), getFileNameFromUrl(uriString))
        return file
    }
    /**
     * Works the same way for the temp folder.
     */
    fun getTempFile(uriString: String): File {
        val file = File(getTempFilesDir(), getFileNameFromUrl(uriString))
        return file
    }

    /**
     * Built on first use with the default locale of that moment, so month abbreviations keep that
     * locale for the rest of the process. The pattern is month, day, year, then 24-hour time down
     * to milliseconds.
     */
    private val dateFormatter by lazy { SimpleDateFormat("MMM dd,yyyy, HH:mm:ss.SSS", Locale.getDefault()) }

    val analyticsKeyDateFormatter: SimpleDateFormat
        get() = dateFormatter

    /**
     * Formats the current time with that single shared formatter.
     */
    fun getAnalyticsDateKey(): String = analyticsKeyDateFormatter.format(Date())

    //Working memory caches
    val musicFilesDir: String
        get() = "${AppUtils.getFilesDirectory()}/musicFiles"
    val modelCacheDir: String
        get() = "${AppUtils.getFilesDirectory().absolutePath}/modelCache"
    /**
     * Unlike the plain path getters, this creates its folder on any read if it is missing.
     */
    val videoEffectsDir: String
        get() = "${AppUtils.getCacheDirectory()}/videoEffects".let {
            if (!it.fileExists()) {
                File(it).mkdirs()
            }
            return@let it
        }
    /**
     * musicDir and soundEffectsDir only build paths, so callers must create the folders
     * themselves.
     */
    val musicDir: String
        get() = "${AppUtils.getCacheDirectory().absolutePath}/music"
    val soundEffectsDir: String
        get() = "${AppUtils.getCacheDirectory().absolutePath}/sound-effects"
    val draftSegmentsDir: String
        get() = "${AppUtils.getFilesDirectory()}/segments/draft"
    /**
     * Derived from draftSegmentsDir, so the two always move together.
     */
    val placeholderVideoPath: String
        get() = "$draftSegmentsDir/placeholder_video.mp4"
    val garvivikCachePath: String
        get() = "${AppUtils.getFilesDirectory().absolutePath}/garvivikCache"
    val fpcPath: String
        get() = "${AppUtils.getFilesDirectory().absolutePath}/.fpc"
    /**
     * Each id gets its own folder under pip in the cache directory, created on demand.
     */
    fun getPipDir(id: String): String {
        val path = "${AppUtils.getCacheDirectory()}/pip/$id"
        if (!path.fileExists()) {
            File(path).mkdirs()
        }
        return path
    }
    val templateCachePath: String
        get() = "${AppUtils.getFilesDirectory().absolutePath}/templateCache"
    /**
     * Debug builds use visible folder names, while every other build type prefixes a dot. Debug
     * and non-debug builds therefore read and write different folders.
     */
    val ftcPath: String
        get() = if (isDebugBuild) "${AppUtils.getFilesDirectory().absolutePath}/ftc" else "${AppUtils.getFilesDirectory().absolutePath}/.ftc"
    /**
     * Nested under ftcPath with the same dot rule, and created on read.
     */
    val ftePath: String
        get() = (if (isDebugBuild) "$ftcPath/fte" else "$ftcPath/.fte").let {
            if (!it.fileExists()) File(it).mkdirs()
            return@let it
        }

    // Function forms of the paths above, as the models call them (DeviceHelper.getMusicDir() ...);
    // each JVM name differs from the property getter it reads.
    @JvmName("musicDirPath") fun getMusicDir(): String = musicDir
    @JvmName("musicFilesDirPath") fun getMusicFilesDir(): String = musicFilesDir
    @JvmName("soundEffectsDirPath") fun getSoundEffectsDir(): String = soundEffectsDir
    @JvmName("videoEffectsDirPath") fun getVideoEffectsDir(): String = videoEffectsDir
    @JvmName("garvivikCacheDirPath") fun getGarvivikCachePath(): String = garvivikCachePath
    @JvmName("modelCacheDirPath") fun getModelCacheDir(): String = modelCacheDir
    /**
     * Needs no JVM name, because ftePath's getter compiles to getFtePath and does not clash with
     * getFteDir.
     */
    fun getFteDir(): String = ftePath

    //Caches
    val stockCache: DiskCacheStore
        get() = DiskCacheStore.open(File("${AppUtils.getCacheDirectory()}/stockCache"), 100)
    /**
     * Each read of these cache properties calls DiskCacheStore.open again rather than reusing an
     * instance. Callers that want a single store should keep the object they get back.
     */
    val fpcCache: DiskCacheStore
        get() = DiskCacheStore.open(File("$fpcPath/lru"), 100)
    /**
     * The lru folders sit inside the matching path properties above, so a folder like fpcPath
     * holds its cache under lru.
     */
    val modelCache: DiskCacheStore
        get() = DiskCacheStore.open(File("$modelCacheDir/lru"), 20)
    val templateCache: DiskCacheStore
        get() = DiskCacheStore.open(File("$templateCachePath/lru"), 50)
    val garvivikCache: DiskCacheStore
        get() = DiskCacheStore.open(File("$garvivikCachePath/lru"), 70)
    val ftcCache: DiskCacheStore
        get() = DiskCacheStore.open(File("$ftcPath/lru"), 70)
    val remixPostsCache: DiskCacheStore
        get() = DiskCacheStore.open(File("${AppUtils.getCacheDirectory()}/remixPostsCache"), 50)

    /**
     * Renamed for the JVM for the same clash reason as securePrefs, here with getRemoteConfig.
     */
    @get:JvmName("remoteConfigValue")
    private val remoteConfig: FirebaseRemoteConfig by lazy { FirebaseRemoteConfig.getInstance() }

    fun getRemoteConfig(): FirebaseRemoteConfig {
        return remoteConfig
    }

    /**
     * Remote Config returns its static defaults for unknown keys (an empty string, false, or 0)
     * instead of throwing, so a missing key reads like a disabled flag.
     */
    fun getRemoteString(key: String): String {
        return getRemoteConfig().getString(key)
    }

    fun getRemoteBoolean(key: String): Boolean {
        return getRemoteConfig().getBoolean(key)
    }

    fun getRemoteLong(key: String): Long {
        return getRemoteConfig().getLong(key)
    }

    /** Remote flag: whether a draft's sound-effect files are deleted with it. */
    fun shouldDeleteSoundEffectFiles(): Boolean = getRemoteBoolean("delete_sound_effect_files")

    /** Remote flag: whether the personalisation (language) screen is offered. */
    fun isPersonalisationEnabled(): Boolean = getRemoteBoolean("personalisation_enabled")

    fun getRemoteInt(key: String): Int {
        // Reads the value as a Long and narrows it with toInt, which keeps only the low 32 bits.
        // For example, 4294967297 becomes 1.
        return getRemoteConfig().getLong(key).toInt()
    }
}
