/*
 * Robolectric tests of how the launcher activity starts for a signed-in user against the
 * StartHooks backend. They check the main fragment and its four-tab pager, the first feed page and
 * the next one as served by the store, switching to the explore and notifications tabs, and a
 * video overlay shown to another user. Work that waits on the server cannot be finished by a
 * single idle, so waitUntil polls a condition. Between polls it moves the paused main looper
 * forward in small steps and also lets real time pass.
 */
package com.mivolix.mitania.views.mainFeed

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mivolix.mitania.R
import com.mivolix.mitania.RizzleApplication
import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.start.StartHooks
import com.mivolix.mitania.views.customViews.LockableViewPager
import com.mivolix.mitania.views.mainFeed.feedAdapter.adapter.FeedAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import java.time.Duration

/** The program's start: the Application from the manifest, then the launcher activity as a returning user. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class MainActivityTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() = StartHooks.beforeBoot()
    }

    /**
     * Each round runs the looper for 50 ms of simulated time and sleeps 20 ms of real time so
     * network threads can answer. After 10 s of wall-clock time, check throws
     * IllegalStateException saying what was awaited.
     */
    private fun waitUntil(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    @Test
    fun launcherShowsTheMainScreenForASignedInUser() {
        val app = RuntimeEnvironment.getApplication()
        // Under Robolectric the application comes from the manifest, so this proves the manifest
        // names RizzleApplication.
        assertTrue(app is RizzleApplication)
        StartHooks.beforeLaunch(app)
        assertFalse(UserManager.isGuest())

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val shown = activity.supportFragmentManager.findFragmentById(R.id.content_container)
        assertTrue("MainFragment is shown, not $shown", shown is MainFragment)

        // The bottom tabs: feed, explore, notifications and the user's profile.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.bottom_layout).visibility)
        // Four pages, one per bottom tab.
        assertEquals(4, activity.findViewById<LockableViewPager>(R.id.child_view_pager).adapter?.count)

        // The for-you feed: the first page as the server serves it (newest first, 20 a page).
        val backend = StartHooks.backend()
        // Builds the expected order: drop posts u1 reported, then sort newest first. For example,
        // 25 unreported posts give a first page of the 20 newest and leave 5 for the second page.
        val hidden = backend.store.reports.filter { it["userId"] == "u1" }.map { it["postId"] }
        val served = backend.store.all("posts").filter { it["id"] !in hidden }
            .sortedByDescending { (it["createdAt"] as Number).toLong() }
        // More than 20 are needed, or there would be no second page to test.
        assertTrue("the seed serves more than one page", served.size > 20)
        val list = activity.findViewById<RecyclerView>(R.id.feed_recycler_view)
        val adapter = list.adapter as FeedAdapter
        // The count alone is not enough: the first row must also be laid out before its views are
        // read.
        waitUntil("the first page of the feed") { adapter.itemCount >= 20 && list.findViewHolderForAdapterPosition(0) != null }
        // Exactly 20 shows that only one page has loaded so far.
        assertEquals(20, adapter.itemCount)

        val first = served.first()
        val item = list.findViewHolderForAdapterPosition(0)!!.itemView
        fun text(id: Int) = item.findViewById<TextView>(id).text.toString()
        // The username comes from the user record the post's "user" field points to.
        assertEquals(backend.store.get("users", first["user"])!!["username"], text(R.id.user_name))
        val prompt = backend.store.get("prompts", first["prompt"])!!["text"].toString()
        // The caption only has to contain the prompt text, because it may show more than the
        // prompt.
        assertTrue("caption shows '$prompt': ${text(R.id.post_caption)}", text(R.id.post_caption).contains(prompt))
        @Suppress("UNCHECKED_CAST") val meta = first["meta"] as Map<String, Any?>
        // The counts are compared as text, as they appear on screen.
        assertEquals(meta["likeCount"].toString(), text(R.id.like_count))
        assertEquals(meta["shareCount"].toString(), text(R.id.post_share_text))

        // Scrolling to the end of the page asks the server for the next one.
        list.smoothScrollToPosition(adapter.itemCount - 1)
        waitUntil("the second page of the feed") { adapter.itemCount > 20 }
        // The smooth scroll is stopped so that it does not fight the scrollToPosition calls below.
        list.stopScroll()
        // After the second page, every served post has loaded.
        assertTrue(adapter.itemCount >= served.size)
        // Each post past the first page is scrolled into view and checked in server order by its
        // username.
        for (i in 20 until served.size) {
            list.scrollToPosition(i)
            waitUntil("post $i laid out") { list.findViewHolderForAdapterPosition(i) != null }
            assertEquals(backend.store.get("users", served[i]["user"])!!["username"],
                list.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<TextView>(R.id.user_name).text.toString())
        }
    }

    @Test
    fun bottomBarOpensExploreAndNotifications() {
        StartHooks.beforeLaunch(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val pager = activity.findViewById<LockableViewPager>(R.id.child_view_pager)
        // The looper runs a second forward first, so delayed work from the launch is done. Then a
        // down and an up event 50 ms apart go to the view at (1, 1), and the looper is idled so
        // the click is handled.
        fun tap(id: Int) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
            val v = activity.findViewById<View>(id)
            val t = android.os.SystemClock.uptimeMillis()
            v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 1f, 1f, 0))
            v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, 1f, 1f, 0))
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Collects the text of every visible TextView under v; a hidden view cuts off its whole
        // subtree.
        fun shownTexts(v: View): List<String> = when {
            !v.isShown -> emptyList()
            v is TextView -> listOf(v.text.toString())
            v is android.view.ViewGroup -> (0 until v.childCount).flatMap { shownTexts(v.getChildAt(it)) }
            else -> emptyList()
        }
        val store = StartHooks.backend().store

        tap(R.id.bottom_explore_icon)
        // Explore is the pager's page 1.
        assertEquals(1, pager.currentItem)
        // The first section with a title; firstNotNullOf throws if no section has one.
        val title = store.all("exploreSections").firstNotNullOf { it["title"]?.toString() }
        waitUntil("explore's first section from the server") { title in shownTexts(pager) }

        tap(R.id.bottom_notifications_layout)
        // Notifications is page 2.
        assertEquals(2, pager.currentItem)
        waitUntil("the notifications list") { activity.findViewById<View>(R.id.tv_notification)?.isShown == true }
    }

    @Test
    fun anUnseenVideoOverlayPlaysOverTheMainScreenWithItsProgressRing() {
        // kabir has seen the image overlay (ov1), not the video one (ov2) (another test's start as kabir may have shown it).
        val kabir = StartHooks.backend().store.get("users", "u4")!!
        // Takes ov2 out of u4's seen list so the video overlay counts as unseen.
        @Suppress("UNCHECKED_CAST") (kabir["viewedOverlays"] as MutableList<Any?>).remove("ov2")
        // The earlier value is kept so the finally block can put the property back as it was.
        val was = System.getProperty(StartHooks.USER_PROPERTY)
        // The user property is set before beforeLaunch runs.
        System.setProperty(StartHooks.USER_PROPERTY, "kabir")
        try {
            StartHooks.beforeLaunch(RuntimeEnvironment.getApplication())
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            waitUntil("the video overlay") { activity.findViewById<View>(R.id.videoProgressBar)?.isShown == true }
            assertTrue(activity.findViewById<View>(R.id.video).isShown)
            // The image view stays hidden, so this is the video kind of overlay.
            assertFalse(activity.findViewById<View>(R.id.creative).isShown)
            // The button shows the name of the seed's video overlay.
            assertEquals("Dance week", activity.findViewById<TextView>(R.id.cta_btn).text.toString())
            // Passes only once the app has told the server that ov2 was seen.
            waitUntil("the server told it was seen") { (kabir["viewedOverlays"] as List<*>).contains("ov2") }
        } finally {
            // Removes ov2 again and restores or clears the property, even when an assertion fails.
            @Suppress("UNCHECKED_CAST") (kabir["viewedOverlays"] as MutableList<Any?>).remove("ov2")
            if (was == null) System.clearProperty(StartHooks.USER_PROPERTY) else System.setProperty(StartHooks.USER_PROPERTY, was)
        }
    }
}
