/*
 * Robolectric tests showing that the earnings screens display totals computed by the in-process
 * server. The helpers flatten the window's view tree and read only the shown TextViews with a
 * given id. The first test opens EarningsActivity through its newInstance intent. The second asks
 * the server for a channel's active earnings and hands the first node to
 * UserEarningsDetailActivity as a JSON string. The waitFor used is the one in
 * ChannelPageActivityTest's companion.
 */
package com.mivolix.mitania.views.channelPremium

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.mivolix.mitania.R
import com.mivolix.mitania.models.graphql.NetworkClient
import com.mivolix.mitania.models.graphql.Queries
import org.json.JSONObject
import com.mivolix.mitania.start.StartHooks
import com.mivolix.mitania.views.channelPage.ChannelPageActivityTest.Companion.waitFor
import com.mivolix.mitania.views.channelPremium.earnings.EarningsActivity
import com.mivolix.mitania.views.channelPremium.earnings.UserEarningsDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

/** The earnings screens show the amounts the server computes from the sponsorships and payouts it holds. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class EarningsTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() = StartHooks.beforeBoot()
    }

    /**
     * The list is in pre-order, each group before its children, so firstOrNull in the helpers
     * returns the match nearest the top of the tree.
     */
    private fun views(v: View): List<View> = if (v is ViewGroup) listOf(v) + (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else listOf(v)
    /**
     * text returns the first shown TextView with the id, or null when none is shown.
     */
    private fun Activity.text(id: Int): String? = views(window.decorView).filterIsInstance<TextView>().firstOrNull { it.id == id && it.isShown }?.text?.toString()
    private fun Activity.texts(id: Int): List<String> = views(window.decorView).filterIsInstance<TextView>().filter { it.id == id && it.isShown }.map { it.text.toString() }

    @Test
    fun earningsShowTheTotalsAndEachChannel() {
        val app = RuntimeEnvironment.getApplication()
        StartHooks.beforeLaunch(app)
        val activity = Robolectric.buildActivity(EarningsActivity::class.java, EarningsActivity.newInstance(app, "test")).setup().get()
        // The check waits for both the total and the Dance Diaries row, so both the user's totals
        // and the per-channel list have arrived.
        waitFor("the user's earnings") { activity.text(R.id.totalEarnings) != null && "Dance Diaries" in activity.texts(R.id.channelPremiumText) }
        // Sponsorships of asha's channels: 320 + 320 + 160 (Dance Diaries) + 120 (Old Sketches); paid out 300 (one failed payout not counted).
        assertEquals("₹920.0", activity.text(R.id.totalEarnings))
        assertEquals("₹300.0", activity.text(R.id.totalPayout))
        // 620 is the 920 earned minus the 300 paid out.
        assertEquals("₹620.0", activity.text(R.id.availablePayouts))
        // Dance Diaries by level (GOLD 640, SILVER 160) and its total.
        assertEquals(listOf("₹640.0", "₹160.0", "₹800.0"), activity.texts(R.id.channelPremiumAmount).filter { it.isNotEmpty() }.take(3))
    }

    @Test
    fun aSponsorsEarningsFromAChannelShowItsSponsorings() {
        val app = RuntimeEnvironment.getApplication()
        StartHooks.beforeLaunch(app)
        // The row the channel's sponsors screen (ChannelEarningsActivity) opens: the server's active earning of Ravi on Dance Diaries.
        val answer = NetworkClient.graphQuery(Queries.activeEarningsByChannel("c3", null)).blockingGet()
        val earning = JSONObject(answer).getJSONObject("channelEarningsList").getJSONArray("nodes").getJSONObject(0)
        val next = Intent(app, UserEarningsDetailActivity::class.java)
            .putExtra("USER_EARNING_DETAIL", earning.toString()).putExtra("channel", "c3")
        val detail = Robolectric.buildActivity(UserEarningsDetailActivity::class.java, next).setup().get()
        // The screen is ready when exactly two dated rows are shown.
        waitFor("Ravi's sponsorings of the channel") { detail.texts(R.id.tv_date).size == 2 }
        assertEquals("₹640.0", detail.text(R.id.total_amount))
        assertTrue(detail.texts(R.id.tv_date).toString(), detail.texts(R.id.tv_date).containsAll(listOf("02 Nov 26", "02 Dec 26")))
    }
}
