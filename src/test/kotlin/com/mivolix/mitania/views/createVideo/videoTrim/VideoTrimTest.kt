package com.mivolix.mitania.views.createVideo.videoTrim

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.TextView
import com.mivolix.mitania.R
import com.mivolix.mitania.models.dataModels.SegmentInfo
import com.mivolix.mitania.start.StartHooks
import com.mivolix.mitania.start.field
import com.mivolix.mitania.start.tap
import com.mivolix.mitania.start.waitFor
import com.mivolix.mitania.views.customViews.brollTrim.CustomRangeSeekBar
import com.mivolix.mitania.views.customViews.brollTrim.OnRangeSeekBarChangeListener
import com.mivolix.mitania.views.customViews.brollTrim.TileView
import com.nexus.math.dpToPx
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import java.io.File

/** Trim: a gallery clip on the trim screen, its start thumb dragged, the chosen range cut into the output file by ffmpeg. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class VideoTrimTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() = StartHooks.beforeBoot()
    }

    private fun ffmpeg(vararg args: String): String {
        val p = ProcessBuilder(*args).redirectErrorStream(true).start()
        val out = p.inputStream.bufferedReader().readText()
        assertEquals(out, 0, p.waitFor())
        return out.trim()
    }

    @Test
    fun theChosenRangeIsCutIntoTheOutputFile() {
        val app = RuntimeEnvironment.getApplication()
        StartHooks.beforeLaunch(app)
        // A 4 s clip from the gallery (a key frame every half second, so a stream copy can start at a chosen second).
        val clip = File(app.cacheDir, "gallery-clip.mp4").path
        val trimmed = File(app.cacheDir, "trimmed.mp4").path
        ffmpeg("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i", "testsrc=s=64x112:r=10:d=4", "-g", "5", "-pix_fmt", "yuv420p", clip)
        StartHooks.mediaFile(clip)

        val intent = VideoTrimActivity.launchIntent(app, clip, trimmed, 60_000L, 1000L, VideoTrimActivity.FULL_GALLERY_UPLOAD)
        val trim = Robolectric.buildActivity(VideoTrimActivity::class.java, intent).setup().get()
        val times = trim.findViewById<TextView>(R.id.txtVideoTrimSeconds)
        waitFor("the whole clip chosen", { times.text }) { times.text.toString() == "00:00 - 00:04" }
        // The timeline strip shows the clip's frames.
        val strip = trim.findViewById<TileView>(R.id.timeLineView)
        waitFor("the strip's frames") { (strip.field("bitmaps") as List<*>).isNotEmpty() }

        // The start thumb dragged a quarter along the timeline: the range is 1 s to 4 s.
        val bar = trim.findViewById<CustomRangeSeekBar>(R.id.timeLineBar)
        val t = SystemClock.uptimeMillis()
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.valueToPixel(0f), 10f, 0))
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, bar.valueToPixel(25f), 10f, 0))
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, bar.valueToPixel(25f), 10f, 0))
        assertEquals("00:01 - 00:04", times.text.toString())

        tap(trim.findViewById(R.id.save_text_view))
        waitFor("the trim to finish") { trim.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(trim).resultCode)
        val info = shadowOf(trim).resultIntent.getSerializableExtra("brollInfo") as SegmentInfo
        assertEquals(1000L, info.trimStartTime)
        assertEquals(4000L, info.trimEndTime)
        assertEquals(64, info.width)
        // The output holds the chosen 3 s of the clip.
        val seconds = ffmpeg("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", trimmed).toDouble()
        assertEquals(3.0, seconds, 0.15)
    }

    /** The gallery upload's trim screen on a 4 s clip, once it has chosen the whole clip (or its first maxTrim ms, shown as chosen). */
    private fun trimScreenOnAGalleryClip(maxTrim: Long = 60_000L, chosen: String = "00:00 - 00:04"): VideoTrimActivity {
        val app = RuntimeEnvironment.getApplication()
        StartHooks.beforeLaunch(app)
        val clip = File(app.cacheDir, "gallery-clip.mp4").path
        ffmpeg("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i", "testsrc=s=64x112:r=10:d=4", "-g", "5", "-pix_fmt", "yuv420p", clip)
        StartHooks.mediaFile(clip)
        val intent = VideoTrimActivity.launchIntent(app, clip, File(app.cacheDir, "trimmed.mp4").path, maxTrim, 1000L, VideoTrimActivity.FULL_GALLERY_UPLOAD)
        val trim = Robolectric.buildActivity(VideoTrimActivity::class.java, intent).setup().get()
        val times = trim.findViewById<TextView>(R.id.txtVideoTrimSeconds)
        waitFor("the range chosen", { times.text }) { times.text.toString() == chosen }
        return trim
    }

    @Test
    fun aChosenLoopPointStaysWhereItWasChosenWhenTheBarIsMeasuredAgain() {
        val trim = trimScreenOnAGalleryClip()
        // Loop selection on, a tap a quarter along the track picks the loop point there.
        val bar = trim.findViewById<CustomRangeSeekBar>(R.id.timeLineBar)
        bar.setLoopState(true, 0f)
        val t = SystemClock.uptimeMillis()
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.valueToPixel(25f), 10f, 0))
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, bar.valueToPixel(25f), 10f, 0))
        assertEquals(bar.valueToPixel(25f), bar.field("loopLinePosition") as Float, 0.5f)
        // Measured again (its height grows by the loop marker): the loop line stays a quarter along.
        bar.requestLayout()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(bar.valueToPixel(25f), bar.field("loopLinePosition") as Float, 0.5f)
    }

    @Test
    fun aWindowDragAfterASeekDragMovesTheWindowAndReportsOnlyItsOwnStop() {
        val trim = trimScreenOnAGalleryClip()
        val bar = trim.findViewById<CustomRangeSeekBar>(R.id.timeLineBar)
        /** A finger down at the first value (percent of the track), moved through the next, lifted at the last. */
        fun drag(vararg at: Float) {
            val t = SystemClock.uptimeMillis()
            at.forEachIndexed { i, v ->
                val action = if (i == 0) MotionEvent.ACTION_DOWN else if (i == at.lastIndex) MotionEvent.ACTION_UP else MotionEvent.ACTION_MOVE
                bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50L * i, action, bar.valueToPixel(v), 10f, 0))
            }
        }
        // A seek along the track, then the end thumb pulled to the middle.
        drag(50f, 60f, 60f)
        drag(100f, 50f, 50f)
        // The window made draggable, as the screen does for a clip over five times the longest trim once its player is ready (the bar takes touches before that).
        bar.setWindowDraggable(true)
        val stops = mutableListOf<String>()
        bar.addListener(object : OnRangeSeekBarChangeListener {
            override fun onCursorSeekStop(bar: CustomRangeSeekBar, cursorPosition: Float) { stops += "seek" }
            override fun onSeekStop(bar: CustomRangeSeekBar, index: Int, value: Float) { stops += "window" }
        })
        // The window dragged a tenth of the track to the right: both thumbs follow, and only the window's stop is told.
        drag(25f, 35f, 35f)
        assertEquals(10f, bar.getThumbValue(0), 0.5f)
        assertEquals(60f, bar.getThumbValue(1), 0.5f)
        assertEquals(listOf("window"), stops)
    }

    @Test
    fun theEndThumbPulledPastTheTrackEndStopsAtTheLongestTrim() {
        // The longest trim is half the clip: the window opens on its first half.
        val trim = trimScreenOnAGalleryClip(2000L, "00:00 - 00:02")
        val bar = trim.findViewById<CustomRangeSeekBar>(R.id.timeLineBar)
        // The end thumb flung past the track's end in one move: it stops two seconds from the start thumb.
        val t = SystemClock.uptimeMillis()
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.valueToPixel(50f), 10f, 0))
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, bar.valueToPixel(110f), 10f, 0))
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, bar.valueToPixel(110f), 10f, 0))
        assertEquals(50f, bar.getThumbValue(1), 0.5f)
    }

    @Test
    fun loopSelectionTurnedOnAfterLayoutMakesRoomForTheLoopMarker() {
        val bar = trimScreenOnAGalleryClip().findViewById<CustomRangeSeekBar>(R.id.timeLineBar)
        val height = bar.measuredHeight
        bar.setLoopState(true, 0.5f)
        shadowOf(Looper.getMainLooper()).idle()
        // The marker (24 dp) and its padding (2 dp) below the track.
        assertEquals(height + dpToPx(24f) + dpToPx(2f), bar.measuredHeight)
    }
}
