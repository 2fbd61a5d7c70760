// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics), which needs Play
// services: events, the user id and user properties are kept in memory and written to the log.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log

class FirebaseAnalytics private constructor() {
    /** Every event logged in this process, oldest first (name to a copy of its parameters). */
    val loggedEvents: MutableList<Pair<String, Bundle?>> = java.util.Collections.synchronizedList(mutableListOf())
    val userProperties: MutableMap<String, String?> = java.util.concurrent.ConcurrentHashMap()
    var userId: String? = null
        private set

    fun logEvent(name: String, params: Bundle?) {
        loggedEvents.add(name to params?.let { Bundle(it) })
        Log.d(TAG, "logEvent $name $params")
    }

    fun setUserId(id: String?) {
        userId = id
        Log.d(TAG, "setUserId $id")
    }

    fun setUserProperty(name: String, value: String?) {
        if (value == null) userProperties.remove(name) else userProperties[name] = value
        Log.d(TAG, "setUserProperty $name=$value")
    }

    companion object {
        private const val TAG = "FirebaseAnalytics"
        private val instance by lazy { FirebaseAnalytics() }

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = instance
    }
}
