/*
 * Exercises the account's sign-out, pause and delete flows, checking both the screens and the
 * users and tokens in the backend store. logoutSheet walks from MainActivity's profile tab through
 * settings to the logout sheet. relaunchesAsAGuest checks the last step of the flows that end the
 * session: a restart into MainActivity as a guest, with one more guest user in the store. Tests
 * that change u1 or a server handler put it back in finally, since one server and its store serve
 * every test in the class.
 */
package com.mivolix.mitania.views.userProfile

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import com.mivolix.mitania.R
import com.mivolix.mitania.backend.GqlError
import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.start.StartHooks
import com.mivolix.mitania.views.deleteUser.DeleteAccountActivity
import com.mivolix.mitania.views.deleteUser.DeleteAccountFragment
import com.mivolix.mitania.views.deleteUser.DeletePremiumConfirmFragment
import com.mivolix.mitania.views.mainFeed.MainActivity
import com.mivolix.mitania.views.userProfile.UserProfileActivityTest.Companion.tap
import com.mivolix.mitania.views.userProfile.UserProfileActivityTest.Companion.tapText
import com.mivolix.mitania.views.userProfile.UserProfileActivityTest.Companion.texts
import com.mivolix.mitania.views.userProfile.UserProfileActivityTest.Companion.waitFor
import io.reactivex.plugins.RxJavaPlugins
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
import java.util.concurrent.atomic.AtomicInteger

