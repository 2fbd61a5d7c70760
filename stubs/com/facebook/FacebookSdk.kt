// Stand-in for the Facebook SDK core (com.facebook.android:facebook-core), not served here: it
// only remembers that it was initialised.
package com.facebook

import android.content.Context

object FacebookSdk {
    @Volatile
    private var initialized = false

    @JvmStatic
    fun sdkInitialize(context: Context) {
        initialized = true
    }

    @JvmStatic
    fun isInitialized(): Boolean = initialized

    /** No Facebook application id is configured in this build. */
    @JvmStatic
    fun getApplicationId(): String? = null
}
