// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics), which needs Play
// services and a server: keys, breadcrumbs and non-fatal errors are kept in memory and logged.
package com.google.firebase.crashlytics

import android.util.Log

class FirebaseCrashlytics private constructor() {
    val customKeys: MutableMap<String, Any> = java.util.concurrent.ConcurrentHashMap()
    val logs: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())
    val recordedExceptions: MutableList<Throwable> = java.util.Collections.synchronizedList(mutableListOf())
    var userId: String? = null
        private set

    fun setUserId(id: String) {
        userId = id
    }

    fun setCustomKey(key: String, value: Float) = putKey(key, value)
    fun setCustomKey(key: String, value: String) = putKey(key, value)
    fun setCustomKey(key: String, value: Boolean) = putKey(key, value)
    fun setCustomKey(key: String, value: Double) = putKey(key, value)
    fun setCustomKey(key: String, value: Int) = putKey(key, value)
    fun setCustomKey(key: String, value: Long) = putKey(key, value)

    /**
     * Every key is kept, unlike Crashlytics, which keeps at most 64 custom keys.
     */
    private fun putKey(key: String, value: Any) {
        customKeys[key] = value
    }

    /**
     * Every message is kept, while Crashlytics keeps only the last 64 kB of log.
     */
    fun log(message: String) {
        logs.add(message)
        Log.d(TAG, message)
    }

    fun recordException(throwable: Throwable) {
        recordedExceptions.add(throwable)
        Log.w(TAG, "non-fatal", throwable)
    }

    companion object {
        private const val TAG = "FirebaseCrashlytics"
        private val shared by lazy { FirebaseCrashlytics() }

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = shared
    }
}
