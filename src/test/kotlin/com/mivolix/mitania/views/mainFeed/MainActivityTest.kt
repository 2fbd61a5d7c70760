package com.mivolix.mitania.views.mainFeed

import android.os.Looper
import com.mivolix.mitania.R
import com.mivolix.mitania.RizzleApplication
import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.start.StartHooks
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

/** The program's start: the Application from the manifest, then the launcher activity as a returning user. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class MainActivityTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() = StartHooks.beforeBoot()
    }

    @Test
    fun launcherShowsTheMainScreenForASignedInUser() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is RizzleApplication)
        StartHooks.beforeLaunch(app)
        assertFalse(UserManager.isGuest())

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val shown = activity.supportFragmentManager.findFragmentById(R.id.content_container)
        assertTrue("MainFragment is shown, not $shown", shown is MainFragment)
    }
}
