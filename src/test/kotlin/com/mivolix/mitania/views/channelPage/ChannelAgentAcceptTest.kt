/*
 * Tests agent nomination for channel c1, both on the acceptance screen and on the channel page. A
 * nomination is made by setting c1's nominatedAgent in the backend store or by sending the
 * nominateAgent query as the owner. Each test taps decline or approve and reads nominatedAgent and
 * agent back from the store. The second test switches the signed-in user through a system property
 * followed by StartHooks.beforeLaunch, and checks that a user who is not the nominee sees no
 * sheet. It restores the property and c1 in a finally block.
 */
package com.mivolix.mitania.views.channelPage

import android.content.Intent
import android.view.View
import com.mivolix.mitania.R
import com.mivolix.mitania.models.graphql.NetworkClient
import com.mivolix.mitania.models.graphql.Queries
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog

/** A user nominated as a channel's agent declines, and accepts when nominated again (agentNominationAction). */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ChannelAgentAcceptTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() = StartHooks.beforeBoot()
    }

    /**
     * Builds the acceptance screen for c1 and waits until the channel's title shows, so that the
     * buttons act on loaded data.
     */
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
        // Declining clears the nomination and sets no agent.
        assertNull(c1["nominatedAgent"]); assertNull(c1["agent"])

        c1["nominatedAgent"] = "u1"
        val second = open()
        tap(second.findViewById<View>(R.id.approve_btn)!!)
        // Approving makes u1 the agent.
        waitFor("the accepted sheet") { c1["agent"] == "u1" }
        assertEquals(null, c1["nominatedAgent"])
        // The nomination itself is already null here, so only agent needs clearing.
        c1.remove("agent") // the store is shared by all tests in the JVM
    }

    @Test
    fun raviNominatesAshaWhoAnswersOnTheChannelsPageWhereNoOtherUserSeesTheSheet() {
        val app = RuntimeEnvironment.getApplication()
        val c1 = StartHooks.backend().store.get("channels", "c1")!!
        // Kept so the finally block can put back whatever nomination the store held before the
        // test.
        val seeded = c1["nominatedAgent"]
        val was = System.getProperty(StartHooks.USER_PROPERTY)
        // Sets the user property and then calls beforeLaunch again, so the next screen built runs
        // as that user.
        fun signIn(user: String) { System.setProperty(StartHooks.USER_PROPERTY, user); StartHooks.beforeLaunch(app) }
        // blockingGet waits for the query's answer, so the store must already show u1 as
        // nominated.
        fun nominate() { signIn("ravi"); NetworkClient.graphQuery(Queries.nominateAgent("c1", "u1")).blockingGet(); assertEquals("u1", c1["nominatedAgent"]) }
        /** c1's page as [user]: the nomination sheet on it, once the page's pendingAgent answer has landed. */
        fun sheetFor(user: String): View? {
            signIn(user)
            val page = Robolectric.buildActivity(ChannelPageActivity::class.java, Intent(app, ChannelPageActivity::class.java).putExtra("channel", "c1")).setup().get()
            // The latest dialog counts as the sheet only if it is showing and holds approve_btn.
            // Its root view is returned.
            val sheet = { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<View>(R.id.approve_btn)?.rootView }
            waitFor("the page", { page.texts() }) { "Friday Covers" in page.texts() }
            // For the nominee, the wait ends once the sheet appears.
            if (user == "asha") waitFor("the nomination sheet", { page.texts() }) { sheet() != null }
            else repeat(30) { shadowOf(android.os.Looper.getMainLooper()).idle(); Thread.sleep(50) }
            return sheet()
        }
        try {
            nominate()
            // A user who is not the nominee gets no sheet.
            assertNull(sheetFor("meera"))
            tap(sheetFor("asha")!!.findViewById(R.id.cancel_btn)!!)
            waitFor("declined") { c1["nominatedAgent"] == null }
            assertNull(c1["agent"])
            nominate()
            tap(sheetFor("asha")!!.findViewById(R.id.approve_btn)!!)
            // Accepting opens a second sheet, recognised by its action_btn.
            waitFor("accepted, then the accepted sheet") { c1["agent"] == "u1" && ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.action_btn)?.isShown == true }
            assertNull(c1["nominatedAgent"])
        } finally {
            if (was == null) System.clearProperty(StartHooks.USER_PROPERTY) else System.setProperty(StartHooks.USER_PROPERTY, was)
            // agent is removed instead of restored, so any agent present before the test is not
            // put back.
            c1["nominatedAgent"] = seeded; c1.remove("agent")
        }
    }
}