/** The account: sign out of other / all devices, pause and delete, each ending in a guest session that reaches the token storage. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class AccountTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() = StartHooks.beforeBoot()

        /** The settings' logout sheet, reached from the profile tab as a user does. */
        fun logoutSheet(): MainActivity {
            // Each step waits for the view it needs next, since the profile handle and the
            // settings row appear only after loading under the paused looper.
            StartHooks.beforeLaunch(RuntimeEnvironment.getApplication())
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            tap(main.findViewById<View>(R.id.bottom_nav_user)!!)
            waitFor("asha's profile") { "@asha" in main.texts() }
            tap(main.findViewById<View>(R.id.right_icon)!!)
            waitFor("the settings") { main.findViewById<View>(R.id.log_out_row)?.isShown == true }
            tap(main.findViewById<View>(R.id.log_out_row)!!)
            return main
        }

        /** The app starts again without a session: it asks the server for a guest, whose token reaches the token storage. */
        fun relaunchesAsAGuest(from: Activity) {
            // peek leaves the intent queued, so the nextStartedActivity call that follows still
            // returns it.
            waitFor("the relaunch") { shadowOf(from).peekNextStartedActivity() != null }
            val next = shadowOf(from).nextStartedActivity
            assertEquals(MainActivity::class.java.name, next.component?.className)
            assertTrue(UserManager.isGuest())
            // Counted before the relaunch so the last assertion can require exactly one new guest.
            val guests = StartHooks.backend().store.all("users").count { it["isGuest"] == true }
            val failures = java.util.Collections.synchronizedList(ArrayList<Throwable>())
            val appHandler = RxJavaPlugins.getErrorHandler()
            // Errors sent to RxJava's global handler are collected here instead of reaching the
            // app's handler, which finally puts back.
            RxJavaPlugins.setErrorHandler { failures += it }
            try {
                Robolectric.buildActivity(MainActivity::class.java, next).setup()
                waitFor("the guest token at the token storage") {
                    // Passes once any collected error, or any of its causes, has a stack frame in
                    // a method named setAccessToken, the sign that the guest token reached the
                    // storage call.
                    failures.any { f -> generateSequence(f) { it.cause }.any { e -> e.stackTrace.any { it.methodName == "setAccessToken" } } }
                }
            } finally {
                RxJavaPlugins.setErrorHandler(appHandler)
            }
            assertEquals(guests + 1, StartHooks.backend().store.all("users").count { it["isGuest"] == true })
        }
    }

    /**
     * A getter, so each use reads the backend's current store.
     */
    private val store get() = StartHooks.backend().store
    /**
     * tokens maps token to user id; this gives the tokens a user still holds, e.g. just {mine}
     * after signing out of other devices.
     */
    private fun tokensOf(id: String) = store.tokens.filterValues { it == id }.keys

    /**
     * Polls until a fragment of type F is attached with a view holding the given id, then returns
     * that view. The receiver must be a DeleteAccountActivity or the cast throws.
     */
    private inline fun <reified F : Fragment> Activity.inFragment(id: Int): View {
        var v: View? = null
        waitFor("${F::class.simpleName}") {
            v = (this as DeleteAccountActivity).supportFragmentManager.fragments.filterIsInstance<F>().firstOrNull()?.view?.findViewById(id)
            v != null
        }
        return v!!
    }

    @Test
    fun logOutOfOtherDevicesKeepsThisSession() {
        // A second session for u1, so there is another device's token to end.
        val other = StartHooks.backend().backend.issueToken("u1")
        val main = logoutSheet()
        val mine = UserManager.getAccessToken()
        main.tapText(main.getString(R.string.text_logout_for_all_other_devices))
        waitFor("the other session ended") { other !in store.tokens }
        waitFor("the snack") { main.getString(R.string.text_successfully_logout_from_other_devices) in main.texts() }
        // Only the current session's token remains for u1.
        assertEquals(setOf(mine), tokensOf("u1"))
        assertFalse(UserManager.isGuest())
    }

    @Test
    fun logOutOfAllDevicesEndsEverySession() {
        // Gives u1 a second token, so "all devices" covers more than this one.
        StartHooks.backend().backend.issueToken("u1")
        val main = logoutSheet()
        main.tapText(main.getString(R.string.text_logout_for_all_devices))
        waitFor("every session ended") { tokensOf("u1").isEmpty() }
        relaunchesAsAGuest(main)
    }

    @Test
    fun pausingTheAccountEndsItsSessions() {
        val app = RuntimeEnvironment.getApplication()
        StartHooks.beforeLaunch(app)
        val asha = store.get("users", "u1")!!
        try {
            val screen = Robolectric.buildActivity(DeleteAccountActivity::class.java, Intent(app, DeleteAccountActivity::class.java)).setup().get()
            tap(screen.findViewById<View>(R.id.btn_pause_account))
            // The server marks u1 deactivated and drops all her tokens before the app relaunches.
            waitFor("the pause on the server") { asha["isDeactivated"] == true && tokensOf("u1").isEmpty() }
            relaunchesAsAGuest(screen)
        } finally {
            asha.remove("isDeactivated")
        }
    }

    @Test
    fun aDeletionTheServerFailsCanBeSentAgain() {
        val app = RuntimeEnvironment.getApplication()
        StartHooks.beforeLaunch(app)
        val backend = StartHooks.backend().backend
        // The current deleteMe handler is kept so finally can restore it; the replacement counts
        // calls and fails each with a server error.
        val served = backend.handler("deleteMe")
        val calls = AtomicInteger()
        backend.on("deleteMe") { calls.incrementAndGet(); throw GqlError("Server error", 500, "INTERNAL") }
        try {
            val screen = Robolectric.buildActivity(DeleteAccountActivity::class.java, Intent(app, DeleteAccountActivity::class.java)).setup().get()
            tap(screen.findViewById<View>(R.id.btn_delete_account))
            // The same button id is looked up in each fragment in turn as the flow moves from the
            // premium confirmation to the reason screen.
            tap(screen.inFragment<DeletePremiumConfirmFragment>(R.id.btn_delete_account))
            screen.tapText("I have another account")
            val delete = screen.inFragment<DeleteAccountFragment>(R.id.btn_delete_account)
            tap(delete)
            // The request failed: the button takes the next tap.
            waitFor("the delete button back after the failure") { calls.get() == 1 && delete.isEnabled }
            tap(delete)
            waitFor("the second request") { calls.get() == 2 }
        } finally {
            served?.let { backend.on("deleteMe", it) }
        }
    }

    @Test
    fun deletingTheAccountSendsTheReason() {
        val app = RuntimeEnvironment.getApplication()
        StartHooks.beforeLaunch(app)
        // A copy of the users in their stored order, taken before the deletion removes u1.
        val users = store.all("users").toList()
        try {
            val screen = Robolectric.buildActivity(DeleteAccountActivity::class.java, Intent(app, DeleteAccountActivity::class.java)).setup().get()
            tap(screen.findViewById<View>(R.id.btn_delete_account))
            // asha's channels received premium sponsorships: she confirms first.
            tap(screen.inFragment<DeletePremiumConfirmFragment>(R.id.btn_delete_account))
            screen.tapText("I have another account")
            tap(screen.inFragment<DeleteAccountFragment>(R.id.btn_delete_account))
            // The server ends her sessions last.
            waitFor("the deletion on the server") { store.get("users", "u1") == null && tokensOf("u1").isEmpty() }
            // The deleted user's record is kept under deletedUsers with the reason the screen
            // sent.
            assertEquals("I have another account", store.get("deletedUsers", "u1")!!["reason"])
            relaunchesAsAGuest(screen)
        } finally {
            store.remove("deletedUsers", "u1")
            // The users as they were, in their order (guests made since come after them).
            val now = users + store.all("users").filter { it["id"] != "u1" && it !in users }
            // toList copies first, so removing from the store does not disturb the loop; putting
            // each back in order then rebuilds the users with u1 included.
            now.toList().forEach { store.remove("users", it["id"].toString()) }
            now.forEach { store.put("users", it) }
        }
    }
}
