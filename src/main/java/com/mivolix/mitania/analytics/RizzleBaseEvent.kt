/*
 * Builds the JSON parts of one analytics event. The me and session fields default to the current
 * user id and session id. The init block fills clientExperiment from remote values and preferences
 * for every instance. The secondary constructors set the event name and timestamp, and take the
 * payload from a Bundle or a JsonObject. toJson converts bundle values by their type, and
 * getThirdPartyEvent flattens the event into a name and a string-only Bundle.
 */
package com.mivolix.mitania.analytics

import android.os.Bundle
import com.mivolix.mitania.RizzleApplication
import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.models.responseModels.Channel
import com.nexus.math.DeviceHelper
import com.nexus.math.addJsonBoolean
import com.nexus.math.addJsonNumber
import com.nexus.math.addJsonObject
import com.nexus.math.addJsonString
import com.google.gson.JsonObject

/**
 * The default values are evaluated at each construction, so the session id is whatever
 * RizzleAnalytics holds at that moment.
 */
open class RizzleBaseEvent(
    var me: JsonObject? = JsonObject().addJsonString("id", UserManager.userId),
    var session: JsonObject? = JsonObject().addJsonString("id", RizzleAnalytics.getSessionId()),
    var type: String? = null,
    var event: JsonObject? = null,
    var payload: JsonObject? = null,
    var user: JsonObject? = null,
    var channel: JsonObject? = null,
    var notification: JsonObject? = null,
    var clientExperiment: JsonObject? = null
) {

    /**
     * Runs after the properties are assigned and for every constructor, because each secondary one
     * delegates to this(); any clientExperiment passed in is replaced.
     */
    init {
        clientExperiment = JsonObject().apply {
            // The two launch keys are added only when isIndianGuest is true; the other keys are
            // always added.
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
            // Example: 1 maps to "top" and 2 to "nexus"; a missing value (-1) or any other number
            // maps to "error".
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
        notification: JsonObject? = null,
        bundle: Bundle? = null
    ) : this() {
        type?.let { this.type = it }
        bundle?.let { this.payload = toJson(it) }
        notification?.let {
            this.notification = it
        }
        // The string template turns event.name into text whatever its declared type.
        this.event = JsonObject().addJsonString("name", "${event.name}")
            .addJsonNumber("timestamp", System.currentTimeMillis())
    }

    constructor(event: RizzleEvent, bundle: Bundle? = null) : this() {
        this.payload = toJson(bundle)
        this.event = JsonObject().addJsonString("name", "${event.name}")
            .addJsonNumber("timestamp", System.currentTimeMillis())
    }

    /**
     * A null payload leaves the field null.
     */
    constructor(event: RizzleEvent, payload: JsonObject?) : this() {
        payload?.let {
            this.payload = it
        }
        this.event = JsonObject().addJsonString("name", "${event.name}")
            .addJsonNumber("timestamp", System.currentTimeMillis())
    }

    constructor(event: RizzleEvent, channel: Channel?, bundle: Bundle? = null) : this() {
        // A null channel still produces user and channel objects, built with null ids.
        this.user = JsonObject().addJsonString("id", channel?.user?.id)
        this.channel = JsonObject().addJsonString("id", channel?.id)
        this.event = JsonObject().addJsonString("name", "${event.name}")
            .addJsonNumber("timestamp", System.currentTimeMillis())
        this.payload = toJson(bundle)
    }

    /**
     * A null bundle, or one with no keys, yields an empty JsonObject.
     */
    private fun toJson(bundle: Bundle?): JsonObject {
        return JsonObject().apply {
            bundle?.let {
                for (key in it.keySet().orEmpty()) {
                    // Values that are not String, Number, Boolean or JsonObject are skipped without error.
                    when (val value = it[key]) {
                        is String -> {
                            addJsonString(key, value)
                        }
                        is Number -> {
                            // Covers every Number subtype, such as Int, Long and Double.
                            addJsonNumber(key, value)
                        }
                        is Boolean -> {
                            addJsonBoolean(key, value)
                        }
                        is JsonObject -> {
                            addJsonObject(key, value)
                        }
                    }
                }
            }
        }
    }

    override fun toString(): String {
        // Returns an empty string when there is no event or the name lookup gives null.
        return event?.get("name")?.asString ?: ""
    }

    /**
     * Returns null when event is null. Every payload value is stored as a string, so numbers and
     * booleans reach the bundle as text.
     */
    fun getThirdPartyEvent() = event?.let {
        val bundle = Bundle()
        payload?.keySet()?.forEach {
            // Primitives go through asString, so 5 becomes "5"; objects, arrays and JSON null go
            // through toString, so {"a":1} stays JSON text and null becomes "null".
            bundle.putString(it, payload?.get(it)?.let { v -> if (v.isJsonPrimitive) v.asString else v.toString() } ?: "null")
        }
        it.get("name").asString to bundle
    }
}
