package com.mivolix.mitania.views.notifications

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.mivolix.mitania.R
import com.mivolix.mitania.start.StartHooks
import com.mivolix.mitania.start.tap
import com.mivolix.mitania.start.texts
import com.mivolix.mitania.start.waitFor
import com.mivolix.mitania.views.mainFeed.MainActivity
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.LooperMode

/** The notifications tab's mentions (P5): the Mentions tab lists only the server's mentions of the user. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class MentionsTabTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() = StartHooks.beforeBoot()
    }

    private fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    @Test
    fun theMentionsTabListsTheServersMentions() {
        StartHooks.beforeLaunch(RuntimeEnvironment.getApplication())
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
            .putExtra(MainActivity.SHOW_BOTTOM_TAB, true).putExtra(MainActivity.FEED_LAUNCH_POSITION, 2)
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        val pager = main.findViewById<ViewPager>(R.id.notification_viewpager)
        waitFor("the notification tabs") { (pager.adapter?.count ?: 0) == 2 }
        tap(main.findViewById<TabLayout>(R.id.notification_tabs).getTabAt(1)!!.view)
        val mentions = fragments(main.supportFragmentManager).filterIsInstance<MentionsNotificationsFragment>().single()
        val list = mentions.requireView().findViewById<RecyclerView>(R.id.notifications_recycle_view)
        waitFor("the mentions", { texts(list) }) { texts(list).any { it.startsWith("meera mentioned you in a comment") } }
        assertFalse(texts(list).toString(), texts(list).any { it.startsWith("ravi liked your video") })
    }
}
