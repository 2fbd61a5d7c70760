/*
 * Opens ResponsePageActivity on post p1, passing the post id as the "post" extra. It waits until
 * the title shows the prompt text read from the backend store and the list has items. An open
 * prompt's respond bar leads to VideoCreationActivity carrying the creation parcel. In the locked
 * case the test points p1 at prompt pr4 for its run, waits for the Locked label, and checks that a
 * tap shows the lock message and starts nothing.
 */
package com.mivolix.mitania.views.responseScreen

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mivolix.mitania.R
import com.mivolix.mitania.start.StartHooks
import com.mivolix.mitania.start.tap
import com.mivolix.mitania.start.texts
import com.mivolix.mitania.start.waitFor
import com.mivolix.mitania.views.createVideo.VideoCreationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

/** Responses (ResponsePageActivity): a post's prompt and its responses from the server; "respond" opens creation with the prompt. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ResponsePageActivityTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() = StartHooks.beforeBoot()
    }

    @Test
    fun showsTheResponsesAndRespondOpensCreation() {
        val app = RuntimeEnvironment.getApplication()
        StartHooks.beforeLaunch(app)
        val intent = Intent(app, ResponsePageActivity::class.java).putExtra("post", "p1")
        val activity = Robolectric.buildActivity(ResponsePageActivity::class.java, intent).setup().get()
        // p1's prompt is pr2, which p5 also answers.
        val prompt = StartHooks.backend().store.get("prompts", "pr2")!!["text"].toString()
        val sections = { activity.findViewById<RecyclerView>(R.id.recycler_view)!!.adapter?.itemCount ?: 0 }
        // The respond tap is made only once the title and at least one section are in, so the
        // screen has its post loaded.
        waitFor("the post and its responses", { activity.texts() }) { activity.findViewById<TextView>(R.id.title_text_view).text.toString() == prompt && sections() > 0 }
        tap(activity.findViewById<View>(R.id.respond_wrapper))
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(VideoCreationActivity::class.java.name, started.component?.className)
        assertNotNull(started.getParcelableExtra("video_creation_parcel"))
    }

    @Test
    fun aPostOfALockedPromptShowsLockedAndATapTheLockMessage() {
        val app = RuntimeEnvironment.getApplication()
        StartHooks.beforeLaunch(app)
        // p1 answers the seeded LOCKED prompt pr4 in this test (its own prompt pr2 afterwards)
        val p1 = StartHooks.backend().store.get("posts", "p1")!!
        // The stored record is changed in place, so the screen built next gets pr4 from the
        // server.
        p1["prompt"] = "pr4"
        try {
            val intent = Intent(app, ResponsePageActivity::class.java).putExtra("post", "p1")
            val activity = Robolectric.buildActivity(ResponsePageActivity::class.java, intent).setup().get()
            waitFor("the Locked respond bar", { activity.texts() }) { activity.findViewById<TextView>(R.id.text_record_video)?.text.toString() == app.getString(R.string.text_locked) }
            tap(activity.findViewById<View>(R.id.respond_wrapper))
            waitFor("the lock message", { activity.texts() }) { app.getString(R.string.lock_prompt) in activity.texts() }
            // nextStartedActivity is null when nothing was started, so this shows the locked tap
            // leads nowhere.
            assertEquals(null, shadowOf(activity).nextStartedActivity)
        } finally {
            // Puts pr2 back so the other test, which reads pr2 as p1's prompt, passes in any
            // order.
            p1["prompt"] = "pr2"
        }
    }
}
