/*
 * Opens the leaderboard for bounty b1 against the test backend and checks the row order and the
 * signed-in user's rank. It then follows the user's row to the screen of their own posts and on to
 * the feed. It also checks that the tabs and rows are rebuilt correctly after a detach and attach,
 * and after a recreation. The names helper gives the list a fixed layout so that Robolectric binds
 * rows whose names can be read. Every test calls StartHooks.beforeLaunch before building its
 * activity.
 */
package com.mivolix.mitania.views.bounty

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.mivolix.mitania.R
import com.mivolix.mitania.start.StartHooks
import com.mivolix.mitania.start.tap
import com.mivolix.mitania.start.waitFor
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
import java.time.Duration

/** A bounty's leaderboard ranks users by their best post; the signed-in user's row opens the rank screen of their own posts, whose rows open the posts. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class BountyLeaderboardActivityTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() = StartHooks.beforeBoot()
    }

    /** A finger's tap: down then up (the app's touch helpers act on ACTION_UP), after the debounce window. */


    private fun RecyclerView.names(): List<String> {
        // An exact 1080×2400 measure and layout make the list bind only the rows that fit.
        // childCount then counts those children, which can be fewer than the adapter's item count.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 2400)
        // Every child must contain bounty_leaderboard_name, otherwise findViewById returns null
        // and the text read throws.
        return (0 until childCount).map { getChildAt(it).findViewById<TextView>(R.id.bounty_leaderboard_name).text.toString() }
    }

    @Test
    fun leaderboardRanksUsersAndOpensTheUsersOwnPosts() {
        StartHooks.beforeLaunch(RuntimeEnvironment.getApplication())
        val board = Robolectric.buildActivity(BountyLeaderboardActivity::class.java,
            BountyLeaderboardActivity.createIntent(RuntimeEnvironment.getApplication(), "b1")).setup().get()
        var list: RecyclerView? = null
        waitFor("the leaderboard rows") {
            list = board.findViewById(R.id.bounty_participants)
            (list?.adapter?.itemCount ?: 0) > 0
        }
        // "Most liked" tab: ravi's best post (77 likes), asha's (58), kabir's (7); one row per user.
        assertEquals(listOf("Ravi Kumar", "Asha Rao", "Kabir Singh"), list!!.names())
        // The current user's own rank row sits outside the list and is zero-padded to two digits,
        // so second place reads 02.
        assertEquals("02", board.findViewById<View>(R.id.bounty_current_user_layout)
            .findViewById<TextView>(R.id.bounty_leaderboard_order_number).text.toString())

        // asha has two posts in the bounty: her row opens the rank screen of her posts.
        tap(board.findViewById<View>(R.id.bounty_current_user_layout))
        val rankIntent = shadowOf(board).nextStartedActivity
        assertEquals(BountyRankUserRankPostActivity::class.java.name, rankIntent.component?.className)

        val rank = Robolectric.buildActivity(BountyRankUserRankPostActivity::class.java, rankIntent).setup().get()
        var posts: RecyclerView? = null
        waitFor("the user's bounty posts") {
            posts = rank.findViewById(R.id.bounty_recycler_view)
            (posts?.adapter?.itemCount ?: 0) > 0
        }
        // The user has two posts in b1.
        assertEquals(2, posts!!.adapter!!.itemCount)
        // Called only for its measure and layout, so the rows exist as children before one is
        // tapped.
        posts!!.names()
        // Child 1 is the second post, so the feed should open at index 1 of the user's post ids.
        tap(posts!!.getChildAt(1))
        val feed: Intent = shadowOf(rank).nextStartedActivity
        assertEquals(MainActivity::class.java.name, feed.component?.className)
        assertEquals(listOf("p4", "p9"), feed.getStringArrayListExtra(MainActivity.FEED_DATA))
        assertEquals(1, feed.getIntExtra(MainActivity.INITIAL_FEED_INDEX, -1))
        assertTrue(board.findViewById<View>(R.id.ranking_posts).visibility == View.VISIBLE)
    }

    @Test
    fun aRebuiltLeaderboardShowsEachTabOnce() {
        StartHooks.beforeLaunch(RuntimeEnvironment.getApplication())
        val board = Robolectric.buildActivity(BountyLeaderboardActivity::class.java,
            BountyLeaderboardActivity.createIntent(RuntimeEnvironment.getApplication(), "b1")).setup().get()
        // single() fails unless exactly one pager fragment is attached.
        val pager = board.supportFragmentManager.fragments.filterIsInstance<BountyLeaderBoardPagerFragment>().single()
        fun tabs(): List<String> = board.findViewById<TabLayout>(R.id.tab_layout).let { t -> (0 until t.tabCount).map { t.getTabAt(it)!!.text.toString() } }
        waitFor("the leaderboard") { pager.bountyResponse != null }
        // Null titles become empty strings so they can be compared with the tab texts.
        val titles = pager.bountyResponse!!.leaderboardTabItems.map { it.title.orEmpty() }
        assertEquals(titles, tabs())
        // The pager's view is rebuilt (as when it comes back from the back stack) and loads again.
        val first = pager.bountyResponse
        // commitNow runs each transaction at once. Detaching destroys the pager's view, and
        // attaching builds it again, which starts a new load.
        board.supportFragmentManager.beginTransaction().detach(pager).commitNow()
        board.supportFragmentManager.beginTransaction().attach(pager).commitNow()
        // Compared by reference, so the wait ends only when a new response object has replaced the
        // first one.
        waitFor("the leaderboard again") { pager.bountyResponse !== first }
        // After the second load the tab list is unchanged: the earlier tabs were not kept with new
        // ones added.
        assertEquals(titles, tabs())
    }

    /** The screen recreated (as on a rotation) builds its leaderboard again from the pager fragment's arguments. */
    @Test
    fun aRecreatedLeaderboardShowsItsRowsAgain() {
        StartHooks.beforeLaunch(RuntimeEnvironment.getApplication())
        val controller = Robolectric.buildActivity(BountyLeaderboardActivity::class.java,
            BountyLeaderboardActivity.createIntent(RuntimeEnvironment.getApplication(), "b1")).setup()
        waitFor("the leaderboard rows") { (controller.get().findViewById<RecyclerView>(R.id.bounty_participants)?.adapter?.itemCount ?: 0) > 0 }
        // Destroys the activity and builds a new one. controller.get() then returns the new
        // instance, which is why the list is looked up again.
        controller.recreate()
        var list: RecyclerView? = null
        waitFor("the leaderboard rows again") {
            list = controller.get().findViewById(R.id.bounty_participants)
            (list?.adapter?.itemCount ?: 0) > 0
        }
        assertEquals(listOf("Ravi Kumar", "Asha Rao", "Kabir Singh"), list!!.names())
    }
}
