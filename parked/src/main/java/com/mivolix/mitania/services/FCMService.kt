package com.mivolix.mitania.services

import android.content.Intent
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.logging.Logger
import com.sp.r
import com.mivolix.mitania.RizzleApplication
import com.mivolix.mitania.models.UserManager

/**
 * Shared log tag for every push-notification message logged by this service.
 */
const val PUSH_NOTIFICATION_TAG = "PUSH_NOTIFICATION"

class FCMService: FirebaseMessagingService(){

    companion object{
        // Emits the current Firebase token, or the error of the token request
        fun createTokenSingle(): r<String> = r.g<String> { single ->
            FirebaseMessaging.getInstance().token.h {
                single.b(it)
            }.e {
               single.onError(it)
            }
        }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        Logger.tag(PUSH_NOTIFICATION_TAG).log("From " + remoteMessage.E())
        Logger.tag(PUSH_NOTIFICATION_TAG).log("Notification " + remoteMessage.G())
        Logger.tag(PUSH_NOTIFICATION_TAG).log("Data " + remoteMessage.B())
        Logger.tag(PUSH_NOTIFICATION_TAG).log("Priority " + remoteMessage.H())
        // Every received message is announced with the action string PUSH_NOTIFICATION_RECEIVED,
        // so listeners must match it exactly.
        com.w1.a.b(RizzleApplication.getAppContext()).d(Intent("PUSH_NOTIFICATION_RECEIVED"))
    }

    override fun onNewToken(token: String) {
        Logger.tag(PUSH_NOTIFICATION_TAG).log("onNewToken $token")
        // The new token is only logged here; updateFirebaseToken takes no argument.
        UserManager.updateFirebaseToken()
    }
}
