/*
 * Covers how a channel owner answers a guest post offered to her channel: accept or reject it on
 * the review screen, then check what the backend store holds. Both cases go through review(),
 * which launches the screen for post pg1 in channel c3 and waits until the poster and channel
 * names show. It then runs the case's taps, waits for the activity to finish and hands back its
 * result intent. The cases change the stored post in place, so each one puts those fields back in
 * its finally block.
 */
package com.mivolix.mitania.views.notifications

import android.content.Intent
import android.widget.Button
import android.widget.EditText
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog

/** Guest post review: asha answers nila's post offered to her channel "Dance Diaries"; the server records the answer. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class GuestPostReviewTest {
    companion object {
        /**
         * Runs once, before any case in the class, so the backend is up before any activity is
         * built.
         */
        @JvmStatic @BeforeClass fun startServer() = StartHooks.beforeBoot()
    }

    /**
     * Re-reads pg1 from the store on every access, so assertions see what the screen's answer
     * wrote; the !! fails at once if the post is missing.
     */
    private val post get() = StartHooks.backend().store.get("posts", "pg1")!!

    @Suppress("UNCHECKED_CAST")
    private val status get() = post["postStatus"] as MutableMap<String, Any?>

    private fun review(answer: (GuestPostAcceptRejectActivity) -> Unit): Intent {
        val app = RuntimeEnvironment.getApplication()
        StartHooks.beforeLaunch(app)
        val intent = Intent(app, GuestPostAcceptRejectActivity::class.java).putExtra("channel_id", "c3").putExtra("post_id", "pg1")
        val review = Robolectric.buildActivity(GuestPostAcceptRejectActivity::class.java, intent).setup().get()
        waitFor("the post and its channel", { review.texts() }) { "Nila Menon" in review.texts() && "Dance Diaries" in review.texts() }
        answer(review)
        // The screen finishing is taken as the sign that the answer went out; only after that are
        // the store and the result intent checked.
        waitFor("the answer sent") { review.isFinishing }
        return shadowOf(review).resultIntent
    }

    @Test
    fun acceptingPutsThePostInTheChannel() {
        try {
            val result = review { tap(it.findViewById(R.id.approve_btn)) }
            // Both values sit in one list so a failure shows the channel and the guest flag
            // together.
            assertEquals(listOf("c3", false), listOf(post["channel"], status["isGuestPost"]))
            assertEquals("SUCCESS", result.getStringExtra("SNACK_MSG_TYPE"))
        } finally {
            // Puts pg1 back as an unplaced guest post so the rejecting case starts from the same
            // state.
            post["channel"] = null
            status["isGuestPost"] = true
        }
    }

    @Test
    fun rejectingSendsTheReason() {
        try {
            val result = review {
                tap(it.findViewById(R.id.cancel_btn))
                // The cancel tap opened the reason sheet, so it is the latest dialog here.
                val sheet = ShadowDialog.getLatestDialog()
                sheet.findViewById<EditText>(R.id.reject_reason).setText("Off topic")
                tap(sheet.findViewById<Button>(R.id.button_confirm))
            }
            assertNull(post["channel"])
            assertEquals(listOf(true, "Off topic"), listOf(status["isRejected"], post["rejectReason"]))
            assertEquals("NEUTRAL", result.getStringExtra("SNACK_MSG_TYPE"))
        } finally {
            // Clears the reason and the rejected flag so a later run finds pg1 unanswered again.
            post["rejectReason"] = null
            status["isRejected"] = false
        }
    }
}
