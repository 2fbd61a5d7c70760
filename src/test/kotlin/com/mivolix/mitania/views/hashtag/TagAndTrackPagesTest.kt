/*
 * Checks the hashtag and track pages against posts drawn from the backend's store. Expected counts
 * come from postsWith, which filters the stored posts by one field, so the assertions follow the
 * seed data rather than fixed lists. The track tests also cover the use-track bar, the trim sheet
 * it opens, the bounty controls of a bountied track, and, on trending tag pages, which creation
 * screen or track page the record control starts. One test adds savedBy to a stored track in place
 * and removes it in finally, so the shared store is left as it was.
 */
package com.mivolix.mitania.views.hashtag

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mivolix.mitania.R
import com.mivolix.mitania.models.responseModels.Track
import com.mivolix.mitania.start.StartHooks
import com.mivolix.mitania.start.tap
import com.mivolix.mitania.start.texts
import com.mivolix.mitania.start.waitFor
import com.mivolix.mitania.views.bounty.BountyLeaderboardActivity
import com.mivolix.mitania.views.createVideo.VideoCreationActivity
import com.mivolix.mitania.views.customViews.TrackTrimBottomSheet
import com.mivolix.mitania.views.musicTrack.TrackActivity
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

/** A hashtag's page and a track's page: the object's data and the posts that carry it, from the server. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class TagAndTrackPagesTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() = StartHooks.beforeBoot()
    }



    /**
     * Returns the ids of stored posts whose value under key satisfies match. A post without that
     * key passes null to match.
     */
    private fun postsWith(key: String, match: (Any?) -> Boolean) =
        StartHooks.backend().store.all("posts").filter { match(it[key]) }.map { it["id"] }

    /**
     * Builds a TrackActivity through its own intent factory and takes it through setup.
     */
    private fun trackPage(trackId: String): TrackActivity = Robolectric.buildActivity(TrackActivity::class.java,
        TrackActivity.createIntentForTrackId(RuntimeEnvironment.getApplication(), trackId)).setup().get()

    /** The trim sheet a track's page opened, once it shows its Trim button. */
    private fun trimSheet(page: TrackActivity): View {
        // Collects fragments depth-first, each followed by its child fragments, so a sheet added
        // under a nested fragment manager is found as well.
        fun all(fm: androidx.fragment.app.FragmentManager): List<androidx.fragment.app.Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
        // singleOrNull gives null when there is no sheet or more than one, so the wait below keeps
        // polling in either case.
        val sheet = { all(page.supportFragmentManager).filterIsInstance<TrackTrimBottomSheet>().singleOrNull()?.view }
        waitFor("the trim sheet", { texts(sheet()) }) { sheet()?.findViewById<View>(R.id.trim_tv)?.isShown == true }
        // Returns the sheet's root view only after its Trim button is shown.
        return sheet()!!
    }

    @Test
    fun hashtagPageShowsTheTagAndItsPosts() {
        StartHooks.beforeLaunch(RuntimeEnvironment.getApplication())
        val page = Robolectric.buildActivity(HashTagActivity::class.java,
            HashTagActivity.createIntent(RuntimeEnvironment.getApplication(), "#dance")).setup().get()
        var posts: RecyclerView? = null
        // The list is looked up again inside the wait, and the wait ends once its adapter has any
        // rows.
        waitFor("the tag's posts") {
            posts = page.findViewById(R.id.posts_recycler_view)
            (posts?.adapter?.itemCount ?: 0) > 0
        }
        val tagged = postsWith("tags") { (it as? List<*>)?.contains("dance") == true }
        // The seed data tags four posts with dance.
        assertEquals(4, tagged.size)
        // one row per post carrying the tag, then the loading footer
        assertEquals(tagged.size + 1, posts!!.adapter!!.itemCount)
        // The texts are read before the forced layout below, so they include only what the page
        // had laid out at that point.
        val shown = texts(page.window.decorView)
        assertTrue(shown.toString(), "Moves of the week" in shown)
        // views of the four posts: 85 + 610 + 990 + 150
        assertTrue(shown.toString(), "1.8K views" in shown)
        // a list tall enough for them lays out every tile and the footer (a tile as tall as the list left one row)
        posts!!.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY))
        // A 1080x2400 layout gives the list enough room to lay out every row, so childCount counts
        // all 4 tiles plus the footer.
        posts!!.layout(0, 0, 1080, 2400)
        assertEquals(tagged.size + 1, posts!!.childCount)
        // This text is taken from the snapshot read before the forced layout, so it was already on
        // screen then.
        assertTrue(shown.toString(), "#foodie" in shown)
        // the layout draws the '#' before the name the page was opened with ("#dance")
        assertEquals("dance", page.findViewById<TextView>(R.id.hashtag_name).text.toString())
    }

    @Test
    fun trackPageShowsTheTrackAndThePostsUsingIt() {
        StartHooks.beforeLaunch(RuntimeEnvironment.getApplication())
        val page = Robolectric.buildActivity(TrackActivity::class.java,
            TrackActivity.createIntentForTrackId(RuntimeEnvironment.getApplication(), "t2")).setup().get()
        var sections: RecyclerView? = null
        waitFor("the track's sections") {
            sections = page.findViewById(R.id.music_track_sections_recycler)
            (sections?.adapter?.itemCount ?: 0) > 0
        }
        // Posts are matched on a musicTrack equal to the id t2.
        val using = postsWith("musicTrack") { it == "t2" }
        // At least p2, p5 and p7 must use t2. Further matches are allowed, which is why the count
        // checks below use using.size.
        assertTrue(using.toString(), using.map { it.toString() }.containsAll(listOf("p2", "p5", "p7")))
        val shown = texts(page.window.decorView)
        assertTrue(shown.toString(), "Street Beats" in shown)
        assertTrue(shown.toString(), "Chai Crew" in shown)
        // The page's total count equals the number of stored posts using t2.
        assertEquals(using.size.toString(), page.findViewById<TextView>(R.id.music_track_post_total_count).text.toString())
        // the section of the posts that use the sound, with one tile per post
        assertTrue(shown.toString(), "Videos with this sound" in shown)
        // The forced layout makes the first section lay out, so its nested tile list exists for
        // the lookup below.
        sections!!.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY))
        sections!!.layout(0, 0, 1080, 2400)
        val tiles = sections!!.getChildAt(0).findViewById<RecyclerView>(R.id.recycler_view)
        // One tile for each post using the track.
        assertEquals(using.size, tiles.adapter!!.itemCount)
        // a track no post uses shows the page's own empty state, not an empty section
        val unused = trackPage("t4")
        // t4 is used by no post, so the page's empty layout is what becomes visible.
        waitFor("t4's empty state", { unused.texts() }) { unused.findViewById<View>(R.id.empty_layout).isShown }
        assertTrue(unused.texts().toString(), "No videos posted yet" in unused.texts())
    }

    @Test
    fun aTracksUseBarOpensItsTrimSheetAndTrimOpensTheCameraWithIt() {
        StartHooks.beforeLaunch(RuntimeEnvironment.getApplication())
        // The stored track map is changed in place, and the finally block removes savedBy so that
        // later tests see t2 unsaved.
        val t2 = StartHooks.backend().store.get("tracks", "t2")!!
        t2["savedBy"] = mutableListOf<Any?>("u1")
        try {
            val page = trackPage("t2")
            // The use-track bar appears once the track has loaded.
            waitFor("the use-track bar", { page.texts() }) { page.findViewById<View>(R.id.music_track_now).isShown }
            // asha saved the track: its save mark is the solid one
            assertEquals(R.drawable.ic_bookmark_solid, shadowOf(page.findViewById<ImageView>(R.id.extra_icon_right).drawable).createdFromResId)
            // Tapping the use-track bar opens the trim sheet. trimSheet waits for the sheet's Trim
            // button before returning the sheet.
            tap(page.findViewById(R.id.music_track_now))
            tap(trimSheet(page).findViewById(R.id.trim_tv))
            var camera: android.content.Intent? = null
            // nextStartedActivity removes and returns the next intent, or null while none has been
            // started. Assigning it inside the wait keeps the first non-null one.
            waitFor("the camera", { page.texts() }) { camera = shadowOf(page).nextStartedActivity; camera != null }
            assertEquals(VideoCreationActivity::class.java.name, camera!!.component!!.className)
            // The track travels as a Parcelable extra, and its id must be t2.
            assertEquals("t2", camera!!.getParcelableExtra<Track>("MUSIC_TRACK")!!.id)
        } finally {
            t2.remove("savedBy")
        }
    }

    @Test
    fun aBountiedTracksPageShowsItsBountyAndItsTrimSheetTheBountysGoals() {
        StartHooks.beforeLaunch(RuntimeEnvironment.getApplication())
        val page = trackPage("t1")
        // The bounty controls show only once the track's bounty has loaded.
        waitFor("the bounty controls", { page.texts() }) { page.findViewById<View>(R.id.bounty_gift_layout).isShown }
        // b1's three goals
        assertEquals("3", page.findViewById<TextView>(R.id.gift_count).text.toString())
        // The second right header icon starts the bounty leaderboard for the track's bounty, b1.
        tap(page.findViewById(R.id.extra_icon_right_2))
        val board = shadowOf(page).nextStartedActivity
        assertEquals(BountyLeaderboardActivity::class.java.name, board.component!!.className)
        assertEquals("b1", board.getStringExtra("BOUNTY_ID"))

        tap(page.findViewById(R.id.bounty_gift_layout))
        // Tapping the bounty gift area opens the same trim sheet, this time with the bounty's
        // section.
        val sheet = trimSheet(page)
        // Goals load after the sheet has shown, so the wait is for the goals list to have rows.
        waitFor("the bounty's goals", { texts(sheet) }) { (sheet.findViewById<RecyclerView>(R.id.bounty_recycler_view).adapter?.itemCount ?: 0) > 0 }
        assertEquals("Monsoon Groove bounty", sheet.findViewById<TextView>(R.id.bounty_title).text.toString())
        assertEquals("Monsoon Groove", sheet.findViewById<TextView>(R.id.music_track_name).text.toString())
        // Three goals, matching the gift count shown on the page.
        assertEquals(3, sheet.findViewById<RecyclerView>(R.id.bounty_recycler_view).adapter!!.itemCount)
    }

    @Test
    fun aTrendingTagsRecordControlStartsItsTrendsOwnCreation() {
        StartHooks.beforeLaunch(RuntimeEnvironment.getApplication())
        /** Opens the tag's page, taps its record control and returns the screen it starts. */
        fun record(tag: String): android.content.Intent {
            val page = Robolectric.buildActivity(HashTagActivity::class.java,
                HashTagActivity.createIntent(RuntimeEnvironment.getApplication(), "#$tag")).setup().get()
            // Each tag gets a new HashTagActivity, and the record control appears once the trend
            // has loaded.
            waitFor("#$tag's record control", { page.texts() }) { page.findViewById<View>(R.id.record_video_layout)?.isShown == true }
            tap(page.findViewById(R.id.record_video_layout))
            var started: android.content.Intent? = null
            // The first intent that the record tap starts is the one returned to the test.
            waitFor("what #$tag's trend starts", { page.texts() }) { started = shadowOf(page).nextStartedActivity; started != null }
            return started!!
        }
        // TEMPLATE: the camera with the template tp1
        val template = record("birthday")
        assertEquals(VideoCreationActivity::class.java.name, template.component!!.className)
        // A template trend passes its template id as a one-element list, not as a single string.
        assertEquals(arrayListOf("tp1"), template.getStringArrayListExtra("INPUT_SLIDESHOW_TEMPLATE_ID"))
        // GARVIVIK: garvivik creation with gt1
        val garvivik = record("mirrorsteps")
        assertEquals(VideoCreationActivity::class.java.name, garvivik.component!!.className)
        assertEquals("gt1", garvivik.getStringExtra("INPUT_GARVIVIK_TEMPLATE_ID"))
        // PROMPT: pr1 fetched from the server, then the camera with it
        val prompt = record("monsoon")
        assertEquals(VideoCreationActivity::class.java.name, prompt.component!!.className)
        // The prompt id is read from the creation parcel, which the page builds after fetching the
        // prompt.
        assertEquals("pr1", prompt.getParcelableExtra<com.mivolix.mitania.models.dataModels.VideoCreationParcel>("video_creation_parcel")!!.promptId)
        // TRACK: t2's page with the track picked
        val track = record("streetbeats")
        assertEquals(TrackActivity::class.java.name, track.component!!.className)
        assertEquals("t2", track.getStringExtra("MUSIC_TRACK_ID"))
        // AUTO_TRACK_SELECT defaults to false here, so only an extra set to true passes.
        assertTrue(track.getBooleanExtra("AUTO_TRACK_SELECT", false))
    }
}
