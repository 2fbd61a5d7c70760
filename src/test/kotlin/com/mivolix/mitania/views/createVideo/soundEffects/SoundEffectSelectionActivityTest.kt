package com.mivolix.mitania.views.createVideo.soundEffects

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import com.mivolix.mitania.R
import com.mivolix.mitania.RizzleApplication
import com.mivolix.mitania.models.responseModels.Track
import com.mivolix.mitania.start.StartHooks
import com.mivolix.mitania.start.field
import com.mivolix.mitania.start.tap
import com.mivolix.mitania.start.texts
import com.mivolix.mitania.start.waitFor
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.views.createVideo.PreviewFragment
import com.mivolix.mitania.views.createVideo.upload.SubmitAndUploadTest
import com.mivolix.mitania.views.soundeffects.SoundEffectsFragment
import org.junit.After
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
import org.robolectric.annotation.LooperMode
import java.io.File
import java.time.Duration

/** The sound-effect picker as the preview's sound screen starts it: categories and effects from the server, a search, a pick that downloads and trims the effect into the session. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class SoundEffectSelectionActivityTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() = StartHooks.beforeBoot()
    }

    @After fun dropDrafts() {
        SubmitAndUploadTest.dropDrafts()
        // The sound screen remembers its tab in the app's preferences, which outlive a test.
        RizzleApplication.prefs.edit().remove("LAST_VISITED_SOUND_EFFECTS_FRAGMENT_TAB").commit()
    }

    @Test
    fun listsSearchesAndPicksAnEffectIntoTheSession() {
        val creation = SubmitAndUploadTest.recordedSession()
        creation.addFragment(PreviewFragment.newInstance(), BaseActivity.TRANSITION.NONE, addToBackStack = true)
        val preview = { creation.supportFragmentManager.fragments.filterIsInstance<PreviewFragment>().singleOrNull() }
        waitFor("the preview") { preview()?.view?.findViewById<View>(R.id.music_icon)?.isShown == true }
        tap(preview()!!.requireView().findViewById(R.id.music_icon))
        val screenOf = { creation.supportFragmentManager.fragments.filterIsInstance<SoundEffectsFragment>().singleOrNull() }
        val sounds = { screenOf()?.view }
        // Its players start once its surface is up (the renderer hands the surfaces over on the main thread); a tap
        // before that starts the preview instead of pausing it, and the playing cursor then refuses the picked effect.
        waitFor("the sound screen and its players") { sounds()?.findViewById<View>(R.id.effects_tab) != null && screenOf()!!.field("previewPlayer")?.field("surface1") != null }
        // Paused first, as a user places an effect at the cursor: a picked effect is refused where it would run past the end.
        tap(sounds()!!.findViewById(R.id.video_click))
        tap(sounds()!!.findViewById(R.id.effects_tab))
        tap(sounds()!!.findViewById(R.id.add_sound_effects_button))
        val request = shadowOf(creation).nextStartedActivityForResult
        val screen = Robolectric.buildActivity(SoundEffectSelectionActivity::class.java, request.intent).setup().get()
        waitFor("the categories and the first one's effects", { screen.texts() }) {
            screen.texts().containsAll(listOf("Funny", "Nature", "Drum roll", "Laugh track"))
        }

        tap(screen.findViewById(R.id.search_cta))
        screen.findViewById<EditText>(R.id.search_edit_text).setText("thun")
        val results = screen.findViewById<RecyclerView>(R.id.music_selection_search)
        waitFor("the server's search result", { texts(results) }) { texts(results).let { "Thunder" in it && "Drum roll" !in it } }

        // A tap on the row plays the effect; its select button then picks it.
        tap(results.getChildAt(0).findViewById<View>(R.id.sound_effect_layout))
        tap(results.getChildAt(0).findViewById<View>(R.id.select_btn))
        waitFor("the picked effect to come back") { screen.isFinishing }
        shadowOf(creation).receiveResult(request.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        // In the list of placed effects: a refused effect still shows its name above the volume bar.
        waitFor("the effect on the sound screen", { texts(sounds()) }) { "Thunder" in texts(sounds()!!.findViewById(R.id.sounds_rv)) }
        // A background track, as the music picker answers it (downloaded and trimmed).
        tap(sounds()!!.findViewById(R.id.music_tab))
        tap(sounds()!!.findViewById(R.id.music_title_btn))
        val pick = shadowOf(creation).nextStartedActivityForResult
        val lofi = Track().apply { id = "t6"; trackName = "Lo-fi Evening"; trimmedLocalPath = File.createTempFile("lofi", ".mp3").path }
        shadowOf(creation).receiveResult(pick.intent, Activity.RESULT_OK, Intent().putExtra("MUSIC_TRACK", lofi))
        waitFor("the track on the sound screen", { texts(sounds()) }) { "Lo-fi Evening" in texts(sounds()) }
        tap(sounds()!!.findViewById(R.id.save_text_view))
        val effect = creation.getViewModel().getSegmentWrapper().soundEffects.single()
        assertEquals("se3" to "Thunder", effect.originalSoundEffectId to effect.name)
        assertTrue(File(effect.trimmedLocalPath!!).length() > 0)
        // Reopened, the sound screen shows the saved track.
        waitFor("the preview again") { preview()?.view?.findViewById<View>(R.id.music_icon)?.isShown == true }
        tap(preview()!!.requireView().findViewById(R.id.music_icon))
        waitFor("the saved track on the sound screen and its players", { texts(sounds()) }) {
            "Lo-fi Evening" in texts(sounds()) && screenOf()!!.field("previewPlayer")?.field("surface1") != null
        }
        // In the track flow it names the track the video is recorded to, greyed and without a clear control.
        tap(sounds()!!.findViewById(R.id.save_text_view))
        creation.getViewModel().getSegmentWrapper().apply { creationMode = "TRACK_RECORDING"; musicTrack = Track().apply { id = "t1"; trackName = "Monsoon Groove"; trimmedLocalPath = File.createTempFile("beat", ".mp3").path } }
        waitFor("the preview again") { preview()?.view?.findViewById<View>(R.id.music_icon)?.isShown == true }
        tap(preview()!!.requireView().findViewById(R.id.music_icon))
        waitFor("the sound screen again") { sounds()?.findViewById<View>(R.id.music_tab) != null }
        tap(sounds()!!.findViewById(R.id.music_tab))
        waitFor("the recorded-to track on the sound screen", { texts(sounds()) }) { "Monsoon Groove" in texts(sounds()) }
        assertEquals(creation.getColor(R.color.dark_mode_common_sub_color_main), sounds()!!.findViewById<TextView>(R.id.music_title_tv).currentTextColor)
        assertFalse(sounds()!!.findViewById<View>(R.id.clear_music_icon).isShown)
    }

    @Test
    fun theSearchClearControlStaysWhileTextRemains() {
        val app = RuntimeEnvironment.getApplication()
        StartHooks.beforeLaunch(app)
        val screen = Robolectric.buildActivity(SoundEffectSelectionActivity::class.java, SoundEffectSelectionActivity.launchIntent(app)).setup().get()
        waitFor("the categories", { screen.texts() }) { "Funny" in screen.texts() }
        tap(screen.findViewById(R.id.search_cta))
        val field = screen.findViewById<EditText>(R.id.search_edit_text)
        field.setText("thun")
        // One character deleted: text remains, so the clear control stays.
        field.text.delete(3, 4)
        assertTrue(screen.findViewById<View>(R.id.clear_icon).isShown)
    }

    /** Once the player reports an effect ready, its pause still stops the row's playing state. */
    @Test
    fun aPauseStopsAnEffectReportedReady() {
        val app = RuntimeEnvironment.getApplication()
        StartHooks.beforeLaunch(app)
        val screen = Robolectric.buildActivity(SoundEffectSelectionActivity::class.java, SoundEffectSelectionActivity.launchIntent(app)).setup().get()
        waitFor("the first category's effects", { screen.texts() }) { "Drum roll" in screen.texts() }
        fun rows(v: View): List<View> = if (v.id == R.id.sound_effect_layout && "Drum roll" in texts(v)) listOf(v)
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { rows(g.getChildAt(it)) } } ?: emptyList()
        val playing = {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            rows(screen.window.decorView).any { it.findViewById<View>(R.id.trim_effect_layout).isShown }
        }
        tap(rows(screen.window.decorView).first())
        waitFor("the row playing") { playing() }
        val broadcasts = LocalBroadcastManager.getInstance(app)
        broadcasts.sendBroadcast(Intent(SoundEffectPagerFragment.BROADCAST_PLAY_READY))
        broadcasts.sendBroadcast(Intent(SoundEffectPagerFragment.BROADCAST_PAUSE_PLAYBACK))
        waitFor("the row to stop playing") { !playing() }
    }
}
