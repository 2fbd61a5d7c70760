/*
 * Checks the fan-quest screens under Robolectric against the StartHooks backend. It covers the
 * signed-in user's received and sent lists, another creator's list where tapping a request writes
 * a new quest to the store, and the track page's fan-quest sheet with its suggestions, search and
 * cancel. Tests that add quests record the fanQuests ids present beforehand and remove any new
 * ones in finally, so the stored data stays as it was. The last test calls FanQuestSheetViewModel
 * directly. It checks that a search or page answered after a newer search fails with
 * StaleDataError and leaves the newer query's cursor in place.
 */
package com.mivolix.mitania.views.fanQuest

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.mivolix.mitania.R
import com.mivolix.mitania.models.StaleDataError
import com.mivolix.mitania.start.StartHooks
import com.mivolix.mitania.start.tap
import com.mivolix.mitania.start.texts
import com.mivolix.mitania.start.waitFor
import com.mivolix.mitania.viewModels.FanQuestSheetViewModel
import com.mivolix.mitania.views.channelPage.ChannelPageActivityTest.Companion.waitFor as waitForFrames
import com.mivolix.mitania.views.fanQuest.sheet.FanQuestSheet
import com.mivolix.mitania.views.musicTrack.TrackActivity
import io.reactivex.Single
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

