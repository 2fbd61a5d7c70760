/*
 * Sets up the whole app process: onCreate first stores the singleton and then runs the init steps
 * in a fixed order. Those steps cover crash screens, logging, Realm, background workers, strict
 * mode, emoji fonts, the Rx error handler, analytics, remote config, retention events and the feed
 * launch tab. The companion holds process-wide state (instance, lazily opened preferences and
 * Realm, remote-config readiness, a count of live activities) that other code reads through static
 * accessors. Process lifecycle events reach onStateChanged, which sends ON_START and ON_STOP to
 * onStart and onStop for session and launch/exit analytics. Top-level functions at the end forward
 * short resource and Gson calls to com.app.resources.
 */
package com.mivolix.mitania

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.os.StrictMode

import androidx.core.provider.FontRequest
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.Configuration

import android.content.SharedPreferences
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.preference.PreferenceManager

import androidx.emoji2.text.EmojiCompat
import androidx.emoji2.text.FontRequestEmojiCompatConfig

import cat.ereza.customactivityoncrash.config.CaocConfig

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson
import com.logging.Logger
import com.nexus.math.DateUtils
import com.nexus.math.DeviceHelper
import com.nexus.math.fileSizeMb
import com.mivolix.mitania.analytics.RizzleAnalytics
import com.mivolix.mitania.analytics.ThirdPartyAnalytics
import com.mivolix.mitania.analytics.ThirdPartyEvent
import com.mivolix.mitania.analytics.UserProperty
import com.mivolix.mitania.analytics.log
import com.mivolix.mitania.analytics.logOnce
import com.mivolix.mitania.analytics.set
import com.mivolix.mitania.helpers.workmanager.PersonalisedNexusAPIWorker
import com.mivolix.mitania.helpers.workmanager.PersonalisedNexusDownloadWorker
import com.mivolix.mitania.helpers.workmanager.RealmCleanupWorker
import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.models.realm.deleteRealm
import com.mivolix.mitania.models.realm.realm
import com.mivolix.mitania.helpers.put
import com.mivolix.mitania.views.appCrash.AppCrashActivity

import io.realm.Realm
import io.reactivex.rxjava3.exceptions.UndeliverableException
import io.reactivex.rxjava3.plugins.RxJavaPlugins

import kotlin.random.Random
import kotlin.system.measureTimeMillis

import timber.log.Timber

open class RizzleApplication : Application(), LifecycleEventObserver, Application.ActivityLifecycleCallbacks, Configuration.Provider {

    companion object {
        /**
         * Set in onCreate; any read of instance, getInstance() or prefs before that throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var application: RizzleApplication
        val instance: RizzleApplication
            @JvmName("instance") get() = application
        /**
         * Built on first access from the application context, so the first read must come after
         * onCreate has assigned application.
         */
        val prefs: SharedPreferences by lazy { PreferenceManager.getDefaultSharedPreferences(getInstance()) }
        val remoteConfig: FirebaseRemoteConfig
            get() = DeviceHelper.getRemoteConfig()

        // 0 = fresh install, 1 = updated from an older version, 2 = same version as before
        val LAST_VERSION by lazy {
            // Computed once per process. Example: stored 0 with no "isFirstInstall" key writes
            // 4661 and gives 0. Stored 4600 writes 4661 and gives 1. Stored 0 with
            // "isFirstInstall" present also gives 1. Stored 4661 or higher gives 2.
            val LAST_VERSION = prefs.getInt("LAST_VERSION", 0)
            val CURRENT_VERSION = 4661
            when {
                LAST_VERSION == 0 && !prefs.contains("isFirstInstall") -> {
                    prefs.put("LAST_VERSION" to CURRENT_VERSION)
                    0
                }
                LAST_VERSION < CURRENT_VERSION -> {
                    prefs.put("LAST_VERSION" to CURRENT_VERSION)
                    1
                }
                else -> 2
            }
        }
        @Synchronized
        fun getInstance(): RizzleApplication = application
        fun getRealm(): Realm = realmLazy.value
        /**
         * Opened on the first getRealm() call and then kept for the whole process; Realm instances
         * belong to the thread that opened them, so that first call fixes the thread.
         */
        private val realmLazy = lazy { realm() }

        /**
         * Set in the fetchAndActivate completion listener, which runs whether the fetch succeeded
         * or failed.
         */
        var remoteConfigReady = false
        /**
         * Goes up in onActivityCreated and down in onActivityDestroyed, so it counts activities
         * that exist, not activities on screen.
         */
        var activityCount = 0
    }

