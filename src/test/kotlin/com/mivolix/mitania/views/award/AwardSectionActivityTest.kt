package com.mivolix.mitania.views.award

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mivolix.mitania.R
import com.mivolix.mitania.start.StartHooks
import com.mivolix.mitania.start.texts
import com.mivolix.mitania.start.waitFor
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.LooperMode

/** One section of a user's awards (AwardSectionActivity, as a section header opens it). */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class AwardSectionActivityTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() = StartHooks.beforeBoot()
    }

    @Test
    fun showsTheAwardsOfOneSection() {
        val app = RuntimeEnvironment.getApplication()
        StartHooks.beforeLaunch(app)
        val screen = Robolectric.buildActivity(AwardSectionActivity::class.java, AwardSectionActivity.createIntent(app, "YET_TO_WIN", "u1", "Yet to win")).setup().get()
        val list = { screen.findViewById<RecyclerView>(R.id.award_recycler_view) }
        // The list fills only once the server answers, so the main looper runs until the adapter
        // holds rows.
        waitFor("the section's awards", { screen.texts() }) { (list()?.adapter?.itemCount ?: 0) > 0 }
        assertEquals("Yet to win", screen.findViewById<TextView>(R.id.tv_sectionName).text.toString())
        // The awards asha's posts have not received yet.
        val store = StartHooks.backend().store
        // Award ids given to any post whose user is u1; a gift whose post is missing yields null
        // and is left out.
        val won = store.all("awardGifts").filter { store.get("posts", it["postId"])?.get("user") == "u1" }.map { it["awardId"] }.toSet()
        val expected = store.all("awards").filter { it["id"] !in won }.map { it["name"].toString() }
        // Rows without an award name view are skipped, so only award rows count, in their order on
        // screen.
        val names = (0 until list()!!.childCount).mapNotNull { list()!!.getChildAt(it).findViewById<TextView>(R.id.tv_award_name)?.text?.toString() }
        assertEquals(expected, names)
    }
}
