package com.mivolix.mitania.views.alvoVo

import androidx.recyclerview.widget.RecyclerView
import com.mivolix.mitania.R
import com.mivolix.mitania.start.StartHooks
import com.mivolix.mitania.start.tap
import com.mivolix.mitania.start.waitFor
import com.mivolix.mitania.views.channelPage.fullScreenPlayer.FullScreenVideoActivity
import com.google.android.exoplayer2.ui.PlayerView
import com.mivolix.mitania.views.userProfile.UserProfileActivityTest.Companion.tapText
import com.mivolix.mitania.views.userProfile.UserProfileActivityTest.Companion.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

/** Scheduled posts: the list comes from the server, and a long press deletes one there. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class AlvoVoActivityTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() = StartHooks.beforeBoot()
    }

    @Test
    fun scheduledPostsAreListedAndOneIsDeleted() {
        val app = RuntimeEnvironment.getApplication()
        StartHooks.beforeLaunch(app)
        val store = StartHooks.backend().store
        // Held before the screen opens, because the deletion removes this record from the shared
        // store.
        val sp1 = store.get("scheduledPosts", "sp1")!!
        try {
            val screen = Robolectric.buildActivity(AlvoVoActivity::class.java).setup().get()
            // sp1 is an episode of asha's channel c3 (its title shows; the query asks no episode number); sp2 answers prompt pr1.
            waitFor("the scheduled posts", { screen.texts() }) {
                "Dance Diaries" in screen.texts() && "Show your best monsoon dance" in screen.texts()
            }
            val list = screen.findViewById<RecyclerView>(R.id.scheduled_post_recycler_view)
            assertEquals(2, list.adapter!!.itemCount)
            // A tap plays the post full screen.
            tap(list.getChildAt(1))
            // The screen only starts the player's intent; building the activity from that intent
            // shows the player it sets up.
            val played = Robolectric.buildActivity(FullScreenVideoActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
            assertNotNull(played.findViewById<PlayerView>(R.id.video).player)
            list.getChildAt(0).performLongClick()
            screen.tapText(app.getString(R.string.text_yes))
            waitFor("the deletion", { screen.texts() }) {
                store.get("scheduledPosts", "sp1") == null && list.adapter!!.itemCount == 1 && "Dance Diaries" !in screen.texts()
            }
            assertNotNull(store.get("scheduledPosts", "sp2"))
        } finally {
            // Puts sp1 back even when a step fails, so later tests in this JVM still see both
            // posts.
            store.put("scheduledPosts", sp1)
        }
    }
}
