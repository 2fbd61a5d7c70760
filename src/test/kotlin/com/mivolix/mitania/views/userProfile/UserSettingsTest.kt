/*
 * Drives the settings screens under Robolectric against the store returned by
 * StartHooks.backend(), checking both what each screen shows and what it writes to that store.
 * Each test calls StartHooks.beforeLaunch before building an activity, taps views through the
 * helpers borrowed from UserProfileActivityTest's companion, and polls with waitFor, because with
 * the paused looper nothing a tap starts has happened when tap returns. Tests edit the seeded
 * records in place, such as u1's blocks, u1's and u3's verification status and the user system
 * property, and put them back in finally blocks so later tests start from known values.
 */
package com.mivolix.mitania.views.userProfile

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.mivolix.mitania.R
import com.mivolix.mitania.models.AppSettings
import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.start.StartHooks
import com.mivolix.mitania.views.blockedusers.BlockedActivity
import com.mivolix.mitania.views.mainFeed.MainActivity
import com.mivolix.mitania.views.mainFeed.MainFragment
import com.mivolix.mitania.views.userProfile.UserProfileActivityTest.Companion.tap
import com.mivolix.mitania.views.userProfile.UserProfileActivityTest.Companion.tapText
import com.mivolix.mitania.views.userProfile.UserProfileActivityTest.Companion.texts
import com.mivolix.mitania.views.userProfile.UserProfileActivityTest.Companion.waitFor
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

