/*
 * Checks the crash path. An exception left uncaught on a worker thread must start AppCrashActivity
 * through the application. That screen must carry the exception in its error details, and its
 * restart button must start MainActivity and finish the crash screen.
 */
package com.mivolix.mitania.views.appCrash

import android.view.View
import com.mivolix.mitania.R
import com.mivolix.mitania.start.StartHooks
import com.mivolix.mitania.start.tap
import com.mivolix.mitania.views.mainFeed.MainActivity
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

/** Crash screen: an uncaught exception opens AppCrashActivity with its stack trace; restart goes back to the app. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class AppCrashActivityTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() = StartHooks.beforeBoot()
    }

    @Test
    fun anUncaughtExceptionShowsTheCrashScreen() {
        val app = RuntimeEnvironment.getApplication()
        StartHooks.beforeLaunch(app)
        // The handler RizzleApplication.initCrashReporting installed, on a thread that dies.
        val worker = Thread { throw IllegalStateException("boom from a worker") }
        // join() returns only after the thread's uncaught-exception handler has run, so the
        // started intent can be read right after it.
        worker.start(); worker.join()
        val crash = shadowOf(app).nextStartedActivity
        assertNotNull("no activity started on the crash", crash)
        assertEquals(AppCrashActivity::class.java.name, crash.component?.className)
        // Built from the very intent the handler sent, so its extras reach the screen as the
        // handler wrote them.
        val screen = Robolectric.buildActivity(AppCrashActivity::class.java, crash).setup().get()
        val details = screen.getErrorDetails()
        assertTrue(details, details.contains("IllegalStateException: boom from a worker"))
        tap(screen.findViewById<View>(R.id.crash_restart))
        val restart = shadowOf(screen).nextStartedActivity
        assertEquals(MainActivity::class.java.name, restart.component?.className)
        // Restart also closes the crash screen.
        assertTrue(screen.isFinishing)
    }
}
