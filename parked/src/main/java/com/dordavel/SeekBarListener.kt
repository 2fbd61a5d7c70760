/*
 * Bridges CustomRangeSeekBar events to PreviewFragment's preview player. Positions arrive as
 * percentages of the project's total duration, and positionToTime turns them into timestamps
 * before any seek. Thumb and cursor gestures pause the player when they start, request seeks while
 * they move, and increment counters in the fragment's eventParams. When the cursor stops, playback
 * resumes; when the cursor gesture finishes, a loop break point is stored.
 */
package com.dordavel

import com.logging.Logger
import com.nexus.math.incrementJsonIntDefault
import com.nexus.math.vibrate
import com.sollevex.RangeSeekBarListener
import com.mivolix.mitania.views.customViews.brollTrim.CustomRangeSeekBar
import kotlin.math.abs

class SeekBarListener constructor(private val fragment: PreviewFragment) : RangeSeekBarListener {

    public override fun onCursorSeekStop(customRangeSeekBar: CustomRangeSeekBar, position: Float) {
        Logger.log("onCursorSeekStop $position")
        fragment.previewPlayer.requestSeek(positionToTime(position))
        fragment.previewPlayer.resumeAfterSeek()
    }

    public override fun onCursorSeek(customRangeSeekBar: CustomRangeSeekBar, position: Float) {
        Logger.log("onCursorSeek $position")
        val timestamp = positionToTime(position)
        fragment.previewPlayer.requestSeek(timestamp)
    }

    public override fun onSeekStart(customRangeSeekBar: CustomRangeSeekBar, thumbIndex: Int, position: Float) {
        Logger.log("onSeekStart $thumbIndex, $position")
        fragment.pausePlayer()
        val params = fragment.eventParams
        params.incrementJsonIntDefault("seekbar_thumb_label")
    }

    public override fun onCursorSeekFinish(customRangeSeekBar: CustomRangeSeekBar, position: Float) {
        fragment.setLoopEnabled(true)
        fragment.setLoopBreakPointStored(positionToTime(position))
    }

    public override fun onSeek(customRangeSeekBar: CustomRangeSeekBar, thumbIndex: Int, position: Float, fromUser: Boolean) {
        var timestamp: Long
        Logger.log("onSeek $thumbIndex, $position")
        timestamp = positionToTime(position)
        // Worked example: with scenes of 4000 and 3000 and a timestamp of 6980, the first
        // boundary, 4000, is 2980 away. The second, 7000, is 20 away, so the thumb moves to 7000
        // and the seek uses 7000. sceneStart holds the running end of each scene, so 0 is never a
        // snap target.
        if (fragment.viewModel.project.isCollabCreatorFlow) {
            // Snap to the nearest scene boundary within 30 ms
            var sceneStart = 0L
            for (scene in fragment.viewModel.project.scenes) {
                sceneStart += scene.duration
                if (abs(sceneStart - timestamp) <= 30L) {
                    vibrate(100, 80)
                    customRangeSeekBar.setThumbValue(thumbIndex, (sceneStart.toFloat() / getTotalDuration()) * 100)
                    timestamp = sceneStart
                    break
                }
            }
        }
        customRangeSeekBar.setSeekLineScale(position / 100)
        val canvasAdapter = fragment.canvasAdapter
        canvasAdapter.seekTo(timestamp, thumbIndex)
        fragment.previewPlayer.requestSeek(timestamp)
    }

    public override fun onCursorSeekStart(customRangeSeekBar: CustomRangeSeekBar, position: Float) {
        Logger.log("onCursorSeekStart $position")
        fragment.pausePlayer()
        fragment.previewPlayer.requestSeek(positionToTime(position))
        // Cursor seeks are counted only while the thumb is shown.
        if (customRangeSeekBar.showThumb) {
            val params = fragment.eventParams
            params.incrementJsonIntDefault("seekbar_cursor_label")
        }
    }

    fun getTotalDuration(): Long {
        val project = fragment.viewModel.project
        return project.totalDuration
    }

    /**
     * Scales the percentage by the total duration, then clamps the result to [0, total]. For a
     * total of 20000, position 37.5 gives 7500, position 105 gives 21000 clamped to 20000, and a
     * negative position gives 0.
     */
    fun positionToTime(position: Float): Long = maxOf(0L, minOf((getTotalDuration() * position / 100).toLong(), getTotalDuration()))

}
