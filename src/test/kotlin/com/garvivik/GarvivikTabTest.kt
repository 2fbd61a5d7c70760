/*
 * These Robolectric tests open the video-creation activity with tab index 3 and wait for the
 * backend's categories and templates to show. They then tap a template's clickable row and press
 * the view with id btn_layout, and check the intent the activity starts. The server starts once
 * for the class, and each test first sets up a launch session and grants camera and audio
 * permissions. One test expects the GARVIVIK mode with a parcelled GarvivikTemplate, the other the
 * TITAN mode with a parcelled TitanTemplate. Each test then removes the remembered camera tab from
 * the shared preferences.
 */
package com.garvivik

import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.mivolix.mitania.R
import com.mivolix.mitania.RizzleApplication
import com.mivolix.mitania.models.responseModels.GarvivikTemplate
import com.mivolix.mitania.start.StartHooks
import com.mivolix.mitania.start.tap
import com.mivolix.mitania.start.texts
import com.mivolix.mitania.start.waitFor
import com.mivolix.mitania.start.withText
import com.mivolix.mitania.views.createVideo.VideoCreationActivity
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

/** Garvivik: the creation's garvivik tab lists the server's categories and their templates; Create now on a chosen one opens the creation in its mode with it. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class GarvivikTabTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() = StartHooks.beforeBoot()
    }

    @Test
    fun aGarvivikTemplateOfTheServerIsHandedToTheCreation() {
        val app = RuntimeEnvironment.getApplication()
        StartHooks.beforeLaunch(app)
        // The permissions are granted on the shadow application before the activity is built, so
        // they are already held from its first lifecycle call.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        // The tab index goes in the LAUNCH_CAMERA_AT_TAB extra, and the waits below depend on that
        // tab showing the garvivik categories.
        val intent = Intent(app, VideoCreationActivity::class.java).putExtra("LAUNCH_CAMERA_AT_TAB", 3)
        val creation = Robolectric.buildActivity(VideoCreationActivity::class.java, intent).setup().get()
        // The wait passes only when all four texts are on screen and "Double take" is not.
        waitFor("the garvivik categories and the first one's templates", { creation.texts() }) {
            creation.texts().containsAll(listOf("Dance Moves", "Comedy", "Mirror steps", "Freeze frame")) && "Double take" !in creation.texts()
        }
        // The matching text view may not take clicks itself, so its chain of parents is walked up
        // to the first view with a click listener, and that view is tapped. first throws
        // NoSuchElementException if no view in the chain has one.
        tap(generateSequence(withText(creation.window.decorView, "Mirror steps")) { it.parent as? View }.first { it.hasOnClickListeners() })
        waitFor("the template's feed", { creation.texts() }) { creation.findViewById<TextView>(R.id.template_caption)?.text.toString() == "Mirror steps" }

        // Create now fetches the template's zip from the server's media, then starts the creation in the garvivik mode.
        tap(creation.findViewById(R.id.btn_layout))
        // nextStartedActivity removes the intent it returns from the shadow's queue, so it is read
        // once inside the wait and kept in started. A second read would give a later intent or
        // null.
        var started: Intent? = null
        waitFor("the creation started with the template") { shadowOf(creation).nextStartedActivity?.also { started = it } != null }
        assertEquals("GARVIVIK", started!!.getStringExtra("CREATION_MODE"))
        assertEquals(true, started!!.getBooleanExtra("MOTION_TRACKING_ENABLED", false))
        val template = started!!.getParcelableExtra<GarvivikTemplate>("INPUT_GARVIVIK_TEMPLATE")!!
        // The id and the track name are compared as one pair, so a failure shows both values.
        assertEquals("gt1" to "Monsoon Groove", template.id to template.track?.trackName)
        // The remembered tab is removed so that it does not carry over to later tests that share
        // these preferences.
        RizzleApplication.prefs.edit().remove("MOST_RECENT_CAMERA_TAB").apply()
    }

    @Test
    fun aTitanTemplateOfTheServerOpensTheTitanCreation() {
        val app = RuntimeEnvironment.getApplication()
        StartHooks.beforeLaunch(app)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val intent = Intent(app, VideoCreationActivity::class.java).putExtra("LAUNCH_CAMERA_AT_TAB", 3)
        val creation = Robolectric.buildActivity(VideoCreationActivity::class.java, intent).setup().get()
        // Here the wait needs only the "Pop out" text, which the label places in the first
        // category.
        waitFor("the first category's Titan template", { creation.texts() }) { "Pop out" in creation.texts() }
        tap(generateSequence(withText(creation.window.decorView, "Pop out")) { it.parent as? View }.first { it.hasOnClickListeners() })
        waitFor("the template's feed", { creation.texts() }) { creation.findViewById<TextView>(R.id.template_caption)?.text.toString() == "Pop out" }
        // Create now fetches its zip, reads its config.json and starts the creation in the Titan mode with it.
        tap(creation.findViewById(R.id.btn_layout))
        var started: Intent? = null
        waitFor("the Titan creation started") { shadowOf(creation).nextStartedActivity?.also { started = it } != null }
        assertEquals("TITAN", started!!.getStringExtra("CREATION_MODE"))
        val titan = started!!.getParcelableExtra<com.mivolix.mitania.models.dataModels.TitanTemplate>("INPUT_TITAN_TEMPLATE")!!
        // A List<Any?> lets the string, flag and numbers be checked in one assertion. The values
        // are what the existing comment says is read from the template's config.json.
        assertEquals(listOf<Any?>("gt4", true, 30, 5000), listOf(titan.id, titan.foreground, titan.frames, titan.cameraRecordTime))
        RizzleApplication.prefs.edit().remove("MOST_RECENT_CAMERA_TAB").apply()
    }
}
