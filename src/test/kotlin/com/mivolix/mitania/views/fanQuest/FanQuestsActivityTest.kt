package com.mivolix.mitania.views.fanQuest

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

/** Fan quests (FanQuestsActivity): the ones asha received and sent. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class FanQuestsActivityTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() = StartHooks.beforeBoot()
    }

    private fun open(type: FanQuestsActivity.Type, user: String?) = Robolectric.buildActivity(FanQuestsActivity::class.java,
        FanQuestsActivity.createIntent(RuntimeEnvironment.getApplication(), type, user)).setup().get()

    @Test
    fun showsTheQuestsReceivedAndSent() {
        StartHooks.beforeLaunch(RuntimeEnvironment.getApplication())
        // Two fans asked asha for "Monsoon Groove"; she asked ravi for "Street Beats".
        val received = open(FanQuestsActivity.Type.CURRENT_USER_RECEIVED, null)
        waitFor("the quests received", { received.texts() }) { "Monsoon Groove" in received.texts() }
        assertTrue(received.texts().toString(), received.texts().containsAll(listOf("Fan quests received", "The Rainmakers", "2 requests")))
        val sent = open(FanQuestsActivity.Type.CURRENT_USER_SENT, null)
        waitFor("the quests sent", { sent.texts() }) { "Street Beats" in sent.texts() }
        assertTrue(sent.texts().toString(), sent.texts().containsAll(listOf("Fan quests sent", "Ravi Kumar")))
    }
}
