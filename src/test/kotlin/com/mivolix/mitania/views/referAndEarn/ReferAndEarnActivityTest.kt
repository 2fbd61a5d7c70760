/*
 * Boots the server once for the class, prepares the app, and builds ReferAndEarnActivity. It then
 * checks that the screen's text comes to hold the referral headline and the ₹50 amount.
 */
package com.mivolix.mitania.views.referAndEarn

import com.mivolix.mitania.start.StartHooks
import com.mivolix.mitania.start.texts
import com.mivolix.mitania.start.waitFor
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.LooperMode

/** Refer and earn: the screen shows the server's referral page info. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ReferAndEarnActivityTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() = StartHooks.beforeBoot()
    }

    @Test
    fun showsTheServersReferralInfo() {
        StartHooks.beforeLaunch(RuntimeEnvironment.getApplication())
        val screen = Robolectric.buildActivity(ReferAndEarnActivity::class.java).setup().get()
        // The headline appears only after the server answers, so the test waits for it before
        // checking the amount that comes with it.
        waitFor("the referral info", { screen.texts() }) { "Invite friends, earn together" in screen.texts() }
        assertTrue(screen.texts().toString(), "₹50" in screen.texts())
    }
}
