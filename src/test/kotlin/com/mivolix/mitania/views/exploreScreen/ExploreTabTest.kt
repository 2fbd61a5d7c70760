/*
 * Exercises the main screen's explore and notifications pages under Robolectric against the
 * StartHooks backend. It covers the served explore sections, the search tabs, reading a
 * notification and the unread badge. It also covers the taps on tags, section headers, banners,
 * prompt, template, channel and contest cards that launch other screens. Each test builds
 * MainActivity on a bottom-bar page, polls with waitFor under the paused looper, and checks the
 * intents recorded on the activity's shadow instead of real screens. Private helpers walk the view
 * tree for views and texts that are actually shown. exploreSection and sectionList scroll explore
 * until a wanted row or inner list is bound, since RecyclerView lays out only rows near its
 * window.
 */
package com.mivolix.mitania.views.exploreScreen

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.mivolix.mitania.R
import com.mivolix.mitania.models.responseModels.CommonLayoutType
import com.mivolix.mitania.start.StartHooks
import com.mivolix.mitania.start.field
import com.mivolix.mitania.start.tap
import com.mivolix.mitania.start.tapInSheet
import com.mivolix.mitania.start.waitFor
import com.mivolix.mitania.start.withText
import com.mivolix.mitania.views.commonSectionAdapter.CommonSectionAdapter
import com.mivolix.mitania.views.createVideo.VideoCreationActivity
import com.mivolix.mitania.views.hashtag.HashTagActivity
import com.mivolix.mitania.views.mainFeed.MainActivity
import com.mivolix.mitania.views.mainFeed.MainFragment
import com.mivolix.mitania.views.prompts.promptTitleScreen.PromptTitleActivity
import com.mivolix.mitania.views.commonSectionAdapter.CommonChannelAdapter
import com.mivolix.mitania.views.commonSectionAdapter.CommonSingleItemAdapter
import com.mivolix.mitania.views.mainFeed.feedAdapter.adapter.FeedAdapter
import com.google.android.exoplayer2.ExoPlayer
import com.mivolix.mitania.views.commonSectionAdapter.CommonJourneysAdapter
import com.mivolix.mitania.views.contest.ContestActivity
import com.mivolix.mitania.views.contest.ContestLeaderBoardActivity
import com.mivolix.mitania.views.program.journey.JourneyActivity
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

