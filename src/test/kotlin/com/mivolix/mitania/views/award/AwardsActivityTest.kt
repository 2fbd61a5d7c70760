package com.mivolix.mitania.views.award

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.Parcel
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mivolix.mitania.R
import com.mivolix.mitania.models.responseModels.Award
import com.mivolix.mitania.start.StartHooks
import com.mivolix.mitania.start.tap
import com.mivolix.mitania.start.texts
import com.mivolix.mitania.start.waitFor
import com.zalvovel.AwardsViewModel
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

/** A user's awards (AwardsActivity, then one award's posts in AwardDetailActivity); awarding a post changes the counts on the server. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class AwardsActivityTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() = StartHooks.beforeBoot()
    }

    /** A finger's tap: down then up (the app's touch helpers act on ACTION_UP), after the debounce window. */




    /** Lays the award sections out on a tall strip, so every section has its rows (the test screen is short). */
    private fun Activity.tallList() = findViewById<RecyclerView>(R.id.user_award_recycler_view)!!.run {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
    }

    /** The rows of an award's received tab: (title, count). */
    private fun Activity.receivedRows(): List<Pair<String, String>> {
        val list = findViewById<RecyclerView>(R.id.award_recycler_view) ?: return emptyList()
        return (0 until list.childCount).map { list.getChildAt(it) }.filter { it.findViewById<View>(R.id.tvSet) != null }
            .map { it.findViewById<TextView>(R.id.tvSet)?.text.toString() to it.findViewById<TextView>(R.id.awardsCountView)?.text.toString() }
    }

    @Test
    fun showsAUsersAwardsAndTheirPosts() {
        val app = RuntimeEnvironment.getApplication()
        StartHooks.beforeLaunch(app)
        val awards = Robolectric.buildActivity(AwardsActivity::class.java, AwardsActivity.createIntent(app, "u1")).setup().get()
        waitFor("asha's award sections", { awards.texts() }) { awards.tallList(); "Yet to win" in awards.texts() }
        val shown = awards.texts()
        val held = ((StartHooks.backend().store.get("users", "u1")!!["meta"] as Map<*, *>)["totalAwardsAvailable"] as Number).toLong().toString()
        assertTrue(shown.toString(), shown.containsAll(listOf("Asha Rao", held, "Awards won", "Star", "Fire", "Yet to win")))

        // Star (won once) opens its detail: the post that received it.
        val list: View = awards.findViewById<RecyclerView>(R.id.user_award_recycler_view)!!
        val star = generateSequence(listOf<View>(list)) { level -> level.flatMap { v -> (v as? ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) }.orEmpty() }.ifEmpty { null } }
            .flatten().first { it.findViewById<TextView>(R.id.award_name_text)?.text == "Star" && it.isClickable }
        tap(star)
        val detailIntent = shadowOf(awards).nextStartedActivity
        assertEquals(AwardDetailActivity::class.java.name, detailIntent.component?.className)
        val detail = Robolectric.buildActivity(AwardDetailActivity::class.java, detailIntent).setup().get()
        waitFor("the posts that received Star") { detail.receivedRows().isNotEmpty() }
        assertEquals(listOf("Profile post" to "1"), detail.receivedRows())
    }

    @Test
    fun awardingAPostChangesTheCountsOnTheServer() {
        val app = RuntimeEnvironment.getApplication()
        StartHooks.beforeLaunch(app)
        val store = StartHooks.backend().store
        val ravi = store.get("users", "u2")!!
        @Suppress("UNCHECKED_CAST") val wallet = store.get("users", "u1")!!["awardsAvailable"] as Map<String, Any?>
        val wonBefore = (ravi["meta"] as Map<*, *>)["totalAwardsWon"] as Number
        val heldBefore = wallet["aw1"] as Number

        // asha gives ravi's post p8 a Star through the app's award call.
        AwardsViewModel().awardPost("p8", listOf(Award().apply { id = "aw1" })).blockingAwait()
        waitFor("the award to reach the server") { (wallet["aw1"] as Number).toLong() == heldBefore.toLong() - 1 }
        assertEquals(wonBefore.toLong() + 1, ((ravi["meta"] as Map<*, *>)["totalAwardsWon"] as Number).toLong())

        // ravi's Star now counts p8 beside p5 and p1.
        val detail = Robolectric.buildActivity(AwardDetailActivity::class.java,
            AwardDetailActivity.createIntent(app, Award().apply { id = "aw1"; name = "Star" }, "u2")).setup().get()
        waitFor("ravi's posts that received Star") { detail.receivedRows().size == 3 }
        assertEquals("3", detail.findViewById<TextView>(R.id.award_count)?.text.toString())
    }

    @Test
    fun anAwardsLastPageOfPostsEndsItsList() {
        val app = RuntimeEnvironment.getApplication()
        StartHooks.beforeLaunch(app)
        // asha's Star went to one post: the server's one page has no next cursor, so the footer stops spinning.
        val detail = Robolectric.buildActivity(AwardDetailActivity::class.java,
            AwardDetailActivity.createIntent(app, Award().apply { id = "aw1"; name = "Star" }, "u1")).setup().get()
        waitFor("the posts that received Star") { detail.receivedRows().isNotEmpty() }
        val list = detail.findViewById<RecyclerView>(R.id.award_recycler_view)!!
        val footer = list.findViewHolderForAdapterPosition(list.adapter!!.itemCount - 1)!!.itemView
        assertEquals(View.INVISIBLE, footer.findViewById<View>(R.id.progress_bar).visibility)
    }

    @Test
    fun anAwardOpensWithoutAUserId() {
        val app = RuntimeEnvironment.getApplication()
        StartHooks.beforeLaunch(app)
        // createIntent with the award and no user id: the detail screen opens on that award.
        val detail = Robolectric.buildActivity(AwardDetailActivity::class.java,
            AwardDetailActivity.createIntent(app, Award().apply { id = "aw1"; name = "Star" }, null)).setup().get()
        assertEquals("Star", detail.findViewById<TextView>(R.id.header_title)?.text.toString())
    }

    @Test
    fun anAwardWithoutADescriptionShowsNoneAfterItsIntentIsParcelled() {
        val app = RuntimeEnvironment.getApplication()
        StartHooks.beforeLaunch(app)
        // As the system passes it to the new screen: the intent and its award go through a parcel.
        val sent = AwardDetailActivity.createIntent(app, Award().apply { id = "aw1"; name = "Star" }, null)
        val parcel = Parcel.obtain()
        sent.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        val received = Intent.CREATOR.createFromParcel(parcel).apply { setExtrasClassLoader(Award::class.java.classLoader) }
        parcel.recycle()
        val detail = Robolectric.buildActivity(AwardDetailActivity::class.java, received).setup().get()
        assertEquals("Star", detail.findViewById<TextView>(R.id.header_title)?.text.toString())
        assertEquals("", detail.findViewById<TextView>(R.id.award_description)?.text.toString())
    }
}
