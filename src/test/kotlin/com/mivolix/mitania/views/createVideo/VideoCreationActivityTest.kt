/*
 * Robolectric tests, run on a paused main looper, of the ways into video creation: the feed's
 * create button with the pre-camera tabs, a track's trim sheet, a prompt's title screen, and a
 * flair page opened from a push, plus the camera's own controls. Each test prepares the app with
 * StartHooks.beforeLaunch, drives real views with tap and waitFor, and takes the intent the screen
 * starts through started. It then builds the camera from that intent through camera and checks the
 * segment wrapper in its view model. Tests that reach a camera session finish it and drop drafts
 * in a finally block, so stored state does not carry into later tests.
 */
package com.mivolix.mitania.views.createVideo

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.mivolix.mitania.R
import com.mivolix.mitania.models.responseModels.Track
import com.mivolix.mitania.start.StartHooks
import com.mivolix.mitania.start.tap
import com.mivolix.mitania.start.texts
import com.mivolix.mitania.start.waitFor
import com.mivolix.mitania.start.withText
import com.mivolix.mitania.views.createVideo.upload.SubmitAndUploadTest
import com.mivolix.mitania.views.customViews.TrackTrimBottomSheet
import com.mivolix.mitania.views.flair.FlairActivity
import com.mivolix.mitania.views.mainFeed.MainActivity
import com.mivolix.mitania.views.preCamera.PreCameraActivity
import com.mivolix.mitania.views.prompts.promptTitleScreen.PromptTitleActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

