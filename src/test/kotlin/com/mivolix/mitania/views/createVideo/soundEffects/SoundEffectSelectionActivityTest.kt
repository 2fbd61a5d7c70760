package com.mivolix.mitania.views.createVideo.soundEffects

import android.content.ComponentName
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.mivolix.mitania.R
import com.mivolix.mitania.models.dataModels.SoundEffect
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

/** The sound-effect picker: categories and effects from the server, a search, a pick that downloads and trims the effect and returns it. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class SoundEffectSelectionActivityTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() = StartHooks.beforeBoot()
    }

    @Test
    fun listsSearchesAndPicksAnEffect() {
        val app = RuntimeEnvironment.getApplication()
        StartHooks.beforeLaunch(app)
        val path = File(app.cacheDir, "effect-out").path
        val controller = Robolectric.buildActivity(SoundEffectSelectionActivity::class.java, SoundEffectSelectionActivity.launchIntent(app, 5000L, path))
        shadowOf(controller.get()).setCallingActivity(ComponentName(app, VideoCreationActivity::class.java))
        val screen = controller.setup().get()
        waitFor("the categories and the first one's effects", { screen.texts() }) {
            screen.texts().containsAll(listOf("Funny", "Nature", "Drum roll", "Laugh track"))
        }

        screen.findViewById<EditText>(R.id.search_edit_text).setText("thun")
        val results = screen.findViewById<RecyclerView>(R.id.music_selection_search)
        waitFor("the server's search result", { texts(results) }) { texts(results).let { "Thunder" in it && "Drum roll" !in it } }

        // A tap on the row plays the effect; its select button then picks it.
        tap(results.getChildAt(0).findViewById<View>(R.id.sound_effect_layout))
        tap(results.getChildAt(0).findViewById<View>(R.id.select_btn))
        waitFor("the picked effect to come back") { screen.isFinishing }
        val effect = shadowOf(screen).resultIntent.getParcelableExtra<SoundEffect>("SOUND_EFFECT")!!
        assertEquals("se3", effect.id)
        assertTrue(File("$path.mp3").length() > 0)
    }
}
