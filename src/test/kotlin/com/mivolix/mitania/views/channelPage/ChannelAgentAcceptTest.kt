package com.mivolix.mitania.views.channelPage

import android.content.Intent
import android.view.View
import com.mivolix.mitania.R
import com.mivolix.mitania.start.StartHooks
import com.mivolix.mitania.start.tap
import com.mivolix.mitania.start.texts
import com.mivolix.mitania.start.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.LooperMode

/** A user nominated as a channel's agent declines, and accepts when nominated again (agentNominationAction). */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ChannelAgentAcceptTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() = StartHooks.beforeBoot()
    }

    private fun open(): ChannelAgentAcceptActivity {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, ChannelAgentAcceptActivity::class.java).putExtra("channel", "c1")
        val screen = Robolectric.buildActivity(ChannelAgentAcceptActivity::class.java, intent).setup().get()
        waitFor("ravi's channel", { screen.texts() }) { "Friday Covers" in screen.texts() }
        return screen
    }

    @Test
    fun declinesThenAcceptsANomination() {
        StartHooks.beforeLaunch(RuntimeEnvironment.getApplication())
        val c1 = StartHooks.backend().store.get("channels", "c1")!!
        c1["nominatedAgent"] = "u1" // ravi (the owner) nominated asha
        val first = open()
        assertTrue("Ravi" in first.texts().joinToString())
        tap(first.findViewById<View>(R.id.cancel_btn)!!)
        waitFor("declined") { first.isFinishing }
        assertNull(c1["nominatedAgent"]); assertNull(c1["agent"])

        c1["nominatedAgent"] = "u1"
        val second = open()
        tap(second.findViewById<View>(R.id.approve_btn)!!)
        waitFor("the accepted sheet") { c1["agent"] == "u1" }
        assertEquals(null, c1["nominatedAgent"])
        c1.remove("agent") // the store is shared by all tests in the JVM
    }
}
