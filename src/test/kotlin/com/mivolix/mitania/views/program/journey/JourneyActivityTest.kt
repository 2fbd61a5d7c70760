/*
 * Covers joining a journey from a contest and a profile's view of a journey.
 * joinWithDanceDiaries() drives the intro: it waits for the journey and an enabled Participate
 * button, picks "Dance Diaries" in the channel sheet, confirms, and returns the
 * ChannelPageActivity intent that follows. The first and third cases build the channel page from
 * that intent. They check that c3 has joined j1 in the store, and then either the channel's loaded
 * journey or the participation sheet on the page. Those cases change c3 and remove its journey key
 * in finally. The second case lists a user's channels in a journey and opens one.
 */
package com.mivolix.mitania.views.program.journey

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mivolix.mitania.R
import com.mivolix.mitania.start.StartHooks
import com.mivolix.mitania.start.tap
import com.mivolix.mitania.start.texts
import com.mivolix.mitania.start.waitFor
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.mivolix.mitania.views.channelPage.ChannelFragment
import com.mivolix.mitania.views.channelPage.ChannelPageActivity
import com.mivolix.mitania.views.contest.ContestActivity
import com.mivolix.mitania.views.createVideo.VideoCreationActivity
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

/** A contest's "Participate" opens the journey's intro (JourneyActivity); a picked channel joins the journey on the server. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class JourneyActivityTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() = StartHooks.beforeBoot()
    }

    @Test
    fun aChannelJoinsTheJourney() {
        val app = RuntimeEnvironment.getApplication()
        StartHooks.beforeLaunch(app)
        // The stored c3 map, not a copy; the join writes its journey here and finally removes it.
        val channel = StartHooks.backend().store.get("channels", "c3")!!
        try {
            val contest = Robolectric.buildActivity(ContestActivity::class.java, ContestActivity.createIntent(app, "j1")).setup().get()
            // Finds the button again on every call, since the view may not exist or may be
            // replaced while the contest loads.
            val participate = { contest.findViewById<TextView>(R.id.participate_btn) }
            waitFor("the contest", { contest.texts() }) { participate()?.text == "Participate" }
            tap(participate()!!)
            // Takes the intent the tap recorded, and the JourneyActivity below is built from it
            // exactly as the contest would start it.
            val intent = shadowOf(contest).nextStartedActivity
            assertEquals(JourneyActivity::class.java.name, intent.component?.className)
            val page = joinWithDanceDiaries(Robolectric.buildActivity(JourneyActivity::class.java, intent).setup().get())
            // Waits on the store, so the join is confirmed on the backend before the page is
            // opened.
            waitFor("the channel to join") { channel["journey"] == "j1" }
            // The page loads the channel with the journey it joined.
            val opened = Robolectric.buildActivity(ChannelPageActivity::class.java, page).setup().get()
            // Walks nested fragment managers depth-first so the ChannelFragment is found wherever
            // it is hosted.
            fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
            waitFor("the channel with its journey", { opened.texts() }) {
                // Every step is null-safe, so a fragment or model that has not loaded yet keeps
                // the wait going instead of failing.
                all(opened.supportFragmentManager).filterIsInstance<ChannelFragment>().firstOrNull()?.model?.channel?.journey?.title == "Monsoon Dance Contest"
            }
        } finally {
            channel.remove("journey")
        }
    }

    @Test
    fun aProfilesJourneyListsTheUsersChannelsInItAndARowOpensTheChannel() {
        val app = RuntimeEnvironment.getApplication()
        StartHooks.beforeLaunch(app)
        // As a profile's contest row opens it: meera's channels in Street Food Stories.
        val intent = Intent(app, JourneyActivity::class.java).putExtra("JOURNEY_ID", "j3").putExtra("user", "u3")
            .putExtra("JOURNEY_SCREEN_LAUNCHED_FROM", "USER_PROFILE_PARTICIPATED_JOURNEYS")
        val journey = Robolectric.buildActivity(JourneyActivity::class.java, intent).setup().get()
        val list = journey.findViewById<RecyclerView>(R.id.recycler_view)
        // Waits until the list is on screen with exactly one row.
        waitFor("the channels", { journey.texts() }) { list.isShown && list.childCount == 1 }
        // Empty strings are dropped, and the remaining texts must match in this exact order.
        assertEquals(listOf("Channels in Street Food Stories", "Food Trails", "Episode 2"), journey.texts().filter { it.isNotEmpty() })

        tap(list.getChildAt(0))
        val page = shadowOf(journey).nextStartedActivity
        assertEquals(ChannelPageActivity::class.java.name, page.component?.className)
        // The tapped row passes its channel id c2 to the channel page.
        assertEquals("c2", page.getStringExtra("channel"))

        // The left icon works as back and finishes the journey screen.
        tap(journey.findViewById(R.id.left_icon))
        assertEquals(true, journey.isFinishing)
    }

    @Test
    fun aChannelWhosePageWasOpenedBeforeJoinsAndItsPageShowsTheParticipationSheet() {
        val app = RuntimeEnvironment.getApplication()
        StartHooks.beforeLaunch(app)
        val channel = StartHooks.backend().store.get("channels", "c3")!!
        try {
            // asha opened Dance Diaries' page before, so the app holds the channel when the join opens it.
            val before = Robolectric.buildActivity(ChannelPageActivity::class.java, Intent(app, ChannelPageActivity::class.java).putExtra("channel", "c3")).setup().get()
            waitFor("asha's channel", { before.texts() }) { before.findViewById<TextView>(R.id.title_text_view)?.text?.toString() == "Dance Diaries" }
            val page = joinWithDanceDiaries(Robolectric.buildActivity(JourneyActivity::class.java, Intent(app, JourneyActivity::class.java).putExtra("JOURNEY_ID", "j1")).setup().get())
            val opened = Robolectric.buildActivity(ChannelPageActivity::class.java, page).setup().get()
            // The participation sheet is the dialog the newly opened page shows, so it is the
            // latest one.
            val participation = ShadowDialog.getLatestDialog()!!
            assertEquals(listOf("Take part in Monsoon Dance Contest", "You are registered for Monsoon Dance Contest", "Create now"), texts(participation.window?.decorView))
            // Its control opens the camera and closes the sheet.
            tap(participation.findViewById(R.id.create_videos)!!)
            assertEquals(VideoCreationActivity::class.java.name, shadowOf(opened).nextStartedActivity?.component?.className)
            assertEquals(false, participation.isShowing)
        } finally {
            channel.remove("journey")
        }
    }

    /** Participate on [journey]'s intro lists asha's channels; she picks "Dance Diaries" and confirms: the channel page it opens. */
    private fun joinWithDanceDiaries(journey: JourneyActivity): Intent {
        // A lambda so each use finds the current button view.
        val button = { journey.findViewById<TextView>(R.id.participate_btn) }
        // single() fails unless exactly one intro fragment is attached.
        val intro = journey.supportFragmentManager.fragments.filterIsInstance<JourneyIntroFragment>().single()
        // Waits for both the loaded journey and an enabled button, since a tap before either might
        // not open the sheet.
        waitFor("the journey's intro", { journey.texts() }) { intro.model.journey != null && button()?.isEnabled == true }
        tap(button()!!)
        // The Participate tap creates this dialog; the !! fails if the sheet was not made.
        val sheet = intro.mBottomSheetDialog!!
        // Reads only the laid-out rows of the sheet's list, fresh on each call.
        val rows = { sheet.findViewById<RecyclerView>(R.id.recycler_view)!!.let { l -> (0 until l.childCount).map { l.getChildAt(it) } } }
        // Two channel rows are expected before a pick is made.
        waitFor("asha's channels", { texts(sheet.window?.decorView) }) { rows().size == 2 }
        tap(rows().first { it.findViewById<TextView>(R.id.channel_name_text).text == "Dance Diaries" })
        tap(sheet.findViewById<TextView>(R.id.confirm)!!)
        var page: Intent? = null
        // Each poll takes the next recorded intent and keeps it in page, polling until one for
        // ChannelPageActivity appears; an intent for another activity taken on the way is dropped.
        waitFor("the channel page") { shadowOf(journey).nextStartedActivity?.also { page = it }?.component?.className == ChannelPageActivity::class.java.name }
        return page!!
    }
}
