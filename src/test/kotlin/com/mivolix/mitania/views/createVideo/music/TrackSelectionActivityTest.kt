package com.mivolix.mitania.views.createVideo.music

import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mivolix.mitania.R
import com.mivolix.mitania.models.responseModels.Track
import com.mivolix.mitania.models.responseModels.TrackType
import com.mivolix.mitania.start.StartHooks
import com.mivolix.mitania.start.field
import com.mivolix.mitania.start.tap
import com.mivolix.mitania.start.texts
import com.mivolix.mitania.start.waitFor
import com.mivolix.mitania.views.createVideo.VideoCreationActivity
import com.mivolix.mitania.views.createVideo.upload.SubmitAndUploadTest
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

/** The music picker as the camera's music button starts it: categories and tracks of the type from the server, a search, a pick that downloads the track and returns it to the camera. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class TrackSelectionActivityTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() = StartHooks.beforeBoot()
    }

    @After fun dropDrafts() = SubmitAndUploadTest.dropDrafts()

    @Test
    fun listsSearchesAndPicksATrack() {
        val app = RuntimeEnvironment.getApplication()
        StartHooks.beforeLaunch(app)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val camera = Robolectric.buildActivity(VideoCreationActivity::class.java, Intent(app, VideoCreationActivity::class.java)).setup()
        val creation = camera.get()
        waitFor("the camera tab") { creation.findViewById<View>(R.id.tab_camera) != null }
        tap(creation.findViewById(R.id.tab_camera))
        tap(creation.findViewById(R.id.music_icon))
        val request = shadowOf(creation).nextStartedActivityForResult
        camera.pause().stop()
        val controller = Robolectric.buildActivity(TrackSelectionActivity::class.java, request.intent)
        shadowOf(controller.get()).setCallingActivity(creation.componentName)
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
        shadowOf(creation).receiveResult(request.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        camera.restart().resume()
        // The camera records to the picked track: its name is shown, the session holds it downloaded.
        assertEquals("Rainy Day Hum", creation.findViewById<TextView>(R.id.music_title_tv).text.toString())
        val track = creation.getViewModel().getSegmentWrapper().musicTrack!!
        assertEquals("t5", track.id)
        assertTrue(File(track.cacheMusicPath).length() > 0)
    }

    /** A backspace in the search leaves text, so the clear icon stays. */
    @Test
    fun aBackspaceInTheSearchKeepsTheClearIcon() {
        val app = RuntimeEnvironment.getApplication()
        StartHooks.beforeLaunch(app)
        val screen = Robolectric.buildActivity(TrackSelectionActivity::class.java, TrackSelectionActivity.createIntent(app, TrackType.VOCAL)).setup().get()
        tap(screen.findViewById(R.id.header_search_cta))
        val field = screen.findViewById<EditText>(R.id.search_edit_text)
        field.setText("rainy")
        field.text.delete(4, 5)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.clear_icon).visibility)
    }

    /** Opened with createIntent's defaults (no track type), the picker filters by no type: every type's categories. */
    @Test
    fun aPickerWithNoTrackTypeListsEveryTypesCategories() {
        val app = RuntimeEnvironment.getApplication()
        StartHooks.beforeLaunch(app)
        val screen = Robolectric.buildActivity(TrackSelectionActivity::class.java, TrackSelectionActivity.createIntent(app)).setup().get()
        waitFor("the categories of every type", { screen.texts() }) { screen.texts().containsAll(listOf("For You", "Pop", "Hip Hop", "Original", "Chill")) }
    }

    /** The music list built with newInstance's defaults (no track type) filters by no type: every type's categories. */
    @Test
    fun aMusicListWithNoTrackTypeListsEveryTypesCategories() {
        val app = RuntimeEnvironment.getApplication()
        StartHooks.beforeLaunch(app)
        val host = Robolectric.buildActivity(TrackSelectionActivity::class.java, TrackSelectionActivity.createIntent(app, TrackType.VOCAL)).setup().get()
        host.supportFragmentManager.beginTransaction().replace(R.id.content_container, TrackListPagerFragment.newInstance()).commitNow()
        waitFor("the categories of every type", { host.texts() }) { host.texts().containsAll(listOf("For You", "Pop", "Hip Hop", "Original", "Chill")) }
    }

    /** The music list with newInstance's defaults, in a picker opened with or without the bounty view. */
    private fun musicList(showBountyView: Boolean = true): TrackListPagerFragment {
        val app = RuntimeEnvironment.getApplication()
        StartHooks.beforeLaunch(app)
        val host = Robolectric.buildActivity(TrackSelectionActivity::class.java, TrackSelectionActivity.createIntent(app, showBountyView = showBountyView)).setup().get()
        return TrackListPagerFragment.newInstance().also { host.supportFragmentManager.beginTransaction().replace(R.id.content_container, it).commitNow() }
    }

    /** In a picker opened without the bounty view, the music list's search shows a track's bounty gift disabled, as its category pages do. */
    @Test
    fun aMusicListSearchWithoutTheBountyViewShowsTheGiftDisabled() {
        val list = musicList(showBountyView = false)
        tap(list.requireView().findViewById(R.id.search_cta))
        list.requireView().findViewById<View>(R.id.music_selection_search_bar).findViewById<EditText>(R.id.search_edit_text).setText("monsoon")
        val results = list.requireView().findViewById<RecyclerView>(R.id.music_selection_search)
        waitFor("the server's search result", { texts(results) }) { "Monsoon Groove" in texts(results) }
        assertFalse(results.getChildAt(0).findViewById<View>(R.id.gift_count).isShown)
    }

    /** A track played twice in the music list, then paused, leaves no window check running. */
    @Test
    fun aPausedTrackStopsTheMusicListsWindowCheck() {
        val list = musicList()
        repeat(2) { list.onAction(TrackListAdapter.Listener.Action.Play, Track()) }
        list.onAction(TrackListAdapter.Listener.Action.Pause, Track())
        assertFalse(list.handler.hasCallbacks(list.field("runnable") as Runnable))
    }

    /** The music list's view made anew (detached, attached again) releases its old view's player. */
    @Test
    fun aMusicListsNewViewReleasesTheOldPlayer() {
        val list = musicList()
        val old = list.field("exoPlayer")!!
        list.parentFragmentManager.beginTransaction().detach(list).commitNow()
        list.parentFragmentManager.beginTransaction().attach(list).commitNow()
        assertTrue(old.field("released") as Boolean)
    }
}
