/*
 * Robolectric test of reporting another user's channel from its page, run against the in-process
 * server started once for the class. The menu sheet and the reasons sheet are dialogs, and row
 * finds the clickable row for a text in whichever dialog is latest. The test then waits for the
 * report in the server's store and for the page to finish, and it removes the report it made.
 */
package com.mivolix.mitania.views.channelPage

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.mivolix.mitania.R
import com.mivolix.mitania.start.StartHooks
import com.mivolix.mitania.start.tap
import com.mivolix.mitania.start.waitFor
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog

/** Another user's channel is reported from its page's menu (report reasons from the remote config defaults); the page closes. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ChannelReportTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() = StartHooks.beforeBoot()
    }

    /** The clickable row of the latest sheet that shows [text]. */
    private fun row(text: String): View {
        // A depth-first search returns the first TextView whose text equals text exactly, taking
        // children in order.
        fun find(v: View): View? = if (v is TextView && v.text.toString() == text) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        // If no TextView shows the text, the non-null assertion throws here.
        var v: View = find(ShadowDialog.getLatestDialog().window!!.decorView)!!
        // The click listener is on the row, not on its label, so the search climbs to the nearest
        // ancestor that has one.
        while (!v.hasOnClickListeners()) v = v.parent as View
        return v
    }

    @Test
    fun reportsTheChannel() {
        val app = RuntimeEnvironment.getApplication()
        StartHooks.beforeLaunch(app)
        val store = StartHooks.backend().store
        val intent = Intent(app, ChannelPageActivity::class.java).putExtra("channel", "c1")
        val page = Robolectric.buildActivity(ChannelPageActivity::class.java, intent).setup().get()
        waitFor("ravi's channel") { page.findViewById<TextView>(R.id.title_text_view)?.text?.toString() == "Friday Covers" }
        tap(page.findViewById<View>(R.id.right_icon)!!)
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500)) // the rows' clicks are debounced by the clock
        // The report option replaces the menu with the sheet of reasons, whose rows are also
        // debounced, so the clock is advanced again.
        row(app.getString(R.string.report_channel_text)).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500))
        row("Spam or misleading").performClick()
        // The chosen reason arrives as reportType SPAM, from u1, for channel c1.
        waitFor("the report sent") { store.reports.any { it["channelId"] == "c1" && it["reportType"] == "SPAM" && it["userId"] == "u1" } }
        // Each poll advances the clock a further 100 ms beyond waitFor's own steps, so the page's
        // delayed finish falls due.
        waitFor("the page closed, half a second later") { shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); page.isFinishing }
        // The report is removed because the store is shared by every test in the JVM.
        store.reports.removeIf { it["channelId"] == "c1" }
    }
}
