package com.mivolix.mitania.views.createVideo.music

import android.content.ComponentName
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.mivolix.mitania.R
import com.mivolix.mitania.models.responseModels.Track
import com.mivolix.mitania.models.responseModels.TrackType
import com.mivolix.mitania.start.StartHooks
import com.mivolix.mitania.start.tap
import com.mivolix.mitania.start.texts
import com.mivolix.mitania.start.waitFor
import com.mivolix.mitania.views.createVideo.VideoCreationActivity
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
import java.io.File

/** The music picker as the camera starts it: categories and tracks of the type from the server, a search, a pick that downloads the track and returns it. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class TrackSelectionActivityTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() = StartHooks.beforeBoot()
    }

    @Test
    fun listsSearchesAndPicksATrack() {
        val app = RuntimeEnvironment.getApplication()
        StartHooks.beforeLaunch(app)
        val controller = Robolectric.buildActivity(TrackSelectionActivity::class.java, TrackSelectionActivity.createIntent(app, TrackType.VOCAL))
        shadowOf(controller.get()).setCallingActivity(ComponentName(app, VideoCreationActivity::class.java))
        val screen = controller.setup().get()
        waitFor("the categories and the vocal tracks", { screen.texts() }) {
            screen.texts().containsAll(listOf("For You", "Pop", "Chill", "Saved", "Sing Along Sunrise", "Rainy Day Hum"))
        }
        assertTrue("Lo-fi Evening" !in screen.texts()) // a BGM track

        // The bookmark on the first track saves it for asha on the server.
        val track4 = StartHooks.backend().store.get("tracks", "t4")!!
        tap(screen.findViewById<RecyclerView>(R.id.music_selection_recycler).getChildAt(0).findViewById<View>(R.id.music_bookmark))
        waitFor("the save to reach the server") { (track4["savedBy"] as? List<*>)?.contains("u1") == true }
        track4.remove("savedBy")

        tap(screen.findViewById(R.id.header_search_cta))
        screen.findViewById<EditText>(R.id.search_edit_text).setText("rainy")
        val results = screen.findViewById<RecyclerView>(R.id.music_selection_search)
        waitFor("the server's search result", { texts(results) }) { texts(results).let { "Rainy Day Hum" in it && "Sing Along Sunrise" !in it } }

        results.getChildAt(0).findViewById<View>(R.id.music_action_select_layout).performClick()
        waitFor("the picked track to come back") { screen.isFinishing }
        val track = shadowOf(screen).resultIntent.getParcelableExtra<Track>("MUSIC_TRACK")!!
        assertEquals("t5", track.id)
        assertTrue(File(track.cacheMusicPath).length() > 0)
    }
}
