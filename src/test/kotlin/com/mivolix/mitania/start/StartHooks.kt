package com.mivolix.mitania.start

import android.app.Application
import android.media.MediaFormat
import android.provider.Settings
import com.mivolix.mitania.backend.BackendServer
import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.models.graphql.NetworkClient
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.realm.saveUsers
import android.media.MediaMetadataRetriever
import org.json.JSONArray
import org.json.JSONObject
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource
import java.io.File

/**
 * What the start command (ProgramStart) and the tests run around the app's launch:
 *
 * - beforeBoot(): starts the server stand-in (stubs/backend) on a free localhost port and points
 *   the app at it through the mitania.baseUrl setting. NetworkClient reads that setting once, when
 *   its class initialises, so this must run before anything touches NetworkClient: call it from a
 *   @BeforeClass, which Robolectric runs before it boots the Application. The outside services the
 *   code names (sign-in, YouTube, Spotify) are pointed at the stand-in too (OutsideHosts).
 * - beforeLaunch(app): a browser on the device (OutsideHosts); the session of a returning user, held in memory. The stand-in issues a
 *   token for a seeded account (system property start.user: a seeded user's id or username,
 *   default "asha"); the token goes into UserManager's cached token and the user id into its
 *   field, both by reflection, so nothing is written to the stored token (CipherCrypt cannot work
 *   here). The account itself is then fetched with the app's own `me` query and saved with the
 *   app's saveUsers, as UserManager.populateUserData does, which makes UserManager.isGuest() false.
 *   start.user=guest (or an empty value) starts without a session.
 */
object StartHooks {
    const val USER_PROPERTY = "start.user"
    const val DEFAULT_USER = "asha"

    @Volatile
    private var server: BackendServer? = null

    /** The running stand-in (started on first use). */
    @JvmStatic
    fun backend(): BackendServer = server ?: synchronized(this) {
        server ?: BackendServer.start().also {
            server = it
            println("backend stand-in: ${it.baseUrl}")
        }
    }

    /** Before Robolectric sets up the next test (QuietBetweenTests): what the last test's app still had underway at the stand-in lands first. */
    @JvmStatic
    fun awaitQuietBetweenTests() {
        server?.awaitQuiet()
    }

    /** Marks the value this hook set, so another sandbox's stand-in may replace it; a value given on the command line stays. */
    private const val SET_BY_HOOK = "mitania.baseUrl.standIn"

    @JvmStatic
    fun beforeBoot() {
        val url = backend().baseUrl
        val set = System.getProperty(NetworkClient.BASE_URL_SETTING)
        if (set.isNullOrBlank() || set == System.getProperty(SET_BY_HOOK)) {
            System.setProperty(NetworkClient.BASE_URL_SETTING, url)
            System.setProperty(SET_BY_HOOK, url)
        } else if (set.trimEnd('/') != url) {
            println("backend stand-in: ${NetworkClient.BASE_URL_SETTING} is already $set; the app talks to that")
        }
        OutsideHosts.point(url)
    }

    @JvmStatic
    fun beforeLaunch(app: Application) {
        beforeBoot()
        // What an earlier run in this JVM still had underway lands first, so it cannot overwrite this run's data.
        backend().awaitQuiet()
        // A device always has an ANDROID_ID (the app sends it as clientinfo-deviceid); Robolectric's settings start without one.
        if (Settings.Secure.getString(app.contentResolver, Settings.Secure.ANDROID_ID) == null)
            Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5a1e0c0ffee0d00d")
        // A device's AAC encoder takes the camera's 2048-byte microphone frames; Robolectric's default codec buffers hold 512 bytes.
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_AUDIO_AAC, ShadowMediaCodec.CodecConfig(4096, 4096) { input, output -> output.put(input) })
        // The phone's cameras (CameraHardware); PreviewSurfaces below brings up the camera's and the creation preview's surfaces.
        CameraHardware.install(app)
        checkBaseUrl()
        // A file handed to the screen as an extra (start.extras k=/path) is on the device: read as a device would read a
        // video, and listed in its gallery (MediaStore), which is there for every run and takes the app's inserts.
        val files = (System.getProperty("start.extras") ?: "").split(',').map { it.substringAfter('=') }.filter { File(it).isFile }
        files.forEach(::mediaFile)
        DeviceGallery.hold(files)
        OutsideHosts.installBrowser(app)
        PreviewSurfaces.bringUp(app)
        val who = System.getProperty(USER_PROPERTY) ?: DEFAULT_USER
        if (who.isBlank() || who == "guest") return
        if (System.getProperty(NetworkClient.BASE_URL_SETTING) != backend().baseUrl) {
            println("session: none (the app is pointed at another server than the stand-in)")
            return
        }
        val store = backend().store
        val user = store.get("users", who) ?: store.all("users").firstOrNull { it["username"] == who }
            ?: throw IllegalArgumentException("$USER_PROPERTY=$who: no such seeded user")
        val userId = user["id"].toString()
        val token = backend().backend.issueToken(userId)

        setField("accessToken", token)
        setField("userId", userId)
        NetworkClient.invalidateGraphQLClient()
        UserManager.invalidateCurrentUserData()
        val me = NetworkClient.graphQuery(Queries.me).blockingGet()
        saveUsers(JSONArray().put(JSONObject(me)))
        UserManager.invalidateCurrentUserData()
        check(!UserManager.isGuest()) { "the session for $who did not make a signed-in user" }
        println("session: ${user["username"]} ($userId), token held in memory")
    }

    /**
     * Robolectric's MediaMetadataRetriever knows only what it is given: a real video's length, size and
     * rotation, read with Debian's ffprobe, are given to it, as a device's retriever would read them.
     */
    @JvmStatic
    fun mediaFile(path: String) {
        val probe = ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries",
            "stream=width,height:stream_tags=rotate:format=duration", "-of", "default=nw=1", path).start()
        val values = probe.inputStream.bufferedReader().readLines().associate { it.substringBefore('=').removePrefix("TAG:") to it.substringAfter('=') }
        probe.waitFor()
        // Read by its path or by its file URI (the app's video checks open it by URI).
        for (source in listOf(DataSource.toDataSource(path), DataSource.toDataSource(RuntimeEnvironment.getApplication(), android.net.Uri.fromFile(File(path))))) {
            values["duration"]?.toDoubleOrNull()?.let { ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "${(it * 1000).toLong()}") }
            values["width"]?.let { ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, it) }
            values["height"]?.let { ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, it) }
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, values["rotate"] ?: "0")
        }
    }

    /** Tells when NetworkClient read its base URL before beforeBoot() set it. */
    private fun checkBaseUrl() {
        val f = NetworkClient::class.java.getDeclaredField("BASE_URL").apply { isAccessible = true }
        val used = f.get(NetworkClient) as String
        val want = System.getProperty(NetworkClient.BASE_URL_SETTING)
        check(used == want) {
            "NetworkClient read its base URL ($used) before the hook set ${NetworkClient.BASE_URL_SETTING}=$want: " +
                "call StartHooks.beforeBoot() from a @BeforeClass"
        }
    }

    private fun setField(name: String, value: Any?) {
        val f = UserManager::class.java.getDeclaredField(name)
        f.isAccessible = true
        f.set(UserManager, value)
    }
}
