/*
 * Runs profile screens end to end under Robolectric's paused looper, against the backend booted
 * once per class. Its companion holds helpers that the other test classes in this package import.
 * waitFor drives the main looper until a check passes or ten seconds pass, tap and tapText deliver
 * clicks after a debounce window, and texts and shownWithText search the activity's window plus
 * any dialogs that are showing. Tests set up and check state by reading and editing the store's
 * maps directly, and most undo their changes in finally blocks.
 */
package com.mivolix.mitania.views.userProfile

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.mivolix.mitania.R
import com.mivolix.mitania.start.StartHooks
import com.mivolix.mitania.views.followers.FollowFollowerActivity
import com.mivolix.mitania.views.mainFeed.MainActivity
import com.nexus.math.setTouchHighlight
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
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * Profiles: the signed-in user's profile tab, another user's profile (follow / unfollow,
 * block, report) and the followers / following lists with search, against the server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class UserProfileActivityTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() = StartHooks.beforeBoot()

        /** Runs the main looper (advancing its clock, as time passes on a device) until check holds. */
        fun waitFor(what: String, check: () -> Boolean) {
            // The limit counts wall-clock time, while idleFor advances the looper's own clock, so
            // delayed posts fall due long before the limit.
            val until = System.currentTimeMillis() + 10_000
            while (true) {
                // Each pass moves the paused looper 50 ms ahead and runs whatever falls due before
                // the check is tried.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                if (check()) return
                if (System.currentTimeMillis() > until) throw AssertionError("timed out waiting for $what")
                // The real sleep lets work on other threads go on between passes.
                Thread.sleep(50)
            }
        }

        /**
         * Depth first: the view itself, then every descendant in child order; a view that is not a
         * ViewGroup yields only itself.
         */
        private fun views(v: View): Sequence<View> = sequenceOf(v) +
            ((v as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { views(g.getChildAt(it)) } } ?: emptySequence())

        /** The activity's window and the dialogs / sheets shown over it. */
        fun Activity.roots(): List<View> =
            listOf(window.decorView) + ShadowDialog.getShownDialogs().filter { it.isShowing }.mapNotNull { it.window?.decorView }

        /**
         * isShown also requires every ancestor to be visible, so labels inside hidden containers
         * are left out.
         */
        fun Activity.texts(): List<String> = roots().flatMap { r -> views(r).filter { it.isShown && it is TextView }.map { (it as TextView).text.toString() } }

        fun Activity.shownWithText(text: String): View? =
            roots().asReversed().flatMap { r -> views(r).filter { it.isShown && it is TextView && it.text.toString() == text } }.firstOrNull()

        /** A tap: a click listener where the view has one, else a touch down / up (the app's touch{} helper). */
        fun tap(v: View) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400)) // past the click debounce
            if (v.hasOnClickListeners()) { v.performClick(); return }
            val t = SystemClock.uptimeMillis()
            // Both events are at (1,1) inside the view, with the up 10 ms after the down: a short
            // press.
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 1f, 1f, 0))
        }

        fun Activity.tapText(text: String) {
            var v: View? = null
            // The match is stored from inside the check, so no second search is needed.
            waitFor("'$text' on screen") { shownWithText(text).also { v = it } != null }
            // The row that holds the label takes the tap where the label itself has no listener.
            var c: View = v!!
            // Moves up only while the current view has no listener and its parent has one, so it
            // climbs at most one level and otherwise stays on the label.
            while (!c.hasOnClickListeners() && c.parent is View && (c.parent as View).hasOnClickListeners()) c = c.parent as View
            tap(c)
        }

        fun store() = StartHooks.backend().store
        /**
         * A missing or non-list follows field counts as following no one.
         */
        fun follows(a: String) = store().get("users", a)!!["follows"] as? List<*> ?: emptyList<Any?>()
        /**
         * Counts the users whose follows list contains u.
         */
        fun followerCount(u: String) = store().all("users").count { (it["follows"] as? List<*>)?.contains(u) == true }
    }

    @Test
    fun profileTabShowsTheSignedInUsersProfileAndSections() {
        val app = RuntimeEnvironment.getApplication()
        StartHooks.beforeLaunch(app)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        tap(main.findViewById<View>(R.id.bottom_nav_user)!!)
        waitFor("asha's profile") { "@asha" in main.texts() && "Posts" in main.texts() }
        val shown = main.texts()
        assertTrue(shown.toString(), "Asha Rao" in shown)
        assertTrue(shown.toString(), "Dance, food and long walks" in shown)
        assertTrue(shown.toString(), "12.4K" in shown)
        // Compared with the count in the store rather than a fixed number, so changes made by
        // other tests do not break it.
        assertEquals(followerCount("u1").toString(), main.findViewById<TextView>(R.id.followers_count_text_view)!!.text.toString())
        // Her own profile offers edit, not follow.
        assertEquals(app.getString(R.string.edit_profile_text), main.findViewById<TextView>(R.id.profile_action_button)!!.text.toString())
    }

    @Test
    fun aTappedCardReturnsToItsRestColour() {
        val app = RuntimeEnvironment.getApplication()
        // A channel or post card as the profile's sections set it up: a tap highlights it while pressed.
        val card = androidx.cardview.widget.CardView(app)
        // Gives the card the touch highlight the profile's sections use; the test checks that
        // after a tap its background is gray_main again.
        card.setTouchHighlight { }
        tap(card)
        assertEquals(app.getColor(R.color.gray_main), card.cardBackgroundColor.defaultColor)
    }

    @Test
    fun ownProfilesChannelsEndWithTheCreateChannelRowWhichOpensChannelCreation() {
        val app = RuntimeEnvironment.getApplication()
        StartHooks.beforeLaunch(app)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        tap(main.findViewById<View>(R.id.bottom_nav_user)!!)
        var channel: View? = null
        val sections = main.findViewById<RecyclerView>(R.id.section_recycler_view)!!
        // Her sections run below the window: scrolled down until the channels' row is bound.
        waitFor("her channels") { sections.scrollBy(0, 300); views(sections).firstOrNull { it.isShown && (it as? TextView)?.text?.toString() == "Dance Diaries" }.also { channel = it } != null }
        var list: View = channel!!
        // Walks up from the title to the nested RecyclerView that lists the channels.
        while (list !is RecyclerView) list = list.parent as View
        // The create-channel row is expected last, so scrolling to itemCount - 1 binds it.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        var row: View? = null
        waitFor("the create-channel row") { views(list).firstOrNull { it.id == R.id.create_channel_layout && it.isShown }.also { row = it } != null }
        // The tap goes to the grid card inside the row's parent, not to the row layout.
        tap((row!!.parent as View).findViewById(R.id.grid_card_view))
        // peek leaves the started intent in the queue.
        waitFor("channel creation") { shadowOf(main).peekNextStartedActivity()?.component?.className == com.mivolix.mitania.views.channelPage.ChannelCreationActivity::class.java.name }
    }

    @Test
    fun followAndUnfollowChangeTheCountsOnScreenAndOnTheServer() {
        val app = RuntimeEnvironment.getApplication()
        StartHooks.beforeLaunch(app)
        // Makes sure u1 follows u3 first, so the screen opens as Following whatever order the
        // tests run in.
        if ("u3" !in follows("u1")) (store().get("users", "u1")!!["follows"] as MutableList<Any?>).add("u3")
        val before = followerCount("u3")
        val intent = android.content.Intent(app, UserProfileActivity::class.java).putExtra("user", "u3")
        val profile = Robolectric.buildActivity(UserProfileActivity::class.java, intent).setup().get()
        val button = profile.findViewById<TextView>(R.id.profile_action_button)!!
        val count = profile.findViewById<TextView>(R.id.followers_count_text_view)!!
        waitFor("meera's profile") { "@meera" in profile.texts() && button.text == app.getString(R.string.text_following) }
        assertEquals(before.toString(), count.text.toString())

        tap(button)
        // Unfollowing goes through a confirmation; following again in this test needs only the
        // button tap.
        profile.tapText(app.getString(R.string.text_unfollow))
        waitFor("the unfollow") { "u3" !in follows("u1") && button.text == app.getString(R.string.text_follow) }
        // With 5 followers before, the count must read 4 after the unfollow and 5 again after the
        // follow.
        assertEquals((before - 1).toString(), count.text.toString())

        tap(button)
        waitFor("the follow") { "u3" in follows("u1") && button.text == app.getString(R.string.text_following) }
        assertEquals(before.toString(), count.text.toString())
        // The follow's refresh brings the community cards (users to follow), not an error.
        waitFor("the community cards") { profile.findViewById<TextView>(R.id.community_card_action) != null }
        assertTrue(app.getString(R.string.network_error_text) !in profile.texts())
        // Closing a card is recorded on the server: that user is no longer suggested.
        tap(profile.findViewById<View>(R.id.community_card_dismiss)!!)
        // orEmpty treats a missing closedCards as an empty list.
        waitFor("the closed card on the server") { (store().get("users", "u1")!!["closedCards"] as? List<*>).orEmpty().isNotEmpty() }
    }

    @Test
    fun anotherUserCanBeBlockedAndReported() {
        val app = RuntimeEnvironment.getApplication()
        StartHooks.beforeLaunch(app)
        val asha = store().get("users", "u1")!!
        // Clearing blocks first means u4 starts unblocked; finally clears them again.
        asha.remove("blocks")
        val intent = android.content.Intent(app, UserProfileActivity::class.java).putExtra("user", "u4")
        val profile = Robolectric.buildActivity(UserProfileActivity::class.java, intent).setup().get()
        waitFor("kabir's profile") { "@kabir" in profile.texts() }
        try {
            tap(profile.findViewById<View>(R.id.right_icon)!!)
            profile.tapText(app.getString(R.string.text_block))
            profile.tapText(app.getString(R.string.text_block)) // the dialog's button
            waitFor("the block on the server") { (asha["blocks"] as? List<*>)?.contains("u4") == true }
            waitFor("the unblock button") { profile.findViewById<TextView>(R.id.profile_action_button)!!.text == app.getString(R.string.text_unblock) }

            tap(profile.findViewById<View>(R.id.right_icon)!!)
            profile.tapText(app.getString(R.string.title_report))
            profile.tapText("Spam or fake account")
            waitFor("the report on the server") {
                // The report must carry the reporter, the target and the SPAM type chosen by that
                // label.
                store().reports.any { it["userId"] == "u1" && it["targetUserId"] == "u4" && it["reportType"] == "SPAM" }
            }
        } finally {
            asha.remove("blocks")
        }
    }

    @Test
    fun followersAndFollowingListsWithSearch() {
        val app = RuntimeEnvironment.getApplication()
        StartHooks.beforeLaunch(app)
        val intent = android.content.Intent(app, UserProfileActivity::class.java).putExtra("user", "u2")
        val profile = Robolectric.buildActivity(UserProfileActivity::class.java, intent).setup().get()
        waitFor("ravi's profile") { "@ravi" in profile.texts() }
        tap(profile.findViewById<View>(R.id.followers_holder_id)!!)
        val next = shadowOf(profile).nextStartedActivity
        assertEquals(FollowFollowerActivity::class.java.name, next.component?.className)
        val lists = Robolectric.buildActivity(FollowFollowerActivity::class.java, next).setup().get()

        val followers = store().all("users").filter { (it["follows"] as? List<*>)?.contains("u2") == true }.map { it["username"].toString() }
        // At least two followers are needed, so the search can show one and leave out another.
        assertTrue(followers.toString(), followers.size >= 2)
        waitFor("ravi's followers") { lists.texts().containsAll(followers) }

        // Search the followers for one of them.
        val search = lists.findViewById<EditText>(R.id.search_edit_text)!!
        search.requestFocus()
        // Types the first three characters of the last follower's name; the check below expects
        // the first follower's name not to share that prefix.
        search.setText(followers.last().take(3))
        val results = lists.findViewById<RecyclerView>(R.id.search_recycler_view)!!
        fun found() = views(results).filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }.toList()
        waitFor("the search results") { results.isShown && followers.last() in found() }
        assertFalse(found().toString(), followers.first() in found())
        // Cancel closes the search before the tab switch.
        lists.tapText(app.getString(R.string.text_cancel))

        // The following tab lists whom ravi follows.
        lists.findViewById<TabLayout>(R.id.tabs)!!.getTabAt(1)!!.select()
        val following = follows("u2").map { store().get("users", it)!!["username"].toString() }
        val pager = lists.supportFragmentManager.findFragmentById(R.id.content_container)!!
        // The pager adds its pages in tab order: followers, then following.
        fun page(i: Int) = pager.childFragmentManager.fragments.getOrNull(i)
        // The TextViews under a page's list, or empty while the page or its view does not exist
        // yet.
        fun listed(i: Int) = page(i)?.view?.findViewById<RecyclerView>(R.id.followerRecyclerView)
            ?.let { r -> views(r).filter { it is TextView }.map { (it as TextView).text.toString() }.toList() }.orEmpty()
        waitFor("whom ravi follows") { listed(1).containsAll(following) }
        // No follower who is not also followed by u2 may appear on the following page.
        assertFalse(listed(1).toString(), followers.filter { it !in following }.any { it in listed(1) })
    }

    @Test
    fun anotherUsersCollabsOfferRecordNowWhichOpensTheResponderCamera() {
        val app = RuntimeEnvironment.getApplication()
        StartHooks.beforeLaunch(app)
        val intent = android.content.Intent(app, UserProfileActivity::class.java).putExtra("user", "u4")
        val profile = Robolectric.buildActivity(UserProfileActivity::class.java, intent).setup().get()
        // kabir's template ct1 invites asha: his profile's Collabs section lists it with Record now.
        val sections = profile.findViewById<RecyclerView>(R.id.section_recycler_view)!!
        var record: View? = null
        // Scrolls 300 px each pass until the Record now button of a collab entry is shown.
        waitFor("kabir's collabs") { sections.scrollBy(0, 300); views(sections).firstOrNull { it.id == R.id.collab_request_record_now && it.isShown }.also { record = it } != null }
        assertTrue(profile.texts().toString(), "Collabs" in profile.texts())
        tap(record!!)
        // peek waits without taking the intent; nextStartedActivity then takes it for the checks.
        waitFor("the responder camera") { shadowOf(profile).peekNextStartedActivity() != null }
        val next = shadowOf(profile).nextStartedActivity
        assertEquals(com.mivolix.mitania.views.createVideo.VideoCreationActivity::class.java.name, next.component?.className)
        assertEquals("ct1", next.getStringExtra("post"))
        assertEquals("COLLAB_RESPONDER", next.getStringExtra("CREATION_MODE"))
    }

    /** Opens nila's profile and follows her: the profile and its "Suggested for you" cards. */
    private fun followNilaForCards(app: android.app.Application): Pair<UserProfileActivity, RecyclerView> {
        val intent = android.content.Intent(app, UserProfileActivity::class.java).putExtra("user", "u5")
        val profile = Robolectric.buildActivity(UserProfileActivity::class.java, intent).setup().get()
        val button = profile.findViewById<TextView>(R.id.profile_action_button)!!
        // Expects Follow, so u1 must not already follow u5; callers remove u5 from follows in
        // finally.
        waitFor("nila's profile") { "@nila" in profile.texts() && button.text == app.getString(R.string.text_follow) }
        tap(button)
        waitFor("the community cards") { profile.findViewById<View>(R.id.community_card_action) != null }
        var cards: View = profile.findViewById(R.id.community_card_action)!!
        // Walks up from the first card's action button to the RecyclerView that holds the cards.
        while (cards !is RecyclerView) cards = cards.parent as View
        return profile to cards
    }

    @Test
    fun suggestedCardsAfterAFollowJoinAndInvite() {
        val app = RuntimeEnvironment.getApplication()
        StartHooks.beforeLaunch(app)
        try {
            val (profile, list) = followNilaForCards(app)
            fun action(primary: String): View {
                var card: View? = null
                waitFor("the card $primary") {
                    // Scrolls to the end on each pass so that cards beyond the view get bound;
                    // findContainingItemView maps the matched label back to its card.
                    list.scrollToPosition(list.adapter!!.itemCount - 1)
                    views(list).firstOrNull { it.isShown && (it as? TextView)?.text?.toString() == primary }?.let { list.findContainingItemView(it) }.also { card = it } != null
                }
                return card!!.findViewById(R.id.community_card_action)
            }
            // JOIN opens the card's page in the browser; INVITE shares the invite with the viewer's profile link.
            tap(action("Monsoon Dance Contest"))
            waitFor("the browser") { shadowOf(profile).peekNextStartedActivity() != null }
            // Only the end of the URL is checked, so the host is not fixed by the test.
            assertTrue(shadowOf(profile).nextStartedActivity.data.toString().endsWith("/contest/j1"))
            tap(action("Invite your friends"))
            waitFor("the share chooser") { shadowOf(profile).peekNextStartedActivity() != null }
            val shared = shadowOf(profile).nextStartedActivity.getParcelableExtra<android.content.Intent>(android.content.Intent.EXTRA_INTENT)!!
            // The chooser wraps the share intent in EXTRA_INTENT, and its text must end with u1's
            // profile path.
            assertTrue(shared.getStringExtra(android.content.Intent.EXTRA_TEXT), shared.getStringExtra(android.content.Intent.EXTRA_TEXT)!!.endsWith("/u/u1"))
        } finally {
            (store().get("users", "u1")!!["follows"] as MutableList<Any?>).remove("u5")
        }
    }

    @Test
    fun aSuggestedCardsFollowButtonStaysToUnfollowAgain() {
        val app = RuntimeEnvironment.getApplication()
        StartHooks.beforeLaunch(app)
        // kabir, whom asha does not follow, is suggested again (other tests close his card or block him).
        store().get("users", "u1")!!.run { remove("closedCards"); remove("blocks") }
        try {
            val list = followNilaForCards(app).second
            var action: TextView? = null
            // Matches the first shown card action whose text is Follow.
            waitFor("kabir's card") { views(list).firstOrNull { it.isShown && it.id == R.id.community_card_action && (it as TextView).text.toString() == "Follow" }.also { action = it as TextView? } != null }
            // Follow on the card: the button stays, as "Following", and a second tap unfollows.
            tap(action!!)
            // Also waits until the button is enabled again before its text is read.
            waitFor("the follow") { "u4" in follows("u1") && action!!.isEnabled }
            assertTrue(action!!.isShown)
            assertEquals(app.getString(R.string.text_following), action!!.text.toString())
            tap(action!!)
            waitFor("the unfollow") { "u4" !in follows("u1") && action!!.isEnabled && action!!.text.toString() == "Follow" }
        } finally {
            (store().get("users", "u1")!!["follows"] as MutableList<Any?>).remove("u5")
        }
    }

    @Test
    fun ownProfileReloadsAfterAChannelChange() {
        val app = RuntimeEnvironment.getApplication()
        StartHooks.beforeLaunch(app)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        tap(main.findViewById<View>(R.id.bottom_nav_user)!!)
        val sections = main.findViewById<RecyclerView>(R.id.section_recycler_view)!!
        fun shows(name: String) = views(sections).any { it.isShown && (it as? TextView)?.text?.toString() == name }
        waitFor("her channels") { sections.scrollBy(0, 300); shows("Dance Diaries") }
        val channel = store().get("channels", "c3")!!
        try {
            // A channel changed from its settings (an archive, ChannelSettingsFragment) flags the profile for a full reload, seen on coming back.
            channel["title"] = "Dance Notes"
            // Flags a complete profile update in UserManager; pause and resume bring the profile
            // back to the front so it acts on the flag.
            com.mivolix.mitania.models.UserManager.addSectionToUpdate(com.mivolix.mitania.models.responseModels.CommonSectionId.COMPLETE_PROFILE_UPDATE)
            controller.pause().resume()
            waitFor("the new name") { sections.scrollBy(0, 300); shows("Dance Notes") }
            // A rename (ChannelCreationActivity) flags only the channels section, which is fetched again and redrawn.
            channel["title"] = "Dance Letters"
            // Flags only USER_CHANNELS, so the channels section alone is expected to pick up the
            // second title.
            com.mivolix.mitania.models.UserManager.addSectionToUpdate(com.mivolix.mitania.models.responseModels.CommonSectionId.USER_CHANNELS)
            controller.pause().resume()
            waitFor("the renamed channel") { sections.scrollBy(0, 300); shows("Dance Letters") }
        } finally {
            // Restores the seeded title, which other tests look for.
            channel["title"] = "Dance Diaries"
        }
    }

    @Test
    fun aProfileShowsTheContestsItsChannelsJoinedAndARowOpensItsChannelsThere() {
        val app = RuntimeEnvironment.getApplication()
        StartHooks.beforeLaunch(app)
        // meera's Food Trails joined Street Food Stories (j3).
        assertEquals("j3", store().get("channels", "c2")!!["journey"])
        val intent = android.content.Intent(app, UserProfileActivity::class.java).putExtra("user", "u3")
        val profile = Robolectric.buildActivity(UserProfileActivity::class.java, intent).setup().get()
        val sections = profile.findViewById<RecyclerView>(R.id.section_recycler_view)!!
        var row: View? = null
        waitFor("her contests") {
            sections.scrollBy(0, 300)
            // The contest row is told apart by id root inside a RecyclerView whose adapter is
            // CommonJourneysAdapter.
            views(sections).firstOrNull { it.isShown && it.id == R.id.root && (it.parent as? RecyclerView)?.adapter is com.mivolix.mitania.views.commonSectionAdapter.CommonJourneysAdapter }
                .also { row = it } != null
        }
        tap(row!!)
        val opened = shadowOf(profile).nextStartedActivity
        assertEquals(com.mivolix.mitania.views.program.journey.JourneyActivity::class.java.name, opened.component?.className)
        assertEquals("j3", opened.getStringExtra("JOURNEY_ID"))
        assertEquals("u3", opened.getStringExtra("user"))
        // The launch source tells JourneyActivity that it was opened from a profile's joined
        // contests.
        assertEquals("USER_PROFILE_PARTICIPATED_JOURNEYS", opened.getStringExtra("JOURNEY_SCREEN_LAUNCHED_FROM"))
    }
}
