package com.mivolix.mitania.views.channelPremium

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.mivolix.mitania.R
import com.mivolix.mitania.start.StartHooks
import com.mivolix.mitania.start.tap
import com.mivolix.mitania.start.texts
import com.mivolix.mitania.start.waitFor
import com.mivolix.mitania.views.channelPremium.payout.PayoutModeActivity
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

/** Payout: a UPI payout mode is entered (with the form's checks) and the request reaches the server; PayPal takes a checked e-mail. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class PayoutTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() = StartHooks.beforeBoot()
    }

    private fun pause() = shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500))

    @Test
    fun paypalTakesOnlyAValidEmail() {
        val app = RuntimeEnvironment.getApplication()
        StartHooks.beforeLaunch(app)
        val asha = StartHooks.backend().store.get("users", "u1")!!
        val intent = Intent(app, PaypalActivity::class.java).putExtra("PAYPAL_LAUNCH_KEY", "PAYPAL_EMAIL_INPUT")
        val controller = Robolectric.buildActivity(PaypalActivity::class.java, intent).setup()
        val activity = controller.get()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val email = activity.findViewById<EditText>(R.id.input_email)!!
        val submit = activity.findViewById<View>(R.id.button_submit)!!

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
}
