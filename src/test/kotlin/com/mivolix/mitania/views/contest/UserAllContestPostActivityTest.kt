/*
 * Covers one creator's contest posts ("j1", user "u2") and how the viewer "u1" votes on them. Both
 * tests change post p8's map in the backend store, which is shared by every test in the class, and
 * remove its "votes" in finally. The first test seeds a vote and then goes from the leaderboard to
 * the creator's posts, expecting the entry to show "Voted". The second test opens the posts
 * directly and taps into the main feed. There, tapping the vote layout must store a vote of 1 from
 * "u1" on p8.
 */
package com.mivolix.mitania.views.contest

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mivolix.mitania.R
import com.mivolix.mitania.start.StartHooks
import com.mivolix.mitania.start.tap
import com.mivolix.mitania.start.texts
import com.mivolix.mitania.start.waitFor
import com.mivolix.mitania.views.mainFeed.MainActivity
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

/** A creator's posts in a contest (UserAllContestPostActivity), opened from the contest's leaderboard. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class UserAllContestPostActivityTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() = StartHooks.beforeBoot()
    }

    @Test
    fun showsOneCreatorsContestPostsWithTheViewersVotes() {
        val app = RuntimeEnvironment.getApplication()
        StartHooks.beforeLaunch(app)
        // asha has voted for ravi's entry p8.
        val p8 = StartHooks.backend().store.get("posts", "p8")!!
        // p8 is the stored map itself, so this seeded vote (2 from "u1") is what the server
        // answers with.
        p8["votes"] = linkedMapOf<String, Any?>("u1" to 2L)
        try {
            val board = Robolectric.buildActivity(ContestLeaderBoardActivity::class.java, ContestLeaderBoardActivity.createIntent(app, "j1")).setup().get()
            val list = { board.findViewById<RecyclerView>(R.id.recycler_view) }
            waitFor("the leaderboard", { board.texts() }) { (list()?.childCount ?: 0) > 0 }
            // first() throws NoSuchElementException if no attached row reads "Ravi Kumar".
            val ravi = (0 until list()!!.childCount).map { list()!!.getChildAt(it) }
                .first { it.findViewById<TextView>(R.id.user_name)?.text == "Ravi Kumar" }
            tap(ravi)
            val intent = shadowOf(board).nextStartedActivity
            assertEquals(UserAllContestPostActivity::class.java.name, intent.component?.className)
            val posts = Robolectric.buildActivity(UserAllContestPostActivity::class.java, intent).setup().get()
            val grid = { posts.findViewById<RecyclerView>(R.id.recycler_view) }
            // This waits on the adapter's item count, which can be above zero before any row is
            // laid out.
            waitFor("ravi's contest posts", { posts.texts() }) { (grid()?.adapter?.itemCount ?: 0) > 0 }
            // ravi's one entry (p8) and the list's footer; the entry carries asha's vote.
            val entries = StartHooks.backend().store.all("posts").filter { it["contest"] == "j1" && it["user"] == "u2" }
            assertEquals(listOf("p8"), entries.map { it["id"] })
            // One entry plus the list's footer: with p8 alone the adapter must hold 2 items.
            assertEquals(entries.size + 1, grid()!!.adapter!!.itemCount)
            // Child 0 is p8's row, the only entry, and its chip reads "Voted" because of the vote
            // seeded above.
            assertEquals("Voted", grid()!!.getChildAt(0).findViewById<TextView>(R.id.chip_text).text.toString())
        } finally {
            // This runs even when an assertion fails, so a later test never finds the seeded vote
            // on p8.
            p8.remove("votes")
        }
    }

    @Test
    fun anEntryOpenedFromTheContestTakesTheViewersVoteOnTheServer() {
        val app = RuntimeEnvironment.getApplication()
        StartHooks.beforeLaunch(app)
        val p8 = StartHooks.backend().store.get("posts", "p8")!!
        try {
            // createIntent(app, "j1", "u2") opens ravi's posts directly, without the leaderboard.
            val posts = Robolectric.buildActivity(UserAllContestPostActivity::class.java, UserAllContestPostActivity.createIntent(app, "j1", "u2")).setup().get()
            val grid = { posts.findViewById<RecyclerView>(R.id.recycler_view) }
            // This waits for more than one child because the footer is a child too; two means the
            // entry at position 0 is attached before it is tapped.
            waitFor("ravi's contest posts", { posts.texts() }) { (grid()?.childCount ?: 0) > 1 }
            tap(grid()!!.getChildAt(0))
            val feedIntent = shadowOf(posts).nextStartedActivity
            val main = Robolectric.buildActivity(MainActivity::class.java, feedIntent).setup().get()
            val feed = { main.findViewById<RecyclerView>(R.id.feed_recycler_view) }
            waitFor("p8 in the contest's feed", { main.texts() }) { feed()?.findViewHolderForAdapterPosition(0) != null }
            val vote = feed()!!.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.vote_layout)
            assertEquals(View.VISIBLE, vote.visibility)
            // asha follows ravi: his post offers her no follow.
            assertEquals(View.INVISIBLE, feed()!!.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.follow).visibility)
            tap(vote)
            // The tap reaches the server, which writes into p8's stored map; the check compares
            // with the Long 1L because the stored value is a Long.
            waitFor("asha's vote on p8") { (p8["votes"] as? Map<*, *>)?.get("u1") == 1L }
        } finally {
            // This drops the vote the tap stored, whether or not the wait succeeded.
            p8.remove("votes")
        }
    }
}
