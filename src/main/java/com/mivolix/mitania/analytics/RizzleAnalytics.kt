/*
 * Keeps the analytics session state in memory and in shared preferences. createNewSession makes a
 * new session id and start time, records the app version and app id, and builds a session-start
 * payload that it writes to the log. isSessionExpired checks the in-memory start time against a
 * 30-minute window. isSessionExpiredWhileInBackground checks the stored paused time from
 * saveLastPausedTime against a 10-second window. getSessionId returns whatever createNewSession
 * last assigned, and RizzleBaseEvent reads it whenever an event is constructed.
 */
package com.mivolix.mitania.analytics

import android.os.Build
import com.logging.Logger
import com.mivolix.mitania.RizzleApplication
import com.mivolix.mitania.models.UserManager
import com.nexus.math.DeviceHelper
import com.nexus.math.addJsonNumber
import com.nexus.math.addJsonObject
import com.nexus.math.addJsonString
import com.google.gson.JsonObject
import com.mivolix.mitania.helpers.put
import java.util.UUID

object RizzleAnalytics {

    enum class NEW_SESSION_REASON {
        FRESH_APP_LAUNCH,
        SESSION_EXPIRED,
        BACKGROUND_TO_FOREGROUND
    }

    private var sessionId = ""
    private const val MAX_TIME_FOR_PAUSED_SESSION = 10 * 1000L // 10 seconds
    private const val MAX_TIME_FOR_ANALYTICS_SESSION = 30 * 60 * 1000L // 30 minutes
    private const val LAST_PAUSED_TIME = "last_paused_time"
    private const val LAST_TIME = "last_time"
    private const val APP_ID = "app_id"
    private const val VERSION_CODE = "version_code"
    private const val ANDROID: String = "ANDROID"
    /**
     * Stays 0 until the first session, so isSessionExpired returns true before createNewSession
     * runs: the current time minus 0 is far past 30 minutes.
     */
    private var sessionStartTime = 0L
    /**
     * Lazy, so preferences are read on first use rather than when the object is initialised.
     */
    private val pref by lazy { RizzleApplication.prefs }

    /**
     * Defaults to 0 when nothing was saved, which makes the background check return true.
     */
    private fun getLastPausedTime() = pref.getLong(LAST_PAUSED_TIME, 0L)

    /**
     * Uses a strict comparison: for a start at 0 ms, the session is expired at 1,800,001 ms but
     * not at 1,800,000 ms.
     */
    fun isSessionExpired(): Boolean {
        return System.currentTimeMillis() - sessionStartTime > MAX_TIME_FOR_ANALYTICS_SESSION
    }

    /**
     * Example: paused at 100,000 ms and checked at 110,500 ms gives 10,500 > 10,000, so it returns
     * true; exactly 10 seconds does not count as expired.
     */
    fun isSessionExpiredWhileInBackground(): Boolean {
        return System.currentTimeMillis() - getLastPausedTime() > MAX_TIME_FOR_PAUSED_SESSION
    }

    fun createNewSession(reason: NEW_SESSION_REASON, notificationId: String? = null) {

        val androidId = DeviceHelper.getAndroidId()
        val currentVersionCode = DeviceHelper.getVersionCode()
        val currentVersionName = DeviceHelper.getVersionName()
        val appId = pref.getString(APP_ID, "") ?: ""
        // A stored value that isn't a Long raises ClassCastException, and the code then treats it
        // as no previous version (0L).
        val oldVersionCode = try {
            pref.getLong(VERSION_CODE, 0L)
        }catch (e: ClassCastException){
            pref.put(VERSION_CODE to true)
            0L
        }
        // Set only on an upgrade from a known older version, not on a first install where the old
        // code is 0.
        if(oldVersionCode != 0L && oldVersionCode < currentVersionCode)
            pref.put("SHOW_VERSION_UPDATE_ONBOARDING_VIDEO" to true)

        // On a first install or an upgrade, stores the new version code and generates a fresh app
        // id.
        if(oldVersionCode == 0L || oldVersionCode < currentVersionCode ) {
            pref.put(VERSION_CODE to currentVersionCode)
            pref.put(APP_ID to UUID.randomUUID().toString())
        }

        val sessionId = UUID.randomUUID().toString()
        val currentSystemTime = System.currentTimeMillis()
        Logger.withTag("RIZZLE_ANALYTICS").log("createNewSession creating new session id $sessionId")
        pref.put("session_id" to sessionId)
        // Both times are reset to now, so a background-expiry check right after a new session
        // returns false.
        pref.put(LAST_TIME to currentSystemTime)
        pref.put(LAST_PAUSED_TIME to currentSystemTime)
        this.sessionId = sessionId
        this.sessionStartTime = currentSystemTime

        val sessionData = SessionData()

        // Reads the clock again, so this timestamp can be a few milliseconds later than
        // currentSystemTime.
        sessionData.event = JsonObject().addJsonString("name", "session-start").addJsonNumber("timestamp", System.currentTimeMillis())

        //create session data
        sessionData.session = JsonObject()
            .addJsonString("id", getSessionId())
            .addJsonObject(
                "device",
                JsonObject()
                    .addJsonObject("os",
                        JsonObject().addJsonString("name", ANDROID).addJsonString("version", Build.VERSION.RELEASE)
                    )
                    .addJsonString("model", "${Build.BRAND.uppercase()}(${Build.MODEL})")
                    .addJsonString("id", androidId)
                    .addJsonObject(
                        "network",
                        JsonObject()
                            .addJsonString(
                                "type",
                                DeviceHelper.getNetworkType().name
                            )
                    )
            )
            .addJsonObject(
                "app",
                JsonObject()
                    .addJsonString("id", appId)
                    .addJsonString("version", "$currentVersionName($currentVersionCode)")
                    .addJsonNumber("version_code", currentVersionCode)
            )
            .addJsonObject(
                "user",
                JsonObject()
                    .addJsonString("id", UserManager.userId)
            )

        // The notification id is added only when one is passed in.
        if (notificationId != null) {
            sessionData.session?.addJsonString("notificationId", notificationId)
        }

        //create me data
        sessionData.me = JsonObject()
            .addJsonString("id", UserManager.userId)

        Logger.withTag("RIZZLE_ANALYTICS")
            .log("createNewSession ${sessionData.event?.get("name")} with session ${sessionData.session} and me ${sessionData.me}")
    }

    /**
     * Only the name, payload and experiment data go to the log; me, session, user and channel are
     * left out.
     */
    fun logRizzleEvent(rizzleEvent: RizzleBaseEvent) {
        Logger.withTag("RIZZLE_ANALYTICS")
            .log("logRizzleEvent ${rizzleEvent.event?.get("name")} with payload ${rizzleEvent.payload} and experiment data ${rizzleEvent.clientExperiment}")
    }

    fun getSessionId(): String {
        return sessionId
    }

    /**
     * isSessionExpiredWhileInBackground measures elapsed time from this stored value.
     */
    fun saveLastPausedTime() {
        pref.put(LAST_PAUSED_TIME to System.currentTimeMillis())
    }
}
