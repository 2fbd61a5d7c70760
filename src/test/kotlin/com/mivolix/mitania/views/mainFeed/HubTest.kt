/*
 * Robolectric tests that check which screen MainActivity starts for each way in: notification
 * actions, links made by the share service and opened as VIEW intents, a video sent with
 * ACTION_SEND, and an overlay the user has not seen. The main looper is paused, so the helpers
 * idle it by hand. Each test goes through launch, clears screens the start itself opened with
 * drain, triggers one entry point, and then reads the intent with next. Ids come from the
 * backend's store, which the overlay test also changes directly and puts back at the end.
 */
package com.mivolix.mitania.views.mainFeed

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.mivolix.mitania.R
import com.mivolix.mitania.helpers.Constants
import com.mivolix.mitania.models.ShareRepo
import com.mivolix.mitania.models.requestModels.SHARING_OBJECT
import com.mivolix.mitania.models.requestModels.ShareableLinkInput
import com.mivolix.mitania.models.responseModels.MESSAGE_CLICK_TYPE
import com.mivolix.mitania.models.responseModels.MessageAction
import com.mivolix.mitania.start.StartHooks
import com.mivolix.mitania.start.tap
import com.mivolix.mitania.start.texts
import com.mivolix.mitania.start.waitFor
import com.mivolix.mitania.views.collabTemplate.CollabTemplateActivity
import com.mivolix.mitania.views.overlay.OverlayFragment
import com.mivolix.mitania.views.channelPage.ChannelPageActivity
import com.mivolix.mitania.views.createVideo.VideoCreationActivity
import com.mivolix.mitania.views.userProfile.UserProfileActivity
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.LooperMode

