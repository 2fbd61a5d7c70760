/*
 * Opens the signed-in user's channel list and checks its single active channel and the count
 * label. It then opens that channel's settings from the row. There it archives c3 through a
 * confirmation dialog and unarchives it with one more click, checking both the row's label and the
 * stored isArchived flag each time. tap and waitFor come from ChannelPageActivityTest's companion.
 */
package com.mivolix.mitania.views.channelManage

import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.mivolix.mitania.R
import com.mivolix.mitania.start.StartHooks
import com.mivolix.mitania.views.channelPage.ChannelPageActivityTest.Companion.tap
import com.mivolix.mitania.views.channelPage.ChannelPageActivityTest.Companion.waitFor
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

/** The user's channels (ManageChannelActivity); a channel's settings archive and unarchive it on the server. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ManageChannelActivityTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() = StartHooks.beforeBoot()
    }

    /**
     * Moves 500 ms of looper time forward, not wall-clock time, before each click.
     */
    private fun pause() = shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500))

    @Test
    fun listsTheUsersChannelsAndArchivesAndUnarchivesOne() {
        val app = RuntimeEnvironment.getApplication()
        StartHooks.beforeLaunch(app)
        val c3 = StartHooks.backend().store.get("channels", "c3")!!
        val manage = Robolectric.buildActivity(ManageChannelActivity::class.java).setup().get()
        val rows = { manage.findViewById<RecyclerView>(R.id.manage_channel_rv)!! }
        // The rows lambda looks the list up on each call, so the wait sees the list once it has
        // children.
        waitFor("asha's channels") { rows().childCount > 0 }
        // The active channel is listed; the archived one is counted under "Archived channels".
        assertEquals("Dance Diaries", rows().getChildAt(0).findViewById<TextView>(R.id.selected_channel_item_name)!!.text.toString())
        // Only the active channel becomes a row, so the count is 1.
        assertEquals(1, rows().adapter!!.itemCount)
        // The count label is the channels string resource formatted with "1".
        assertEquals(app.getString(R.string.channels).format("1"), manage.findViewById<TextView>(R.id.number_of_channels)!!.text.toString())

        pause() // the rows' clicks are debounced by the clock
        rows().getChildAt(0).findViewById<View>(R.id.view_foreground)!!.performClick()
        val next = shadowOf(manage).nextStartedActivity
        assertEquals(ChannelSettingActivity::class.java.name, next.component?.className)
        val settings = Robolectric.buildActivity(ChannelSettingActivity::class.java, next).setup().get()
        // The idle runs the settings screen's queued work, such as binding its rows, before they
        // are read.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val archiveRow = settings.findViewById<View>(R.id.archive_channel_row)!!
        val archiveLabel = { archiveRow.findViewById<TextView>(R.id.label_text_view)!!.text.toString() }
        assertEquals(app.getString(R.string.archive_channel_text), archiveLabel())

        // Archive asks first.
        pause()
        archiveRow.performClick()
        // The confirmation is a DialogFragment on the settings screen's own manager, found by its
        // type.
        waitFor("the archive dialog") { settings.supportFragmentManager.fragments.any { it is DialogFragment } }
        tap(settings.supportFragmentManager.fragments.first { it is DialogFragment }.requireView().findViewById<View>(R.id.btnSuccess)!!)
        waitFor("the channel archived") { archiveLabel() == app.getString(R.string.unarchive_channel_text) }
        // Read from the c3 map fetched before the screen opened; the server changed that same map
        // in place.
        assertEquals(true, c3["isArchived"])

        // Unarchive at once.
        pause()
        archiveRow.performClick()
        // The second click, on the row that now reads unarchive, changes the record without asking
        // first.
        waitFor("the channel unarchived") { archiveLabel() == app.getString(R.string.archive_channel_text) }
        assertEquals(false, c3["isArchived"])
    }
}
