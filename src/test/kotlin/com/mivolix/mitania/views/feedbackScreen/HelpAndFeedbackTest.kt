/*
 * Drives the feedback screen under Robolectric with the main looper paused, against a backend that
 * StartHooks.beforeBoot starts once for the class and that each test prepares through beforeLaunch
 * with the application. The first test types feedback, taps save and reads the newest report from
 * the backend's store. The other three tests work on the screenshot list. They tap an add slot and
 * answer the activity started for a result with a file URI, standing in for the cropper. They then
 * check the adapter's row count, what its data observers were told, and each entry's upload status
 * and URL, including when a delete overlaps an upload or a second tap.
 */
package com.mivolix.mitania.views.feedbackScreen

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.mivolix.mitania.R
import com.mivolix.mitania.start.StartHooks
import com.mivolix.mitania.start.tap
import com.mivolix.mitania.start.waitFor
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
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
import java.awt.image.BufferedImage
import java.io.File
import java.util.concurrent.CountDownLatch
import javax.imageio.ImageIO
import kotlin.math.min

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
        // The count is taken before the tap, so the wait below can only be satisfied by a report
        // added after it, whatever the store already held.
        val before = reports.size
        // setup() takes the activity through create, start and resume, so its views and the
        // profile's email are in place before the first assertion.
        val screen = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        // The signed-in user's email is filled in from the profile.
        assertEquals("asha@example.com", screen.findViewById<EditText>(R.id.email).text.toString())
        val text = "The upload button does nothing on my phone"
        screen.findViewById<EditText>(R.id.feedback_text_view).setText(text)
        tap(screen.findViewById(R.id.save_text_view))
        // The wait ends only when both hold: the store has more reports than before, and the
        // activity is finishing after the save.
        waitFor("the report on the server and the screen closing", { reports }) { reports.size > before && screen.isFinishing }
        // The newest report is taken as the one just sent. The four fields show that the screen
        // adds the issue type, the user id and the email to the typed text.
        val sent = reports.last()
        assertEquals(text, sent["text"])
        assertEquals("FEEDBACK", sent["issueType"])
        assertEquals("u1", sent["userId"])
        assertEquals("asha@example.com", sent["email"])
    }

    @Test
    fun theScreenshotListIsToldOfEachAddSlotItAppends() {
        val app = RuntimeEnvironment.getApplication()
        StartHooks.beforeLaunch(app)
        val screen = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.recycler_view)
        val adapter = list.adapter as FeedbackImagesAdapter
        // The rows the list was told of, as its observers count them.
        var told = adapter.itemCount
        // Insertions and removals move the tally and a full onChanged resets it to itemCount. told
        // therefore differs from itemCount only if the adapter changes its rows without notifying
        // its observers.
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { told += itemCount }
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) { told -= itemCount }
            override fun onChanged() { told = adapter.itemCount }
        })
        // Gives the item view at adapter position i, or null while that row has no laid-out view
        // holder.
        val slot = { i: Int -> list.findViewHolderForAdapterPosition(i)?.itemView }
        for (i in 0 until 10) {
            // The add slot tapped, the cropper answers with a picked screenshot, which is uploaded.
            list.scrollToPosition(i)
            // The scroll just before this wait brings row i into the layout, so its view holder
            // and add control can appear.
            waitFor("add slot $i") { slot(i)?.findViewById<View>(R.id.add_screen_shot_layout)?.isShown == true }
            tap(slot(i)!!.findViewById(R.id.add_screen_shot_layout))
            // ImageIO writes a real 48x96 RGB JPEG into the cache directory, so the upload has an
            // actual file to read.
            val shot = File(app.cacheDir, "screenshot-$i.jpg").also { ImageIO.write(BufferedImage(48, 96, BufferedImage.TYPE_INT_RGB), "jpg", it) }
            // The tap started an activity for a result. receiveResult answers that same intent
            // with RESULT_OK and the crop-result URI extra, as a finished crop would.
            shadowOf(screen).receiveResult(shadowOf(screen).nextStartedActivityForResult.intent, Activity.RESULT_OK,
                Intent().putExtra("CROP_IMAGE_EXTRA_RESULT_URI", Uri.fromFile(shot)))
            // An entry's status becomes true once its upload has succeeded. The wait holds the
            // loop until shot i is uploaded.
            waitFor("screenshot $i uploaded") { adapter.screenShotList[i].status }
            // Each of the first nine picks appends an add slot; the tenth fills the last one.
            assertEquals(min(i + 2, 10), adapter.itemCount)
            // Every insertion reached the observers, so their tally matches the adapter's real
            // count.
            assertEquals(adapter.itemCount, told)
        }
        // All ten uploaded and the first deleted: an add slot comes back at the end.
        list.scrollToPosition(0)
        // The delete control shows only on a row that holds an uploaded shot, not on an add slot.
        waitFor("the first screenshot") { slot(0)?.findViewById<View>(R.id.delete_feedback_screen)?.isShown == true }
        tap(slot(0)!!.findViewById(R.id.delete_feedback_screen))
        // Ten shots minus one deleted, plus the returned add slot, gives 9 + 1 = 10 rows, and the
        // observers were told of both changes.
        assertEquals(10, adapter.itemCount)
        assertEquals(adapter.itemCount, told)
    }

    @Test
    fun aScreenshotStillUploadingKeepsItsUrlWhenAnEarlierOneIsDeleted() {
        val app = RuntimeEnvironment.getApplication()
        StartHooks.beforeLaunch(app)
        val screen = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.recycler_view)
        val adapter = list.adapter as FeedbackImagesAdapter
        val slot = { i: Int -> list.findViewHolderForAdapterPosition(i)?.itemView }
        // Repeats the add-slot, JPEG and crop-result steps for slot i, using file names of its
        // own. It does not wait for the upload.
        val pick = { i: Int ->
            waitFor("add slot $i") { slot(i)?.findViewById<View>(R.id.add_screen_shot_layout)?.isShown == true }
            tap(slot(i)!!.findViewById(R.id.add_screen_shot_layout))
            val shot = File(app.cacheDir, "held-screenshot-$i.jpg").also { ImageIO.write(BufferedImage(48, 96, BufferedImage.TYPE_INT_RGB), "jpg", it) }
            shadowOf(screen).receiveResult(shadowOf(screen).nextStartedActivityForResult.intent, Activity.RESULT_OK,
                Intent().putExtra("CROP_IMAGE_EXTRA_RESULT_URI", Uri.fromFile(shot)))
        }
        pick(0)
        // The first shot must be fully uploaded before io work is held, so that only the second
        // upload stalls.
        waitFor("the first screenshot uploaded") { adapter.screenShotList[0].status }
        // The second screenshot's upload is held while the first one is deleted.
        val gate = CountDownLatch(1)
        // Each io task runs on a new thread that first waits on the latch, so an upload subscribed
        // on io stalls until countDown.
        val held = Schedulers.from { work -> Thread { gate.await(); work.run() }.start() }
        // Only Schedulers.io() lookups made while this handler is set get the held scheduler. The
        // second pick must therefore come after this line.
        RxJavaPlugins.setIoSchedulerHandler { held }
        // The finally block restores the default io scheduler and opens the latch even if a wait
        // inside fails. Without it, later tests would hold their io work and the stalled thread
        // would never run.
        val second = try {
            pick(1)
            waitFor("the second screenshot uploading") { slot(1)?.findViewById<View>(R.id.progress_bar)?.isShown == true }
            // Row 1's view is captured before row 0 is deleted, so the later wait follows the view
            // of the still-uploading shot after it moves up to position 0.
            slot(1)!!.also { tap(slot(0)!!.findViewById(R.id.delete_feedback_screen)) }
        } finally {
            RxJavaPlugins.setIoSchedulerHandler(null)
            gate.countDown()
        }
        // The progress bar hides once the held upload's answer has been applied to the row.
        waitFor("the second screenshot's upload answered") { !second.findViewById<View>(R.id.progress_bar).isShown }
        // The upload's URL and status go to the second screenshot, now first, not to the add slot after it.
        assertEquals(listOf(true, false), adapter.screenShotList.map { it.status })
        assertTrue(adapter.screenShotList[0].imageUrl.contains("/media/"))
    }

    @Test
    fun aDoubleTapOnAScreenshotsDeleteRemovesItOnce() {
        val app = RuntimeEnvironment.getApplication()
        StartHooks.beforeLaunch(app)
        val screen = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.recycler_view)
        val adapter = list.adapter as FeedbackImagesAdapter
        // With no shots yet, the first child of the list is the add slot.
        tap(list.getChildAt(0).findViewById(R.id.add_screen_shot_layout))
        val shot = File(app.cacheDir, "twice-deleted.jpg").also { ImageIO.write(BufferedImage(48, 96, BufferedImage.TYPE_INT_RGB), "jpg", it) }
        shadowOf(screen).receiveResult(shadowOf(screen).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().putExtra("CROP_IMAGE_EXTRA_RESULT_URI", Uri.fromFile(shot)))
        // Both conditions are needed: the entry uploaded and its row already showing the delete
        // control that the test taps.
        waitFor("the screenshot uploaded") { adapter.screenShotList[0].status && list.getChildAt(0).findViewById<View>(R.id.delete_feedback_screen).isShown }
        // The second tap lands while the row is still being removed.
        val delete = list.getChildAt(0).findViewById<View>(R.id.delete_feedback_screen)
        tap(delete)
        // A hand-built ACTION_DOWN and ACTION_UP at (1, 1), 50 ms apart on the same delete view,
        // stand for the second tap. No looper step runs between the two taps.
        val t = SystemClock.uptimeMillis()
        delete.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        delete.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1f, 1f, 0))
        // Only the add slot is left, so the second tap removed nothing more.
        assertEquals(listOf(false), adapter.screenShotList.map { it.status })
    }
}
