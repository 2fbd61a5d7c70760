/*
 * Robolectric tests of the payout flows, run against the in-process server: the PaypalActivity
 * e-mail screen, the UpiFragment, AccountTransferFragment and PaytmFragment forms, the payout
 * history and the rating record. payoutForm builds PayoutModeActivity with an earnings JSON, picks
 * a mode row, and returns that mode's fragment view once the saved beneficiary has loaded. Tests
 * type into the form, tap the pay button, and then look for the payout and the beneficiary in the
 * shared store. Because that store outlives each test, tests remove the payouts, beneficiary and
 * e-mail fields they create, and tests that switch the user system property restore it.
 */
package com.mivolix.mitania.views.channelPremium

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.mivolix.mitania.R
import com.mivolix.mitania.models.graphql.NetworkClient
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.start.StartHooks
import com.mivolix.mitania.start.tap
import com.mivolix.mitania.start.texts
import com.mivolix.mitania.start.waitFor
import com.mivolix.mitania.views.channelPremium.earnings.EarningsActivity
import com.mivolix.mitania.views.channelPremium.earnings.pridaRo.PridaRoActivity
import com.mivolix.mitania.views.channelPremium.payout.AccountTransferFragment
import com.mivolix.mitania.views.channelPremium.payout.PayoutModeActivity
import com.mivolix.mitania.views.channelPremium.payout.PaytmFragment
import com.mivolix.mitania.views.channelPremium.payout.UpiFragment
import com.mivolix.mitania.views.channelPremium.paypal.PaypalActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