/** The hub: message actions, shared links and shared videos open their screens from MainActivity. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class HubTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() = StartHooks.beforeBoot()
    }

    /**
     * A getter, not a stored value, so every use reads the store of the backend StartHooks
     * currently holds.
     */
    private val store get() = StartHooks.backend().store

    /**
     * The launch hooks run on the application before the activity is built, and the looper is
     * idled after setup so work posted during creation has run before the test looks.
     */
    private fun launch(intent: Intent? = null): ActivityController<MainActivity> {
        StartHooks.beforeLaunch(RuntimeEnvironment.getApplication())
        val c = (if (intent == null) Robolectric.buildActivity(MainActivity::class.java)
                 else Robolectric.buildActivity(MainActivity::class.java, intent)).setup()
        shadowOf(Looper.getMainLooper()).idle()
        return c
    }

    /**
     * The looper is idled first so a startActivity posted by the handler has happened;
     * nextStartedActivity removes the intent it returns, so each call reads the next screen in
     * order.
     */
    private fun next(a: MainActivity): Intent {
        shadowOf(Looper.getMainLooper()).idle()
        val i = shadowOf(a).nextStartedActivity
        assertNotNull("a screen was started", i)
        return i!!
    }

    /**
     * Each read removes one started intent, so the loop ends with the queue empty and the next
     * call to next sees only the action under test.
     */
    private fun drain(a: MainActivity) { while (shadowOf(a).nextStartedActivity != null) Unit }

    @Test
    fun pushActionsOpenTheirScreens() {
        val a = launch().get()
        drain(a)
        val post = store.all("posts").first()["id"].toString()
        // Any user but u1, the one the overlay test reads as the signed-in user.
        val user = store.all("users").first { it["id"] != "u1" }["id"].toString()
        // Builds a push action whose bundle holds the action name and, under the given key, a JSON
        // object carrying only the id.
        fun action(type: String, key: String, id: String) = MessageAction(Bundle().apply {
            putString("action", type); putString(key, """{"id":"$id"}""")
        }, MESSAGE_CLICK_TYPE.PUSH_NOTIFICATION)

        // The first action goes through onNotificationClick and the rest through
        // handleMessageAction, so both entry points are covered.
        a.onNotificationClick(action("GOTO_POST", "post", post))
        val feed = next(a)
        assertEquals(MainActivity::class.java.name, feed.component?.className)
        // A post opens MainActivity again, with a feed list holding just that one post id.
        assertEquals(listOf(post), feed.getStringArrayListExtra(MainActivity.FEED_DATA))

        a.handleMessageAction(action("GOTO_USER", "user", user))
        val profile = next(a)
        assertEquals(UserProfileActivity::class.java.name, profile.component?.className)
        assertEquals(user, profile.getStringExtra("user"))

        a.handleMessageAction(action("GOTO_HASHTAG", "hashtag", "dance"))
        assertEquals("dance", next(a).getStringExtra("hashtag"))
    }

    @Test
    fun sharedLinksOpenTheirScreens() {
        val c = launch()
        val a = c.get()
        drain(a)
        val post = store.all("posts").first()["id"].toString()
        val user = store.all("users").first { it["id"] != "u1" }["id"].toString()
        val channel = store.all("channels").first()["id"].toString()
        // Asks the share repository for a real link and blocks until it arrives, so the link is
        // the one the server made.
        fun link(type: SHARING_OBJECT, id: String) = ShareRepo().getShareableLink(ShareableLinkInput().apply {
            objectId = id; objectType = type
        }).blockingGet().link
        fun open(link: String): Intent {
            // newIntent delivers the VIEW intent to the activity that is already running, as a
            // tapped link would.
            c.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
            return next(a)
        }
        val postLink = link(SHARING_OBJECT.POST, post)
        assertEquals("the server's link", true, postLink.startsWith(store.baseUrl))
        assertEquals(listOf(post), open(postLink).getStringArrayListExtra(MainActivity.FEED_DATA))
        open(link(SHARING_OBJECT.USER, user)).let {
            assertEquals(UserProfileActivity::class.java.name, it.component?.className)
            assertEquals(user, it.getStringExtra("user"))
        }
        open(link(SHARING_OBJECT.CHANNEL, channel)).let {
            assertEquals(ChannelPageActivity::class.java.name, it.component?.className)
            assertEquals(channel, it.getStringExtra("channel"))
        }
    }

    @Test
    fun sharedVideoGoesToCreation() {
        val video = Uri.parse("content://media/external/video/media/42")
        // Launched with the send intent itself and with no drain, so the first screen started must
        // be video creation.
        val a = launch(Intent(Intent.ACTION_SEND).setType("video/mp4").putExtra(Intent.EXTRA_STREAM, video)).get()
        val creation = next(a)
        assertEquals(VideoCreationActivity::class.java.name, creation.component?.className)
        assertEquals(video.toString(), creation.getStringExtra(Constants.SENT_DATA_URI))
    }

    @Test
    fun unseenOverlayShowsAndItsActionOpens() {
        val me = store.get("users", "u1")!!
        @Suppress("UNCHECKED_CAST") val seen = me["viewedOverlays"] as MutableList<Any?>
        // The seen list is saved and then cleared so every seeded overlay counts as unseen at this
        // start.
        val seenBefore = seen.toList()
        seen.clear()
        val overlay = store.all("overlays").first()
        val a = launch().get()
        // Polls until an OverlayFragment has its call-to-action button; the texts supplier gives
        // the screen text for the failure message.
        waitFor("the overlay", { a.texts() }) {
            a.supportFragmentManager.fragments.any { it is OverlayFragment && it.view?.findViewById<View>(R.id.cta_btn) != null }
        }
        val cta = a.findViewById<TextView>(R.id.cta_btn)
        assertEquals(overlay["name"], cta.text.toString())
        // The store's own list is read, so this only passes once the app has reported the overlay
        // as seen.
        waitFor("the server told the overlay was seen") { (me["viewedOverlays"] as? List<*>)?.contains(overlay["id"]) == true }
        // Screens opened up to now are cleared so the intent read next comes from the tap.
        drain(a)
        tap(cta)
        val opened = next(a)
        assertEquals(CollabTemplateActivity::class.java.name, opened.component?.className)
        // Idled so the overlay's removal has been carried out before the check.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("the overlay is gone", a.supportFragmentManager.fragments.none { it is OverlayFragment })
        // asha has seen the seed's other overlays as well (the video one, ov2): later starts show none.
        seen.addAll(seenBefore - seen.toSet())
    }
}
