/*
 * Drives real screens under Robolectric, with the main looper paused, against the test backend's
 * store, and checks shared base-screen behaviour. It covers fragment replacement with its
 * animations and back, the success snackbar, a dialog's button callbacks, each explore section's
 * items and taps, image loading after a pause and resume, and a card's tap feedback. The
 * companion's helpers collect the text of every shown TextView across the activity window and any
 * showing dialogs. They also press views after moving the looper clock forward. Each test calls
 * StartHooks.beforeLaunch with the application before building its activity, then reads or edits
 * records through store().
 */
package com.mivolix.mitania.views.baseViews

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentTransaction
import com.mivolix.mitania.R
import com.mivolix.mitania.helpers.touchItem
import com.mivolix.mitania.start.StartHooks
import com.mivolix.mitania.start.tap
import com.mivolix.mitania.start.waitFor
import com.mivolix.mitania.views.deleteUser.BribeVelFragment
import com.mivolix.mitania.views.deleteUser.DeleteAccountActivity
import com.mivolix.mitania.views.deleteUser.DeletePremiumConfirmFragment
import com.mivolix.mitania.views.userProfile.UserProfileActivity
import com.mivolix.mitania.views.channelPage.ChannelPageActivity
import com.mivolix.mitania.views.commonSectionAdapter.CommonBannersAdapter
import com.mivolix.mitania.views.commonSectionAdapter.CommonChannelAdapter
import com.mivolix.mitania.views.commonSectionAdapter.CommonPostAdapter
import com.mivolix.mitania.views.commonSectionAdapter.CommonRizzlersAdapter
import com.mivolix.mitania.views.customViews.LockableViewPager
import com.mivolix.mitania.views.mainFeed.MainActivity
import com.mivolix.mitania.views.notifications.GuestPostAcceptRejectActivity
import com.bumptech.glide.Glide
import androidx.recyclerview.widget.RecyclerView
import com.mivolix.mitania.start.texts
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

