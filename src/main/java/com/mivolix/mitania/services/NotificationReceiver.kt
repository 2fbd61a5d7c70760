/*
 * Handles a notification action tap by opening MainActivity with the tap's extras, dismissing that
 * notification and closing system dialogs.
 */
package com.mivolix.mitania.services

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.app.NotificationManagerCompat
import com.mivolix.mitania.views.mainFeed.MainActivity

class NotificationReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {

        // Defaults to 0 when the extra is missing, so the cancel call then targets id 0.
        val notificationId = intent.getIntExtra("notificationId", 0)

        val mainActivityIntent = Intent(context,MainActivity::class.java)
        mainActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)

        var extras: Bundle?= intent.getExtras()
        // Marks the forwarded extras as coming from a notification action; with no incoming
        // extras, MainActivity starts without any.
        extras?.putBoolean("NOTIFICATION_CTA_CLICKED", true)
        extras?.let { mainActivityIntent.putExtras(it)}

        context.startActivity(mainActivityIntent)
        NotificationManagerCompat.from(context).cancel(notificationId)
        context.sendBroadcast(Intent("android.intent.action.CLOSE_SYSTEM_DIALOGS"))
    }
}
