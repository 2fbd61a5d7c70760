/*
 * Routes app analytics to Firebase Analytics, Facebook App Events and Crashlytics. Events and user
 * properties reach Firebase and Facebook only in release builds; debug builds just write a Timber
 * line, while the Crashlytics key, breadcrumb and user-id calls run in every build.
 * log(ThirdPartyEvent) sends the event enriched with device and user fields, then mirrors login
 * events to RizzleEvent. Launch, exit and first-open-of-day logging are gated by preference flags
 * so one-time events fire only once. A pending push-notification bundle is held in pnSession and
 * flushed as pn_click on app exit or when a newer push session replaces it. Call init before
 * logging, since fbLogger reads the application id of the Facebook SDK that init starts in release
 * builds.
 */
package com.mivolix.mitania.analytics

import android.os.Build
import android.os.Bundle
import android.os.SystemClock

import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.installations.FirebaseInstallations
import com.nexus.math.DateUtils
import com.nexus.math.DeviceHelper
import com.nexus.math.bundleToString
import com.mivolix.mitania.helpers.put
import com.mivolix.mitania.RizzleApplication
import com.mivolix.mitania.models.UserManager

import org.joda.time.DateTime

import timber.log.Timber

object ThirdPartyAnalytics {

    /**
     * Pending push-notification bundle, set by setPushNotificationSession and consumed and cleared
     * by logPnSession; both are synchronized on this object.
     */
    private var pnSession: Bundle? = null

    /**
     * Created on first access from the application instance; setUserData touches it in every build
     * type, the logging paths only in release.
     */
    private val firebaseAnalytics by lazy { FirebaseAnalytics.getInstance(RizzleApplication.instance) }

    /**
     * Only accessed inside the release-only branch of the private log, so debug builds never
     * create it.
     */
    private val fbLogger by lazy {
        AppEventsLogger.newLogger(
            RizzleApplication.instance,
            FacebookSdk.getApplicationId()
        )
    }