/** The base screens' jobs: fragment transitions with back, snackbars, dialog buttons, the common sections. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class BaseScreensTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() = StartHooks.beforeBoot()

        /**
         * Fetched on each call rather than cached. Tests read this store's records and also edit
         * its maps in place to set up and check server state.
         */
        fun store() = StartHooks.backend().store

        /**
         * Depth-first, pre-order walk: the view itself, then each child's subtree in child order.
         * A view that is not a ViewGroup yields only itself. The sequence is lazy, so first and
         * firstOrNull stop at the first match.
         */
        private fun views(v: View): Sequence<View> = sequenceOf(v) +
            ((v as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { views(g.getChildAt(it)) } } ?: emptySequence())

        /** The activity's window and the dialogs shown over it. */
        fun Activity.roots(): List<View> =
            listOf(window.decorView) + ShadowDialog.getShownDialogs().filter { it.isShowing }.mapNotNull { it.window?.decorView }

        /**
         * A view counts only if it is a TextView, which includes buttons, and isShown is true,
         * meaning it and all its ancestors are visible and attached. Texts from the activity
         * window come first, then those from each showing dialog.
         */
        fun Activity.shown(): List<String> = roots().flatMap { r -> views(r).filter { it.isShown && it is TextView }.map { (it as TextView).text.toString() } }

        /** A tap on a click-listener view (past the debounce), else a finger's tap. */
        fun press(v: View) {
            // Moves 400 ms of looper time forward first, so a clock-based click debounce accepts
            // this press. The idle afterwards runs whatever the click posted.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
            // performClick only fires a set OnClickListener. A view that handles touches some
            // other way gets the tap helper instead.
            if (v.hasOnClickListeners()) v.performClick() else tap(v)
            shadowOf(Looper.getMainLooper()).idle()
        }

        /** Taps the shown text (in the top-most window), or the row holding it. */
        fun Activity.pressText(text: String) {
            // The match is kept outside the condition lambda so that it can still be used once the
            // wait has finished.
            var v: View? = null
            waitFor("'$text' on screen", { shown() }) {
                // The roots are reversed so the newest showing dialog is searched before older
                // ones and before the activity window. The whole text must be equal; a substring
                // does not match.
                v = roots().asReversed().flatMap { r -> views(r).filter { it.isShown && it is TextView && it.text.toString() == text } }.firstOrNull()
                v != null
            }
            var c: View = v!!
            // Climbs at most one level. It moves up only when the text view has no click listener
            // and its direct parent has one. The next check then stops on that parent, so a
            // listener two levels up is never reached and the text view itself is pressed.
            while (!c.hasOnClickListeners() && c.parent is View && (c.parent as View).hasOnClickListeners()) c = c.parent as View
            press(c)
        }
    }

    @Test
    fun aScreenReplacesItsFragmentWithItsTransitionAndBackReturns() {
        StartHooks.beforeLaunch(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(DeleteAccountActivity::class.java).setup().get()
        val fm = activity.supportFragmentManager
        // Looked up again on every call, because the replace transaction swaps the fragment held
        // by content_container.
        fun top() = fm.findFragmentById(R.id.content_container)
        // Waiting for isResumed as well as the type means the fragment's view exists before
        // requireView is used below.
        waitFor("the pause screen", { top() }) { top() is BribeVelFragment && top()!!.isResumed }
        assertEquals(0, fm.backStackEntryCount)

        // Asha's channels received premium (the store's sponsorships): delete leads to the confirmation first.
        val mine = store().all("channels").filter { it["user"] == "u1" }.map { it["id"] }
        // Counts the sponsorship records whose channel is any of u1's channels. The confirmation
        // is expected to quote this number, so 3 such records must show "3 fans".
        val received = store().all("sponsorships").count { it["channel"] in mine }
        assertTrue(received > 0)
        press(top()!!.requireView().findViewById(R.id.btn_delete_account))
        waitFor("the premium confirmation", { activity.shown() }) { top() is DeletePremiumConfirmFragment && top()!!.isResumed }
        val text = top()!!.requireView().findViewById<TextView>(R.id.delete_premium_confirm_text).text.toString()
        assertTrue(text, text.contains("$received fans"))

        // Replaced (not added) on the back stack, entering from the right.
        assertEquals(1, fm.backStackEntryCount)
        // Reads the transaction's internal mOps list, and then each op's fields, by reflection to
        // get the animations recorded for the back-stack entry. If AndroidX renames these fields,
        // this test fails while the app is unaffected.
        val ops = FragmentTransaction::class.java.getDeclaredField("mOps").apply { isAccessible = true }.get(fm.getBackStackEntryAt(0)) as List<*>
        fun Any.field(name: String) = javaClass.getDeclaredField(name).apply { isAccessible = true }.get(this)
        // single throws if no op, or more than one op, holds the confirmation fragment.
        val op = ops.single { it!!.field("mFragment") is DeletePremiumConfirmFragment }!!
        assertEquals(R.anim.enter_from_right, op.field("mEnterAnim"))
        assertEquals(R.anim.exit_to_left, op.field("mExitAnim"))
        assertEquals(R.anim.enter_from_left, op.field("mPopEnterAnim"))
        // A replace removes the pause fragment from the manager. An add would have left it listed.
        assertTrue(fm.fragments.toString(), fm.fragments.none { it is BribeVelFragment })

        // The header's back icon pops it: the pause screen again, the activity stays.
        press(top()!!.requireView().findViewById(R.id.left_icon))
        // Popping the entry reverses the replace, which brings back the pause fragment and empties
        // the back stack.
        waitFor("back on the pause screen", { top() }) { top() is BribeVelFragment && top()!!.isResumed }
        assertEquals(0, fm.backStackEntryCount)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun aSnackShowsItsMessageAndKind() {
        val app = RuntimeEnvironment.getApplication()
        StartHooks.beforeLaunch(app)
        // Counted first, so the later check holds however many reports earlier tests in the same
        // JVM left for this pair.
        val before = store().reports.count { it["userId"] == "u1" && it["targetUserId"] == "u2" }
        val intent = Intent(app, UserProfileActivity::class.java).putExtra("user", "u2")
        val profile = Robolectric.buildActivity(UserProfileActivity::class.java, intent).setup().get()
        waitFor("ravi's profile", { profile.shown() }) { "@ravi" in profile.shown() }
        // Opens the options whose report entry is then pressed by its text.
        press(profile.findViewById(R.id.right_icon))
        profile.pressText(app.getString(R.string.title_report))
        // The shown reason label. The report stored from it is expected to carry the reportType
        // HARASSMENT.
        profile.pressText("Harassment or bullying")
        val message = app.getString(R.string.report_success_snack)
        waitFor("the success snack", { profile.shown() }) { message in profile.shown() }
        assertEquals(before + 1, store().reports.count { it["userId"] == "u1" && it["targetUserId"] == "u2" && it["reportType"] == "HARASSMENT" })
        // Searches only the activity window, not the dialogs, for the snackbar root. isShown skips
        // any hidden earlier one.
        val bar = views(profile.window.decorView).first { it.id == R.id.root_layout_snack && it.isShown }
        assertEquals(message, bar.findViewById<TextView>(R.id.snackbar_text).text.toString())
        // createdFromResId is Robolectric's record of the drawable resource behind the background.
        // It tells the success style apart from the other kinds.
        assertEquals(R.drawable.round_corner_success_snack_layout, shadowOf(bar.background).createdFromResId)
    }

    @Test
    fun aDialogsButtonsReachTheirCallbacks() {
        val app = RuntimeEnvironment.getApplication()
        StartHooks.beforeLaunch(app)
        // Makes u1 follow u2 by editing the stored user's follows list in place, creating the list
        // if it is absent. This same list instance is checked after each dialog choice.
        @Suppress("UNCHECKED_CAST") val follows = store().get("users", "u1")!!.getOrPut("follows") { mutableListOf<Any?>() } as MutableList<Any?>
        // Added only when absent, so repeated runs never create a duplicate entry.
        if ("u2" !in follows) follows.add("u2")
        try {
            val intent = Intent(app, UserProfileActivity::class.java).putExtra("user", "u2")
            val profile = Robolectric.buildActivity(UserProfileActivity::class.java, intent).setup().get()
            val button = profile.findViewById<TextView>(R.id.profile_action_button)!!
            val title = app.getString(R.string.unfollow_dialog_header_text)
            // Also waits for the button to read text_following, so that the dialog the press opens
            // is the unfollow one.
            waitFor("ravi's profile", { profile.shown() }) { "@ravi" in profile.shown() && button.text == app.getString(R.string.text_following) }

            // Cancel: the negative callback dismisses, the follow stays and the button takes taps again.
            press(button)
            waitFor("the unfollow dialog", { profile.shown() }) { title in profile.shown() }
            profile.pressText(app.getString(R.string.text_cancel))
            waitFor("the dialog gone", { profile.shown() }) { title !in profile.shown() && button.isEnabled }
            // A real 200 ms sleep followed by an idle gives work timed by the wall clock, not by
            // the looper, a chance to land before the cancel case is checked.
            Thread.sleep(200); shadowOf(Looper.getMainLooper()).idle()
            assertTrue("u2" in follows)
            assertEquals(app.getString(R.string.text_following), button.text.toString())

            // Unfollow: the positive callback ends the follow on the server.
            press(button)
            waitFor("the unfollow dialog", { profile.shown() }) { title in profile.shown() }
            // The last showing dialog is the one just opened, and btnSuccess is its positive
            // button.
            val positive = ShadowDialog.getShownDialogs().last { it.isShowing }.findViewById<TextView>(R.id.btnSuccess)
            assertEquals(app.getString(R.string.text_unfollow), positive.text.toString())
            press(positive)
            // The button text moving away from text_following shows that the screen, and not only
            // the store, took in the answer.
            waitFor("the unfollow on the server", { profile.shown() }) { "u2" !in follows && button.text != app.getString(R.string.text_following) }
            assertFalse(title in profile.shown())
        } finally {
            // Runs whether the test passes or fails, so later tests in the JVM find u1 following
            // u2.
            if ("u2" !in follows) follows.add("u2")
        }
    }

    @Test
    fun eachExploreSectionKindShowsItsItemsAndATapOpensItsScreen() {
        val app = RuntimeEnvironment.getApplication()
        StartHooks.beforeLaunch(app)
        // Launch position 1 starts on the explore page. The banner check below expects the pager
        // at item 1 and then moves it to 0.
        val intent = Intent(app, MainActivity::class.java)
            .putExtra(MainActivity.SHOW_BOTTOM_TAB, true).putExtra(MainActivity.FEED_LAUNCH_POSITION, 1)
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        val explore = main.findViewById<RecyclerView>(R.id.explore_rv)
        // Sections keyed by id. If two records share an id, only the last is kept.
        val served = store().all("exploreSections").associateBy { it["id"] }
        // Waits until the outer list has at least one row per served section.
        waitFor("the explore sections") { (explore.adapter?.itemCount ?: 0) >= served.size }

        /** The inner list of the section whose items [kind] shows, with its first item bound. */
        fun sectionList(kind: Class<*>): RecyclerView {
            var list: RecyclerView? = null
            waitFor("a ${kind.simpleName} section", { texts(explore) }) {
                // Scrolls to each outer row in turn and idles so that its holder gets laid out. A
                // row with no holder yet is skipped.
                for (p in 0 until explore.adapter!!.itemCount) {
                    explore.scrollToPosition(p); shadowOf(Looper.getMainLooper()).idle()
                    val h = explore.findViewHolderForAdapterPosition(p) ?: continue
                    // Picks the first inner RecyclerView whose adapter is an instance of kind and
                    // whose item 0 is already bound. If none is found, the next outer row is
                    // tried.
                    list = views(h.itemView).filterIsInstance<RecyclerView>().firstOrNull { kind.isInstance(it.adapter) && it.findViewHolderForAdapterPosition(0) != null }
                    if (list != null) break
                }
                list != null
            }
            return list!!
        }
        fun first(list: RecyclerView): View = list.findViewHolderForAdapterPosition(0)!!.itemView
        // Grid items take touches on their grid_card_view when it is shown; other layouts take
        // them on the item view itself.
        fun touchTarget(item: View): View = item.findViewById<View>(R.id.grid_card_view)?.takeIf { it.isShown } ?: item
        // Robolectric hands out started intents oldest first and removes each one it returns, so
        // every call checks the next screen that was opened.
        fun opened(): Intent = shadowOf(main).nextStartedActivity ?: throw AssertionError("nothing opened")

        // Channels: as many as served and the view-all row (the section says viewMore), the first opens its channel page.
        @Suppress("UNCHECKED_CAST") fun ids(section: String, key: String) = served[section]!![key] as List<Any?>
        val channels = sectionList(CommonChannelAdapter::class.java)
        // The extra item is the view-all row, so 2 served channel ids give 3 items.
        assertEquals(ids("TOP_CHANNELS", "channels").size + 1, channels.adapter!!.itemCount)
        val channel = store().get("channels", ids("TOP_CHANNELS", "channels").first())!!
        assertTrue(texts(first(channels)).toString(), channel["title"] in texts(first(channels)))
        // The viewer's progress (asha watched the first of its two episodes), not past the count, in place of count and views.
        assertTrue(texts(first(channels)).toString(), "E2/2" in texts(first(channels)) && "Episode 2" !in texts(first(channels)))
        tap(touchTarget(first(channels)))
        opened().let {
            assertEquals(ChannelPageActivity::class.java.name, it.component?.className)
            assertEquals(channel["id"], it.getStringExtra("channel"))
        }

        // Creators: the first opens their profile.
        val people = sectionList(CommonRizzlersAdapter::class.java)
        // No extra row here: the count equals the number of served creator ids.
        assertEquals(ids("CREATORS", "rumblrs").size, people.adapter!!.itemCount)
        val person = store().get("users", ids("CREATORS", "rumblrs").first())!!
        // Passes if any text contains the username, for example with a prefix added, or if any
        // text equals the display name.
        assertTrue(texts(first(people)).toString(), texts(first(people)).any { it.contains(person["username"].toString()) || it == person["name"] })
        tap(first(people))
        opened().let {
            assertEquals(UserProfileActivity::class.java.name, it.component?.className)
            assertEquals(person["id"], it.getStringExtra("user"))
        }

        // Videos: the first opens the feed of the section's posts at that post.
        val posts = sectionList(CommonPostAdapter::class.java)
        assertEquals(ids("POPULAR_VIDEOS", "posts").size, posts.adapter!!.itemCount)
        tap(touchTarget(first(posts)))
        opened().let {
            assertEquals(MainActivity::class.java.name, it.component?.className)
            // The feed receives the section's post ids in their served order and starts at index
            // 0, which is the tapped first post.
            assertEquals(ids("POPULAR_VIDEOS", "posts"), it.getStringArrayListExtra(MainActivity.FEED_DATA))
            assertEquals(0, it.getIntExtra(MainActivity.INITIAL_FEED_INDEX, -1))
        }

        // The banner's action (GOTO_FEED) turns to the feed page.
        val banners = sectionList(CommonBannersAdapter::class.java)
        assertEquals(ids("EXPLORE_BANNERS", "banners").size, banners.adapter!!.itemCount)
        val pager = main.findViewById<LockableViewPager>(R.id.child_view_pager)
        // Still on page 1 as launched. The banner's action must move the pager to page 0.
        assertEquals(1, pager.currentItem)
        press(first(banners))
        waitFor("the feed page", { pager.currentItem }) { pager.currentItem == 0 }
    }

    @Test
    fun imagesLoadAgainWhenAScreenResumesWithoutStopping() {
        val app = RuntimeEnvironment.getApplication()
        StartHooks.beforeLaunch(app)
        // A screen with no fragment, paused and resumed under a system dialog without being stopped.
        val intent = Intent(app, GuestPostAcceptRejectActivity::class.java).putExtra("channel_id", "c3").putExtra("post_id", "pg1")
        val screen = Robolectric.buildActivity(GuestPostAcceptRejectActivity::class.java, intent).setup().pause().resume().get()
        // Glide's request manager for this activity must not stay paused after the resume, because
        // paused requests hold back image loads.
        assertFalse(Glide.with(screen).isPaused)
    }

    @Test
    fun aTappedCardTakesItsBackgroundBackAfterThePress() {
        StartHooks.beforeLaunch(RuntimeEnvironment.getApplication())
        val screen = Robolectric.buildActivity(DeleteAccountActivity::class.java).setup().get()
        val plain = screen.getColor(R.color.dark_background_main)
        var tapped = 0
        // The colour is set before touchItem wraps the card, so the colour restored after the
        // press can be compared with it. The callback counts taps.
        val card = CardView(screen).apply { setCardBackgroundColor(plain); touchItem { tapped++ } }
        tap(card)
        // 200 ms of looper time lets any delayed reset of the pressed look run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertEquals(1, tapped)
        // The ColorStateList's default colour must be back to the starting colour once the press
        // is over.
        assertEquals(plain, card.cardBackgroundColor.defaultColor)
    }
}
