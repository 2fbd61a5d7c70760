/*
 * Broadcast receiver that reads the referrer extra from an intent, URL-decodes it, splits it into
 * key-value pairs and logs them as a referrer analytics event.
 */
package com.mivolix.mitania.models

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.logging.Logger
import com.mivolix.mitania.analytics.RizzleEvent
import com.mivolix.mitania.analytics.log

class MyInstallReferrer : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        Logger.log("onReceive referrer ${intent.extras?.getString("referrer")}")
        // With no extras or an empty referrer, it returns quietly and logs no event.
        val bundle: Bundle = intent.extras ?: return
        val referrer = bundle.getString("referrer")
        if (referrer.isNullOrEmpty()) return
        try {
            var decodedReferrer = java.net.URLDecoder.decode(referrer, "UTF-8")
            val referrerParams = Bundle()
            // The referrer is a query string of key=value pairs separated by '&'
            decodedReferrer.split("&".toRegex()).dropLastWhile { it.isEmpty() }.let {
                it.forEach {
                    it.split("=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray().let {
                        // For the string "a=1&b=2" the bundle gets a→1 and b→2. A pair without '='
                        // gives a one-element array, so it[1] throws and the catch drops the whole
                        // event.
                        referrerParams.putString(it[0], it[1])
                    }
                }
            }
            RizzleEvent.referrer.log(referrerParams)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
