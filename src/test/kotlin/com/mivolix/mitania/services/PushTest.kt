/*
 * Checks push handling under Robolectric's paused main looper. A data message given to FCMService
 * is rebroadcast locally with the action PUSH_NOTIFICATION_RECEIVED. A tap delivered to
 * NotificationReceiver starts MainActivity flagged with NOTIFICATION_CTA_CLICKED, and that
 * activity then starts another one carrying the tapped post's id as FEED_DATA. Each test calls
 * StartHooks.beforeLaunch on the application before using it.
 */
package com.mivolix.mitania.services

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.firebase.messaging.RemoteMessage
import com.mivolix.mitania.start.StartHooks
import com.mivolix.mitania.views.mainFeed.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

/** A push: the messaging service announces it, and a tapped notification opens what it names. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class PushTest {
    companion object {
        /**
         * Runs once before any test in the class, ahead of each test's beforeLaunch.
         */
        @JvmStatic @BeforeClass fun startServer() = StartHooks.beforeBoot()
    }

    @Test
    fun dataMessageIsAnnounced() {
        val app = RuntimeEnvironment.getApplication()
        StartHooks.beforeLaunch(app)
        // A queued local broadcast arrives only when the main looper is idled, so the assertion
        // comes after the idle.
        val heard = mutableListOf<String?>()
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) { heard += intent?.action }
        }, IntentFilter("PUSH_NOTIFICATION_RECEIVED"))
        val service = Robolectric.buildService(FCMService::class.java).create().get()
        service.onMessageReceived(RemoteMessage(from = "server", data = mapOf("action" to "GOTO_FEED")))
        shadowOf(Looper.getMainLooper()).idle()
        // Exactly one announcement is expected, so a duplicate broadcast fails the equality.
        assertEquals(listOf("PUSH_NOTIFICATION_RECEIVED"), heard)
    }

    @Test
    fun tappedNotificationOpensItsPost() {
        val app = RuntimeEnvironment.getApplication()
        StartHooks.beforeLaunch(app)
        // Takes the id of the first stored post; first() throws if the "posts" store is empty.
        val post = StartHooks.backend().store.all("posts").first()["id"].toString()
        // What the notification carries when tapped: its data and id.
        NotificationReceiver().onReceive(app, Intent().putExtra("action", "GOTO_POST")
                .putExtra("post", """{"id":"$post"}""").putExtra("notificationId", 7))
        // Pops the intent the receiver started; it is null if nothing was started.
        val main = shadowOf(app).nextStartedActivity
        assertNotNull("the receiver starts the app", main)
        assertEquals(MainActivity::class.java.name, main.component?.className)
        assertTrue(main.getBooleanExtra(MainActivity.NOTIFICATION_CTA_CLICKED, false))

        // MainActivity runs the notification's action: the post alone, as a secondary feed.
        val a = Robolectric.buildActivity(MainActivity::class.java, main).setup().get()
        // Runs the work MainActivity posted during setup before its started activity is read.
        shadowOf(Looper.getMainLooper()).idle()
        val feed = shadowOf(a).nextStartedActivity
        assertNotNull("the post is opened", feed)
        assertEquals(listOf(post), feed.getStringArrayListExtra(MainActivity.FEED_DATA))
    }
}