/** Fan quests (FanQuestsActivity): the ones asha received and sent, and another creator's, which she can request. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class FanQuestsActivityTest {
    companion object {
        /**
         * beforeBoot runs once for the class; each test then calls beforeLaunch itself before
         * opening a screen.
         */
        @JvmStatic @BeforeClass fun startServer() = StartHooks.beforeBoot()
    }

    /**
     * Builds FanQuestsActivity from its own createIntent, so the type and user extras are the ones
     * the screen reads. user is null for the signed-in user's own lists.
     */
    private fun open(type: FanQuestsActivity.Type, user: String?) = Robolectric.buildActivity(FanQuestsActivity::class.java,
        FanQuestsActivity.createIntent(RuntimeEnvironment.getApplication(), type, user)).setup().get()

    @Test
    fun showsTheQuestsReceivedAndSent() {
        StartHooks.beforeLaunch(RuntimeEnvironment.getApplication())
        // Two fans asked asha for "Monsoon Groove"; she asked ravi for "Street Beats".
        val received = open(FanQuestsActivity.Type.CURRENT_USER_RECEIVED, null)
        waitFor("the quests received", { received.texts() }) { "Monsoon Groove" in received.texts() }
        // '2 requests' is the count shown for the track that two fans asked for.
        assertTrue(received.texts().toString(), received.texts().containsAll(listOf("Fan quests received", "The Rainmakers", "2 requests")))
        val sent = open(FanQuestsActivity.Type.CURRENT_USER_SENT, null)
        waitFor("the quests sent", { sent.texts() }) { "Street Beats" in sent.texts() }
        assertTrue(sent.texts().toString(), sent.texts().containsAll(listOf("Fan quests sent", "Ravi Kumar")))
    }

    @Test
    fun tappingTheLoadingRowOfTheQuestsReceivedOpensNothing() {
        StartHooks.beforeLaunch(RuntimeEnvironment.getApplication())
        val received = open(FanQuestsActivity.Type.CURRENT_USER_RECEIVED, null)
        // A lambda, so each call looks the view up again.
        val list = { received.findViewById<RecyclerView>(R.id.fan_quest_received_recycler) }
        // Expects two children: the single quest row, then the loading row, which the tap goes to.
        waitFor("the quests received and the loading row", { received.texts() }) { "Monsoon Groove" in received.texts() && list().childCount == 2 }
        tap(list().getChildAt(1))
        // nextStartedActivity is null when no activity has been started.
        assertNull(shadowOf(received).nextStartedActivity)
    }

    @Test
    fun anotherUsersQuestsTakeTheViewersRequest() {
        StartHooks.beforeLaunch(RuntimeEnvironment.getApplication())
        val store = StartHooks.backend().store
        // The ids present before the test let both the assertion and the cleanup tell new quests
        // from stored ones.
        val before = store.all("fanQuests").map { it["id"] }.toSet()
        try {
            val ravis = open(FanQuestsActivity.Type.OTHER_USER_FAN_QUESTS, "u2")
            val list = { ravis.findViewById<RecyclerView>(R.id.fan_quest_recycler) }
            // Safe calls cover the list or its first row not existing yet while the screen loads.
            waitFor("ravi's quests", { ravis.texts() }) { list()?.getChildAt(0)?.findViewById<TextView>(R.id.fan_quest_request_name) != null }
            val row = list()!!.getChildAt(0)
            // Finds the track in the store by the name shown in the first row, so the test does
            // not depend on which track is listed first. first() throws if no track matches.
            val track = store.all("tracks").first { it["trackName"] == row.findViewById<TextView>(R.id.fan_quest_request_name).text.toString() }
            tap(row.findViewById(R.id.fan_quest_request_text))
            waitFor("asha's request on the server") {
                // Any new id passes, as long as it goes from u1 to u2 for that track.
                store.all("fanQuests").any { it["id"] !in before && it["requester"] == "u1" && it["creator"] == "u2" && it["track"] == track["id"] }
            }
        } finally {
            store.all("fanQuests").map { it["id"].toString() }.filter { it !in before }.forEach { store.remove("fanQuests", it) }
        }
    }

    @Test
    fun aTracksSheetSendsAFanQuestToASuggestedCreator() {
        val app = RuntimeEnvironment.getApplication()
        StartHooks.beforeLaunch(app)
        val store = StartHooks.backend().store
        val before = store.all("fanQuests").map { it["id"] }.toSet()
        try {
            val track = Robolectric.buildActivity(TrackActivity::class.java, TrackActivity.createIntentForTrackId(app, "t1")).setup().get()
            waitFor("the track", { track.texts() }) { "Monsoon Groove" in track.texts() }
            tap(track.findViewById(R.id.music_send_fan_quest))
            // Collects fragments recursively through child fragment managers, so the sheet is
            // found even when nested under another fragment.
            fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
            val sheet = { all(track.supportFragmentManager).filterIsInstance<FanQuestSheet>().firstOrNull()?.view }
            val rows = { sheet()!!.findViewById<RecyclerView>(R.id.fan_quest_users_recycler).let { l -> (0 until l.childCount).map { l.getChildAt(it) } } }
            val named = { name: String -> rows().firstOrNull { it.findViewById<TextView>(R.id.fan_quest_user_name)?.text?.toString() == name } }
            // The creators asha follows are suggested; meera has made no video with the track, so her row sends a request.
            // (Rows are laid out on frames: this wait lets the clock run.)
            waitForFrames("the suggestions") { sheet() != null && named("meera") != null && named("ravi") != null }
            // A search that finds nobody, then Cancel: the suggestions show again.
            sheet()!!.findViewById<EditText>(R.id.search_edit_text).apply { requestFocus(); setText("zzqx") }
            waitForFrames("no results") { sheet()!!.findViewById<TextView>(R.id.fan_quest_search_info).text.toString() == track.getString(R.string.no_result_found) }
            tap(sheet()!!.findViewById(R.id.cancel_text))
            waitForFrames("the suggestions again") { sheet()!!.findViewById<View>(R.id.fan_quest_users_recycler).visibility == View.VISIBLE && named("meera") != null }
            // Tapping the suggested row sends the request, which is checked below with creator u3.
            tap(named("meera")!!)
            waitFor("asha's request on the server") {
                store.all("fanQuests").any { it["id"] !in before && it["requester"] == "u1" && it["creator"] == "u3" && it["track"] == "t1" }
            }
        } finally {
            store.all("fanQuests").map { it["id"].toString() }.filter { it !in before }.forEach { store.remove("fanQuests", it) }
        }
    }

    @Test
    fun cancellingASearchInTheTracksSheetAsksForASuggestedCreatorAgain() {
        val app = RuntimeEnvironment.getApplication()
        StartHooks.beforeLaunch(app)
        val track = Robolectric.buildActivity(TrackActivity::class.java, TrackActivity.createIntentForTrackId(app, "t1")).setup().get()
        waitFor("the track", { track.texts() }) { "Monsoon Groove" in track.texts() }
        tap(track.findViewById(R.id.music_send_fan_quest))
        fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
        val sheet = { all(track.supportFragmentManager).filterIsInstance<FanQuestSheet>().firstOrNull()?.view }
        val info = { sheet()!!.findViewById<TextView>(R.id.fan_quest_search_info).text.toString() }
        // The choose-suggested info text marks the suggestions state. After cancel, the text must
        // return to exactly this, not stay at no results.
        waitForFrames("the suggestions") { sheet() != null && info() == track.getString(R.string.fan_quest_choose_suggested) }
        sheet()!!.findViewById<EditText>(R.id.search_edit_text).apply { requestFocus(); setText("zzqx") }
        waitForFrames("no results") { info() == track.getString(R.string.no_result_found) }
        tap(sheet()!!.findViewById(R.id.cancel_text))
        waitForFrames("the suggestions again") { sheet()!!.findViewById<View>(R.id.fan_quest_users_recycler).visibility == View.VISIBLE }
        assertEquals(track.getString(R.string.fan_quest_choose_suggested), info())
    }

    @Test
    fun aSheetSearchOrPageAnsweredAfterANewerSearchIsDroppedAndKeepsTheNewerCursor() {
        StartHooks.beforeLaunch(RuntimeEnvironment.getApplication())
        val store = StartHooks.backend().store
        // More fans than two pages hold, so the search for them answers with a next cursor on each page.
        val fans = (1..31).map { store.put("users", linkedMapOf("id" to store.newId("fan"), "name" to "Fan $it", "username" to "fan$it")) }
        // Blocks on the late Single and reports whether its failure, or any cause in the chain, is
        // a StaleDataError. A success gives a null exception, so the result is false.
        fun stale(late: Single<*>) = runCatching { late.blockingGet() }.exceptionOrNull().let { e -> generateSequence(e) { it.cause }.any { it is StaleDataError } }
        try {
            val model = FanQuestSheetViewModel()
            // "fan" is searched, then "zzqx" before the answer for "fan" is back.
            val older = model.searchFanQuestUsers("fan", "t1")
            assertTrue(model.searchFanQuestUsers("zzqx", "t1").blockingGet().isEmpty())
            assertTrue(stale(older))
            // The late 'fan' answer must not replace the last cursor left by the empty 'zzqx'
            // search.
            assertTrue(model.searchQueryState.isLastCursor())
            // "fan" again, its next page asked for, then "zzqx" before that page is back.
            assertEquals(15, model.searchFanQuestUsers("fan", "t1").blockingGet().size)
            // paginateSearch continues the current query from its stored cursor. A newer search
            // supersedes it in the same way as a search.
            val page = model.paginateSearch("t1")
            assertTrue(model.searchFanQuestUsers("zzqx", "t1").blockingGet().isEmpty())
            assertTrue(stale(page))
            assertTrue(model.searchQueryState.isLastCursor())
        } finally {
            // Removes every added fan by id, even when an assertion failed.
            fans.forEach { store.remove("users", it["id"].toString()) }
        }
    }
}