/** Payout: the history's amounts; a UPI, bank or Paytm payout mode is entered (with the form's checks) and the request reaches the server; PayPal takes a checked e-mail. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class PayoutTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() = StartHooks.beforeBoot()
    }

    /**
     * pause advances the paused looper's clock by half a second and runs whatever falls due.
     */
    private fun pause() = shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500))

    @Test
    fun paypalTakesOnlyAValidEmail() {
        val app = RuntimeEnvironment.getApplication()
        StartHooks.beforeLaunch(app)
        // asha is u1's live store map, so the saved PayPal e-mail can be read from it directly.
        val asha = StartHooks.backend().store.get("users", "u1")!!
        // The launch key opens the screen in its e-mail input mode.
        val intent = Intent(app, PaypalActivity::class.java).putExtra("PAYPAL_LAUNCH_KEY", "PAYPAL_EMAIL_INPUT")
        val controller = Robolectric.buildActivity(PaypalActivity::class.java, intent).setup()
        val activity = controller.get()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val email = activity.findViewById<EditText>(R.id.input_email)!!
        val submit = activity.findViewById<View>(R.id.button_submit)!!

        // The screen rejects this address: its status label shows, and submitting saves nothing
        // and leaves the screen open.
        email.setText("asha@example")
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.text_email_status)!!.visibility)
        tap(submit)
        pause()
        assertNull(asha["paypalEmail"])
        assertFalse(activity.isFinishing)

        email.setText("asha@example.com")
        tap(submit)
        waitFor("the e-mail saved") { activity.isFinishing }
        assertEquals("asha@example.com", asha["paypalEmail"])
        asha.remove("paypalEmail") // the store is shared by all tests in the JVM
    }

    /**
     * The default earnings give 620 available and 300 paid out, the same totals EarningsTest reads
     * from the server.
     */
    private val earnings = """{"availablePayoutLocal":620.0,"totalPayoutsLocal":300.0}"""

    /** PayoutModeActivity with the earnings and the mode showing [label] picked: its form, once the saved beneficiary has landed. */
    private fun payoutForm(label: String, form: Class<out Fragment>, earnings: String = this.earnings): View {
        val app = RuntimeEnvironment.getApplication()
        StartHooks.beforeLaunch(app)
        // PayoutModeActivity reads the earnings from the EARNING_OBJECT extra as a JSON string.
        val intent = Intent(app, PayoutModeActivity::class.java).putExtra("EARNING_OBJECT", earnings)
        val activity = Robolectric.buildActivity(PayoutModeActivity::class.java, intent).setup().get()
        val modes = { activity.findViewById<RecyclerView>(R.id.recycler_view)!! }
        waitFor("the transfer modes") { modes().childCount > 0 }
        pause() // the rows' clicks are debounced by the clock
        (0 until modes().childCount).map { modes().getChildAt(it) }.first { label in texts(it) }.performClick()
        // Idling commits the transaction that shows the chosen mode's fragment.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // single fails unless exactly one fragment of the requested class is attached.
        val view = activity.supportFragmentManager.fragments.single { form.isInstance(it) }.requireView()
        // The saved beneficiary (none yet) fills the form when it lands: type only after that, or it clears what was typed.
        waitFor("the beneficiary and fee") { view.findViewById<View>(R.id.fees)!!.visibility == View.GONE }
        return view
    }

    @Test
    fun upiPayoutReachesTheServer() {
        val store = StartHooks.backend().store
        val upi = payoutForm("UPI", UpiFragment::class.java)
        // Each field takes focus before its text is set, so focus moves from field to field as it
        // would while typing.
        fun type(id: Int, text: String) = upi.findViewById<EditText>(id)!!.run { requestFocus(); setText(text) }
        // The doubled @ makes the e-mail invalid.
        type(R.id.name_edit_text, "Asha Rao"); type(R.id.email_edit_text, "asha@@mail"); type(R.id.phone_edit_text, "9876543210")
        type(R.id.enter_upi_edit_text, "asha@upi"); type(R.id.reenter_upi_edit_text, "asha@upi")
        val pay = upi.findViewById<View>(R.id.redeem_amount)!!
        assertEquals(View.VISIBLE, upi.findViewById<View>(R.id.email_error_text_view)!!.visibility) // a bad e-mail's label shows
        // Typing the phone again moves focus off the e-mail field before its error label is
        // checked.
        type(R.id.email_edit_text, "asha@example.com"); type(R.id.phone_edit_text, "9876543210")
        assertEquals(View.GONE, upi.findViewById<View>(R.id.email_error_text_view)!!.visibility)
        // With every field valid and the two UPI ids equal, the pay button is enabled.
        assertTrue(pay.isEnabled)
        tap(pay)
        waitFor("the payout initiated") { upi.findViewById<View>(R.id.payout_initiated)!!.visibility == View.VISIBLE }
        val made = store.all("payouts").single { it["transferMode"] == "CASHFREE_UPI" }
        // The amount paid out is the whole 620 available in the earnings JSON.
        assertEquals(620.0, made["amount"])
        // The payout also saves a beneficiary on u1, and its vpa is the typed id.
        assertEquals("asha@upi", (store.get("users", "u1")!!["beneficiary"] as Map<*, *>)["vpa"])
        // Removing the payout and the beneficiary lets the other tests find exactly one payout of
        // their mode and an empty form.
        store.remove("payouts", made["id"].toString()); store.get("users", "u1")!!.remove("beneficiary")
    }

    @Test
    fun bankTransferChecksTheAccountAndPaysOut() {
        val store = StartHooks.backend().store
        val form = payoutForm(RuntimeEnvironment.getApplication().getString(R.string.text_account_transfer), AccountTransferFragment::class.java)
        // These forms are filled with setText alone, without moving focus.
        fun type(id: Int, text: String) = form.findViewById<EditText>(id)!!.setText(text)
        type(R.id.name_edit_text, "Asha Rao"); type(R.id.email_edit_text, "asha@example.com"); type(R.id.phone_edit_text, "9876543210")
        // The re-entered account number differs in its last digit.
        type(R.id.ifsc_edit_text, "SBIN0000001"); type(R.id.account_edit_text, "1234567890"); type(R.id.reenter_account_edit_text, "1234567899")
        val pay = form.findViewById<View>(R.id.redeem_amount)!!
        assertFalse(pay.isEnabled) // the account numbers differ
        type(R.id.reenter_account_edit_text, "1234567890")
        tap(pay)
        waitFor("the payout initiated") { form.findViewById<View>(R.id.payout_initiated)!!.visibility == View.VISIBLE }
        // A bank payout is stored with its own transferMode, and the beneficiary keeps the IFSC
        // typed.
        val made = store.all("payouts").single { it["transferMode"] == "CASHFREE_BANK_TRANSFER" }
        assertEquals("SBIN0000001", (store.get("users", "u1")!!["beneficiary"] as Map<*, *>)["ifsc"])
        store.remove("payouts", made["id"].toString()); store.get("users", "u1")!!.remove("beneficiary")
    }

    @Test
    fun paytmNeedsATenDigitPhoneAndPaysOut() {
        val store = StartHooks.backend().store
        val form = payoutForm(RuntimeEnvironment.getApplication().getString(R.string.text_paytm), PaytmFragment::class.java)
        fun type(id: Int, text: String) = form.findViewById<EditText>(id)!!.setText(text)
        type(R.id.name_edit_text, "Asha Rao"); type(R.id.email_edit_text, "asha@example.com"); type(R.id.phone_edit_text, "987654321")
        val pay = form.findViewById<View>(R.id.redeem_amount)!!
        assertFalse(pay.isEnabled) // nine digits
        type(R.id.phone_edit_text, "9876543210")
        tap(pay)
        waitFor("the payout initiated") { form.findViewById<View>(R.id.payout_initiated)!!.visibility == View.VISIBLE }
        val made = store.all("payouts").single { it["transferMode"] == "CASHFREE_PAYTM" }
        // The ten-digit phone is saved as the beneficiary's phone.
        assertEquals("9876543210", (store.get("users", "u1")!!["beneficiary"] as Map<*, *>)["phone"])
        store.remove("payouts", made["id"].toString()); store.get("users", "u1")!!.remove("beneficiary")
    }

    @Test
    fun theRatingDialogAfterAPayoutIsRecordedOnTheUser() {
        // ravi (320 to pay out) has no askForReview in the seed: his first payout asks for a rating, and the server records that it asked.
        val store = StartHooks.backend().store
        val ravi = store.get("users", "u2")!!
        val was = System.getProperty(StartHooks.USER_PROPERTY)
        // The property matters only when StartHooks.beforeLaunch runs inside payoutForm, so it is
        // restored as soon as the form has been built.
        System.setProperty(StartHooks.USER_PROPERTY, "ravi")
        // This form gets its own earnings JSON with 320 available.
        val form = try { payoutForm(RuntimeEnvironment.getApplication().getString(R.string.text_paytm), PaytmFragment::class.java, """{"availablePayoutLocal":320.0}""") } finally {
            if (was == null) System.clearProperty(StartHooks.USER_PROPERTY) else System.setProperty(StartHooks.USER_PROPERTY, was)
        }
        fun type(id: Int, text: String) = form.findViewById<EditText>(id)!!.setText(text)
        type(R.id.name_edit_text, "Ravi Kumar"); type(R.id.email_edit_text, "ravi@example.com"); type(R.id.phone_edit_text, "9876543210")
        tap(form.findViewById(R.id.redeem_amount)!!)
        try {
            // The server stores askForReview as false on u2's meta once the app records that it
            // asked for a rating.
            waitFor("the rating dialog's record", { ravi["meta"] }) { (ravi["meta"] as Map<*, *>)["askForReview"] == false }
        } finally {
            // u2's payouts, beneficiary and askForReview flag are removed even if the wait failed,
            // so the next run asks again.
            store.all("payouts").filter { it["user"] == "u2" }.forEach { store.remove("payouts", it["id"].toString()) }
            ravi.remove("beneficiary"); (ravi["meta"] as MutableMap<*, *>).remove("askForReview")
        }
    }

    @Test
    fun payoutHistoryShowsTheAmounts() {
        val app = RuntimeEnvironment.getApplication()
        StartHooks.beforeLaunch(app)
        val intent = Intent(app, PridaRoActivity::class.java).putExtra("EARNING_OBJECT", earnings)
        val activity = Robolectric.buildActivity(PridaRoActivity::class.java, intent).setup().get()
        val rows = { activity.findViewById<RecyclerView>(R.id.payout_history_recycler_view)!! }
        // Exactly two history rows means the server's payouts for u1 have been bound.
        waitFor("the payouts", { activity.texts() }) { rows().childCount == 2 }
        // The rows show 300 and then 100, in that order.
        assertEquals(listOf("₹300.0", "₹100.0"), (0..1).map { rows().getChildAt(it).findViewById<android.widget.TextView>(R.id.total_money)!!.text.toString() })
    }

    @Test
    fun upiFormShowsItsModeWithItsPicture() {
        val upi = payoutForm("UPI", UpiFragment::class.java)
        val mode = upi.findViewById<android.widget.TextView>(R.id.mode_type)!!
        assertEquals("UPI", mode.text.toString())
        // Index 0 of compoundDrawablesRelative is the start drawable, the mode's picture.
        assertTrue(mode.compoundDrawablesRelative[0] != null)
    }

    @Test
    fun meerasPayoutGoesByPaypalAfterHerEmailWhileAshaKeepsCashfree() {
        val app = RuntimeEnvironment.getApplication()
        val store = StartHooks.backend().store
        val meera = store.get("users", "u3")!!
        val was = System.getProperty(StartHooks.USER_PROPERTY)
        try {
            StartHooks.beforeLaunch(app)
            // With the default user, the available payout modes include the CASHFREE ones, unlike
            // the user switched to next.
            assertTrue(NetworkClient.graphQuery(Queries.getAvailablePayoutModes()).blockingGet().contains("CASHFREE"))
            System.setProperty(StartHooks.USER_PROPERTY, "meera")
            StartHooks.beforeLaunch(app)
            val earnings = Robolectric.buildActivity(EarningsActivity::class.java, EarningsActivity.newInstance(app, "test")).setup().get()
            val payout = { earnings.findViewById<View>(R.id.button_payout) }
            // The payout button is shown only after this user's earnings have loaded.
            waitFor("meera's earnings", { earnings.texts() }) { payout()?.isShown == true }
            tap(payout()!!)
            var started: Intent? = null
            // The screen is started for a result, and the intent is kept because
            // nextStartedActivityForResult hands it out only once.
            waitFor("the PayPal e-mail screen") { started = shadowOf(earnings).nextStartedActivityForResult?.intent; started != null }
            assertEquals(PaypalActivity::class.java.name, started!!.component!!.className)
            val paypal = Robolectric.buildActivity(PaypalActivity::class.java, started).setup().get()
            shadowOf(android.os.Looper.getMainLooper()).idle()
            val email = paypal.findViewById<EditText>(R.id.input_email)!!
            // An address the screen refuses: nothing is saved on u3.
            email.setText("meera@paypal")
            tap(paypal.findViewById(R.id.button_submit)!!)
            pause()
            assertNull(meera["paypalEmail"])
            email.setText("meera@example.com")
            tap(paypal.findViewById(R.id.button_submit)!!)
            waitFor("the e-mail saved") { paypal.isFinishing }
            // The result is delivered to the earnings screen as RESULT_OK for the intent it
            // started, as if PaypalActivity had returned.
            shadowOf(earnings).receiveResult(started, Activity.RESULT_OK, Intent())
            waitFor("the earnings again", { earnings.texts() }) { payout()?.isShown == true }
            tap(payout()!!)
            // The lambda yields null while no dialog is showing, so the wait below covers the
            // sheet being built.
            val sheet = { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<View>(R.id.button_payout_bottom_sheet) }
            waitFor("the PayPal payout sheet") { sheet() != null }
            // The sheet shows the 160 available and the e-mail saved just before.
            assertTrue(texts(sheet()!!.rootView).toString(), texts(sheet()!!.rootView).containsAll(listOf("₹160.0", "meera@example.com")))
            tap(sheet()!!)
            waitFor("the payout on the server") { store.all("payouts").any { it["user"] == "u3" } }
            // Exactly one payout for u3, of 160.0, went out with the PAYPAL transfer mode.
            assertEquals(listOf(160.0 to "PAYPAL"), store.all("payouts").filter { it["user"] == "u3" }.map { it["amount"] to it["transferMode"] })
            // With an empty earnings object, the history still lists u3's payouts from the server.
            val history = Robolectric.buildActivity(PridaRoActivity::class.java, Intent(app, PridaRoActivity::class.java).putExtra("EARNING_OBJECT", "{}")).setup().get()
            // endsWith matches the amount whatever currency prefix precedes it.
            waitFor("meera's history", { history.texts() }) { history.texts().any { it.endsWith("160.0") } }
        } finally {
            // The property, u3's payouts and her PayPal e-mail are reset even if a step failed.
            if (was == null) System.clearProperty(StartHooks.USER_PROPERTY) else System.setProperty(StartHooks.USER_PROPERTY, was)
            store.all("payouts").filter { it["user"] == "u3" }.forEach { store.remove("payouts", it["id"].toString()) }
            meera.remove("paypalEmail")
        }
    }

    @Test
    fun upiIdFocusedAgainAfterItWasMaskedIsStillPaidTo() {
        val store = StartHooks.backend().store
        val upi = payoutForm("UPI", UpiFragment::class.java)
        fun type(id: Int, text: String) = upi.findViewById<EditText>(id)!!.run { requestFocus(); setText(text) }
        type(R.id.name_edit_text, "Asha Rao"); type(R.id.email_edit_text, "asha@example.com"); type(R.id.phone_edit_text, "9876543210")
        type(R.id.enter_upi_edit_text, "asha@upi"); type(R.id.reenter_upi_edit_text, "asha@upi")
        // Back into the masked field and out again: the id is still the one typed, not its mask.
        upi.findViewById<EditText>(R.id.enter_upi_edit_text)!!.requestFocus()
        // Moving focus to the re-entry field takes it off the first UPI field, which masks that
        // field again.
        upi.findViewById<EditText>(R.id.reenter_upi_edit_text)!!.requestFocus()
        val pay = upi.findViewById<View>(R.id.redeem_amount)!!
        // An enabled pay button shows that the two ids still match after the masking.
        assertTrue(pay.isEnabled)
        tap(pay)
        waitFor("the payout initiated") { upi.findViewById<View>(R.id.payout_initiated)!!.visibility == View.VISIBLE }
        val made = store.all("payouts").single { it["transferMode"] == "CASHFREE_UPI" }
        // The beneficiary's vpa is the id as typed, not its masked form.
        assertEquals("asha@upi", (store.get("users", "u1")!!["beneficiary"] as Map<*, *>)["vpa"])
        store.remove("payouts", made["id"].toString()); store.get("users", "u1")!!.remove("beneficiary")
    }
}
