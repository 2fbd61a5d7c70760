/*
 * Records how a push notification was opened once the parent listener has redirected. It builds a
 * bundle with the click type, the campaign id and a launch timestamp, then stores it as the push
 * session in ThirdPartyAnalytics. The click type is "default" for the default action, otherwise
 * the nav action's cta_type, otherwise "navigate".
 */
package com.mivolix.mitania.analytics

import android.app.Activity
import android.os.Bundle
import android.os.SystemClock
import com.moengage.pushbase.model.action.h
import com.moengage.pushbase.push.PushMessageListener
import org.json.JSONObject
import timber.log.Timber

class MoePushInterceptor : PushMessageListener() {

    override fun onHandleRedirection(activity: Activity, payload: Bundle) {
        super.onHandleRedirection(activity, payload)
        val message = Bundle()
        if (payload.getBoolean("moe_isDefaultAction")) {
            message.putString("cta_type", "default")
        } else {
            val navAction = payload.getParcelable<h>("moe_navAction")
            val navActionExtra = navAction?.u
            val ctaType = navActionExtra?.getString("cta_type")
            if (ctaType != null) {
                message.putString("cta_type", ctaType)
            } else {
                message.putString("cta_type", "navigate")
            }
        }
        val cidAttrs = payload.getString("moe_cid_attr")
        if (cidAttrs != null) {
            // Malformed JSON or a missing moe_campaign_id is logged as non-fatal, and the session
            // is still sent without id_campaign.
            try {
                message.putString("id_campaign", JSONObject(cidAttrs).getString("moe_campaign_id"))
            } catch (exception: Exception) {
                ThirdPartyAnalytics.logNonFatalError(exception)
            }
        }
        // elapsedRealtime counts from boot, so this value can only be compared with other
        // elapsedRealtime readings.
        message.putLong("launch_time", SystemClock.elapsedRealtime())

        ThirdPartyAnalytics.setPushNotificationSession(message)
        Timber.tag("CustomPushMessage").a("extras $message")
    }
}
