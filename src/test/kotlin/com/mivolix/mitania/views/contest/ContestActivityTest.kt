/*
 * Opens the contest screen for journey "j1" against the test backend and checks its header, post
 * count, entries grid and participate button. The expected counts come from the backend's shared
 * store, not from fixed numbers. The test then lays the section list out so the creators section
 * can be found, taps its leaderboard link, and builds ContestLeaderBoardActivity from the intent
 * that tap started. It also checks the order of the leaderboard's names.
 */
package com.mivolix.mitania.views.contest

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mivolix.mitania.R
import com.mivolix.mitania.start.StartHooks
import com.mivolix.mitania.start.tap
import com.mivolix.mitania.start.texts
import com.mivolix.mitania.start.waitFor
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

/** A journey's contest (ContestActivity): its title, counts and the posts entered in it. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ContestActivityTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() = StartHooks.beforeBoot()
    }

    /** A finger's tap: down then up (the app's touch helpers act on ACTION_UP), after the debounce window. */




    @Test
    fun showsTheJourneysContestAndItsEntries() {
        val app = RuntimeEnvironment.getApplication()
        StartHooks.beforeLaunch(app)
        val contest = Robolectric.buildActivity(ContestActivity::class.java, ContestActivity.createIntent(app, "j1")).setup().get()
        // The contest has loaded once "Entries" is among the screen's texts; the two lambdas are
        // called again on each check.
        waitFor("the contest's entries", { contest.texts() }) { "Entries" in contest.texts() }
        assertEquals("Monsoon Dance Contest", contest.findViewById<TextView>(R.id.header_text_view)?.text.toString())
        // The expected count is every stored post whose "contest" is "j1"; if the store held 3
        // such posts, the count view must read "3".
        val entries = StartHooks.backend().store.all("posts").count { it["contest"] == "j1" }
        assertEquals(entries.toString(), contest.findViewById<TextView>(R.id.post_count_text_view)?.text.toString())
        // The entries section lists those posts.
        val sections = contest.findViewById<RecyclerView>(R.id.recycler_view)!!
        // The entries grid is a RecyclerView nested in one of the outer list's rows and shares its
        // id; first() throws if no attached row holds one.
        val grid = (0 until sections.childCount).map { sections.getChildAt(it) }
            .mapNotNull { it.findViewById<RecyclerView>(R.id.recycler_view) }.first()
        assertEquals(entries, grid.adapter!!.itemCount)
        assertTrue(contest.findViewById<TextView>(R.id.participate_btn)?.text.toString().isNotEmpty())

        // The creators section's "Leaderboard" opens the contest's leaderboard, creators ranked by votes then likes.
        sections.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        // Measuring and laying the outer list out at 1080x4000 lets it attach more section rows as
        // children, so walking childCount can reach the Creators section.
        sections.layout(0, 0, 1080, 4000)
        val creators = (0 until sections.childCount).map { sections.getChildAt(it) }.first { "Creators" in texts(it) }
        tap(creators.findViewById(R.id.right_text))
        // Under Robolectric the tap only records the started intent; the leaderboard activity is
        // built from it by hand.
        val boardIntent = shadowOf(contest).nextStartedActivity
        assertEquals(ContestLeaderBoardActivity::class.java.name, boardIntent.component?.className)
        val board = Robolectric.buildActivity(ContestLeaderBoardActivity::class.java, boardIntent).setup().get()
        // Reads the name of each row attached so far, giving an empty list while the list is
        // absent.
        val rows = { board.findViewById<RecyclerView>(R.id.recycler_view)?.let { list -> (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.user_name)?.text.toString() } }.orEmpty() }
        waitFor("the leaderboard", { board.texts() }) { rows().isNotEmpty() }
        assertEquals(listOf("Ravi Kumar", "Asha Rao", "Kabir Singh"), rows())
    }
}
