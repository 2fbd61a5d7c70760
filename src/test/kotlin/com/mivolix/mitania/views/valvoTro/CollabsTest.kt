/*
 * Exercises the collab screens under Robolectric with a paused main looper: the collab hub, a
 * template's page, a user's collab list, the viewer's requests, the crew search and the download
 * dialog. Each test calls StartHooks.beforeLaunch, builds an activity from its createIntent, then
 * polls with waitFor or advances the main looper's clock before asserting on visible texts and on
 * intents the shadows record. The screens connect through intents: the hub and request lists start
 * VideoCreationActivity with the template id as "post", and the creation flow answers with result
 * code 10 and that id when the request is declined. Tests that change shared state, namely the
 * template's actions and the user system property, restore it in finally blocks so the seeded ct1
 * request stays intact for the other tests.
 */
package com.mivolix.mitania.views.valvoTro

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mivolix.mitania.R
import com.mivolix.mitania.start.StartHooks
import com.mivolix.mitania.start.tap
import com.mivolix.mitania.start.texts
import com.mivolix.mitania.start.waitFor
import com.mivolix.mitania.views.channelPage.fullScreenPlayer.FullScreenVideoActivity
import com.mivolix.mitania.views.collabTemplate.CollabTemplateActivity
import com.mivolix.mitania.views.createVideo.VideoCreationActivity
import com.mivolix.mitania.views.valvoTro.collabRequests.CollabRequestsActivity
import com.mivolix.mitania.views.valvoTro.collabs.CollabsActivity
import com.mivolix.mitania.views.valvoTro.lorsaRiaSearch.LorsaRiaSearchActivity
import android.widget.EditText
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

