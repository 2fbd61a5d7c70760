/*
 * Tests the prompts list, search, one prompt's page with its posts, reports, locked prompts and
 * bountied prompts, each against the backend store. views() flattens a view tree so rows, sheets
 * and cards can be found by their texts. promptsShowing() clears the prompts kept in realm, opens
 * the list and scrolls until a given prompt is shown, then returns that prompt's card.
 * clickSheetRow() clicks through bottom sheet menus. Saves, unsaves and reports are checked by
 * polling the store until the change lands.
 */
package com.mivolix.mitania.views.prompts

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mivolix.mitania.R
import com.mivolix.mitania.models.realm.realm
import com.mivolix.mitania.models.responseModels.PromptsResponse
import com.mivolix.mitania.start.StartHooks
import com.mivolix.mitania.start.tap
import com.mivolix.mitania.start.texts
import com.mivolix.mitania.start.waitFor
import com.mivolix.mitania.views.prompts.promptTitleScreen.PromptTitleActivity
import com.mivolix.mitania.views.createVideo.VideoCreationActivity
import com.mivolix.mitania.models.dataModels.VideoCreationParcel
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
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Prompts by category (PromptsActivity), one prompt with its posts (PromptTitleActivity); saving and unsaving reach the server. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class PromptsActivityTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() = StartHooks.beforeBoot()
    }

    /** A finger's tap: down then up (the app's touch helpers act on ACTION_UP), after the debounce window. */



    private fun views(v: View): Sequence<View> = sequenceOf(v) +
        ((v as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { views(g.getChildAt(it)) } } ?: emptySequence())


    /**
     * Reads savedBy fresh each time and gives an empty list when it is absent or not a list; the
     * !! fails if the prompt itself is missing.
     */
    private fun savedBy(promptId: String) = StartHooks.backend().store.get("prompts", promptId)!!["savedBy"] as? List<*> ?: emptyList<Any?>()

    @Test
    fun listsPromptsByCategoryAndSavesOne() {
        StartHooks.beforeLaunch(RuntimeEnvironment.getApplication())
        // Earlier tests in this JVM leave prompts the app keeps for 15 minutes: start without them, as a fresh install does.
        realm().use { r -> r.executeTransaction { it.delete(PromptsResponse::class.java) } }
        val prompts = Robolectric.buildActivity(PromptsActivity::class.java).setup().get()
        waitFor("the Dance prompts") { "Show your best monsoon dance" in prompts.texts() }
        val shown = prompts.texts()
        // The listed texts are the failure message, so a failing run shows what the screen listed.
        assertTrue(shown.toString(), shown.containsAll(listOf("Dance", "Music", "Food", "Saved")))
        assertTrue(shown.toString(), "Cover a song in 30 seconds" !in shown)

        // The bookmark on the prompt's row saves it for asha on the server.
        val row = views(prompts.window.decorView).first {
            it.findViewById<View>(R.id.save_prompt) != null && it.findViewById<View>(R.id.save_prompt) !== it &&
                "Show your best monsoon dance" in texts(it) && texts(it).none { t -> t == "Cover a song in 30 seconds" }
        }
        tap(row.findViewById<View>(R.id.save_prompt))
        // Polls the stored prompt until u1 is in its savedBy list.
        waitFor("the save to reach the server") { "u1" in savedBy("pr1") }
    }

    @Test
    fun searchFindsAPromptByItsText() {
        StartHooks.beforeLaunch(RuntimeEnvironment.getApplication())
        val prompts = Robolectric.buildActivity(PromptsActivity::class.java).setup().get()
        waitFor("the prompts") { "Show your best monsoon dance" in prompts.texts() }
        // The search control shows the search field; text set into it drives the search.
        tap(prompts.findViewById(R.id.search_cta))
        prompts.findViewById<EditText>(R.id.search_edit_text).setText("song")
        // Looked up on each call, since the results list may appear only after the search starts.
        val results = { prompts.findViewById<RecyclerView>(R.id.prompts_search) }
        waitFor("the prompt found", { texts(results()) }) { "Cover a song in 30 seconds" in texts(results()) }
        assertTrue(texts(results()).toString(), "Show your best monsoon dance" !in texts(results()))
    }

    @Test
    fun promptTitleShowsThePromptAndItsPostsAndUnsaves() {
        val app = RuntimeEnvironment.getApplication()
        StartHooks.beforeLaunch(app)
        (StartHooks.backend().store.get("prompts", "pr1")!!).put("savedBy", mutableListOf<Any?>("u1"))
        val title = Robolectric.buildActivity(PromptTitleActivity::class.java, PromptTitleActivity.createIntent(app, "pr1", null)).setup().get()
        waitFor("the prompt and its posts") { "Top posts" in title.texts() }
        assertTrue(title.texts().toString(), "Show your best monsoon dance" in title.texts())
        // The save button's tag shows its state; "saved" here follows from the seeded savedBy.
        assertEquals("saved", title.findViewById<View>(R.id.save_prompt).tag)
        // The section lists the prompt's posts.
        val sections = title.findViewById<RecyclerView>(R.id.prompt_posts_rv)!!
        // Takes the first section row that holds an inner RecyclerView, which is the grid of the
        // prompt's posts.
        val grid = (0 until sections.childCount).map { sections.getChildAt(it) }
            .mapNotNull { it.findViewById<RecyclerView>(R.id.recycler_view) }.first()
        // The grid's item count must equal the number of stored posts whose prompt is pr1.
        assertEquals(StartHooks.backend().store.all("posts").count { it["prompt"] == "pr1" }, grid.adapter!!.itemCount)

        tap(title.findViewById<View>(R.id.save_prompt))
        waitFor("the unsave to reach the server") { "u1" !in savedBy("pr1") }
    }

    @Test
    fun aReportChosenFromThePromptsMenuReachesTheServer() {
        val app = RuntimeEnvironment.getApplication()
        StartHooks.beforeLaunch(app)
        // The store's reports collection, read in place so the wait below sees new entries.
        val reports = StartHooks.backend().store.reports
        val title = Robolectric.buildActivity(PromptTitleActivity::class.java, PromptTitleActivity.createIntent(app, "pr1", null)).setup().get()
        waitFor("the prompt") { "Top posts" in title.texts() }
        try {
            tap(title.findViewById<View>(R.id.more_options))
            // The menu sheet first offers Report; that row opens a second sheet with the reasons.
            clickSheetRow(title.getString(R.string.title_report))
            clickSheetRow("Spam or misleading")
            // The chosen reason must reach the store as type SPAM with the prompt and user ids.
            waitFor("the report on the server") { reports.any { it["promptId"] == "pr1" && it["userId"] == "u1" && it["reportType"] == "SPAM" } }
        } finally {
            // Removes every report on pr1 so later cases start with none.
            reports.removeAll { it["promptId"] == "pr1" }
        }
    }

    /** Clicks the row of the latest bottom sheet that shows [text]. */
    private fun clickSheetRow(text: String) {
        val sheet = ShadowDialog.getLatestDialog()!!.window!!.decorView
        // The first clickable view in depth-first order that shows the text gets the click, which
        // can be an outer container of the row.
        views(sheet).first { it.isClickable && text in texts(it) }.performClick()
        // Idling lets the click's work run, such as showing the next sheet, before the caller goes
        // on.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The prompts list, fresh as after an install, showing the seeded prompt [id]; and that prompt's row. */
    private fun promptsShowing(id: String): Pair<PromptsActivity, View> {
        // Clears the prompts realm keeps, so the list loads from the backend as on a fresh
        // install.
        realm().use { r -> r.executeTransaction { it.delete(PromptsResponse::class.java) } }
        val text = StartHooks.backend().store.get("prompts", id)!!["text"].toString()
        val prompts = Robolectric.buildActivity(PromptsActivity::class.java).setup().get()
        // Picks the visible RecyclerView whose adapter is a PromptsAdapter, fresh on each call.
        val list = { views(prompts.window.decorView).filterIsInstance<RecyclerView>().firstOrNull { it.adapter is PromptsAdapter && it.isShown } }
        // the list scrolled down to it, as a finger does
        waitFor("the prompt $id", { prompts.texts() }) { text in prompts.texts() || false.also { list()?.scrollBy(0, 200) } }
        // Returns the card_view holding the prompt's text; first() throws if none is shown.
        return prompts to views(prompts.window.decorView).first { it.id == R.id.card_view && text in texts(it) }
    }

    @Test
    fun aLockedPromptShowsItsLockAndATapShowsTheLockMessage() {
        val app = RuntimeEnvironment.getApplication()
        StartHooks.beforeLaunch(app)
        val message = app.getString(R.string.lock_prompt)
        // pr4 is LOCKED: the lock mark on its tile, and a tap shows the message, not the camera
        val (prompts, row) = promptsShowing("pr4")
        assertTrue(row.findViewById<View>(R.id.is_locked).isShown)
        tap(row)
        waitFor("the lock message", { prompts.texts() }) { message in prompts.texts() }
        // No activity was started, so the tap showed only the message.
        assertEquals(null, shadowOf(prompts).nextStartedActivity)
        // its page: "Locked" on the button, a tap the same message
        val title = Robolectric.buildActivity(PromptTitleActivity::class.java, PromptTitleActivity.createIntent(app, "pr4", null)).setup().get()
        // The label is read from the view and compared with the locked string resource.
        waitFor("the Locked button", { title.texts() }) { title.findViewById<TextView>(R.id.prompt_talk_about_it).text.toString() == app.getString(R.string.text_locked) }
        // The tap goes to the wrapper around the label, not the label itself.
        tap(title.findViewById(R.id.prompt_talk_about_it_wrapper))
        waitFor("the lock message", { title.texts() }) { message in title.texts() }
        assertEquals(null, shadowOf(title).nextStartedActivity)
    }

    @Test
    fun aBountiedPromptsGiftOpensItsBountySheetAndParticipateTheCamera() {
        StartHooks.beforeLaunch(RuntimeEnvironment.getApplication())
        // pr5 carries the bounty b2 (two goals): its gift mark with the count
        val (prompts, row) = promptsShowing("pr5")
        val gift = row.findViewById<View>(R.id.bounty_on_prompt_layout)
        assertTrue(gift.isShown)
        // The gift count shows b2's two goals as "2".
        assertEquals("2", row.findViewById<TextView>(R.id.gift_count).text.toString())
        tap(gift)
        // Re-read on each call, since the sheet appears only after the tap.
        val sheet = { ShadowDialog.getLatestDialog()?.window?.decorView }
        waitFor("b2's goals in the bounty sheet", { texts(sheet()) }) { "An answer with 10K views" in texts(sheet()) }
        assertTrue(texts(sheet()).toString(), prompts.getString(R.string.text_participate) in texts(sheet()))
        // Participate inside the sheet is what starts the camera.
        tap(sheet()!!.findViewById(R.id.participate_btn_parent))
        val camera = shadowOf(prompts).nextStartedActivity
        assertEquals(VideoCreationActivity::class.java.name, camera.component!!.className)
        // The camera intent carries a VideoCreationParcel whose promptId links the new video to
        // pr5.
        assertEquals("pr5", camera.getParcelableExtra<VideoCreationParcel>("video_creation_parcel")!!.promptId)
    }
}