/** The creation start: the feed's create button, the pre-camera tabs, a flair page, the camera screen in the mode its opener names. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class VideoCreationActivityTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() = StartHooks.beforeBoot()
    }

    /**
     * Polls until the activity [from] has started something, then returns that intent; [what]
     * names the wait.
     */
    private fun started(from: android.app.Activity, what: String): Intent {
        var next: Intent? = null
        // The intent is kept in next inside the lambda because each read of nextStartedActivity
        // takes the intent off the shadow's queue. A second read afterwards would give the
        // following intent, or null.
        waitFor(what) { next = shadowOf(from).nextStartedActivity; next != null }
        return next!!
    }

    /** The first shown view with [id] (pages of a pager share ids). */
    private fun shown(a: android.app.Activity, id: Int): View =
        generateSequence(listOf(a.window.decorView)) { level -> level.flatMap { v -> (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) } ?: emptyList() }.takeIf { it.isNotEmpty() } }
            .flatten().first { it.id == id && it.isShown }

    /**
     * Grants camera and microphone before the activity is built, so both are held by the time it
     * starts. The camera counts as ready once btn_switch_camera exists, and the screen's texts are
     * passed to the wait along with it.
     */
    private fun camera(intent: Intent): VideoCreationActivity {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val creation = Robolectric.buildActivity(VideoCreationActivity::class.java, intent).setup().get()
        waitFor("the camera tab", { creation.texts() }) { creation.findViewById<View>(R.id.btn_switch_camera) != null }
        return creation
    }

    @Test
    fun createButtonOpensPreCameraAndATrackOpensTheCamera() {
        val app = RuntimeEnvironment.getApplication()
        StartHooks.beforeLaunch(app)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        tap(main.findViewById(R.id.bottom_nav_video))
        val pre = Robolectric.buildActivity(PreCameraActivity::class.java, started(main, "the pre-camera screen")).setup().get()
        // The expected names come from the backend store's track records whose type is VOCAL. The
        // pre-camera screen has to show every one of them as well as the three tab labels.
        val vocal = StartHooks.backend().store.all("tracks").filter { it["type"] == "VOCAL" }.map { it["trackName"].toString() }
        waitFor("the server's vocal tracks", { pre.texts() }) { pre.texts().containsAll(vocal + listOf("Music", "Prompts", "Collabs")) }
        tap(pre.findViewById(R.id.pre_camera_select_collabs))
        // The collabs tab moves the pager to its page at index 2.
        assertEquals(2, pre.findViewById<ViewPager>(R.id.pre_camera_pager).currentItem)
        // The collab tab's free camera opens the camera in the normal mode.
        tap((pre.findViewById<View>(R.id.collab_now_parent_layout).parent as View).findViewById(R.id.save_text_view))
        // The free camera's intent carries a VideoCreationParcel whose provenance records that the
        // collab screen opened it.
        val free = started(pre, "the free camera")
        assertEquals("COLLAB_SCREEN", free.getParcelableExtra<com.mivolix.mitania.models.dataModels.VideoCreationParcel>("video_creation_parcel")!!.provenance)
        // This goes back to the music page, because pager pages share ids and shown returns the
        // first visible view with the select layout's id.
        tap(pre.findViewById(R.id.pre_camera_select_music))

        // Picking the first track downloads it and opens the camera in track-recording mode with it.
        tap(shown(pre, R.id.music_action_select_layout))
        val intent = started(pre, "the camera")
        assertEquals(VideoCreationActivity::class.java.name, intent.component!!.className)
        // The camera intent names its mode in the CREATION_MODE extra and carries the picked track
        // as the MUSIC_TRACK parcelable.
        assertEquals("TRACK_RECORDING", intent.getStringExtra("CREATION_MODE"))
        val creation = camera(intent)
        val wrapper = creation.getViewModel().getSegmentWrapper()
        assertTrue(wrapper.isTrackRecordingFlow)
        // The track the camera session holds must be the same id that the intent passed in.
        assertEquals(intent.getParcelableExtra<Track>("MUSIC_TRACK")!!.id, wrapper.musicTrack!!.id)
    }

    @Test
    fun aTracksTrimSheetCancelsOrOpensTheCameraWithTheTrimmedTrack() {
        val app = RuntimeEnvironment.getApplication()
        StartHooks.beforeLaunch(app)
        val pre = Robolectric.buildActivity(PreCameraActivity::class.java, Intent(app, PreCameraActivity::class.java)).setup().get()
        waitFor("the categories", { pre.texts() }) { withText(pre.window.decorView, "Chill") != null }
        // This climbs from the "Chill" text view through its parents to the first clickable one,
        // which is the text itself when it is clickable.
        tap(generateSequence(withText(pre.window.decorView, "Chill")) { it.parent as? View }.first { it.isClickable })
        waitFor("the Chill tracks", { pre.texts() }) { withText(pre.window.decorView, "Rainy Day Hum") != null }
        // The sheet can sit in a child fragment manager, so this walks every fragment depth-first,
        // each parent before its children.
        fun all(fm: androidx.fragment.app.FragmentManager): List<androidx.fragment.app.Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
        // Returns null when there is no sheet, and also when there is more than one, because of
        // singleOrNull.
        val sheet = { all(pre.supportFragmentManager).filterIsInstance<TrackTrimBottomSheet>().singleOrNull()?.view }
        // Taps the track's row root and waits until the sheet's trim button shows, then returns
        // the sheet's view.
        fun openSheet(): View {
            tap(generateSequence(withText(pre.window.decorView, "Rainy Day Hum")) { it.parent as? View }.first { it.id == R.id.item_music_selection_root })
            waitFor("the trim sheet", { pre.texts() }) { sheet()?.findViewById<View>(R.id.trim_tv)?.isShown == true }
            return sheet()!!
        }
        // Cancel closes the sheet and leaves the camera closed.
        tap(openSheet().findViewById(R.id.cancel_tv))
        waitFor("the sheet to close") { sheet() == null }
        // After a cancel, nothing has been started.
        assertNull(shadowOf(pre).nextStartedActivity)

        // Trim downloads the track trimmed to the sheet's window (the first 15 s of its 30) and opens the camera with it.
        val trim = openSheet()
        // The sheet's window opens at 00:00 and ends at 00:15.
        assertEquals(listOf("00:00", "00:15"), listOf(R.id.start_time_tv, R.id.end_time_tv).map { trim.findViewById<TextView>(it).text.toString() })
        tap(trim.findViewById(R.id.trim_tv))
        val creation = camera(started(pre, "the camera"))
        // try/finally finishes the camera and drops drafts even when an assertion fails.
        try {
            val track = creation.getViewModel().getSegmentWrapper().musicTrack!!
            // The trim bounds are in milliseconds: 0 to 15_000, which matches the sheet's 00:00 to
            // 00:15.
            assertEquals(listOf("t5", 0L, 15_000L), listOf(track.id, track.trimStartTime, track.trimEndTime))
            assertEquals("Rainy Day Hum", creation.findViewById<TextView>(R.id.music_title_tv).text.toString())
            // The timer shows the trimmed length, 00:15, and not the track's full 30 seconds.
            assertEquals("00:15", creation.findViewById<TextView>(R.id.timer).text.toString())
        } finally {
            creation.finish()
            SubmitAndUploadTest.dropDrafts()
        }
    }

    @Test
    fun aPromptOpensTheCameraWithThePrompt() {
        val app = RuntimeEnvironment.getApplication()
        StartHooks.beforeLaunch(app)
        // Opens the title screen for prompt id pr1, passing null as the second argument.
        val title = Robolectric.buildActivity(PromptTitleActivity::class.java, PromptTitleActivity.createIntent(app, "pr1", null)).setup().get()
        waitFor("the prompt", { title.texts() }) { "Show your best monsoon dance" in title.texts() }
        tap(title.findViewById(R.id.prompt_talk_about_it_wrapper))
        val creation = camera(started(title, "the camera"))
        // The prompt id in the camera's creation parcel must match the id stored in the server's
        // record for pr1.
        assertEquals(StartHooks.backend().store.get("prompts", "pr1")!!["id"], creation.getViewModel().getSegmentWrapper().videoCreationParcel!!.promptId)
        assertEquals("Show your best monsoon dance", creation.findViewById<TextView>(R.id.prompt_title_textview).text.toString())
        assertEquals(View.VISIBLE, creation.findViewById<View>(R.id.prompt_view).visibility)
    }

    @Test
    fun cameraControlsSwitchLensTimerAndOfferSpeeds() {
        val app = RuntimeEnvironment.getApplication()
        StartHooks.beforeLaunch(app)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The camera is built from the intent that createDefaultCameraIntent gives for the main
        // activity.
        val creation = camera(VideoCreationActivity.createDefaultCameraIntent(main, null))
        val prefs = com.mivolix.mitania.RizzleApplication.prefs

        // Each setting is read before a tap with a default, and after it with null. A preference
        // that is still absent after the tap therefore also counts as changed.
        val lens = prefs.getString("lens_facing_setting", "FRONT")
        tap(creation.findViewById(R.id.btn_switch_camera))
        assertTrue(lens != prefs.getString("lens_facing_setting", null))

        val timer = prefs.getString("timer_setting", "STATE_3S")
        tap(creation.findViewById(R.id.timer_wrapper))
        assertTrue(timer != prefs.getString("timer_setting", null))

        tap(creation.findViewById(R.id.btn_speed))
        val speeds = creation.findViewById<RecyclerView>(R.id.speed_rv)
        waitFor("the speeds", { texts(speeds) }) { texts(speeds).containsAll(listOf("0.3x", "0.5x", "1x", "2x", "3x")) }
        // While the speed list is open, the speed button is hidden.
        assertFalse(creation.findViewById<View>(R.id.btn_speed).isShown)
        // A speed picked closes the list; the speed button comes back (with that speed's icon) and the mute button shows.
        tap((0 until speeds.childCount).map(speeds::getChildAt).first { "2x" in texts(it) })
        assertFalse(speeds.isShown)
        assertTrue(creation.findViewById<View>(R.id.btn_speed).isShown && creation.findViewById<View>(R.id.btn_mute).isShown)
        // The camera is finished before the preferences are restored.
        creation.finish()
        // The settings outlive the test in the app's preferences: the next camera starts as before.
        prefs.edit().putString("lens_facing_setting", lens).putString("timer_setting", timer).apply()
    }

    /**
     * The push intent is what opens the flair page; the create button there opens the camera.
     */
    @Test
    fun aTransitionFlairsCreateButtonOpensTheCameraInTransitionsModeWithTheServersTransition() {
        val app = RuntimeEnvironment.getApplication()
        StartHooks.beforeLaunch(app)
        // A GOTO_FLAIR push for transition tr1 opens its flair page from the hub.
        val push = Intent(app, MainActivity::class.java).putExtra(MainActivity.NOTIFICATION_CTA_CLICKED, true)
            .putExtra("action", "GOTO_FLAIR").putExtra("transition", """{"id":"tr1"}""")
        val main = Robolectric.buildActivity(MainActivity::class.java, push).setup().get()
        // Running the main looper's queued work lets the push handling start its activity before
        // the started intents are read.
        shadowOf(Looper.getMainLooper()).idle()
        // Started intents are pulled one by one until one targets FlairActivity, and the others
        // are dropped. If the queue runs dry first, the sequence ends and first throws.
        val opened = generateSequence { shadowOf(main).nextStartedActivity }.first { it.component?.className == FlairActivity::class.java.name }
        val flair = Robolectric.buildActivity(FlairActivity::class.java, opened).setup().get()
        // Waits until the transition's title and the create button both show.
        waitFor("the server's transition", { flair.texts() }) { "Swipe cut" in flair.texts() && flair.findViewById<View>(R.id.create_now_button_layout).isShown }
        // Create now: the camera opens in the transitions mode with that transition and its track.
        tap(flair.findViewById(R.id.create_now_button_layout))
        val creation = camera(started(flair, "the camera"))
        try {
            val wrapper = creation.getViewModel().getSegmentWrapper()
            // The transition flow holds the transition tr1 and the track t1 that comes with it.
            assertTrue(wrapper.isTransitionFlow)
            assertEquals("tr1", wrapper.cameraTransitionPost!!.id)
            assertEquals("t1", wrapper.musicTrack!!.id)
        } finally {
            // Cleanup runs even when an assertion fails.
            creation.finish()
            SubmitAndUploadTest.dropDrafts()
        }
    }
}
