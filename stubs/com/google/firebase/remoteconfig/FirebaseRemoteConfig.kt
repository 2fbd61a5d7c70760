// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), which needs Play
// services and the network. It holds the in-app defaults (setDefaultsAsync with an XML resource
// of <entry><key/><value/></entry> items, or a map) and answers fetches locally: a fetch
// succeeds at once with no server values, so activated values are the defaults.
package com.google.firebase.remoteconfig

import android.app.Application
import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.xmlpull.v1.XmlPullParser

class FirebaseRemoteConfig private constructor(private val context: Context?) {
    private val defaults = LinkedHashMap<String, String>()
    private val fetched = LinkedHashMap<String, String>()
    private val active = LinkedHashMap<String, String>()
    private var settings = FirebaseRemoteConfigSettings.Builder().build()

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void> {
        // The settings are stored, but no fetch here reads them, so the interval and timeout have
        // no effect.
        this.settings = settings
        return Tasks.forResult<Void>(null)
    }

    fun setDefaultsAsync(resourceId: Int): Task<Void> {
        // Without an application context from currentApplication, XML defaults fail this task; the
        // map overload needs no context.
        val ctx = context ?: return Tasks.forException(IllegalStateException("No application context"))
        val parsed = LinkedHashMap<String, String>()
        ctx.resources.getXml(resourceId).use { parser ->
            var key: String? = null
            var value: String? = null
            var tag: String? = null
            var event = parser.eventType
            while (event != XmlPullParser.END_DOCUMENT) {
                when (event) {
                    XmlPullParser.START_TAG -> tag = parser.name
                    XmlPullParser.TEXT -> when (tag) {
                        "key" -> key = parser.text
                        "value" -> value = parser.text
                    }
                    XmlPullParser.END_TAG -> {
                        if (parser.name == "entry") {
                            key?.let { parsed[it] = value ?: "" }
                            key = null
                            value = null
                        }
                        tag = null
                    }
                }
                event = parser.next()
            }
        }
        synchronized(this) { defaults.putAll(parsed) }
        return Tasks.forResult<Void>(null)
    }

    fun setDefaultsAsync(values: Map<String, Any?>): Task<Void> {
        synchronized(this) { values.forEach { (k, v) -> defaults[k] = v?.toString() ?: "" } }
        return Tasks.forResult<Void>(null)
    }

    /** No server can be reached: the fetch completes with no new values. */
    fun fetch(): Task<Void> = Tasks.forResult<Void>(null)

    /**
     * The interval is ignored here, while Firebase uses it to throttle fetches.
     */
    fun fetch(minimumFetchIntervalInSeconds: Long): Task<Void> = fetch()

    fun activate(): Task<Boolean> {
        val changed = synchronized(this) {
            val changed = fetched != active
            active.clear()
            active.putAll(fetched)
            changed
        }
        return Tasks.forResult(changed)
    }

    fun fetchAndActivate(): Task<Boolean> = activate()

    private fun value(key: String): FirebaseRemoteConfigValue = synchronized(this) {
        when {
            active.containsKey(key) -> FirebaseRemoteConfigValue(active[key], VALUE_SOURCE_REMOTE)
            defaults.containsKey(key) -> FirebaseRemoteConfigValue(defaults[key], VALUE_SOURCE_DEFAULT)
            else -> FirebaseRemoteConfigValue(null, VALUE_SOURCE_STATIC)
        }
    }

    fun getValue(key: String): FirebaseRemoteConfigValue = value(key)

    fun getString(key: String): String = value(key).asString()

    fun getBoolean(key: String): Boolean = value(key).asBoolean()

    fun getLong(key: String): Long = value(key).asLong()

    fun getDouble(key: String): Double = value(key).asDouble()

    val all: Map<String, FirebaseRemoteConfigValue>
        get() = synchronized(this) { (defaults.keys + active.keys).associateWith { value(it) } }

    companion object {
        const val DEFAULT_VALUE_FOR_STRING = ""
        const val DEFAULT_VALUE_FOR_LONG = 0L
        const val DEFAULT_VALUE_FOR_DOUBLE = 0.0
        const val DEFAULT_VALUE_FOR_BOOLEAN = false
        const val VALUE_SOURCE_STATIC = 0
        const val VALUE_SOURCE_DEFAULT = 1
        const val VALUE_SOURCE_REMOTE = 2

        @Volatile
        private var instance: FirebaseRemoteConfig? = null

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = instance ?: synchronized(this) {
            instance ?: FirebaseRemoteConfig(currentApplication()).also { instance = it }
        }

        /**
         * Firebase's getInstance throws when no default FirebaseApp is set up; here a missing
         * application only leaves the context null.
         */
        private fun currentApplication(): Context? = try {
            Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as? Application
        } catch (e: Exception) {
            null
        }
    }
}
