/*
 * Checks the tag-permission screen against the in-process backend. One test taps No one, waits for
 * meta.tagPermission in the store to change, and checks that the check marks swap. The other makes
 * updateMe fail and expects the Everyone check and the cached user's permission to come back. Each
 * test restores the stored value or the original handler in finally.
 */
package com.mivolix.mitania.views.userProfile

import android.view.View
import com.mivolix.mitania.R
import com.mivolix.mitania.backend.GqlError
import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.start.StartHooks
import com.mivolix.mitania.views.userProfile.UserProfileActivityTest.Companion.tap
import com.mivolix.mitania.views.userProfile.UserProfileActivityTest.Companion.waitFor
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.LooperMode

/** Tag preferences: who may tag the user, saved to the server. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class TagsPreferencesTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() = StartHooks.beforeBoot()
    }

    @Test
    fun choosingNoOneSavesTheTagPermission() {
        StartHooks.beforeLaunch(RuntimeEnvironment.getApplication())
        @Suppress("UNCHECKED_CAST")
        val meta = StartHooks.backend().store.get("users", "u1")!!["meta"] as MutableMap<String, Any?>
        val was = meta["tagPermission"]
        try {
            val screen = Robolectric.buildActivity(TagsPreferencesActivity::class.java).setup().get()
            // The test expects Everyone to be checked before the tap.
            assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.everyone_check).visibility)
            tap(screen.findViewById<View>(R.id.layout_no_one))
            waitFor("the choice on the server") { meta["tagPermission"] == "NO_ONE" }
            assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.no_one_check).visibility)
            assertEquals(View.INVISIBLE, screen.findViewById<View>(R.id.everyone_check).visibility)
        } finally {
            meta["tagPermission"] = was
        }
    }

    @Test
    fun aChoiceTheServerFailsToSaveIsUndone() {
        StartHooks.beforeLaunch(RuntimeEnvironment.getApplication())
        val backend = StartHooks.backend().backend
        // The current updateMe handler is kept, then replaced by one that throws a GqlError with
        // status 500, so any save during this test fails.
        val served = backend.handler("updateMe")
        backend.on("updateMe") { throw GqlError("Server error", 500, "INTERNAL") }
        try {
            val screen = Robolectric.buildActivity(TagsPreferencesActivity::class.java).setup().get()
            // Read after launch and before the tap, so the check below shows that the cached
            // user's value is also unchanged after the failure.
            val was = UserManager.getCurrentUser()?.meta?.tagPermission
            tap(screen.findViewById<View>(R.id.layout_no_one))
            waitFor("the check back on everyone") { screen.findViewById<View>(R.id.everyone_check).visibility == View.VISIBLE }
            assertEquals(View.INVISIBLE, screen.findViewById<View>(R.id.no_one_check).visibility)
            assertEquals(was, UserManager.getCurrentUser()?.meta?.tagPermission)
        } finally {
            // handler may return null; only a non-null handler is put back.
            served?.let { backend.on("updateMe", it) }
        }
    }
}
