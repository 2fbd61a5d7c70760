package com.mivolix.mitania.models

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mivolix.mitania.R
import com.mivolix.mitania.analytics.RizzleAnalytics
import com.mivolix.mitania.models.graphql.NetworkClient
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.realm.getUser
import com.mivolix.mitania.models.realm.realm
import com.mivolix.mitania.start.StartHooks
import com.mivolix.mitania.start.waitFor
import com.mivolix.mitania.views.customViews.dialog.RizzleDialog
import com.mivolix.mitania.views.mainFeed.MainActivity
import com.mivolix.mitania.views.userProfile.AccountTest.Companion.logoutSheet
import com.mivolix.mitania.views.userProfile.AccountTest.Companion.relaunchesAsAGuest
import com.mivolix.mitania.views.userProfile.UserProfileActivityTest.Companion.tap
import com.mivolix.mitania.views.userProfile.UserProfileActivityTest.Companion.tapText
import com.mivolix.mitania.views.userProfile.UserProfileActivityTest.Companion.texts
import io.reactivex.plugins.RxJavaPlugins
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import timber.log.Timber

/** The session: a guest's first start, a returning user's session held in memory, signing out, and a session the server ends. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class SessionTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() = StartHooks.beforeBoot()
    }

    private fun setUserManagerField(name: String, value: Any?) =
        UserManager::class.java.getDeclaredField(name).apply { isAccessible = true }.set(UserManager, value)

    /** A failure raised inside UserManager.setAccessToken, the app's token storage. */
    private fun atTokenStorage(t: Throwable) = generateSequence(t) { it.cause }.any { e ->
        e.stackTrace.any { it.className == UserManager::class.java.name && it.methodName == "setAccessToken" }
    }

    @Test
    fun firstStartAsksForAGuestSessionAndReachesTheTokenStorage() {
        val app = RuntimeEnvironment.getApplication()
        val was = System.getProperty(StartHooks.USER_PROPERTY)
        System.setProperty(StartHooks.USER_PROPERTY, "guest")
        try { StartHooks.beforeLaunch(app) } finally {
            if (was == null) System.clearProperty(StartHooks.USER_PROPERTY) else System.setProperty(StartHooks.USER_PROPERTY, was)
        }
        // A first start: nothing held from an earlier session in this process.
        setUserManagerField("accessToken", "")
        setUserManagerField("userId", "")
        UserManager.invalidateCurrentUserData()
        assertTrue(UserManager.hasNoAccessToken)

        val store = StartHooks.backend().store
        val guestsBefore = store.all("users").count { it["isGuest"] == true }
        val failures = java.util.Collections.synchronizedList(ArrayList<Throwable>())
        val appHandler = RxJavaPlugins.getErrorHandler()
        RxJavaPlugins.setErrorHandler { failures += it }
        try {
            Robolectric.buildActivity(MainActivity::class.java).setup()
            waitFor("the guest token to reach the token storage", { failures }) { failures.any(::atTokenStorage) }
        } finally {
            RxJavaPlugins.setErrorHandler(appHandler)
        }

        // The server issued a guest session ...
        val guests = store.all("users").filter { it["isGuest"] == true }
        assertEquals(guestsBefore + 1, guests.size)
        val guestId = guests.last()["id"].toString()
        assertTrue("a token is issued for $guestId", store.tokens.containsValue(guestId))
        // ... the app saved that guest and took its id ...
        assertEquals(guestId, UserManager.userId)
        assertNotNull(realm().use { it.getUser(guestId) })
        // ... and its token went to the token storage, which cannot complete here (CipherCrypt's values are not in this build).
        val chain = generateSequence(failures.first(::atTokenStorage)) { it.cause }.toList()
        val frames = chain.flatMap { it.stackTrace.toList() }
        assertTrue("stopped at CipherCrypt: $chain", chain.any { "CipherCrypt" in it.toString() } ||
            frames.any { it.className.endsWith("CipherCrypt") })
        assertTrue("no token is held", UserManager.hasNoAccessToken)
    }

    @Test
    fun sessionHeldInMemoryMakesThatUserCurrent() {
        StartHooks.beforeLaunch(RuntimeEnvironment.getApplication())
        val store = StartHooks.backend().store
        val token = UserManager.getAccessToken()
        assertEquals("u1", store.tokens[token])
        // me answers the user the token was issued for, and that user is the app's current user.
        val me = JSONObject(NetworkClient.graphQuery(Queries.me).blockingGet())
        assertEquals("u1", me.getString("id"))
        val current = UserManager.getCurrentUser(cache = false)!!
        assertEquals("u1", current.id)
        assertEquals(store.get("users", "u1")!!["username"], current.username)
        // Nothing was written to the stored token.
        assertEquals("", UserManager.pref.getString(UserManager.AUTH_TOKEN_KEY, "") ?: "")
    }

    @Test
    fun aNewAnalyticsSessionLogsItsSessionStartEvent() {
        StartHooks.beforeLaunch(RuntimeEnvironment.getApplication())
        val logged = java.util.Collections.synchronizedList(ArrayList<Pair<String?, String>>())
        val tree = object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) { logged += tag to message }
        }
        Timber.plant(tree)
        try { RizzleAnalytics.createNewSession(RizzleAnalytics.NEW_SESSION_REASON.FRESH_APP_LAUNCH) } finally { Timber.uproot(tree) }
        // The session-start event goes out as the other analytics events do, with the new session's id.
        val id = RizzleAnalytics.getSessionId()
        assertTrue(logged.toString(), logged.any { (tag, message) -> tag == "RIZZLE_ANALYTICS" && "session-start" in message && id in message })
    }

    @Test
    fun unauthorisedAnswerForASignedInUserRaisesTheSessionInvalidDialog() {
        StartHooks.beforeLaunch(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.feed_recycler_view)
        waitFor("the first page of the feed") { (list.adapter?.itemCount ?: 0) >= 20 }

        // The server ends the session; the next page of the feed is answered with a 401.
        StartHooks.backend().store.tokens.clear()
        list.smoothScrollToPosition(list.adapter!!.itemCount - 1)
        var dialog: RizzleDialog? = null
        waitFor("the session-invalid dialog") {
            dialog = activity.supportFragmentManager.fragments.filterIsInstance<RizzleDialog>().firstOrNull { it.view != null }
            dialog != null
        }
        list.stopScroll()
        val view = dialog!!.requireView()
        assertEquals(activity.getString(R.string.dialog_invalid_session_title), view.findViewById<TextView>(R.id.tvTitle).text.toString())
        assertEquals(activity.getString(R.string.dialog_invalid_session_body), view.findViewById<TextView>(R.id.tvMessage).text.toString())
        assertTrue(!dialog!!.isCancelable)
    }

    @Test
    fun signingOutOfThisDeviceReturnsToAGuest() {
        // The settings' logout sheet, reached from the profile tab.
        val main = logoutSheet()
        val store = StartHooks.backend().store
        val other = StartHooks.backend().backend.issueToken("u1")
        val mine = UserManager.getAccessToken()
        main.tapText(main.getString(R.string.text_logout_for_this_device))

        // The server ends this session only; the app drops it and starts again as a guest.
        waitFor("this session ended") { mine !in store.tokens }
        assertEquals("u1", store.tokens[other])
        relaunchesAsAGuest(main)
    }
}
