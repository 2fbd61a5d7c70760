package com.mivolix.mitania.views.channelManage

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mivolix.mitania.R
import com.mivolix.mitania.start.StartHooks
import com.mivolix.mitania.start.waitFor
import com.mivolix.mitania.views.channelPage.NominateAgentActivity
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog

/** A channel's settings (ChannelSettingActivity): its guest-post option changes on the server; the agent row nominates. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ChannelSettingsTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() = StartHooks.beforeBoot()
    }

    private fun pause() = shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500))

    @Test
    fun guestPostOptionIsSavedAndTheAgentRowNominates() {
        val app = RuntimeEnvironment.getApplication()
        StartHooks.beforeLaunch(app)
        val c3 = StartHooks.backend().store.get("channels", "c3")!!
        // The settings are opened from the user's channels, as the app does.
        val manage = Robolectric.buildActivity(ManageChannelActivity::class.java).setup().get()
        val rows = { manage.findViewById<RecyclerView>(R.id.manage_channel_rv)!! }
        // The list's own answer (its spinner hidden), not only channels stored by earlier tests: an
        // answer that lands after the change below would store the old status over it.
        waitFor("asha's channels") { rows().childCount > 0 && manage.findViewById<View>(R.id.progress_bar)!!.visibility != View.VISIBLE }
        pause()
        rows().getChildAt(0).findViewById<View>(R.id.view_foreground)!!.performClick()
        val settings = Robolectric.buildActivity(ChannelSettingActivity::class.java, shadowOf(manage).nextStartedActivity).setup().get()
        shadowOf(android.os.Looper.getMainLooper()).idle()

        val guestRow = settings.findViewById<View>(R.id.guest_post_setting)!!
        val status = { guestRow.findViewById<TextView>(R.id.label_sub_text_view)!!.text.toString() }
        assertEquals(app.getString(R.string.guest_post_setting), guestRow.findViewById<TextView>(R.id.label_text_view)!!.text.toString())
        assertEquals(app.getString(R.string.guest_post_allow_everyone), status())

        pause()
        guestRow.performClick()
        waitFor("the guest-post sheet") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val sheet = ShadowDialog.getLatestDialog()!!
        pause()
        sheet.findViewById<View>(R.id.reject_guest_post_row)!!.performClick()
        waitFor("the status saved", { status() }) { status() == app.getString(R.string.guest_post_reject) }
        assertEquals("GUEST_POST_REJECT", (c3["channelStatus"] as Map<*, *>)["guestPostStatus"])
        assertEquals(false, sheet.isShowing)
        @Suppress("UNCHECKED_CAST")
        (c3["channelStatus"] as MutableMap<String, Any?>)["guestPostStatus"] = "GUEST_POST_ALLOW" // the store is shared by all tests in the JVM

        // No agent yet: the agent row offers to nominate one, for this channel.
        val agentRow = settings.findViewById<View>(R.id.nominate_agent_row)!!
        assertEquals(app.getString(R.string.nominate_agent_text), agentRow.findViewById<TextView>(R.id.label_text_view)!!.text.toString())
        pause()
        agentRow.performClick()
        val next = shadowOf(settings).nextStartedActivity
        assertEquals(NominateAgentActivity::class.java.name, next.component?.className)
        assertEquals("c3", next.getStringExtra("channel"))
    }
}
