/*
 * Maps a seek percent to a position clamped into 0..totalDuration.
 */
package com.mivolix.mitania.views.createVideo

class PreviewFragmentSeekPercentToDuration(val totalDuration: Long) : (Float) -> Long {
    override fun invoke(p1: Float): Long {
        // For example, totalDuration 8000 at 37.5 gives 3000, and 120 clamps to 8000.
        return Math.max(0, Math.min(((totalDuration * p1) / 100).toLong(), totalDuration))
    }
}
