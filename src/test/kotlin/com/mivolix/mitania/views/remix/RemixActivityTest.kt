package com.mivolix.mitania.views.remix

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.dialog.RemixPreviewDialog
import com.google.android.exoplayer2.ui.PlayerView
import com.melsatec.RemixFragment
import com.mivolix.mitania.R
import com.mivolix.mitania.models.dataModels.VideoSegment
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.start.StartHooks
import com.mivolix.mitania.start.tap
import com.mivolix.mitania.start.texts
import com.mivolix.mitania.start.waitFor
import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.views.createVideo.PreviewFragment
import com.mivolix.mitania.views.createVideo.VideoCreationActivity
import com.mivolix.mitania.views.hashtag.HashTagActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.annotation.LooperMode
import java.io.File

/** Remix (RemixActivity, as a hashtag's remix trend opens it): the post's remixes on its track; the camera remix opens creation with the picked post and its track; Next and "Create a remix" send the picks. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class RemixActivityTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() = StartHooks.beforeBoot()
    }

    @Test
    fun picksThePostsRemixAndOpensCreation() {
        val app = RuntimeEnvironment.getApplication()
        StartHooks.beforeLaunch(app)
        // #music's trend is p8's remix: the tag page's create button opens it.
        val tag = Robolectric.buildActivity(HashTagActivity::class.java, HashTagActivity.createIntent(app, "#music")).setup().get()
        val create = { tag.findViewById<View>(R.id.record_video_layout) }
        waitFor("the tag's trend", { tag.texts() }) { create()?.isShown == true }
        tap(create()!!)
        val remix = shadowOf(tag).nextStartedActivity
        assertEquals("p8", remix.getStringExtra("clicked_post_id"))
        val activity = Robolectric.buildActivity(RemixActivity::class.java, remix).setup().get()
        // p8 is picked first; the camera remix records beside it.
        val camera = { activity.findViewById<View>(R.id.iv_cam_remix) }
        // The button is enabled once p8 is picked; the remix also needs p8's track, fetched on its own.
        val store = StartHooks.backend().store
        val trackName = store.get("tracks", store.get("posts", "p8")!!["musicTrack"])!!["trackName"].toString()
        waitFor("the remixes of p8 and its track", { activity.texts() }) { camera()?.isShown == true && camera()!!.isEnabled && trackName in activity.texts() }
        tap(camera()!!)
        var started: Intent? = null
        waitFor("the track downloaded and creation opened", { activity.texts() }) { started = shadowOf(activity).nextStartedActivity; started != null }
        assertEquals(VideoCreationActivity::class.java.name, started!!.component?.className)
        assertEquals("REMIX", started!!.getStringExtra("CREATION_SOURCE"))
        assertEquals(true, started!!.getBooleanExtra("LAUNCH_CAMERA_REMIX", false))
        // The user search lists the remixes by the user searched (p8's maker, ravi).
        tap(activity.findViewById(R.id.right_icon))
        activity.findViewById<EditText>(R.id.search_edit_text).setText("ravi")
        val results = activity.findViewById<RecyclerView>(R.id.rv_remix_search_posts)
        waitFor("the search's results", { activity.texts() }) { results.isShown && results.childCount > 0 }
    }

    @Test
    fun theCameraRemixsRecordingIsMergedIntoItsClipSilenced() {
        val app = RuntimeEnvironment.getApplication()
        StartHooks.beforeLaunch(app)
        val activity = Robolectric.buildActivity(RemixActivity::class.java, RemixActivity.createIntent(app, "p8", Queries.PROVENANCE_TYPE.HASHTAG_SCREEN, "#music")).setup().get()
        val camera = { activity.findViewById<View>(R.id.iv_cam_remix) }
        val store = StartHooks.backend().store
        val trackName = store.get("tracks", store.get("posts", "p8")!!["musicTrack"])!!["trackName"].toString()
        waitFor("p8 picked and its track", { activity.texts() }) { camera()?.isShown == true && camera()!!.isEnabled && trackName in activity.texts() }
        tap(camera()!!)
        var started: Intent? = null
        waitFor("the track downloaded and creation opened", { activity.texts() }) { started = shadowOf(activity).nextStartedActivity; started != null }
        val model = Robolectric.buildActivity(VideoCreationActivity::class.java, started).setup().get().getViewModel()
        val wrapper = model.segmentWrapper
        // Two recorded seconds with the room's sound (a tone) beside p8.
        val recorded = "${wrapper.baseDirectoryPath}/segment-1.mp4"
        assertEquals(0, ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i", "color=c=blue:s=64x112:d=2", "-f", "lavfi", "-i", "sine=f=440:d=2",
            "-af", "volume=4", "-pix_fmt", "yuv420p", recorded).inheritIO().start().waitFor())
        wrapper.segments.add(VideoSegment().apply { filePath = recorded; duration = 2000L; trimDuration = 2000L })
        // The silent track put under the recording, where the app keeps it after its first use (this build's assets lack it).
        File(app.filesDir, "sounds").mkdirs()
        assertEquals(0, ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i", "anullsrc=r=48000:cl=stereo", "-t", "5", File(app.filesDir, "sounds/silent_audio_stereo.m4a").path)
            .inheritIO().start().waitFor())
        // The remix's first steps (prepareRemix): its folder, then the merge of the recording.
        File(wrapper.remixFilesPath()).mkdirs()
        model.prepareMerge().blockingAwait()
        // The recording is merged into the remix's camera clip, its sound replaced by silence (about -91 dB).
        val volume = ProcessBuilder("ffmpeg", "-hide_banner", "-i", wrapper.remixCameraRecordedPath(), "-af", "volumedetect", "-f", "null", "-").redirectErrorStream(true).start()
            .inputStream.bufferedReader().readText().let { Regex("max_volume: (-?[0-9.]+) dB").find(it)!!.groupValues[1].toDouble() }
        assertTrue("max volume $volume dB", volume < -80.0)
    }

    @Test
    fun aPostPickedFromTheSearchIsPickedInTheGrid() {
        val app = RuntimeEnvironment.getApplication()
        StartHooks.beforeLaunch(app)
        // Remix lite on (settings, Preferences): the screen offers "Create a remix" beside Next.
        UserManager.isRemixLiteEnabled = true
        try { pickFromSearchThenRemix(app) } finally { UserManager.isRemixLiteEnabled = false }
    }

    private fun pickFromSearchThenRemix(app: android.app.Application) {
        val activity = Robolectric.buildActivity(RemixActivity::class.java, RemixActivity.createIntent(app, "p8", Queries.PROVENANCE_TYPE.HASHTAG_SCREEN, "#music")).setup().get()
        val remix = activity.supportFragmentManager.fragments.filterIsInstance<RemixFragment>().single()
        // nila's post is the grid's fifth tile; p8 is picked first.
        val nilaTile = { activity.findViewById<View>(R.id.media_container_4) }
        waitFor("the remixes of p8", { activity.texts() }) { nilaTile()?.isShown == true && "nila" in texts(nilaTile()) && remix.selectedPostsCount == 1 }
        tap(activity.findViewById(R.id.right_icon))
        activity.findViewById<EditText>(R.id.search_edit_text).setText("nila")
        val found = { activity.findViewById<RecyclerView>(R.id.nested_rv)?.getChildAt(0)?.takeIf { it.isShown && "nila" in texts(it) } }
        waitFor("nila's post found", { activity.texts() }) { found() != null }
        tap(found()!!.findViewById(R.id.thumbnail_image_view))
        assertEquals(2, remix.selectedPostsCount)
        // Her grid tile shows the pick, and a tap unpicks her as on any picked tile (no second slot).
        assertTrue(nilaTile().findViewById<View>(R.id.item_overlay_tint).isShown)
        tap(nilaTile())
        assertEquals(1, remix.selectedPostsCount)

        // Picked again, Next: the server records the remix of the two picks, and creation opens on it.
        tap(nilaTile())
        val store = StartHooks.backend().store
        val picks = listOf("p8", store.all("posts").first { it["user"] == "u5" && it["musicTrack"] == store.get("posts", "p8")!!["musicTrack"] }["id"])
        tap(activity.findViewById(R.id.iv_next_remix))
        var started: Intent? = null
        waitFor("the track downloaded and creation opened", { activity.texts() }) { started = shadowOf(activity).nextStartedActivity; started != null }
        val requests = { origin: String -> store.all("remixRequests").filter { it["origin"] == origin }.map { it["postIds"] } }
        waitFor("the remix recorded", { requests("CLIENT") }) { requests("CLIENT").isNotEmpty() }
        assertEquals(listOf(picks), requests("CLIENT"))
        // The creation's remix preparation downloads each pick's video and builds its segments from them: the preview opens.
        val creation = Robolectric.buildActivity(VideoCreationActivity::class.java, started).setup().get()
        waitFor("the remix prepared", { creation.texts() }) { creation.supportFragmentManager.fragments.any { it is PreviewFragment } }
        val segments = creation.getViewModel().segmentWrapper.segments
        assertEquals(picks.toSet(), segments.map { it.postId }.toSet())
        assertTrue(segments.all { it.duration > 0 })
        // "Create a remix" asks the server to make it: recorded, and the screen says so.
        tap(activity.findViewById(R.id.rimix_lite_post))
        val dialog = { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { texts(it.window!!.decorView) }.orEmpty() }
        waitFor("the remix request answered", { dialog() }) { "Create a remix" in dialog() }
        assertEquals(listOf(picks), requests("CLIENT_CREATE_REQUEST"))
    }

    @Test
    fun theSearchsClearIconStaysWhileTextRemains() {
        val (field, _) = openSearch()
        field.setText("ravi")
        // A backspace: one character deleted, none inserted; "rav" is still in the field.
        field.text.delete(3, 4)
        assertEquals(View.VISIBLE, field.rootView.findViewById<View>(R.id.clear_icon).visibility)
    }

    /** p8's remix screen with its search opened (its suggestions listed); gives the search field and the sections' list. */
    private fun openSearch(): Pair<EditText, RecyclerView> {
        val app = RuntimeEnvironment.getApplication()
        StartHooks.beforeLaunch(app)
        val activity = Robolectric.buildActivity(RemixActivity::class.java, RemixActivity.createIntent(app, "p8", Queries.PROVENANCE_TYPE.HASHTAG_SCREEN, "#music")).setup().get()
        val remix = activity.supportFragmentManager.fragments.filterIsInstance<RemixFragment>().single()
        waitFor("the remixes of p8", { activity.texts() }) { remix.selectedPostsCount == 1 }
        tap(activity.findViewById(R.id.right_icon))
        val sections = activity.findViewById<RecyclerView>(R.id.rv_remix_search_posts)
        waitFor("the suggestions", { activity.texts() }) { sections.adapter!!.itemCount == 2 }
        return activity.findViewById<EditText>(R.id.search_edit_text) to sections
    }

    private fun grids(sections: RecyclerView) = (0 until sections.childCount).mapNotNull { sections.getChildAt(it).findViewById<RecyclerView>(R.id.nested_rv) }

    @Test
    fun aSectionBoundAgainKeepsOneSpacingDecoration() {
        val (field, sections) = openSearch()
        // The search's results come in above the suggestions: the suggestions' row is bound again, as the results' row.
        field.setText("ravi")
        waitFor("ravi's results above the suggestions", { sections.childCount }) { grids(sections).size == 2 }
        assertEquals(listOf(1, 1), grids(sections).map { it.itemDecorationCount })
    }

    @Test
    fun aSearchAfterTheFieldIsClearedListsItsResults() {
        val (field, sections) = openSearch()
        field.setText("ravi")
        waitFor("ravi's results", { sections.childCount }) { sections.adapter!!.itemCount == 3 }
        field.setText("")
        waitFor("the search cleared") { sections.adapter!!.itemCount == 0 }
        // Searched again: the first grid holds nila's posts alone.
        field.setText("nila")
        val first = { grids(sections).firstOrNull()?.let { g -> (0 until g.childCount).map { "nila" in texts(g.getChildAt(it)) } }.orEmpty() }
        waitFor("nila's results", { sections.childCount }) { first().isNotEmpty() && first().all { it } }
    }

    @Test
    fun aPausedPreviewStaysPausedOnReturnAndClosesAfterTheScreenIsRebuilt() {
        val app = RuntimeEnvironment.getApplication()
        StartHooks.beforeLaunch(app)
        val controller = Robolectric.buildActivity(RemixActivity::class.java, RemixActivity.createIntent(app, "p8", Queries.PROVENANCE_TYPE.HASHTAG_SCREEN, "#music")).setup()
        val play = { controller.get().findViewById<View>(R.id.media_container_1)?.findViewById<View>(R.id.iv_remix_play) }
        waitFor("the remixes of p8", { controller.get().texts() }) { play()?.isShown == true }
        tap(play()!!)
        val preview = { controller.get().supportFragmentManager.fragments.filterIsInstance<RemixPreviewDialog>().firstOrNull { it.view != null } }
        waitFor("the post's preview") { preview() != null }
        // A tap pauses it; the app goes to the background and comes back: still paused.
        tap(preview()!!.requireView().findViewById(R.id.cvPlayer))
        controller.pause().stop().start().resume()
        waitFor("the preview back") { preview()?.requireView()?.findViewById<PlayerView>(R.id.enlarge_video_view)?.player != null }
        assertFalse(preview()!!.requireView().findViewById<PlayerView>(R.id.enlarge_video_view).player!!.playWhenReady)
        // The screen is rebuilt (a configuration change) with the preview on it; the rebuilt preview closes.
        controller.recreate()
        waitFor("the rebuilt preview") { preview() != null }
        tap(preview()!!.requireView().findViewById(R.id.iv_cross_remix_dialog))
        waitFor("the preview closed") { preview() == null }
    }
}
