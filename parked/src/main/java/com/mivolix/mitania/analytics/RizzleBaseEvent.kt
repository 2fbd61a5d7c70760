package com.mivolix.mitania.analytics

import android.os.Bundle
import com.mivolix.mitania.RizzleApplication
import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.models.responseModels.Channel
import com.nexus.math.DeviceHelper
import com.utils.addJsonBoolean
import com.utils.addJsonNumber
import com.utils.addJsonObject
import com.utils.addJsonString
import com.xg.m

/**
 * Defaults are evaluated for each instance, so every event captures the user id and session id
 * current at construction.
 */
open class RizzleBaseEvent(
    var me: m? = m().addJsonString("id", UserManager.getUserId()),
    var session: m? = m().addJsonString("id", RizzleAnalytics.getSessionId()),
    var type: String? = null,
    var event: m? = null,
    var payload: m? = null,
    var user: m? = null,
    var channel: m? = null,
    var notification: m? = null,
    var clientExperiment: m? = null
) {

    init {
        // init always replaces clientExperiment, so any value passed for it is discarded.
        clientExperiment = m().apply {
            // The launch keys are present only when isIndianGuest is true.
            if (DeviceHelper.isIndianGuest()) {
                addJsonNumber(
                        "LAUNCH_TAB",
                    DeviceHelper.getRemoteLong("launch_experiment")
                )
                addJsonString(
                        "LAUNCH_CATEGORY",
                    DeviceHelper.getRemoteString("launch_experiment_category")
                )
            }
            addJsonString(
                    "NEXUS_CAMERA_ICON_EXPERIMENT",
                DeviceHelper.getRemoteString("nexus_camera_icon_experiment")
            )
            // An unset pref (-1) and any value other than 1 or 2 both report "error".
            val feed = RizzleApplication.prefs.getInt("feed_launch", -1).let {
                when (it) {
                    1 -> "top"
                    2 -> "nexus"
                    else -> "error"
                }
            }
            addJsonString("feed_launch", feed)
        }
    }

    constructor(
        event: RizzleEvent,
        type: String?,
        notification: m? = null,
        bundle: Bundle? = null
    ) : this() {
        // A null type leaves type null; a null notification leaves notification null.
        type?.let { this.type = it }
        bundle?.let { this.payload = toJson(it) }
        notification?.let {
            this.notification = it
        }
        this.event = m().addJsonString("name", "${event.name}")
            .addJsonNumber("timestamp", System.currentTimeMillis())
    }

    constructor(event: RizzleEvent, bundle: Bundle? = null) : this() {
        // A null bundle still yields an empty payload object here. The type-based constructor
        // leaves payload null instead.
        this.payload = toJson(bundle)
        this.event = m().addJsonString("name", "${event.name}")
            .addJsonNumber("timestamp", System.currentTimeMillis())
    }

    constructor(event: RizzleEvent, payload: m?) : this() {
        payload?.let {
            this.payload = it
        }
        this.event = m().addJsonString("name", "${event.name}")
            .addJsonNumber("timestamp", System.currentTimeMillis())
    }

    constructor(event: RizzleEvent, channel: Channel?, bundle: Bundle? = null) : this() {
        this.user = m().addJsonString("id", channel?.user?.id)
        this.channel = m().addJsonString("id", channel?.id)
        this.event = m().addJsonString("name", "${event.name}")
            .addJsonNumber("timestamp", System.currentTimeMillis())
        this.payload = toJson(bundle)
    }

    private fun toJson(bundle: Bundle?): m {
        return m().apply {
            bundle?.let {
                for (key in it.keySet().orEmpty()) {
                    // Values that are not String, Number, Boolean or m are skipped without error.
                    when (val value = it[key]) {
                        is String -> {
                            addJsonString(key, value)
                        }
                        is Number -> {
                            addJsonNumber(key, value)
                        }
                        is Boolean -> {
                            addJsonBoolean(key, value)
                        }
                        is m -> {
                            addJsonObject(key, value)
                        }
                    }
                }
            }
        }
    }

    override fun toString(): String {
        // An event without a name, or no event at all, prints as an empty string.
        return event?.D("name")?.m() ?: ""
    }

    /**
     * Returns null when event is null. Every payload value is stored with toString, so numbers and
     * booleans reach the bundle as text.
     */
    fun getThirdPartyEvent() = event?.let {
        val bundle = Bundle()
        payload?.G()?.forEach {
            bundle.putString(it, payload?.D(it).toString())
        }
        it.D("name").m() to bundle
    }
}
