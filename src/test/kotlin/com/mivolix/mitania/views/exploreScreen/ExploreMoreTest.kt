/*
 * Drives the main screen under Robolectric against the StartHooks backend and checks two flows. In
 * the first, tapping an explore section's header launches the view-all screen, whose list must
 * hold the section's channel titles as read from the backend store. In the second, long-pressing a
 * notification row and confirming the dialog removes that notification from the store and then
 * from the list. Each test builds MainActivity on a bottom-bar page through mainOnPage and polls
 * with waitFor, because the looper is paused and answers arrive later. The deletion test puts the
 * removed record back, so later tests see the same store contents.
 */
package com.mivolix.mitania.views.exploreScreen

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mivolix.mitania.R
import com.mivolix.mitania.start.StartHooks
import com.mivolix.mitania.start.tap
import com.mivolix.mitania.start.texts
import com.mivolix.mitania.start.waitFor
import com.mivolix.mitania.views.customViews.dialog.RizzleDialog
import com.mivolix.mitania.views.exploreScreen.viewAllChannels.ViewAllChannelsActivity
import com.mivolix.mitania.views.mainFeed.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

/** An explore section's "view all" screen, and deleting a notification, as a signed-in user reaches them. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ExploreMoreTest {
    companion object {
        /**
         * StartHooks.beforeBoot runs once for the whole class, before any test's own beforeLaunch
         * call.
         */
        @JvmStatic @BeforeClass fun startServer() = StartHooks.beforeBoot()
    }

    /**
     * beforeLaunch runs before the intent is built. setup() takes the activity through create,
     * start and resume. The tests pass page 1 for explore and page 2 for notifications.
     */
    private fun mainOnPage(page: Int): MainActivity {
        StartHooks.beforeLaunch(RuntimeEnvironment.getApplication())
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
            .putExtra(MainActivity.SHOW_BOTTOM_TAB, true).putExtra(MainActivity.FEED_LAUNCH_POSITION, page)
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    }

    /**
     * Only attached children are returned, so rows outside the RecyclerView's window are missed.
     * The list is a snapshot and goes stale once rows rebind.
     */
    private fun rows(list: RecyclerView) = (0 until list.childCount).map { list.getChildAt(it) }
    /**
     * Returns null until the follow notification is bound, and again once it has been removed. The
     * waits below use this both to detect its arrival and to detect its removal.
     */
    private fun followRow(list: RecyclerView) = rows(list).firstOrNull { r -> texts(r).any { it.startsWith("ravi started following you") } }

    @Test
    fun viewAllOnAChannelSectionListsTheSectionsChannels() {
        val main = mainOnPage(1)
        val explore = main.findViewById<RecyclerView>(R.id.explore_rv)
        // Polls until the section title is among the list's texts, since explore sections load
        // asynchronously under the paused looper.
        waitFor("the channels section", { texts(explore) }) { "Channels to watch" in texts(explore) }
        // Taps the header (sectionLayout) of the row that carries the title, not the row itself.
        // The launch is recorded on the activity's shadow, and nextStartedActivity pops it.
        tap(rows(explore).first { "Channels to watch" in texts(it) }.findViewById(R.id.sectionLayout))
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(ViewAllChannelsActivity::class.java.name, opened.component?.className)
        assertEquals("TOP_CHANNELS", opened.getStringExtra("SECTION_ID"))

        // Builds the view-all screen from the captured intent, SECTION_ID extra included.
        val all = Robolectric.buildActivity(ViewAllChannelsActivity::class.java, opened).setup().get()
        val list = all.findViewById<RecyclerView>(R.id.recycler_view_all_section)
        // The expected titles come from the store. The section's channel ids are looked up one by
        // one in the channels collection, so the check follows the stored data rather than fixed
        // names.
        val wanted = (StartHooks.backend().store.get("exploreSections", "TOP_CHANNELS")!!["channels"] as List<*>)
            .map { StartHooks.backend().store.get("channels", it)!!["title"].toString() }
        waitFor("the section's channels", { all.texts() }) { all.texts().containsAll(wanted) }
        assertEquals("Channels to watch", all.findViewById<TextView>(R.id.title).text.toString())
        // Back closes the screen at once (its list is not a back-stack entry).
        all.onBackPressed()
        assertTrue(all.isFinishing)
    }

    @Test
    fun longPressingANotificationDeletesItOnTheServer() {
        val main = mainOnPage(2)
        val list = main.findViewById<RecyclerView>(R.id.notifications_recycle_view)
        waitFor("asha's notifications", { texts(list) }) { followRow(list) != null }
        val store = StartHooks.backend().store
        // Keeps the record before deleting it, so the finally block can put it back; without that,
        // n2 would stay missing for later tests.
        val follow = store.get("notifications", "n2")!!
        followRow(list)!!.performLongClick()
        // The long press shows a RizzleDialog fragment on the activity's fragment manager. Its
        // btnSuccess view is the confirm button tapped next.
        waitFor("the delete dialog") { main.supportFragmentManager.fragments.any { it is RizzleDialog } }
        val dialog = main.supportFragmentManager.fragments.first { it is RizzleDialog }
        tap(dialog.requireView().findViewById<View>(R.id.btnSuccess))
        // The try opens after the confirm tap, so the restore runs even when one of the waits
        // fails.
        try {
            waitFor("the message deleted on the server") { store.get("notifications", "n2") == null }
            waitFor("the row gone", { texts(list) }) { followRow(list) == null }
        } finally {
            store.put("notifications", follow)
        }
    }
}