    /* App Level */
    fun init() {
        fun initFBAnalytics() {
            FacebookSdk.sdkInitialize(RizzleApplication.instance)
            AppEventsLogger.activateApp(RizzleApplication.instance)
        }

        if(DeviceHelper.isReleaseBuild){
            initFBAnalytics()
        }

        // Debug builds force-refresh the Firebase installation token; only the outcome is written
        // to the log.
        if(!DeviceHelper.isReleaseBuild) {
            FirebaseInstallations.getInstance().getToken(true)
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        Timber.d("Installation auth token received")
                    } else {
                        Timber.w("Unable to get Installation auth token")
                    }
                }
        }
    }

    /**
     * Does nothing when there is no current user. Platform and is_guest go through
     * UserProperty.set, which skips one-time properties that were already sent.
     */
    fun setUserData() {
        val user = UserManager.getCurrentUser()
        Timber.tag("THIRD_PARTY_ANALYTICS").d("setUserData ${user?.id}")
        user?.let {
            FirebaseCrashlytics.getInstance().setUserId(it.id)
            firebaseAnalytics.setUserId(it.id)
            UserProperty.platform.set("Android")
            UserProperty.is_guest.set(UserManager.isGuest())
        }
    }

    /**
     * Every ThirdPartyEvent is first sent under its own name; only the six login events are also
     * mirrored to RizzleEvent with the same bundle, and login_success additionally records
     * is_editor.
     */
    fun log(event: ThirdPartyEvent, bundle: Bundle? = null) {
        log(event.name, bundle)
        when(event) {
            ThirdPartyEvent.login_sheet_shown -> RizzleEvent.login_sheet_shown.log(bundle)
            ThirdPartyEvent.login_initiated -> RizzleEvent.login_initiated.log(bundle)
            ThirdPartyEvent.login_cancelled -> RizzleEvent.login_cancelled.log(bundle)
            ThirdPartyEvent.login_failed -> RizzleEvent.login_failed.log(bundle)
            ThirdPartyEvent.login_api_failed -> RizzleEvent.login_api_failed.log(bundle)
            ThirdPartyEvent.login_success -> {
                RizzleEvent.login_success.log(bundle)
                UserProperty.is_editor.set(UserManager.isEditor())
            }
            else -> Timber.d("No need to handle")
        }

    }

    /**
     * Common fields are written first and the caller's bundle is applied last with putAll, so
     * caller keys win: a bundle carrying timestamp=5 is sent with timestamp 5, not the current
     * time.
     */
    private fun log(eventName: String, bundle: Bundle? = null) {
        Timber.tag("THIRD_PARTY_ANALYTICS").d("logAnalyticsEvent $eventName,  extras: $bundle")
        if(DeviceHelper.isReleaseBuild){
            val eventBundle = Bundle()
            eventBundle.putString(CHANNEL, "ANDROID")
            eventBundle.putString(OS_VERSION, Build.VERSION.SDK_INT.toString())
            eventBundle.putString(DEVICE_MODEL, Build.MODEL)
            eventBundle.putLong(TIME_STAMP, System.currentTimeMillis())
            eventBundle.putString(USER_ID, UserManager.userId)
            bundle?.let {
                eventBundle.putAll(it)
            }
            firebaseAnalytics.logEvent(eventName, eventBundle)
            fbLogger.logEvent(eventName, eventBundle)
        }
    }

    /**
     * Sends the bundle as given, without the common device and user fields and without Facebook.
     */
    private fun logFirebase(eventName: String, bundle: Bundle? = null) {
        Timber.tag("THIRD_PARTY_ANALYTICS").d("logFirebaseEvent $eventName,  extras: ${bundle.bundleToString()}")
        if(DeviceHelper.isReleaseBuild){
            firebaseAnalytics.logEvent(eventName, bundle)
        }
    }

    /**
     * The release check is repeated inside the private overload; in debug builds only the log line
     * is written.
     */
    fun logFirebase(event: ThirdPartyEvent, bundle: Bundle? = null) {
        Timber.tag("THIRD_PARTY_ANALYTICS").d("logFirebaseEvent $event,  extras: ${bundle.bundleToString()}")
        if(DeviceHelper.isReleaseBuild){
            logFirebase(event.name, bundle)
        }
    }

    /**
     * Two independent flags are kept: RizzleEvent uses its "collector_" preference key, while
     * ThirdPartyEvent.first_app_launch has its own isEventLogged. The first launch does not touch
     * the counter, so the second launch reads 0, stores 1 and logs launch_count 1.
     */
    fun logAppLaunch() {
        if (!RizzleEvent.app_launch_first.isEventLogged()) {
            RizzleEvent.app_launch_first.log()
            RizzleEvent.app_launch_first.markLoggedInPref()
        } else {
            val launchCount = RizzleApplication.prefs.getInt("APP_LAUNCH_COUNT", 0) + 1
            RizzleApplication.prefs.put("APP_LAUNCH_COUNT" to launchCount)
            RizzleEvent.app_launch.log(Bundle().apply {
                putInt("launch_count", launchCount)
            })
        }
        if (!ThirdPartyEvent.first_app_launch.isEventLogged) {
            ThirdPartyEvent.first_app_launch.log()
            ThirdPartyEvent.first_app_launch.markLoggedInPref()
        } else {
            ThirdPartyEvent.app_launch.log()
        }
    }

    fun logAppExit() {
        if (!RizzleEvent.app_exit_first.isEventLogged()) {
            RizzleEvent.app_exit_first.log()
            RizzleEvent.app_exit_first.markLoggedInPref()
        } else {
            RizzleEvent.app_exit.log()
        }
        logPnSession()
    }

    /**
     * The preference key stores the time of the last logged open as a date string. The event is
     * sent when the key is missing or the stored date is not today: a stored open at 23:50
     * yesterday followed by an open at 00:05 today logs both events and stores the new time.
     */
    fun logFirstOpenOfTheDay(extras: Bundle) {
        Timber.tag("FirstOpenOfDay").d("App opened with data: $extras")
        val key = "collector_${RizzleEvent.first_open_of_day}"
        // Logged only when no open was stored yet or the stored one is not from today
        if (!(RizzleApplication.prefs.contains(key) &&
                    DateUtils.isToday(DateTime.parse(RizzleApplication.prefs.getString(key, DateTime().toString()))))) {
            ThirdPartyEvent.first_open_of_day.log(extras)
            RizzleEvent.first_open_of_day.log(extras)
            val openedAt = DateTime().toString()
            RizzleApplication.prefs.put(key to openedAt)
            Timber.tag("FirstOpenOfDay").d("logFirstOpenOfTheDay at $openedAt")
        } else {
            Timber.tag("FirstOpenOfDay")
                .d("logFirstOpen could not be filed, app already opened today at ${RizzleApplication.prefs.getString(key, null)}")
        }
    }

    /**
     * Does nothing when no session is pending. launch_time is read as elapsedRealtime milliseconds
     * and reduced to whole seconds: 10000 stored and 75500 now give time_spent 65. Removing
     * launch_time and clearing pnSession after logging keeps each session from being sent twice.
     */
    @Synchronized
    fun logPnSession() {
        pnSession?.let { session ->
            if (session.containsKey("launch_time")) {
                session.putLong("time_spent", (SystemClock.elapsedRealtime() - session.getLong("launch_time")) / 1000)
                session.remove("launch_time")
            }
            RizzleEvent.pn_click.log(session)
            pnSession = null
        }
    }

    /**
     * Flushes any pending session before replacing it, so an earlier unlogged push session is not
     * dropped; time_spent is added later only if the caller put a launch_time.
     */
    @Synchronized
    fun setPushNotificationSession(bundle: Bundle) {
        logPnSession()
        pnSession = bundle
    }


    /**
     * The value is sent as its toString form, so Boolean true becomes "true".
     */
    fun logUserProperty(property: UserProperty, value: Any) {
        Timber.tag("THIRD_PARTY_ANALYTICS").d("log user property $property $value")
        if(DeviceHelper.isReleaseBuild){
            firebaseAnalytics.setUserProperty(property.name, value.toString())
        }
    }

    /**
     * The setKey overloads and extraLog write to Crashlytics in every build type, with no release
     * check.
     */
    @JvmStatic
    fun setKey(key: String, value: Float) {
        FirebaseCrashlytics.getInstance().setCustomKey(key, value)
    }

    @JvmStatic
    fun setKey(key: String, value: String) {
        FirebaseCrashlytics.getInstance().setCustomKey(key, value)
    }

    @JvmStatic
    fun setKey(key: String, value: Boolean) {
        FirebaseCrashlytics.getInstance().setCustomKey(key, value)
    }

    @JvmStatic
    fun setKey(key: String, value: Double) {
        FirebaseCrashlytics.getInstance().setCustomKey(key, value)
    }

    @JvmStatic
    fun setKey(key: String, value: Int) {
        FirebaseCrashlytics.getInstance().setCustomKey(key, value)
    }

    @JvmStatic
    fun setKey(key: String, value: Long) {
        FirebaseCrashlytics.getInstance().setCustomKey(key, value)
    }

    @JvmStatic
    fun extraLog(message: String) {
        FirebaseCrashlytics.getInstance().log(message)
    }

    /**
     * Null is accepted; Crashlytics records the throwable only when it is non-null and the build
     * is a release build.
     */
    @JvmStatic
    fun logNonFatalError(e: Throwable?) {
        Timber.tag("THIRD_PARTY_ANALYTICS").e(e)
        e?.let {
            if(DeviceHelper.isReleaseBuild){
                FirebaseCrashlytics.getInstance().recordException(it)
            }
        }
    }

    /**
     * Produces two events: the Firebase screen_view with screen_name (release only) and
     * RizzleEvent.screen_view with key "name".
     */
    fun logScreenEvent(screenName: String) {
        Timber.tag("THIRD_PARTY_ANALYTICS").d("set current screen $screenName")
        //Add firebase screen info
        logFirebaseScreen(screenName)
        logScreenViewEvent(screenName)
    }

    private fun logFirebaseScreen(screenName: String) {
        if(DeviceHelper.isReleaseBuild) {
            Bundle().apply {
                putString("screen_name", screenName)
                firebaseAnalytics.logEvent("screen_view", this)
            }
        }
    }

    private fun logScreenViewEvent(screenName: String) {
        RizzleEvent.screen_view.log(Bundle().apply {
            putString("name", screenName)
        })
    }


    /**
     * Keys of the common fields added by the private log to every enriched event.
     */
    private const val DEVICE_MODEL = "devicemodel"
    private const val OS_VERSION = "osversion"
    private const val CHANNEL = "channel"
    private const val TIME_STAMP = "timestamp"
    private const val USER_ID = "userid"

}
