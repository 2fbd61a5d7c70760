/*
 * Receives Firebase Cloud Messaging callbacks: each incoming message is logged field by field and
 * then announced inside the app through a local broadcast. A refreshed token is logged and
 * UserManager is told to update its stored token. A companion helper turns Firebase's asynchronous
 * token request into an RxJava Single for callers that fetch the current token reactively.
 */
package com.mivolix.mitania.services

import android.content.Intent
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.logging.Logger
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import io.reactivex.Single
import com.mivolix.mitania.RizzleApplication
import com.mivolix.mitania.models.UserManager

/**
 * Shared log tag for every push-related log line.
 */
const val PUSH_NOTIFICATION_TAG = "PUSH_NOTIFICATION"

class FCMService: FirebaseMessagingService(){

    companion object{
        // Emits the current Firebase token, or the error of the token request
        fun createTokenSingle(): Single<String> = Single.create<String> { single ->
            FirebaseMessaging.getInstance().token.addOnSuccessListener {
                single.onSuccess(it)
            }.addOnFailureListener {
               single.onError(it)
            }
        }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        Logger.tag(PUSH_NOTIFICATION_TAG).log("From " + remoteMessage.from)
        Logger.tag(PUSH_NOTIFICATION_TAG).log("Notification " + remoteMessage.notification)
        Logger.tag(PUSH_NOTIFICATION_TAG).log("Data " + remoteMessage.data)
        Logger.tag(PUSH_NOTIFICATION_TAG).log("Priority " + remoteMessage.priority)
        // Listeners get only the action string; none of the message's data is put in the Intent.
        LocalBroadcastManager.getInstance(RizzleApplication.instance).sendBroadcast(Intent("PUSH_NOTIFICATION_RECEIVED"))
    }

    override fun onNewToken(token: String) {
        Logger.tag(PUSH_NOTIFICATION_TAG).log("onNewToken $token")
        UserManager.updateFirebaseToken()
    }
}