/** Settings: privacy with the blocked list, about us, profile verification, preferences, and signing out. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class UserSettingsTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() = StartHooks.beforeBoot()
    }

    /**
     * Getters rather than stored values, so each access asks StartHooks.backend() again instead of
     * holding a store or record across tests.
     */
    private val store get() = StartHooks.backend().store
    /**
     * The !! fails the test at once if the seed has no u1; the map returned is edited directly by
     * the tests below.
     */
    private val asha get() = store.get("users", "u1")!!

    @Test
    fun privacySettingsListBlockedUsersAndUnblockOne() {
        val app = RuntimeEnvironment.getApplication()
        StartHooks.beforeLaunch(app)
        // Set after beforeLaunch and before any activity is built, so the blocked list loads with
        // u3 in it.
        asha["blocks"] = mutableListOf<Any?>("u3")
        try {
            val privacy = Robolectric.buildActivity(PrivacyActivity::class.java).setup().get()
            tap(privacy.findViewById<View>(R.id.blocked_users_row)!!)
            // nextStartedActivity removes the recorded intent; that same intent builds
            // BlockedActivity, so whatever extras the privacy screen put on it reach the new
            // screen.
            val next = shadowOf(privacy).nextStartedActivity
            assertEquals(BlockedActivity::class.java.name, next.component?.className)
            val blocked = Robolectric.buildActivity(BlockedActivity::class.java, next).setup().get()
            waitFor("the blocked user") { store.get("users", "u3")!!["name"] in blocked.texts() }
            // Unblocking takes two taps on the same label: this one on the row's button, the next
            // on the confirmation's.
            blocked.tapText(app.getString(R.string.text_unblock))
            blocked.tapText(app.getString(R.string.text_unblock)) // the dialog's button
            // The safe cast with != true passes both when blocks has become null or non-list and
            // when the list simply lacks u3.
            waitFor("the unblock on the server") { (asha["blocks"] as? List<*>)?.contains("u3") != true }
        } finally {
            // Runs even when an assertion fails, so no other test sees u1 blocking u3.
            asha.remove("blocks")
        }
    }

    @Test
    fun aboutUsShowsTheVersionAndOpensItsLinks() {
        StartHooks.beforeLaunch(RuntimeEnvironment.getApplication())
        val about = Robolectric.buildActivity(AboutUsActivity::class.java).setup().get()
        // The message argument is the whole text list, so a failure shows everything that was on
        // screen.
        assertTrue(about.texts().toString(), about.texts().any { it.startsWith("Version") })
        tap(about.findViewById<View>(R.id.terms_of_service_row)!!)
        val link = shadowOf(about).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, link.action)
        assertEquals("https://video-app.example/tos", link.dataString)
    }

    @Test
    fun profileVerificationSendsTheRequest() {
        val app = RuntimeEnvironment.getApplication()
        @Suppress("UNCHECKED_CAST")
        val meta = asha["meta"] as MutableMap<String, Any?>
        // Set before beforeLaunch and the build, so the screen opens on the declined panel.
        meta["userVerificationStatus"] = "REJECTED"
        try {
            StartHooks.beforeLaunch(app)
            val screen = Robolectric.buildActivity(ProfileVerificationActivity::class.java).setup().get()
            waitFor("the declined panel") { app.getString(R.string.pv_declined_text) in screen.texts() }
            // asha has linked Instagram, so asking again sends the request at once.
            tap(screen.findViewById<View>(R.id.declined_request_again)!!)
            waitFor("the request on the server") { meta["userVerificationStatus"] == "IN_PROGRESS" }
            waitFor("the in-progress panel") { app.getString(R.string.pv_in_progress_text) in screen.texts() }
        } finally {
            // Leaves u1 as VERIFIED whatever happens above.
            meta["userVerificationStatus"] = "VERIFIED"
        }
        // meera (seeded eligible, Instagram linked) asks through the bio and link step; kabir (no Instagram) reaches the Instagram step.
        @Suppress("UNCHECKED_CAST")
        val meeraMeta = store.get("users", "u3")!!["meta"] as MutableMap<String, Any?>
        // Saved so it can be restored below; null means the property was unset, and
        // System.setProperty rejects a null value, so that case needs clearProperty.
        val was = System.getProperty(StartHooks.USER_PROPERTY)
        try {
            // Each pass sets the user before beforeLaunch so the screen launches as that user;
            // kabir's pass stops at the linking step, meera's goes through the whole request.
            for (who in listOf("kabir", "meera")) {
                System.setProperty(StartHooks.USER_PROPERTY, who)
                StartHooks.beforeLaunch(app)
                val screen = Robolectric.buildActivity(ProfileVerificationActivity::class.java).setup().get()
                waitFor("$who's eligible panel") { app.getString(R.string.pv_eligible_text) in screen.texts() }
                tap(screen.findViewById<View>(R.id.verify_profile)!!)
                // continue skips the rest of the flow, which only meera's pass walks.
                if (who == "kabir") { waitFor("the Instagram step") { app.getString(R.string.pv_instagram_text) in screen.texts() }; continue }
                // The steps after this must run in this order: launch, copy the link, proceed,
                // then request the review.
                tap(screen.findViewById<View>(R.id.launch_instagram)!!)
                tap(screen.findViewById<View>(R.id.copy_link)!!)
                waitFor("the link copied") { app.getString(R.string.link_copied) in screen.texts() }
                tap(screen.findViewById<View>(R.id.proceed)!!)
                tap(screen.findViewById<View>(R.id.request_review)!!)
                waitFor("meera's request on the server") { meeraMeta["userVerificationStatus"] == "IN_PROGRESS" }
                waitFor("meera's review panel") { app.getString(R.string.pv_in_progress_text) in screen.texts() }
            }
        } finally {
            meeraMeta["userVerificationStatus"] = "ELIGIBLE"
            if (was == null) System.clearProperty(StartHooks.USER_PROPERTY) else System.setProperty(StartHooks.USER_PROPERTY, was)
        }
    }

    @Test
    fun preferencesChangeGifPlayback() {
        val app = RuntimeEnvironment.getApplication()
        StartHooks.beforeLaunch(app)
        val prefs = Robolectric.buildActivity(PreferencesActivity::class.java).setup().get()
        val row = prefs.findViewById<View>(R.id.preferences_gif_playback)!!
        tap(row)
        // The choice sits in a sheet, so waitForView searches showing dialogs before the activity
        // itself.
        tap(waitForView(prefs) { it.findViewById(R.id.personalise_gifs_choice_never) })
        waitFor("the new summary") {
            row.findViewById<TextView>(R.id.label_sub_text_view)!!.text.toString() == app.getString(R.string.desc_gifs_never)
        }
        // Checks the stored setting as well, not only the row's summary label.
        assertEquals(AppSettings.GifPlayback.NEVER, AppSettings.gifPlayback)
    }

    @Test
    fun signingOutEndsTheSessionAndStartsAsAGuest() {
        val app = RuntimeEnvironment.getApplication()
        StartHooks.beforeLaunch(app)
        // The last entry mapped to u1 in the map's iteration order; last throws
        // NoSuchElementException if u1 has no token.
        val token = store.tokens.entries.last { it.value == "u1" }.key
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        tap(main.findViewById<View>(R.id.bottom_nav_user)!!)
        waitFor("asha's profile") { "@asha" in main.texts() }
        // On the profile screen, right_icon opens the settings.
        tap(main.findViewById<View>(R.id.right_icon)!!) // settings
        waitFor("the settings") { main.findViewById<View>(R.id.log_out_row)?.isShown == true }
        tap(main.findViewById<View>(R.id.log_out_row)!!)
        main.tapText(app.getString(R.string.text_logout_for_this_device))
        // All three must hold together; peekNextStartedActivity leaves the intent in place for
        // nextStartedActivity below.
        waitFor("the sign-out") { token !in store.tokens && UserManager.isGuest() && shadowOf(main).peekNextStartedActivity() != null }

        val next = shadowOf(main).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)
        // The restarted MainActivity is asked to show the login at once.
        assertTrue(next.getBooleanExtra(MainActivity.SHOW_LOGIN_IMMEDIATE, false))
        val guest = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        assertTrue(guest.supportFragmentManager.findFragmentById(R.id.content_container) is MainFragment)
        // Checked again after the guest screen is built, so building it does not bring the token
        // back.
        assertFalse(store.tokens.containsKey(token))
    }

    /**
     * Returns the first view that find matches in a showing dialog's window, falling back to the
     * activity's window, retrying through waitFor until one is found.
     */
    private fun waitForView(activity: android.app.Activity, find: (View) -> View?): View {
        var found: View? = null
        waitFor("the sheet") {
            // Only dialogs still showing are searched; the last match found inside the lambda is
            // the one returned.
            found = org.robolectric.shadows.ShadowDialog.getShownDialogs().filter { it.isShowing }
                .mapNotNull { d -> d.window?.decorView?.let(find) }.firstOrNull() ?: activity.window.decorView.let(find)
            found != null
        }
        return found!!
    }
}
