/*
 * Handles Firebase Cloud Messaging callbacks. Each received message is logged by sender and
 * announced to in-app listeners as a local broadcast with the action PUSH_NOTIFICATION_RECEIVED;
 * the broadcast carries no message data. Each refreshed token is passed to AppsFlyer as the
 * uninstall-tracking token and stored through UserManager.
 */
package com.mivolix.mitania.services

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.appsflyer.AppsFlyerLib
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.mivolix.mitania.RizzleApplication
import com.mivolix.mitania.models.UserManager
import timber.log.Timber

/**
 * Receives push messages and refreshed tokens; a local broadcast is sent for every received message.
 *
 */
class RizzleFirebaseMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        Timber.d("From ${remoteMessage.from}")

        // Notify local listeners
        LocalBroadcastManager.getInstance(RizzleApplication.getInstance())
            .sendBroadcast(Intent("PUSH_NOTIFICATION_RECEIVED"))

    }

    override fun onNewToken(token: String) {
        Timber.d("Firebase Token : $token")
        AppsFlyerLib.getInstance().updateServerUninstallToken(applicationContext, token);
        UserManager.updateFirebaseToken(token)
    }

}
