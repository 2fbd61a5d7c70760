package com.mivolix.mitania.views.hashtag

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mivolix.mitania.R
import com.mivolix.mitania.start.StartHooks
import com.mivolix.mitania.start.texts
import com.mivolix.mitania.start.waitFor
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



    private fun postsWith(key: String, match: (Any?) -> Boolean) =
        StartHooks.backend().store.all("posts").filter { match(it[key]) }.map { it["id"] }

    @Test
    fun hashtagPageShowsTheTagAndItsPosts() {
        StartHooks.beforeLaunch(RuntimeEnvironment.getApplication())
        val page = Robolectric.buildActivity(HashTagActivity::class.java,
            HashTagActivity.createIntent(RuntimeEnvironment.getApplication(), "#dance")).setup().get()
        var posts: RecyclerView? = null
        waitFor("the tag's posts") {
            posts = page.findViewById(R.id.posts_recycler_view)
            (posts?.adapter?.itemCount ?: 0) > 0
        }
        val tagged = postsWith("tags") { (it as? List<*>)?.contains("dance") == true }
        assertEquals(4, tagged.size)
        // one row per post carrying the tag, then the loading footer
        assertEquals(tagged.size + 1, posts!!.adapter!!.itemCount)
        val shown = texts(page.window.decorView)
        assertTrue(shown.toString(), "Moves of the week" in shown)
        // views of the four posts: 85 + 610 + 990 + 150
        assertTrue(shown.toString(), "1.8K views" in shown)
        // a list tall enough for them lays out every tile and the footer (a tile as tall as the list left one row)
        posts!!.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY))
        posts!!.layout(0, 0, 1080, 2400)
        assertEquals(tagged.size + 1, posts!!.childCount)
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
        val using = postsWith("musicTrack") { it == "t2" }
        assertTrue(using.toString(), using.map { it.toString() }.containsAll(listOf("p2", "p5", "p7")))
        val shown = texts(page.window.decorView)
        assertTrue(shown.toString(), "Street Beats" in shown)
        assertTrue(shown.toString(), "Chai Crew" in shown)
        assertEquals(using.size.toString(), page.findViewById<TextView>(R.id.music_track_post_total_count).text.toString())
        // the section of the posts that use the sound, with one tile per post
        assertTrue(shown.toString(), "Videos with this sound" in shown)
        sections!!.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY))
        sections!!.layout(0, 0, 1080, 2400)
        val tiles = sections!!.getChildAt(0).findViewById<RecyclerView>(R.id.recycler_view)
        assertEquals(using.size, tiles.adapter!!.itemCount)
    }
}
