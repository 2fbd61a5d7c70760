/*
 * Drives ReferralActivity the way a user does: apply launches the screen, types a code and taps
 * apply, and each test then polls until the outcome shows. The valid-code test reads user u1's
 * record from the backend store and checks that the server wrote the code into it. It removes that
 * field in finally, so the unknown-code test, which asserts the field is null, passes whichever
 * test runs first.
 */
package com.mivolix.mitania.views.referralCode

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.mivolix.mitania.R
import com.mivolix.mitania.start.StartHooks
import com.mivolix.mitania.start.tap
import com.mivolix.mitania.start.texts
import com.mivolix.mitania.start.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog

/** Referral: a code typed on ReferralActivity is applied by the server; an unknown one is refused on screen. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ReferralActivityTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() = StartHooks.beforeBoot()
    }

    /**
     * Returns the screen right after the tap; the result arrives later, so callers must wait for
     * it.
     */
    private fun apply(code: String): ReferralActivity {
        StartHooks.beforeLaunch(RuntimeEnvironment.getApplication())
        val screen = Robolectric.buildActivity(ReferralActivity::class.java).setup().get()
        screen.findViewById<EditText>(R.id.referral_edit_text_view).setText(code)
        tap(screen.findViewById(R.id.apply_code))
        return screen
    }

    @Test
    fun aValidCodeIsAppliedOnTheServer() {
        val asha = StartHooks.backend().store.get("users", "u1")!!
        try {
            val screen = apply("MEERA50")
            waitFor("the success dialog", { screen.texts() }) { ShadowDialog.getLatestDialog()?.isShowing == true }
            assertEquals("MEERA50", asha["referredBy"])
            assertEquals(View.GONE, screen.findViewById<View>(R.id.referral_code_layout).visibility)
            assertEquals(true, "Referral code applied" in texts(ShadowDialog.getLatestDialog().window!!.decorView))
        } finally {
            // Removing referredBy puts u1 back as the unknown-code test expects it, with no
            // referral.
            asha.remove("referredBy")
        }
    }

    @Test
    fun anUnknownCodeShowsTheServersErrorAndAppliesNothing() {
        val screen = apply("NOSUCHCODE")
        val error = screen.findViewById<TextView>(R.id.referral_error_text_view)
        waitFor("the error text", { screen.texts() }) { error.visibility == View.VISIBLE }
        assertEquals("Invalid referral code", error.text.toString())
        // Read after the error shows, so the refused request has already been answered by the
        // server.
        assertNull(StartHooks.backend().store.get("users", "u1")!!["referredBy"])
    }
}
