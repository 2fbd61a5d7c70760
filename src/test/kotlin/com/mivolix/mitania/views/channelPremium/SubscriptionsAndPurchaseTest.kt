package com.mivolix.mitania.views.channelPremium

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.mivolix.mitania.R
import androidx.recyclerview.widget.RecyclerView
import com.mivolix.mitania.start.StartHooks
import com.mivolix.mitania.views.channelPage.ChannelPageActivity
import com.mivolix.mitania.views.channelPage.ChannelPageActivityTest.Companion.tap
import com.mivolix.mitania.views.channelPage.ChannelPageActivityTest.Companion.waitFor
import com.mivolix.mitania.views.channelPremium.sponsorScreens.PurchaseFlowActivity
import com.mivolix.mitania.views.customViews.dialog.InputDialog
import com.mivolix.mitania.views.userProfile.myChannelsSubscriptions.MySubscriptionsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

/** The user's subscriptions (sponsored and all), and a sponsorship purchase against the billing stand-in, which never pays. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class SubscriptionsAndPurchaseTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() = StartHooks.beforeBoot()
    }

    private fun views(v: View): List<View> = if (v is ViewGroup) listOf(v) + (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else listOf(v)
    private fun Activity.texts(id: Int): List<String> = views(window.decorView).filterIsInstance<TextView>().filter { it.id == id && it.isShown }.map { it.text.toString() }
    private fun Activity.allTexts(id: Int): List<String> = views(window.decorView).filterIsInstance<TextView>().filter { it.id == id }.map { it.text.toString() }

    @Test
    fun mySubscriptionsListSponsoredAndAllChannels() {
        val app = RuntimeEnvironment.getApplication()
        StartHooks.beforeLaunch(app)
        // The server may answer before the pages are first laid out, as on a fast network: the lists still show the answer.
        val controller = Robolectric.buildActivity(MySubscriptionsActivity::class.java).create()
        StartHooks.backend().awaitQuiet()
        shadowOf(Looper.getMainLooper()).idle()
        val activity = controller.start().postCreate(null).resume().visible().get()
        // Both pages are alive in the pager: sponsored (asha sponsors Friday Covers at GOLD) and all (she subscribes to Friday Covers).
        waitFor("both subscription lists") { activity.allTexts(R.id.title_text_view).count { it == "Friday Covers" } == 2 }
        assertTrue(activity.allTexts(R.id.tag_primary).toString(), "GOLD" in activity.allTexts(R.id.tag_primary))
    }

    @Test
    fun mySubscriptionsListBothAgainAfterThePhoneIsTurned() {
        val app = RuntimeEnvironment.getApplication()
        StartHooks.beforeLaunch(app)
        val controller = Robolectric.buildActivity(MySubscriptionsActivity::class.java).setup()
        waitFor("both subscription lists") { controller.get().allTexts(R.id.title_text_view).count { it == "Friday Covers" } == 2 }
        // The screen is made again: the pages the fragment manager brings back take the new answer.
        val turned = controller.recreate().get()
        waitFor("both lists again") { turned.allTexts(R.id.title_text_view).count { it == "Friday Covers" } == 2 }
    }

    private fun purchaseScreen(app: Application): PurchaseFlowActivity {
        // Another user's channel page offers the levels she can sponsor it at; a card opens the purchase flow.
        val page = Robolectric.buildActivity(ChannelPageActivity::class.java, Intent(app, ChannelPageActivity::class.java).putExtra("channel", "c2")).setup().get()
        val cards = { page.findViewById<RecyclerView>(R.id.sponsorship_recycler_view) }
        waitFor("the sponsor cards") { (cards()?.childCount ?: 0) > 0 }
        tap(cards()!!.getChildAt(0))
        val intent = shadowOf(page).nextStartedActivity
        assertEquals(PurchaseFlowActivity::class.java.name, intent?.component?.className)
        return Robolectric.buildActivity(PurchaseFlowActivity::class.java, intent).setup().get()
    }

    @Test
    fun aSponsorshipPurchaseEndsUnpaid() {
        val app = RuntimeEnvironment.getApplication()
        StartHooks.beforeLaunch(app)
        val store = StartHooks.backend().store
        val before = store.all("sponsorships").size
        val activity = purchaseScreen(app)
        // The server offers its levels; the store's product cannot be had, so nothing can be bought.
        waitFor("the purchase screen's answer") { activity.texts(R.id.error_text).isNotEmpty() }
        assertEquals(app.getString(R.string.error_getting_product_info), activity.texts(R.id.error_text).first())
        assertEquals("Food Trails", activity.texts(R.id.channel_name_text).firstOrNull())
        // Sponsor saves the intent to buy on the server first: a refused save gives the button back (answered on the main thread).
        val button = activity.findViewById<View>(R.id.button_sponsor)
        val backend = StartHooks.backend().backend
        val served = backend.handler("sponsorChannelIntent")
        backend.on("sponsorChannelIntent") { mapOf("success" to false) }
        tap(button)
        assertFalse(button.isEnabled)
        waitFor("the button back") { button.isEnabled }
        served?.let { backend.on("sponsorChannelIntent", it) }
        // A saved one goes on to the purchase flow, which has no product: still unpaid, no crash.
        tap(button)
        waitFor("the saved intent") { store.all("sponsorIntents").any { it["channel"] == "c2" && it["premiumLevel"] == "SILVER" && it["user"] == "u1" } }
        assertFalse(activity.isFinishing)
        assertEquals(before, store.all("sponsorships").size)
    }

    @Test
    fun aSeededCouponApplies() {
        val app = RuntimeEnvironment.getApplication()
        StartHooks.beforeLaunch(app)
        val backend = StartHooks.backend().backend
        val served = backend.handler("verifyCoupon")
        val got = ArrayList<Map<String, Any?>>()
        backend.on("verifyCoupon") { c -> got += c.input; served?.invoke(c) }
        try {
            // The first card is Food Trails' SILVER level, which the seeded coupon FOODFAN is for.
            val activity = purchaseScreen(app)
            tap(activity.findViewById(R.id.apply_coupon))
            val dialogs = { activity.supportFragmentManager.fragments.filterIsInstance<InputDialog>() }
            waitFor("the coupon dialog") { dialogs().any { it.view != null } }
            val dialog = dialogs().single().requireView()
            dialog.findViewById<EditText>(R.id.tvMessage).setText("FOODFAN")
            tap(dialog.findViewById(R.id.btnSuccess))
            waitFor("the applied coupon") { activity.texts(R.id.apply_coupon) == listOf("FOODFAN") }
            assertTrue(activity.findViewById<View>(R.id.remove_coupon).isShown)
            assertEquals(listOf(mapOf("couponCode" to "FOODFAN", "channelId" to "c2", "premiumLevel" to "SILVER")), got)
        } finally {
            served?.let { backend.on("verifyCoupon", it) }
        }
    }
}
