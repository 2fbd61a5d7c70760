// Stand-in for the Facebook SDK's app-events logger (com.facebook.android:facebook-core), not
// served here: events are kept in memory and written to the log.
package com.facebook.appevents

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.util.Log

class AppEventsLogger private constructor(val applicationId: String?) {

    fun logEvent(eventName: String, parameters: Bundle?) {
        loggedEvents.add(eventName to parameters?.let { Bundle(it) })
        Log.d(TAG, "logEvent $eventName $parameters")
    }

    companion object {
        private const val TAG = "AppEventsLogger"

        /** Every event logged in this process, oldest first. */
        @JvmStatic
        val loggedEvents: MutableList<Pair<String, Bundle?>> = java.util.Collections.synchronizedList(mutableListOf())

        @JvmStatic
        fun newLogger(context: Context, applicationId: String?): AppEventsLogger = AppEventsLogger(applicationId)

        @JvmStatic
        fun activateApp(application: Application) {
            Log.d(TAG, "activateApp ${application.packageName}")
        }
    }
}