/** The main screen's explore and notifications tabs, and search, as a signed-in user reaches them. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ExploreTabTest {
    companion object {
        /**
         * beforeBoot runs once for the class; each test still calls beforeLaunch through
         * mainOnPage.
         */
        @JvmStatic @BeforeClass fun startServer() = StartHooks.beforeBoot()
    }


    /**
     * Flattens a view tree depth-first, with each parent before its children; a leaf yields a
     * one-element list.
     */
    private fun views(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    /**
     * An unshown root yields nothing at once. Otherwise each descendant is kept only if isShown is
     * true, which needs it and every ancestor to be visible. This way views of hidden pager pages
     * and gone views drop out.
     */
    private fun shown(v: View): List<View> = if (!v.isShown) emptyList() else views(v).filter { it.isShown }

    /**
     * Counts only shown TextViews, and EditTexts and Buttons are included because they extend
     * TextView.
     */
    private fun texts(v: View) = shown(v).filterIsInstance<TextView>().map { it.text.toString() }

    /** The main screen on one of its bottom-bar pages (0 feed, 1 explore, 2 notifications), as MainActivity.launchWithFeedPosition starts it. */
    private fun mainOnPage(page: Int): MainActivity {
        // beforeLaunch is called on every launch, before the intent is built.
        StartHooks.beforeLaunch(RuntimeEnvironment.getApplication())
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
            .putExtra(MainActivity.SHOW_BOTTOM_TAB, true).putExtra(MainActivity.FEED_LAUNCH_POSITION, page)
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    }

    @Test
    fun exploreShowsTheServedSectionsAndATagOpensItsPage() {
        val main = mainOnPage(1)
        val explore = main.findViewById<RecyclerView>(R.id.explore_rv)
        // An itemCount above zero means the sections have arrived. The safe call covers the
        // adapter not being set yet.
        waitFor("the explore sections") { (explore.adapter?.itemCount ?: 0) > 0 }
        val adapter = explore.adapter as CommonSectionAdapter
        // Asks the adapter rather than the screen, because sections lower down are not laid out.
        // Every section id in the store must be present.
        for (id in StartHooks.backend().store.all("exploreSections").map { it["id"].toString() })
            assertTrue("section $id is shown", adapter.hasSectionId(id))
        val onScreen = texts(explore)
        assertTrue(onScreen.toString(), "Trending hashtags" in onScreen)
        assertTrue(onScreen.toString(), "#dance" in onScreen)

        // The tap goes to the parent of the '#dance' text rather than to the text view. The
        // launched intent carries the tag with its '#'.
        tap(shown(explore).filterIsInstance<TextView>().first { it.text.toString() == "#dance" }.parent as View)
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(HashTagActivity::class.java.name, opened.component?.className)
        assertEquals("#dance", opened.getStringExtra("hashtag"))
    }

    @Test
    fun typingSearchesUsersTagsChannelsAndTracksOnTheServer() {
        val main = mainOnPage(1)
        // Explore must have loaded before the field is focused. The pager's five tabs are then
        // awaited before any text is typed.
        waitFor("the explore sections") { (main.findViewById<RecyclerView>(R.id.explore_rv).adapter?.itemCount ?: 0) > 0 }
        val field = main.findViewById<EditText>(R.id.search_edit_text)
        field.requestFocus()
        val pager = main.findViewById<ViewPager>(R.id.search_viewpager)
        waitFor("the search tabs") { pager.adapter?.count == 5 }

        // Switches the pager, idles the looper so that page is attached and shown, then reads only
        // shown texts, so other tabs' pages do not leak in. As used below, the tabs are 0 users, 1
        // channels, 3 tags and 4 tracks.
        fun tabTexts(position: Int): List<String> {
            pager.currentItem = position
            shadowOf(Looper.getMainLooper()).idle()
            return texts(pager)
        }

        // Each setText starts a new search. The waits call tabTexts again on every poll, because
        // the results arrive asynchronously.
        field.setText("ravi")
        waitFor("users named ravi") { tabTexts(0).any { it.contains("Ravi Kumar") } }
        waitFor("tracks by ravi") { "Original sound - ravi" in tabTexts(4) }

        field.setText("food")
        waitFor("channels about food") { "Food Trails" in tabTexts(1) }
        waitFor("tags about food") { tabTexts(3).any { it.contains("foodie") } }
        // Friday Covers does not match 'food', so its absence shows that the channels tab lists
        // search results and not every channel.
        assertFalse(tabTexts(1).contains("Friday Covers"))
    }

    @Test
    fun notificationsListFromTheServerReadingMarksReadAndTheBadgeShowsUnread() {
        val main = mainOnPage(2)
        // selectPage on this fragment later moves the bottom bar off the notifications page and
        // back onto it.
        val mainFragment = main.supportFragmentManager.findFragmentById(R.id.content_container) as MainFragment
        val list = main.findViewById<RecyclerView>(R.id.notifications_recycle_view)
        waitFor("asha's notifications") { (list.adapter?.itemCount ?: 0) > 0 }
        val store = StartHooks.backend().store
        // The expected row count comes from u1's notifications in the store.
        val mine = store.all("notifications").filter { it["userId"] == "u1" }
        // one row per notification of hers, then the loading footer
        assertEquals(mine.size + 1, list.adapter!!.itemCount)
        assertTrue(texts(list).toString(), texts(list).any { it.startsWith("ravi liked your video") })

        // reading one: the server marks it read, and the hub opens its post
        val like = store.get("notifications", "n1")!!
        // The test later polls this same map object, so it expects the backend to set isRead on
        // the stored record in place.
        assertEquals(false, like["isRead"])
        // Searches the shown views for the row container whose notification text starts with the
        // like, since the list also holds other rows such as the follow.
        tap(shown(list).first { it.id == R.id.rvNotification && it.findViewById<TextView>(R.id.tv_notification).text.startsWith("ravi liked") })
        waitFor("the notification read on the server") { like["isRead"] == true }
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(MainActivity::class.java.name, opened.component?.className)
        // The post reached from the notification goes to a new MainActivity as a one-element
        // FEED_DATA list.
        assertEquals(listOf("p4"), opened.getStringArrayListExtra(MainActivity.FEED_DATA))

        // on another page, the next check (every 2 minutes) finds the mention still unread: the bottom bar shows the badge
        assertTrue(mine.any { it["isRead"] != true })
        val badge = main.findViewById<View>(R.id.notification_indicator)
        // Leaves the notifications page first; the badge stays hidden while page 2 is selected, as
        // the last assertion shows.
        mainFragment.selectPage(0)
        assertEquals(View.GONE, badge.visibility)
        // Advances the paused looper's clock by two minutes, so the periodic check's delayed task
        // runs.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(2))
        waitFor("the unread badge") { badge.visibility == View.VISIBLE }
        mainFragment.selectPage(2)
        assertEquals(View.GONE, badge.visibility)
    }

    /** Explore scrolled down to a section, as the user scrolls to it: its row (header and list). */
    private fun exploreSection(main: MainActivity, id: String, title: String): View {
        val explore = main.findViewById<RecyclerView>(R.id.explore_rv)
        // hasSectionId checks the adapter's data, so the section can be present without being laid
        // out yet.
        waitFor("the section $id") { (explore.adapter as? CommonSectionAdapter)?.hasSectionId(id) == true }
        (explore.adapter as CommonSectionAdapter).scrollToSection(id)
        waitFor("'$title' on explore", { texts(explore) }) { withText(explore, title) != null }
        // Climbs from the title view through its parents to the direct child of explore, which is
        // the section's whole row. A null title would make an empty sequence and first() would
        // throw; the wait above rules that out.
        return generateSequence(withText(explore, title)) { it.parent as? View }.first { it.parent === explore }
    }

    @Test
    fun thePromptsSectionShowsTheSeedPromptsAndATapOpensThePromptsPage() {
        val main = mainOnPage(1)
        val row = exploreSection(main, "PROMPTS", "Prompts to try")
        assertTrue(texts(row).toString(), "Show your best monsoon dance" in texts(row))
        // After scrolling to the section, the inner list's first attached child is the first
        // prompt card.
        tap(row.findViewById<RecyclerView>(R.id.recycler_view).getChildAt(0))
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(PromptTitleActivity::class.java.name, opened.component?.className)
        assertEquals("pr1", opened.getStringExtra("prompt"))
    }

    @Test
    fun aTemplatePromoOpensTheCameraWithItsTemplate() {
        val main = mainOnPage(1)
        val row = exploreSection(main, "TEMPLATE_PROMOS", "Create with a template")
        assertTrue(texts(row).toString(), "Birthday slideshow" in texts(row))
        tap(row.findViewById<RecyclerView>(R.id.recycler_view).getChildAt(0))
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(VideoCreationActivity::class.java.name, opened.component?.className)
        // The template id travels in a string array list, even for a single template.
        assertEquals(listOf("tp1"), opened.getStringArrayListExtra("INPUT_SLIDESHOW_TEMPLATE_ID"))
    }

    @Test
    fun aSectionWithAHashtagActionOpensThatHashtagsPageFromItsHeader() {
        val main = mainOnPage(1)
        val row = exploreSection(main, "DANCE_VIDEOS", "Dance videos")
        // Taps the row header. This section's action sends the tag without '#', unlike the tag
        // tapped in the first test.
        tap(row.findViewById<View>(R.id.sectionLayout))
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(HashTagActivity::class.java.name, opened.component?.className)
        assertEquals("dance", opened.getStringExtra("hashtag"))
    }

    @Test
    fun aBannerWithOnlyALinkOpensItInTheBrowser() {
        val main = mainOnPage(1)
        val explore = main.findViewById<RecyclerView>(R.id.explore_rv)
        waitFor("the banners") { (explore.adapter as? CommonSectionAdapter)?.hasSectionId("EXPLORE_BANNERS") == true }
        // The banners sit in explore's row at position 0. findViewByPosition returns null if that
        // row is not laid out, and the !! would then fail the test.
        val banners = explore.layoutManager!!.findViewByPosition(0)!!.findViewById<RecyclerView>(R.id.recycler_view)
        // Banner 1 may lie outside the horizontal list's window, so it is scrolled to and awaited
        // before the tap.
        banners.scrollToPosition(1)
        waitFor("the second banner") { banners.layoutManager?.findViewByPosition(1) != null }
        tap(banners.layoutManager!!.findViewByPosition(1)!!)
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        // A banner that has only a link produces an ACTION_VIEW intent rather than an app screen.
        // Only the end of the link is compared.
        assertTrue(opened.dataString, opened.dataString!!.endsWith("/contest/j1"))
    }

    /** Explore's inner list whose adapter [wanted] takes, scrolled to and laid out. */
    private fun sectionList(explore: RecyclerView, wanted: (RecyclerView.Adapter<*>?) -> Boolean): RecyclerView {
        // On each poll, explore is scrolled one row at a time from position 0, with the looper
        // idled so each row binds. Rows without a holder are skipped. The first nested
        // RecyclerView that passes wanted and has its position 0 bound is kept, and list holds it
        // once found.
        var list: RecyclerView? = null
        waitFor("the section", { texts(explore) }) {
            for (p in 0 until explore.adapter!!.itemCount) {
                explore.scrollToPosition(p); shadowOf(Looper.getMainLooper()).idle()
                val row = explore.findViewHolderForAdapterPosition(p)?.itemView ?: continue
                // Requiring a bound position 0 means the callers'
                // findViewHolderForAdapterPosition(0)!! cannot be null.
                list = views(row).filterIsInstance<RecyclerView>().firstOrNull { wanted(it.adapter) && it.findViewHolderForAdapterPosition(0) != null }
                if (list != null) break
            }
            list != null
        }
        return list!!
    }

    @Test
    fun aPlayCardOpensTheChannelPlayerOnTheViewersNextEpisode() {
        val main = mainOnPage(1)
        val explore = main.findViewById<RecyclerView>(R.id.explore_rv)
        waitFor("the explore sections") { (explore.adapter?.itemCount ?: 0) > 0 }
        // The layout type separates this channel list from others that CommonChannelAdapter may
        // also back.
        val cards = sectionList(explore) { (it as? CommonChannelAdapter)?.section?.layoutType == CommonLayoutType.LONG_LIST_WITH_PLAY }
        // Friday Covers: asha watched its first episode (E2/2); its play button opens the channel player
        val card = cards.findViewHolderForAdapterPosition(0)!!.itemView
        assertTrue(texts(card).toString(), "Friday Covers" in texts(card) && "E2/2" in texts(card))
        tap(card.findViewById(R.id.play_pause_icon))
        val opened = shadowOf(main).nextStartedActivity
        assertEquals("CONTINUE_WATCHING", opened.getStringExtra("NAVIGATED_FROM"))
        assertEquals("c1", opened.getStringExtra("channel"))

        // on episode 2 (p5), the server's episodes around it in order (p1 before it)
        val player = Robolectric.buildActivity(MainActivity::class.java, opened).setup().get()
        val feed = player.findViewById<RecyclerView>(R.id.feed_recycler_view)
        val posts = feed.adapter as FeedAdapter
        waitFor("the channel's episodes") { posts.itemCount == 2 && posts.getCurrentVisiblePost() != null }
        // Reads the adapter's private feedList through field to check the episode order: p1, then
        // p5.
        assertEquals(listOf("p1", "p5"), (posts.field("feedList") as List<*>).map { (it as com.mivolix.mitania.models.responseModels.ForYouFeed).id })
        assertEquals("p5", posts.getCurrentVisiblePost()!!.id)
    }

    @Test
    fun aOneItemChannelCardPlaysThePromoMutedAndItsSoundControlUnmutesIt() {
        val main = mainOnPage(1)
        val explore = main.findViewById<RecyclerView>(R.id.explore_rv)
        waitFor("the explore sections") { (explore.adapter?.itemCount ?: 0) > 0 }
        // Takes the first inner list whose adapter is a CommonSingleItemAdapter and whose first
        // card is bound.
        val list = sectionList(explore) { it is CommonSingleItemAdapter }
        val card = list.findViewHolderForAdapterPosition(0)!!.itemView
        // Food Trails with its counts: episodes, subscribers, views
        assertTrue(texts(card).toString(), texts(card).containsAll(listOf("Food Trails", "2", "35", "2K")))
        // Reads the adapter's private player. It must have the channel's promo loaded, be set to
        // play, and be muted at volume 0.
        val player = list.adapter!!.field("player") as ExoPlayer
        assertTrue(player.currentMediaItem!!.localConfiguration!!.uri.toString().endsWith("/media/channel-food.mp4"))
        assertTrue(player.playWhenReady)
        assertEquals(0f, player.volume)
        // Two taps check that the button toggles the volume between 0 and 1, rather than only
        // unmuting.
        tap(card.findViewById(R.id.button_sound))
        assertEquals(1f, player.volume)
        tap(card.findViewById(R.id.button_sound))
        assertEquals(0f, player.volume)
    }

    @Test
    fun exploreShowsTheContestsWithTheirStatusAndEachTapGoesWhereItsStatusSends() {
        val main = mainOnPage(1)
        val explore = main.findViewById<RecyclerView>(R.id.explore_rv)
        var list: RecyclerView? = null
        // The contests' section lies below the window: scrolled to until its rows are bound.
        waitFor("the contests' section") {
            // Uses the same scan as sectionList but keys on CommonJourneysAdapter and does not
            // need a bound first item, because row() below scrolls to each position and binds it.
            for (p in 0 until (explore.adapter?.itemCount ?: 0)) {
                explore.scrollToPosition(p); shadowOf(Looper.getMainLooper()).idle()
                list = explore.findViewHolderForAdapterPosition(p)?.let { views(it.itemView) }?.filterIsInstance<RecyclerView>()
                    ?.firstOrNull { it.adapter is CommonJourneysAdapter } ?: continue
                break
            }
            list != null
        }
        val rows = list!!
        // The section is expected to hold three contests: open, upcoming and ended, in that order.
        assertEquals(3, rows.adapter!!.itemCount)
        // Scrolls the inner list to i and idles so the holder exists; the !! fails the test if it
        // is still unbound.
        fun row(i: Int): View { rows.scrollToPosition(i); shadowOf(Looper.getMainLooper()).idle(); return rows.findViewHolderForAdapterPosition(i)!!.itemView }
        // nextStartedActivity pops the recorded intent, so each call consumes one. A missing
        // launch fails with a message instead of a null dereference.
        fun opened(): Intent = shadowOf(main).nextStartedActivity ?: throw AssertionError("nothing opened")

        // The open contest (no status label) opens its contest, the upcoming one its intro, the ended one's "See results" its leaderboard.
        assertTrue(texts(row(0)).isEmpty())
        tap(row(0))
        opened().let { assertEquals(ContestActivity::class.java.name, it.component?.className); assertEquals("j1", it.getStringExtra("JOURNEY_ID")) }
        assertEquals(listOf("Upcoming"), texts(row(1)))
        tap(row(1))
        opened().let { assertEquals(JourneyActivity::class.java.name, it.component?.className); assertEquals("j2", it.getStringExtra("JOURNEY_ID")) }
        assertEquals(listOf("See results"), texts(row(2)))
        // For the ended contest, the tap goes to its status label, the 'See results' text, and not
        // to the row.
        tap(row(2).findViewById(R.id.text_schedule_status))
        opened().let { assertEquals(ContestLeaderBoardActivity::class.java.name, it.component?.className); assertEquals("j3", it.getStringExtra("JOURNEY_ID")) }

        // The section's "Vote now" offers the contest open to votes; picking it opens the contest.
        var header: View = rows
        // Walks up from the inner list to the first ancestor that holds right_text, which is the
        // section header.
        while (header.findViewById<View>(R.id.right_text) == null) header = header.parent as View
        val vote = header.findViewById<TextView>(R.id.right_text)
        assertEquals("Vote now", vote.text.toString())
        tap(vote)
        // Picks the option by its text from the sheet opened by the header's action.
        tapInSheet("Vote for Monsoon Dance Contest")
        opened().let { assertEquals(ContestActivity::class.java.name, it.component?.className); assertEquals("j1", it.getStringExtra("JOURNEY_ID")) }

        // Bound again (as when they come back into view), the tapped open contest and "See results" open again.
        rows.adapter!!.notifyDataSetChanged()
        tap(row(0))
        assertEquals(ContestActivity::class.java.name, opened().component?.className)
        tap(row(2).findViewById(R.id.text_schedule_status))
        assertEquals(ContestLeaderBoardActivity::class.java.name, opened().component?.className)

        // The ended contest's row reused for the upcoming one: a finger on its "Upcoming" label opens the upcoming one's intro, as on a new row.
        val reused = rows.findViewHolderForAdapterPosition(2) as CommonJourneysAdapter.JourneyViewHolder
        (rows.adapter as CommonJourneysAdapter).bindViewHolder(reused, 1)
        // Lets delayed work posted by the bind run before the label is touched.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400))
        val label = reused.itemView.findViewById<TextView>(R.id.text_schedule_status)
        assertEquals("Upcoming", label.text.toString())
        // Maps the label's bounds into the row's coordinates, so the touch lands on the label's
        // centre when dispatched from the row.
        val at = android.graphics.Rect().also { label.getDrawingRect(it); (reused.itemView as ViewGroup).offsetDescendantRectToMyCoords(label, it) }
        val t = android.os.SystemClock.uptimeMillis()
        // Sends a down and then an up 50 ms later through the row's dispatchTouchEvent. The row's
        // own touch routing then decides which view gets the click, unlike tap on the label.
        for ((action, dt) in listOf(android.view.MotionEvent.ACTION_DOWN to 0L, android.view.MotionEvent.ACTION_UP to 50L))
            reused.itemView.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + dt, action, at.exactCenterX(), at.exactCenterY(), 0))
        shadowOf(Looper.getMainLooper()).idle()
        opened().let { assertEquals(JourneyActivity::class.java.name, it.component?.className); assertEquals("j2", it.getStringExtra("JOURNEY_ID")) }
    }
}
