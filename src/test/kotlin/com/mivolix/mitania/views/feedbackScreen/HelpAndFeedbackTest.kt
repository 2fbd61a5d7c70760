package com.mivolix.mitania.views.feedbackScreen

import android.widget.EditText
import com.mivolix.mitania.R
import com.mivolix.mitania.start.StartHooks
import com.mivolix.mitania.start.tap
import com.mivolix.mitania.start.waitFor
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.LooperMode

/** Help and feedback: the feedback screen sends its text to the server, which records it. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class HelpAndFeedbackTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() = StartHooks.beforeBoot()
    }

    @Test
    fun feedbackIsSentAndRecordedByTheServer() {
        StartHooks.beforeLaunch(RuntimeEnvironment.getApplication())
        val reports = StartHooks.backend().store.reports
        val before = reports.size
        val screen = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        // The signed-in user's email is filled in from the profile.
        assertEquals("asha@example.com", screen.findViewById<EditText>(R.id.email).text.toString())
        val text = "The upload button does nothing on my phone"
        screen.findViewById<EditText>(R.id.feedback_text_view).setText(text)
        tap(screen.findViewById(R.id.save_text_view))
        waitFor("the report on the server and the screen closing", { reports }) { reports.size > before && screen.isFinishing }
        val sent = reports.last()
        assertEquals(text, sent["text"])
        assertEquals("FEEDBACK", sent["issueType"])
        assertEquals("u1", sent["userId"])
        assertEquals("asha@example.com", sent["email"])
    }
}
