/*
 * Signs a user in from the onboarding screen under a paused looper. The account chooser's result
 * carries an account, the app logs in against the in-process backend, and the test then inspects
 * the store's tokens, UserManager's userId and its hasNoAccessToken flag. RxJava's global error
 * handler is swapped for one that collects errors, so the wait can end on a specific failure, and
 * the app's handler is put back afterwards.
 */
package com.mivolix.mitania.views.userProfile

import android.app.Activity
import android.content.Intent
import android.view.View
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.mivolix.mitania.R
import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.start.StartHooks
import com.mivolix.mitania.views.onBoarding.OnBoardingActivity
import com.mivolix.mitania.views.userProfile.UserProfileActivityTest.Companion.tap
import com.mivolix.mitania.views.userProfile.UserProfileActivityTest.Companion.waitFor
import io.reactivex.plugins.RxJavaPlugins
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

/** Onboarding: Google sign-in with a named account, the server's login, its token at the token storage. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class SignInTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() = StartHooks.beforeBoot()
    }

    @Test
    fun signsInWithANamedAccountAndTheServersTokenReachesTheTokenStorage() {
        val app = RuntimeEnvironment.getApplication()
        val was = System.getProperty(StartHooks.USER_PROPERTY)
        // The property is set to guest only for beforeLaunch and restored, or cleared if it was
        // unset, right after it, so later tests in the process do not see it.
        System.setProperty(StartHooks.USER_PROPERTY, "guest")
        try { StartHooks.beforeLaunch(app) } finally {
            if (was == null) System.clearProperty(StartHooks.USER_PROPERTY) else System.setProperty(StartHooks.USER_PROPERTY, was)
        }
        // Nothing held from an earlier session in this process.
        for (f in listOf("accessToken", "userId")) UserManager::class.java.getDeclaredField(f).apply { isAccessible = true }.set(UserManager, "")
        UserManager.invalidateCurrentUserData()
        val store = StartHooks.backend().store
        // Token keys present before the sign-in, so the login's new token can be picked out
        // afterwards.
        val before = store.tokens.keys.toSet()
        val onboarding = Robolectric.buildActivity(OnBoardingActivity::class.java).setup().get()
        tap(onboarding.findViewById<View>(R.id.sign_in_button))
        val chooser = shadowOf(onboarding).nextStartedActivityForResult
        // Synchronized because RxJava may report errors from threads other than the test's.
        val failures = java.util.Collections.synchronizedList(ArrayList<Throwable>())
        val appHandler = RxJavaPlugins.getErrorHandler()
        RxJavaPlugins.setErrorHandler { failures += it }
        try {
            // Google's account chooser (not on this host) answers with the account picked.
            shadowOf(onboarding).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().putExtra(GoogleSignIn.EXTRA_ACCOUNT, "ravi@example.com"))
            waitFor("the server's token at the token storage") {
                // Ends once any captured error, or any cause in its chain, has a stack frame in a
                // method named setAccessToken; generateSequence follows causes until one is null.
                failures.any { f -> generateSequence(f) { it.cause }.any { e -> e.stackTrace.any { it.methodName == "setAccessToken" } } }
            }
        } finally {
            RxJavaPlugins.setErrorHandler(appHandler)
        }
        // The server signed ravi in; the app saved him and took his id, but no token is held.
        assertEquals(listOf("u2"), store.tokens.filterKeys { it !in before }.values.toList())
        assertEquals("u2", UserManager.userId)
        assertEquals(true, UserManager.hasNoAccessToken)
    }
}
