/*
 * Robolectric tests of a channel's page and of the screens it opens, run against the in-process
 * server, whose store entries the tests read and write directly. The companion's waitFor advances
 * the paused main looper while it polls, and its tap sends a real touch; EarningsTest imports this
 * waitFor. Tests fetch store maps before acting and assert on them afterwards, because the server
 * changes those same maps. Changes made to shared data are undone at the end of a test: a
 * subscription is taken again, a promo is put back, and a user property and a moderation are
 * cleared in finally.
 */
package com.mivolix.mitania.views.channelPage

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.fo.EpisodesFragment
import com.mivolix.mitania.R
import com.mivolix.mitania.models.graphql.NetworkClient
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.realm.realm
import com.mivolix.mitania.models.responseModels.Program
import com.mivolix.mitania.start.texts
import com.mivolix.mitania.start.withText
import com.mivolix.mitania.viewModels.ChannelViewModel
import com.mivolix.mitania.start.StartHooks
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.views.mainFeed.MainActivity
import com.mivolix.mitania.views.viewAllPosts.ViewAllPostActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog

/** A channel's page (ChannelPageActivity): its details and episodes from the server; unsubscribe and subscribe again; a section's episodes in its sort, and playing one; the owner's channel joins a program and leaves it, and loses its promo. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ChannelPageActivityTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() = StartHooks.beforeBoot()

        /**
         * Polls check for up to ten seconds of wall time. Each round advances the looper clock by
         * 20 ms, runs check, and then sleeps 50 ms of real time so background work can make
         * progress. After the deadline, the next failing check throws an AssertionError naming
         * what; a check that passes on that round still returns.
         */
        fun waitFor(what: String, check: () -> Boolean) {
            val until = System.currentTimeMillis() + 10_000
            while (true) {
                // Frames (layout of lists) fall due on the clock: let it run a little each round.
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
                if (check()) return
                if (System.currentTimeMillis() > until) throw AssertionError("timed out waiting for $what")
                Thread.sleep(50)
            }
        }

        /** A finger's tap: the app's buttons answer touches (helpers' View.touch), not clicks. */
        fun tap(v: View) {
            // Both events share the down time t, and the up comes 10 ms later at the same point
            // (1, 1) in the view's own coordinates, so the pair reads as one short press on the
            // view.
            val t = SystemClock.uptimeMillis()
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 1f, 1f, 0))
        }
    }

    @Test
    fun showsTheChannelAndItsEpisodesAndFollowsAndUnfollows() {
        val app = RuntimeEnvironment.getApplication()
        StartHooks.beforeLaunch(app)
        // c1 is the live store map, so the subscription changes made through the page can be
        // asserted on it afterwards.
        val c1 = StartHooks.backend().store.get("channels", "c1")!!
        val intent = Intent(app, ChannelPageActivity::class.java).putExtra("channel", "c1")
        val activity = Robolectric.buildActivity(ChannelPageActivity::class.java, intent).setup().get()
        // Each lambda looks its view up again on every call, so it reads the current text after
        // rebinds.
        val title = { activity.findViewById<TextView>(R.id.title_text_view)?.text?.toString() }
        val subscribers = { activity.findViewById<View>(R.id.subscribers_layout)!!.findViewById<TextView>(R.id.value_text_view)!!.text.toString() }
        val action = { activity.findViewById<TextView>(R.id.action_btn)!! }
        val sections = { activity.findViewById<RecyclerView>(R.id.recycler_view)!!.adapter!!.itemCount }

        // Waiting for sections above zero makes sure the episodes' list has loaded, not only the
        // header details.
        waitFor("the channel's details and its episodes") { title() == "Friday Covers" && sections() > 0 }
        // The page shows c1's seeded count, and the action reads as subscribed because u1 is
        // already a subscriber.
        assertEquals("140", subscribers())
        assertEquals("2", activity.findViewById<View>(R.id.episodes_layout)!!.findViewById<TextView>(R.id.value_text_view)!!.text.toString())
        assertEquals(app.getString(R.string.text_subscribed), action().text.toString())

        // Unsubscribe: the page asks first, then the server and the count change.
        tap(action())
        // The confirm dialog is a DialogFragment, so it is found among the activity's fragments
        // and not through ShadowDialog.
        waitFor("the unsubscribe dialog") { activity.supportFragmentManager.fragments.any { it is DialogFragment } }
        val dialog = activity.supportFragmentManager.fragments.first { it is DialogFragment }
        // btnSuccess is the dialog's confirm button; the subscription is dropped only after this
        // tap.
        tap(dialog.requireView().findViewById<View>(R.id.btnSuccess)!!)
        // 139 is the seeded 140 minus u1's subscription. The store's subscriber list and meta
        // count are checked as well, to show that the server changed and not only the page.
        waitFor("the count after unsubscribing") { subscribers() == "139" }
        assertEquals(app.getString(R.string.text_subscribe), action().text.toString())
        assertTrue("u1" !in (c1["subscribers"] as List<*>))
        assertEquals(139L, (c1["meta"] as Map<*, *>)["subscriptionCount"].let { (it as Number).toLong() })

        // Subscribe again: at once.
        tap(action())
        // This tap opens no dialog, and the count returns from 139 to 140 in both the page and the
        // store.
        waitFor("the count after subscribing") { subscribers() == "140" }
        assertTrue("u1" in (c1["subscribers"] as List<*>))
        assertEquals(140L, (c1["meta"] as Map<*, *>)["subscriptionCount"].let { (it as Number).toLong() })
    }

    @Test
    fun fromTheBeginningListsTheEpisodesOldestFirstAndPlaysOne() {
        val app = RuntimeEnvironment.getApplication()
        StartHooks.beforeLaunch(app)
        // The extras the channel page gives a section's "view all" (BaseFragment.launchViewAllPosts).
        val intent = Intent(app, ViewAllPostActivity::class.java).putExtra("SECTION_ID", "FROM_BEGINNING").putExtra("SECTION_NAME", "From the beginning")
            .putExtra(BaseFragment.GENERIC_ID, "c1").putExtra("NAVIGATED_FROM", "CHANNEL_SCREEN").putExtra(BaseFragment.SORT_TYPE, "CHANNEL_SORT_OLDEST")
        val activity = Robolectric.buildActivity(ViewAllPostActivity::class.java, intent).setup().get()
        val rows = { activity.findViewById<RecyclerView>(R.id.recycler_view)!! }
        // Only rows whose episode_text is shown are counted, so rows without that view are left
        // out.
        val episodes = { (0 until rows().childCount).map { rows().getChildAt(it) }.filter { it.findViewById<TextView>(R.id.episode_text)?.isShown == true } }
        waitFor("the channel's episodes") { episodes().size == 2 }
        // With CHANNEL_SORT_OLDEST, Ep 1 comes before Ep 2.
        assertEquals(listOf("Ep 1", "Ep 2"), episodes().map { it.findViewById<TextView>(R.id.episode_text)!!.text.toString() })
        // The fragment's view is rebuilt (as when it comes back from the back stack): the same list shows again.
        val list = activity.supportFragmentManager.fragments.first { it is EpisodesFragment }
        // Detaching and then attaching with commitNow runs each transaction at once. The
        // fragment's view is destroyed and created again while the fragment object itself is kept.
        activity.supportFragmentManager.beginTransaction().detach(list).commitNow()
        activity.supportFragmentManager.beginTransaction().attach(list).commitNow()
        waitFor("the episodes again") { episodes().size == 2 }
        // The first row, Ep 1, is tapped, and the player is started as MainActivity.
        tap(episodes()[0])
        val player = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, player.component?.className)
        // FEED_DATA carries the post ids in the same oldest-first order, and the sort goes along
        // as CHANNEL_SORT_TYPE.
        assertEquals(listOf("p1", "p5"), player.getStringArrayListExtra(MainActivity.FEED_DATA))
        assertEquals("CHANNEL_SORT_OLDEST", player.getStringExtra("CHANNEL_SORT_TYPE"))
    }

    @Test
    fun theOwnersChannelJoinsTheProgramAndLeavesIt() {
        val app = RuntimeEnvironment.getApplication()
        StartHooks.beforeLaunch(app)
        // c3 is the live store map for u1's own channel; the program, promo and video fields are
        // read from it after each action.
        val c3 = StartHooks.backend().store.get("channels", "c3")!!
        // The channel screens ask the server's programs, which the page's options offer.
        ChannelViewModel()
        waitFor("the programs") { realm().where(Program::class.java).findAll().isNotEmpty() }
        val intent = Intent(app, ChannelPageActivity::class.java).putExtra("channel", "c3")
        val activity = Robolectric.buildActivity(ChannelPageActivity::class.java, intent).setup().get()
        val programShown = { activity.findViewById<View>(R.id.program_image)?.isShown == true }
        // The sheet is the latest dialog's decor view. It is read again on every call because each
        // tap on a control opens a new dialog.
        val sheet = { ShadowDialog.getLatestDialog().window!!.decorView }
        // option opens the sheet from control (the options icon by default), finds the TextView
        // with text, and clicks its parent, the row that holds the listener. If the text is
        // missing, it fails and lists the sheet's texts.
        fun option(text: String, control: Int = R.id.right_icon) {
            tap(activity.findViewById(control)!!)
            val row = withText(sheet(), text) ?: throw AssertionError("no '$text' among ${texts(sheet())}")
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500)) // rows' clicks are debounced by the clock
            (row.parent as View).performClick()
        }
        waitFor("asha's channel") { activity.findViewById<TextView>(R.id.title_text_view)?.text?.toString() == "Dance Diaries" }
        // The title may come from the store; the page's own answer (asked before the join) lands with its state.
        waitFor("the page's answer") { withText(activity.window.decorView, "No videos posted yet") != null }
        // Before the join, the program section is hidden.
        assertTrue(!programShown())

        option("Add to Rising Creators")
        waitFor("the enrolled sheet") { "You are enrolled in Rising Creators" in texts(sheet()) }
        // The join writes the program's id, prg1, onto the server's channel.
        assertEquals("prg1", c3["program"])
        waitFor("the program section") { programShown() }
        // done closes the enrolled sheet, so the next option call opens a fresh one.
        tap(sheet().findViewById(R.id.done)!!)

        option("Opt out of Rising Creators")
        waitFor("the page without its program") { !programShown() }
        assertNull(c3["program"])
        // The options offer the program again, in one row.
        tap(activity.findViewById(R.id.right_icon)!!)
        // Exactly one matching row proves that leaving did not add the option a second time.
        assertEquals(1, texts(sheet()).count { it == "Add to Rising Creators" })
        // The sheet opened only for counting is closed before the promo's control is used.
        ShadowDialog.getLatestDialog().dismiss()

        // The promo's control, "Remove channel promo", Remove: the server's channel loses its promo, the page shows the empty one.
        val promo = c3["video"]
        // The promo has its own control, change_promo_text_view, which opens a sheet of its own.
        option("Remove channel promo", R.id.change_promo_text_view)
        waitFor("the remove dialog") { activity.supportFragmentManager.fragments.any { it is DialogFragment } }
        tap(activity.supportFragmentManager.fragments.first { it is DialogFragment }.requireView().findViewById(R.id.btnSuccess)!!)
        // add_promo_layout being shown is the page's empty promo state.
        waitFor("the page without its promo") { activity.findViewById<View>(R.id.add_promo_layout)!!.isShown }
        assertNull(c3["video"])
        c3["video"] = promo
    }

    @Test
    fun theSeededModeratorKabirModeratesAChannelFromItsPageAndOthersAreRefused() {
        val app = RuntimeEnvironment.getApplication()
        // c1 is fetched first, so the moderation can be checked on it after each try.
        val c1 = StartHooks.backend().store.get("channels", "c1")!!
        StartHooks.beforeLaunch(app) // asha, no moderator: the server refuses her channelModeration
        // blockingGet throws when the server refuses, and runCatching turns that into a failed
        // Result, which is shown in the assertion's message.
        val refused = runCatching { NetworkClient.graphQuery(Queries.moderateChannel("c1", Queries.MODERATE_CHANNEL.PROFILE_ONLY)).blockingGet() }
        assertTrue(refused.toString(), refused.isFailure)
        assertNull(c1["moderation"])
        // The previous user property is kept so that finally can restore it or clear it.
        val was = System.getProperty(StartHooks.USER_PROPERTY)
        System.setProperty(StartHooks.USER_PROPERTY, "kabir")
        try {
            // The relaunch makes the app sign in as the user now named by the property.
            StartHooks.beforeLaunch(app)
            val activity = Robolectric.buildActivity(ChannelPageActivity::class.java, Intent(app, ChannelPageActivity::class.java).putExtra("channel", "c1")).setup().get()
            waitFor("ravi's channel") { activity.findViewById<TextView>(R.id.title_text_view)?.text?.toString() == "Friday Covers" }
            val sheet = { ShadowDialog.getLatestDialog().window!!.decorView }
            // The first row is the moderate option in the options sheet. Clicking it opens the
            // sheet that holds LIMITED_DISTRIBUTION, so the options icon is not tapped again for
            // the second row.
            for (row in listOf(app.getString(R.string.text_moderate), "LIMITED_DISTRIBUTION")) {
                if (row != "LIMITED_DISTRIBUTION") tap(activity.findViewById(R.id.right_icon)!!)
                val view = withText(sheet(), row) ?: throw AssertionError("no '$row' among ${texts(sheet())}")
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500)) // rows' clicks are debounced by the clock
                (view.parent as View).performClick()
                // Idling lets the dialog opened by the click show before the next lookup of the
                // latest dialog.
                shadowOf(Looper.getMainLooper()).idle()
            }
            waitFor("the server's moderation") { c1["moderation"] == "LIMITED_DISTRIBUTION" }
        } finally {
            // Restoring the property and removing the moderation leave the shared user setting and
            // store as the other tests expect them.
            if (was == null) System.clearProperty(StartHooks.USER_PROPERTY) else System.setProperty(StartHooks.USER_PROPERTY, was)
            c1.remove("moderation")
        }
    }
}
