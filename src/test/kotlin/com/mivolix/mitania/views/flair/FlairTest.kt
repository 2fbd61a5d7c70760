/*
 * Sends MainActivity a notification-click intent whose action is GOTO_FLAIR. MainActivity must
 * start FlairActivity with the template id and the TEMPLATE flair type. The flair page then shows
 * the template's name, its view count and its posts from the backend. On that same page, the
 * report flow and the save button are checked against the backend's store. A second FlairActivity
 * built from the same intent must read the saved state back and then unsave it.
 */
package com.mivolix.mitania.views.flair

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mivolix.mitania.R
import com.mivolix.mitania.models.dataModels.TemplateProjection
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.start.StartHooks
import com.mivolix.mitania.start.field
import com.mivolix.mitania.start.tap
import com.mivolix.mitania.start.tapInSheet
import com.mivolix.mitania.start.texts
import com.mivolix.mitania.start.waitFor
import com.mivolix.mitania.views.mainFeed.MainActivity
import com.teltero.FlairFragment
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

/** The flair page: a GOTO_FLAIR push opens it from the hub with the template and the posts made with it. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class FlairTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() = StartHooks.beforeBoot()
    }

    @Test
    fun flairPushOpensTheTemplateWithItsPosts() {
        StartHooks.beforeLaunch(RuntimeEnvironment.getApplication())
        val push = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
            .putExtra(MainActivity.NOTIFICATION_CTA_CLICKED, true)
            .putExtra("action", "GOTO_FLAIR")
            .putExtra("template", """{"id":"tp1"}""")
        val main = Robolectric.buildActivity(MainActivity::class.java, push).setup().get()
        // The looper is paused, so main-thread work posted while handling the push runs only when
        // idle() is called here.
        shadowOf(Looper.getMainLooper()).idle()
        // Drains started intents until the one for FlairActivity, discarding any others
        // MainActivity started before it. It throws if the queue runs out first.
        val opened = generateSequence { shadowOf(main).nextStartedActivity }.first { it.component?.className == FlairActivity::class.java.name }
        assertEquals("tp1", opened.getStringExtra("FLAIR_POST_ID"))
        // The flair type travels as a Serializable extra, so equality with the enum constant
        // checks both its type and its value.
        assertEquals(Queries.FLAIRS.TEMPLATE, opened.getSerializableExtra("FLAIR"))

        val flair = Robolectric.buildActivity(FlairActivity::class.java, opened).setup().get()
        val posts = flair.findViewById<RecyclerView>(R.id.flair_posts_recycler)
        // The wait ends when the posts list has any rows, because the header texts come from the
        // same load.
        waitFor("the template and its posts", { flair.texts() }) { (posts.adapter?.itemCount ?: 0) > 0 }
        assertEquals("Birthday slideshow", flair.findViewById<TextView>(R.id.flair_name).text.toString())
        assertEquals("3700 views", flair.findViewById<TextView>(R.id.flair_post_video_count).text.toString())
        // 2 posts plus 1 loader row gives 3 items.
        assertEquals("two posts and the loader row", 3, posts.adapter?.itemCount)

        // The page's Report, a reason: the server records the template's report and the page thanks.
        val reports = StartHooks.backend().store.reports
        // Counts matching reports rather than comparing lists, so reports already in the store do
        // not matter. Only the one-report increase is asserted.
        fun reported() = reports.count { it["templateId"] == "tp1" && it["objectType"] == "TEMPLATE" && it["reportType"] == "OTHER" }
        val before = reported()
        // The header's right icon opens the sheet holding the Report row, and tapInSheet then
        // picks the reason.
        tap(flair.findViewById(R.id.generic_header_centered_right))
        tapInSheet(flair.getString(R.string.title_report))
        tapInSheet("Something else")
        waitFor("the thanks", { flair.texts() }) { "Thanks for reporting" in flair.texts() }
        assertEquals(before + 1, reported())

        // The page's Save: the server keeps tp1 saved for asha and the bookmark turns saved; reopened, the page
        // reads it back saved, and its tap unsaves.
        fun saved(page: FlairActivity) = (page.supportFragmentManager.fragments.filterIsInstance<FlairFragment>().firstOrNull()
            ?.field("templateProjection") as TemplateProjection?)?.isSaved to
            ((StartHooks.backend().store.get("templates", "tp1")?.get("savedBy") as? List<*>)?.contains("u1") == true)
        // saved pairs the fragment's isSaved, read from its templateProjection field through the
        // field helper, with whether the stored template's savedBy contains u1. Both sides must
        // agree: true to true after the save, false to false after the unsave.
        tap(flair.findViewById(R.id.generic_header_centered_extra_right))
        waitFor("the save", { flair.texts() }) { saved(flair) == (true to true) }
        // A fresh activity built from the same intent has to load the saved state from the
        // backend, not from the first page's memory.
        val reopened = Robolectric.buildActivity(FlairActivity::class.java, opened).setup().get()
        waitFor("the stored state", { reopened.texts() }) { saved(reopened) == (true to true) }
        tap(reopened.findViewById(R.id.generic_header_centered_extra_right))
        waitFor("the unsave", { reopened.texts() }) { saved(reopened) == (false to false) }
    }
}