    override fun onCreate() {
        super.onCreate()

        // Makes process-wide start/stop events arrive at onStateChanged, which drives onStart and
        // onStop.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)

        registerActivityLifecycleCallbacks(this)

        // Must come before the init calls below, since initRealm calls getInstance() and
        // migrateAuthToken reads prefs.
        application = this

        // Runs first so an uncaught exception in any later init step opens AppCrashActivity.
        initCrashReporting()
        initLogging()
        initRealm()
        migrateAuthToken()
        PersonalisedNexusAPIWorker.scheduleIfAbsent()
        PersonalisedNexusDownloadWorker.schedule()
        initStrictMode()
        initEmojiCompat()
        initRxErrorHandler()
        ThirdPartyAnalytics.init()
        initRemoteConfig()
        logRetention()
        initFeedLaunchTab()
    }

    /**
     * Lets WorkManager initialise itself on first use (onCreate schedules workers before any
     * content provider may have run).
     */
    override fun getWorkManagerConfiguration(): Configuration = Configuration.Builder().build()

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activityCount++
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        activityCount--
    }

    override fun onLowMemory() {
        super.onLowMemory()
        Logger.tag("RIZZLE_APP").info("onLowMemory")
        // Sets a key for later crash reports; only the fact that low memory happened is kept.
        ThirdPartyAnalytics.setKey("low_memory", true)
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        Logger.tag("RIZZLE_APP").info("onTrimMemory $level")
        // Each call overwrites the key, so reports show only the most recent trim level.
        ThirdPartyAnalytics.setKey("trim_memory", level)
    }

    fun initStrictMode() {
        // Debug builds only: thread violations are logged and flash the screen, VM violations are
        // only logged.
        if (DeviceHelper.isDebug) {
            StrictMode.setThreadPolicy(
                StrictMode.ThreadPolicy.Builder()
                    .detectAll()
                    .penaltyLog()
                    .penaltyFlashScreen()
                    .build()
            )
            StrictMode.setVmPolicy(
                StrictMode.VmPolicy.Builder()
                    .detectAll()
                    .penaltyLog()
                    .build()
            )
        }
    }

    fun initLogging() {
        // The Timber debug tree is planted only on debug or QA builds.
        if (DeviceHelper.isDebug || DeviceHelper.isQa)
            Logger.plant(Timber.DebugTree())
    }

    fun initCrashReporting() {
        // Routes uncaught crashes to AppCrashActivity instead of the default crash dialog.
        CaocConfig.Builder.create()
            .backgroundMode(0)
            .enabled(true)
            .errorActivity(AppCrashActivity::class.java)
            .apply()
    }

    fun initEmojiCompat() {
        // Loads the emoji font from the Google Play services font provider, checked against the
        // listed certificates. setReplaceAll renders all emoji with it, not just ones the system
        // lacks. A failed load is only logged, and the app continues.
        val config =
            FontRequestEmojiCompatConfig(
                this,
                FontRequest(
                    "com.google.android.gms.fonts",
                    "com.google.android.gms",
                    "Noto Color Emoji Compat",
                    R.array.com_google_android_gms_fonts_certs
                )
            )
                .setReplaceAll(true)
                .registerInitCallback(object : EmojiCompat.InitCallback() {
                    override fun onFailed(throwable: Throwable?) {
                        Logger.tag("RIZZLE_APP").error("EmojiCompat initialization failed")
                    }

                    override fun onInitialized() {
                        Logger.tag("RIZZLE_APP").info("EmojiCompat initialized")
                    }
                })

        EmojiCompat.init(config)
    }

    fun initRealm() {
        // Realm.init and the first open are timed separately, and the logged total adds the two.
        val initTime = measureTimeMillis {
            Realm.init(getInstance())
        }
        try {
            val realmSize = measureTimeMillis {
                // Opened only to read the file size, then closed at once.
                val realm = realm()
                ThirdPartyAnalytics.setKey("realm-size-mb", java.io.File(realm.path).fileSizeMb())
                realm.close()
            }
            Logger.tag("REALM").info("initRealm initTime=$initTime getTime=$realmSize total= ${initTime + realmSize} (${(initTime + realmSize) / 1000f}s)")
            ThirdPartyAnalytics.setKey("realm-init-time-millis", (initTime + realmSize))
        } catch (e: Exception) {
            if (DeviceHelper.isDebug)
                throw e
            ThirdPartyAnalytics.logNonFatalError(e)
            deleteRealm()
        }
        // Scheduled whether or not the open above succeeded.
        RealmCleanupWorker.scheduleCleanupWork()
    }

    fun migrateAuthToken() {
        val accessToken = prefs.getString("accessToken", "") ?: ""

        // Moves the legacy token only when no authToken exists and the legacy value is non-empty;
        // removing the old key stops this from running again.
        if (!prefs.contains("authToken") && accessToken != "") {
            UserManager.setAccessToken(accessToken)
            prefs.edit().remove("accessToken").apply()
        }
    }

    fun initRxErrorHandler() {
        // UndeliverableException (an error with no subscriber left) is only logged. Other errors
        // go to the current thread's uncaught handler, which may end the process; with no handler
        // set, the error is dropped.
        RxJavaPlugins.setErrorHandler { e ->
            if (e is UndeliverableException) {
                Logger.error(e)
            } else {
                Thread.currentThread().uncaughtExceptionHandler?.uncaughtException(
                    Thread.currentThread(),
                    e
                )
            }
        }
    }

    fun initRemoteConfig() {
        // Debug builds may refetch every 120 seconds so config changes show up fast.
        if (DeviceHelper.isDebug) {
            val configSettings = FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(120)
                .build()
            remoteConfig.setConfigSettingsAsync(configSettings)
        }
        // set default config values
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        // fetch config values
        remoteConfig.fetchAndActivate().addOnCompleteListener { _ ->
            remoteConfigReady = true
            // Listeners get this broadcast on completion, not success, so they may still be
            // reading the default values.
            LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("REMOTE_CONFIG_READY"))
            remoteConfig.all.forEach { (k, v) ->
                Logger.tag("REMOTE_CONFIG").info("initRemoteConfig $k: ${v.asString()}")
            }
        }
    }

    fun logRetention() {
        // Day 1 uses log, so it can fire again on each launch that day; days 2 and 7 use logOnce;
        // any other day logs nothing.
        when (DateUtils.daysSince(DeviceHelper.getFirstInstallTime())) {
            1 -> {
                ThirdPartyEvent.d1_retention.log()
            }
            2 -> {
                ThirdPartyEvent.d2_retention.logOnce()
            }
            7 -> {
                ThirdPartyEvent.d7_retention.logOnce()
            }
        }
    }

    open fun onStart() {
        Logger.tag("RIZZLE_APP").info("onStart")
        // A session that expired while the app was in the background is replaced with a new one
        // marked as a background-to-foreground session.
        if (RizzleAnalytics.isSessionExpiredWhileInBackground())
            RizzleAnalytics.createNewSession(RizzleAnalytics.NEW_SESSION_REASON.BACKGROUND_TO_FOREGROUND)
        ThirdPartyAnalytics.logAppLaunch()
    }

    open fun onStop() {
        Logger.tag("RIZZLE_APP").info("onStop")
        // onStart compares against this saved pause time to decide if the session expired.
        RizzleAnalytics.saveLastPausedTime()
        ThirdPartyAnalytics.logAppExit()
    }

    fun initFeedLaunchTab() {
        // -1 means no stored choice yet.
        var action = prefs.getInt("feed_launch", -1) // 2 for nexus, 1 for top
        action = when {
            action == 1 -> 1
            action == 2 -> 2
            // Only when nothing is stored: nextInt(1, 100) returns 1 to 99, and 74 of those values
            // are above 25, so about 75% of users in India start on nexus.
            DeviceHelper.isInIndia() && Random.nextInt(1, 100) > 25 -> 2
            else -> 1
        }
        // Moves non-India users stored on nexus back to top one time; after the flag is set, a
        // later nexus choice stays.
        if (!DeviceHelper.isInIndia() && action == 2 && !prefs.getBoolean("clean_feed_launch_tab_non_india", false)) {
            prefs.put("clean_feed_launch_tab_non_india" to true)
            action = 1
        }
        // Saving the result means later launches hit the first two branches and keep the same tab.
        prefs.put("feed_launch" to action)
        UserProperty.feed_launch.set(
            if (action == 1) "top" else "nexus"
        )
    }

    /**
     * Only ON_START and ON_STOP trigger work; every event is still logged.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        Logger.tag("RIZZLE_APP").info("onStateChanged $source $event")
        when (event) {
            Lifecycle.Event.ON_START -> onStart()
            Lifecycle.Event.ON_STOP -> onStop()
            else -> Logger.tag("RIZZLE_APP").info("onStateChanged do not react")
        }
    }
}

// The program's short names for its resource helpers (com.app.resources).
fun string(id: Int): String = com.app.resources.getString(id)

fun color(id: Int): Int = com.app.resources.getColor(id)

fun drawable(id: Int): Drawable? = com.app.resources.getDrawable(id)

fun dimen(id: Int): Float = com.app.resources.getDimension(id)

fun font(id: Int): Typeface = com.app.resources.getTypeface(id)

fun integer(id: Int): Int = com.app.resources.getInteger(id)

/**
 * The JvmName keeps this from clashing with the top-level string(Int) on the JVM, since both would
 * compile to the same static signature; the same applies to colorOf and dimenOf.
 */
@JvmName("stringOf")
fun Int.string(): String = string(this)

@JvmName("colorOf")
fun Int.color(): Int = color(this)

@JvmName("dimenOf")
fun Int.dimen(): Float = dimen(this)

/**
 * JvmField exposes this as a static field; getGson() returns the same object through a method.
 */
@JvmField
val gson: Gson = com.app.resources.gson

fun getGson(): Gson = com.app.resources.gson
