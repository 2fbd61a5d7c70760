/*
 * Checks the notifications tab's Mentions list against the backend's notifications. openMentions()
 * starts MainActivity on the notifications tab and switches to Mentions. It finds the mentions
 * fragment in the nested fragment tree and keeps the main looper running until every pending load
 * has answered. It returns the activity, the fragment and its list. The cases then read the list,
 * add a new mention and tap the new-mentions tag, or long-press and delete the one mention. Any
 * case that changes the store restores it in finally.
 */
package com.mivolix.mitania.views.notifications

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.mivolix.mitania.R
import com.mivolix.mitania.start.StartHooks
import com.mivolix.mitania.start.tap
import com.mivolix.mitania.start.withText
import com.mivolix.mitania.start.texts
import com.mivolix.mitania.start.waitFor
import com.mivolix.mitania.views.mainFeed.MainActivity
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog

/** The notifications tab's mentions: the Mentions tab lists only the server's mentions of the user. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class MentionsTabTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() = StartHooks.beforeBoot()
    }

    /**
     * Walks the fragment tree depth-first, each fragment before the ones in its child manager, so
     * fragments hosted inside the pager's fragments are found too.
     */
    private fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /** Opens the notifications tab as asha and turns to its Mentions tab. */
    private fun openMentions(): Triple<MainActivity, MentionsNotificationsFragment, RecyclerView> {
        StartHooks.beforeLaunch(RuntimeEnvironment.getApplication())
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
            .putExtra(MainActivity.SHOW_BOTTOM_TAB, true).putExtra(MainActivity.FEED_LAUNCH_POSITION, 2)
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        val pager = main.findViewById<ViewPager>(R.id.notification_viewpager)
        // A count of 2 means both notification tabs exist, so index 1 below is there to tap.
        waitFor("the notification tabs") { (pager.adapter?.count ?: 0) == 2 }
        tap(main.findViewById<TabLayout>(R.id.notification_tabs).getTabAt(1)!!.view)
        // single() fails if zero or several mentions fragments exist, which keeps the list the
        // cases read unambiguous.
        val mentions = fragments(main.supportFragmentManager).filterIsInstance<MentionsNotificationsFragment>().single()
        waitFor("the mentions", { texts(mentions.view) }) { texts(mentions.view).any { it.startsWith("meera mentioned you in a comment") } }
        // The pager's load, the tab's own and its dot's refresh each fill the list: let them all answer (the
        // stand-in server answers in milliseconds), so that none lands after the step a case takes.
        val until = System.currentTimeMillis() + 1500
        // In PAUSED looper mode posted work runs only when the main looper is idled, so it is
        // idled every 50 ms for 1.5 s to let every pending answer arrive.
        while (System.currentTimeMillis() < until) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
        return Triple(main, mentions, mentions.requireView().findViewById(R.id.notifications_recycle_view))
    }

    @Test
    fun theMentionsTabListsTheServersMentions() {
        val list = openMentions().third
        waitFor("the mentions", { texts(list) }) { texts(list).any { it.startsWith("meera mentioned you in a comment") } }
        // The list's texts are the failure message, so a failing run shows what the tab listed.
        assertFalse(texts(list).toString(), texts(list).any { it.startsWith("ravi liked your video") })
    }

    @Test
    fun tappingTheNewMentionsTagLoadsTheNewMention() {
        val store = StartHooks.backend().store
        val (_, mentions, list) = openMentions()
        waitFor("the mentions", { texts(list) }) { texts(list).any { it.startsWith("meera mentioned you in a comment") } }
        // Copies n4 and replaces its id, text and timestamp, so the new mention has n4's other
        // fields while n4 stays as it was.
        store.put("notifications", HashMap(store.get("notifications", "n4")!!).apply {
            putAll(mapOf("id" to "n-new", "text" to "ravi mentioned you in a post", "timestamp" to "2026-12-20T09:00:00+0000"))
        })
        try {
            // A tap while the list's own load is still in flight is answered by nothing, as on a device: tap until it loads.
            val tag = mentions.requireView().findViewById<View>(R.id.new_notification_tag_layout)
            // The run block taps the tag only while the new mention is not yet listed and still
            // returns false, so each poll taps again until a tap is answered.
            waitFor("the new mention", { texts(list) }) { texts(list).any { it.startsWith("ravi mentioned you in a post") } || run { tap(tag); false } }
        } finally {
            // Takes the added mention out so the other cases see only the seeded ones.
            store.remove("notifications", "n-new")
        }
    }

    @Test
    fun deletingTheOnlyMentionEmptiesTheList() {
        val store = StartHooks.backend().store
        // A copy taken before the deletion, so finally can put n4 back after the screen removes it
        // from the store.
        val mention = HashMap(store.get("notifications", "n4")!!)
        try {
            val (main, _, list) = openMentions()
            waitFor("the mention", { texts(list) }) { texts(list).any { it.startsWith("meera mentioned you in a comment") } }
            // Long-pressing the first row opens the dialog that offers the delete.
            list.getChildAt(0).performLongClick()
            // Looks up the latest dialog again on each call, so it also finds a dialog shown after
            // this line; it is null until a view with the delete text exists.
            val delete = { ShadowDialog.getLatestDialog()?.window?.decorView?.let { withText(it, main.getString(R.string.text_delete)) } }
            waitFor("the delete dialog") { delete() != null }
            tap(delete()!!)
            // Waits for both the store and the adapter, so the check covers the backend removal
            // and the list update.
            waitFor("the deletion", { texts(list) }) { store.get("notifications", "n4") == null && list.adapter!!.itemCount == 0 }
            // The adapter can be empty before layout has removed the old row, so the laid-out
            // child count is awaited separately.
            waitFor("the list laid out empty", { texts(list) }) { list.childCount == 0 }
            assertEquals(0, list.adapter!!.itemCount)
        } finally {
            store.put("notifications", mention)
        }
    }
}