/** Collabs: the collab hub (ValvoTroActivity), a template's page (CollabTemplateActivity), a user's collab templates (CollabsActivity) and the viewer's collab requests (CollabRequestsActivity). */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class CollabsTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() = StartHooks.beforeBoot()
    }

    /**
     * Only the child views currently attached, that is the rows laid out so far, not every item
     * the adapter holds.
     */
    private fun RecyclerView.rows(): List<View> = (0 until childCount).map { getChildAt(it) }

    @Test
    fun theHubShowsTheViewersCollabRequests() {
        val app = RuntimeEnvironment.getApplication()
        StartHooks.beforeLaunch(app)
        // The server answers while the main thread is still busy with the first frame (held here): the cached answer (no
        // templates, no headers), read on the main thread, still comes first, and the server's stays on screen.
        val resumed = Robolectric.buildActivity(ValvoTroActivity::class.java, ValvoTroActivity.createIntent(app)).create().start().postCreate(null).resume()
        // A real sleep: the paused main looper does not move, so work off the main thread proceeds
        // while main-thread tasks stay queued.
        Thread.sleep(1500)
        val hub = resumed.visible().get()
        // Looked up again on each call, because the recycler may not exist yet; callers handle
        // null.
        val requests = { hub.findViewById<RecyclerView>(R.id.collab_requests_recycler) }
        // kabir's template (ct1) invites asha: its row shows the template's prompt and its scenes and length (the hub leaves out the user name).
        val prompt = StartHooks.backend().store.get("prompts", "pr1")!!["text"].toString()
        // Waits for at least one row whose texts include both the prompt and the scenes-and-length
        // line.
        waitFor("asha's collab requests", { hub.texts() }) { (requests()?.childCount ?: 0) > 0 && texts(requests()!!.rows().first()).containsAll(listOf(prompt, "2 scenes · 8s")) }
        assertEquals("Collab requests", hub.findViewById<TextView>(R.id.collab_requests_title).text.toString())
        assertTrue(hub.texts().toString(), hub.findViewById<View>(R.id.collab_templates_layout).isShown && "Collab templates" in hub.texts())
        // Declining it in the creation flow hands the hub code 10 with the post (rejectingARequestIsRecordedOnTheServer): the hub no longer lists it.
        tap(requests()!!.rows().first())
        // The tap started the creation flow for a result; the test feeds back code 10 with post
        // ct1 on that same intent, which is what rejectingARequestIsRecordedOnTheServer shows the
        // creation flow returning.
        shadowOf(hub).receiveResult(shadowOf(hub).nextStartedActivityForResult.intent, 10, Intent().putExtra("post", "ct1"))
        // Advances the paused looper's clock by two seconds, running posted and delayed tasks so
        // the hub can refresh its requests.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(hub.texts().toString(), prompt !in texts(hub.findViewById(R.id.collab_requests_layout)))
        // ct1 is private and invites asha only: ravi's hub does not offer it (its page hides Collab now for him).
        val was = System.getProperty(StartHooks.USER_PROPERTY)
        System.setProperty(StartHooks.USER_PROPERTY, "ravi")
        try { StartHooks.beforeLaunch(app) } finally {
            if (was == null) System.clearProperty(StartHooks.USER_PROPERTY) else System.setProperty(StartHooks.USER_PROPERTY, was)
        }
        val ravis = Robolectric.buildActivity(ValvoTroActivity::class.java, ValvoTroActivity.createIntent(app)).setup().get()
        // Waits for the templates header, so ravi's hub has loaded before the negative check.
        waitFor("ravi's hub", { ravis.texts() }) { ravis.findViewById<TextView>(R.id.collab_templates_header)?.text?.toString() == "Collab templates" }
        // One more second lets late rows arrive, so the absence of the prompt below is not simply
        // an unloaded list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(ravis.texts().toString(), prompt !in texts(ravis.findViewById(R.id.collab_templates_layout)))
    }

    @Test
    fun aTemplatesPageShowsItAndCollabNowOpensTheResponderCamera() {
        val app = RuntimeEnvironment.getApplication()
        StartHooks.beforeLaunch(app)
        // kabir's template ct1 (only in the seed's collabTemplates) invites asha; no post is made with it yet: the empty state.
        val page = Robolectric.buildActivity(CollabTemplateActivity::class.java, CollabTemplateActivity.createIntent(app, "ct1")).setup().get()
        // The empty layout showing means the page has loaded and found no posts made with ct1.
        waitFor("the template's page", { page.texts() }) { page.findViewById<View>(R.id.empty_layout)?.isShown == true }
        val prompt = StartHooks.backend().store.get("prompts", "pr1")!!["text"].toString()
        assertTrue(page.texts().toString(), page.texts().containsAll(listOf(prompt, "@kabir", "Collab now")))
        // A count of 0 matches the empty state above.
        assertEquals("0", page.findViewById<TextView>(R.id.collab_count).text.toString())
        // Collab now opens the responder's creation flow with the template, as the hub's card does.
        tap(page.findViewById(R.id.collab_now))
        // The intent must carry the template id as post and the responder's creation mode.
        val intent = shadowOf(page).nextStartedActivity
        assertEquals(VideoCreationActivity::class.java.name, intent.component?.className)
        assertEquals("ct1", intent.getStringExtra("post"))
        assertEquals("COLLAB_RESPONDER", intent.getStringExtra("CREATION_MODE"))
    }

    @Test
    fun theTemplatesVideoOpensFullScreenAgainAfterComingBack() {
        val app = RuntimeEnvironment.getApplication()
        StartHooks.beforeLaunch(app)
        // The controller is kept so the lifecycle can be replayed after the first launch.
        val controller = Robolectric.buildActivity(CollabTemplateActivity::class.java, CollabTemplateActivity.createIntent(app, "ct1")).setup()
        val page = controller.get()
        waitFor("the template's page", { page.texts() }) { page.findViewById<View>(R.id.empty_layout)?.isShown == true }
        tap(page.findViewById(R.id.collab_player_view))
        assertEquals(FullScreenVideoActivity::class.java.name, shadowOf(page).nextStartedActivity?.component?.className)
        // Back from the full-screen player, a tap on the video opens it again.
        controller.pause().stop().restart().start().resume()
        tap(page.findViewById(R.id.collab_player_view))
        assertEquals(FullScreenVideoActivity::class.java.name, shadowOf(page).nextStartedActivity?.component?.className)
    }

    @Test
    fun showsAUsersCollabs() {
        val app = RuntimeEnvironment.getApplication()
        StartHooks.beforeLaunch(app)
        val collabs = Robolectric.buildActivity(CollabsActivity::class.java, CollabsActivity.createIntent(app, "u4")).setup().get()
        val list = { collabs.findViewById<RecyclerView>(R.id.collab_requests_recycler) }
        // Exactly one row: u4 has a single collab template.
        waitFor("kabir's collabs", { collabs.texts() }) { list()?.childCount == 1 }
        // kabir's template invites asha.
        val shown = texts(list()!!.rows().single())
        assertTrue(shown.toString(), shown.containsAll(listOf("Asha Rao", StartHooks.backend().store.get("prompts", "pr1")!!["text"].toString())))
        assertEquals("Ongoing collabs", collabs.findViewById<TextView>(R.id.header_text_view).text.toString())
    }

    @Test
    fun listsTheViewersCollabRequests() {
        val app = RuntimeEnvironment.getApplication()
        StartHooks.beforeLaunch(app)
        val requests = Robolectric.buildActivity(CollabRequestsActivity::class.java, CollabRequestsActivity.createIntent(app)).setup().get()
        val list = { requests.findViewById<RecyclerView>(R.id.collab_requests_recycler) }
        // Exactly one request is seeded for u1, the ct1 invitation.
        waitFor("asha's collab requests", { requests.texts() }) { list()?.childCount == 1 }
        // kabir invited asha (ct1); tapping the request opens the responder's creation flow with it.
        assertTrue(texts(list()!!.rows().single()).contains("Kabir Singh"))
        tap(list()!!.rows().single())
        // Tapping the row must start the creation flow with ct1 as post.
        val intent = shadowOf(requests).nextStartedActivity
        assertEquals(VideoCreationActivity::class.java.name, intent.component?.className)
        assertEquals("ct1", intent.getStringExtra("post"))
    }

    @Test
    fun rejectingARequestIsRecordedOnTheServer() {
        val app = RuntimeEnvironment.getApplication()
        StartHooks.beforeLaunch(app)
        val requests = Robolectric.buildActivity(CollabRequestsActivity::class.java, CollabRequestsActivity.createIntent(app)).setup().get()
        val list = { requests.findViewById<RecyclerView>(R.id.collab_requests_recycler) }
        waitFor("asha's collab requests", { requests.texts() }) { list()?.childCount == 1 }
        tap(list()!!.rows().single())
        // The request opens creation in the responder's mode: its preview, then "next" offers accept / reject / restrict.
        val creation = Robolectric.buildActivity(VideoCreationActivity::class.java, shadowOf(requests).nextStartedActivity).setup().get()
        // Fetched before the try so the finally block can clear the actions whatever fails.
        val template = StartHooks.backend().store.get("collabTemplates", "ct1")!!
        try {
            waitFor("the collab preview", { creation.texts() }) { creation.findViewById<View>(R.id.btn_next)?.isShown == true }
            tap(creation.findViewById(R.id.btn_next))
            // The latest dialog is the accept, reject and restrict choice that next opened.
            tap(ShadowDialog.getLatestDialog().findViewById(R.id.reject_layout))
            // Finishing is the sign that the decline has been handled and a result set.
            waitFor("the declined request", { creation.texts() }) { creation.isFinishing }
            // actions maps each responding user's id to that user's decision.
            assertEquals(mapOf("u1" to "DECLINE"), template["actions"])
            assertEquals(10, shadowOf(creation).resultCode)
            assertEquals("ct1", shadowOf(creation).resultIntent.getStringExtra("post"))
        } finally {
            // Removes the decline so later tests still find ct1 among u1's requests.
            template.remove("actions")
        }
    }

    @Test
    fun findsFollowersToCollabWith() {
        val app = RuntimeEnvironment.getApplication()
        StartHooks.beforeLaunch(app)
        val search = Robolectric.buildActivity(LorsaRiaSearchActivity::class.java, LorsaRiaSearchActivity.createIntent(app)).setup().get()
        val suggested = { search.findViewById<RecyclerView>(R.id.collab_crew_suggested_recycler) }
        // asha's followers are suggested first (after the invite row).
        val followers = StartHooks.backend().store.all("users").filter { (it["follows"] as? List<*>)?.contains("u1") == true }.map { it["name"].toString() }
        waitFor("the suggested crew", { search.texts() }) { texts(suggested()).containsAll(followers) }
        // A partial name; the search results must include the matching user.
        search.findViewById<EditText>(R.id.search_edit_text).setText("rav")
        val results = { search.findViewById<RecyclerView>(R.id.collab_crew_search_recycler) }
        // Needs the results recycler shown, not only filled.
        waitFor("the search's results", { search.texts() }) { results()?.isShown == true && "Ravi Kumar" in texts(results()) }
    }

    @Test
    fun theCollabDownloadDialogIsTitledWhileDownloading() {
        val app = RuntimeEnvironment.getApplication()
        StartHooks.beforeLaunch(app)
        val page = Robolectric.buildActivity(CollabTemplateActivity::class.java, CollabTemplateActivity.createIntent(app, "ct1")).setup().get()
        // The dialog is a fragment (requireView below), shown over the template's page.
        val dialog = com.mivolix.mitania.views.customViews.dialog.CollabDownloadProgressDialog.newInstance(page, "Kabir Singh").apply { show() }
        // Idling runs the pending show so the dialog's view exists before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        val title = dialog.requireView().findViewById<TextView>(R.id.tvTitle)
        assertTrue(title.isShown)
        assertEquals(app.getString(R.string.text_preparing_download), title.text.toString())
        // Dismissed so the dialog does not outlive the test.
        dialog.dismiss()
    }
}
