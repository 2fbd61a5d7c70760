/*
 * Translates drags on the preview timeline bar into player seeks: each position arrives as a
 * percent, seekPercentToDuration clamps it into 0..totalDuration, and previewPlayer.seekTo
 * receives the result. Start callbacks pause the fragment and bump a usage counter before dragging
 * begins, and the cursor stop callback seeks once more and may resume playback.
 */
package com.mivolix.mitania.views.createVideo

import com.mivolix.mitania.R
import com.mivolix.mitania.helpers.inc
import com.mivolix.mitania.helpers.Utils
import com.mivolix.mitania.views.customViews.brollTrim.CustomRangeSeekBar
import com.mivolix.mitania.views.customViews.brollTrim.OnRangeSeekBarChangeListener

class PreviewFragmentTimelineBarListener(
    val seekPercentToDuration: PreviewFragmentSeekPercentToDuration,
    val totalDuration: Long,
    val fragment: PreviewFragment
) : OnRangeSeekBarChangeListener {
    override fun onCreate(rangeSeekBar: CustomRangeSeekBar, index: Int, value: Float) {
        super.onCreate(rangeSeekBar, index, value)
    }

    override fun onCursorSeek(rangeSeekBar: CustomRangeSeekBar, value: Float) {
        val seekTo = seekPercentToDuration(value)
        fragment.previewPlayer.seekTo(seekTo)
    }

    override fun onCursorSeekStart(rangeSeekBar: CustomRangeSeekBar, value: Float) {
        fragment.pause()
        // The cursor-label counter is bumped only while the bar is showing its thumb.
        if (fragment.requireView().findViewById<CustomRangeSeekBar>(R.id.timeline_bar).showThumb) {
            fragment.eventPayload.inc("seekbar_cursor_label")
        }

    }

    override fun onCursorSeekStop(rangeSeekBar: CustomRangeSeekBar, value: Float) {
        val seekTo = seekPercentToDuration(value)
        fragment.previewPlayer.seekTo(seekTo)
        // Playback resumes only when isVideoPausedManually is false, so a manual pause survives
        // the drag.
        if (!fragment.isVideoPausedManually)
            fragment.play()

    }

    override fun onSeek(rangeSeekBar: CustomRangeSeekBar, index: Int, value: Float) {
        var seekTo = seekPercentToDuration(value)
        if (fragment.model.segmentWrapper.isCollabCreatorFlow) {
            // Snap the thumb to a scene boundary when it comes within 30 ms of one
            var totalClipsWidth = 0L
            for (scene in fragment.model.segmentWrapper.scenes) {
                totalClipsWidth += scene.duration
                // totalClipsWidth is the end time of each scene in turn; with scenes of 2000 and
                // 3000 and totalDuration 5000, a seek to 4980 snaps to 5000 and the thumb moves to
                // 100 percent. The break keeps only the first matching boundary.
                if (Math.abs(totalClipsWidth - seekTo) <= 30) {
                    Utils.vibrateDevice(100, 80)
                    val thumbValue = (totalClipsWidth.toFloat() / totalDuration) * 100
                    fragment.requireView().findViewById<CustomRangeSeekBar>(R.id.timeline_bar)
                        .setThumbValue(index, thumbValue)
                    seekTo = totalClipsWidth
                    break
                }
            }
        }

        // The seek line scale uses the raw percent over 100, not the snapped position.
        fragment.requireView().findViewById<CustomRangeSeekBar>(R.id.timeline_bar)
            .setSeekLineScale(value / 100)
        // Canvas items receive the snapped position along with the index of the moved thumb.
        fragment.canvasPreviewAdapter.onCanvasItemThumbSeekChanged(seekTo, index)
        fragment.previewPlayer.seekTo(seekTo)
    }

    override fun onSeekStart(rangeSeekBar: CustomRangeSeekBar, index: Int, value: Float) {
        fragment.pause()
        fragment.eventPayload.inc("seekbar_thumb_label")
    }

    override fun onSeekStop(rangeSeekBar: CustomRangeSeekBar, index: Int, value: Float) {
        super.onSeekStop(rangeSeekBar, index, value)
    }

}
