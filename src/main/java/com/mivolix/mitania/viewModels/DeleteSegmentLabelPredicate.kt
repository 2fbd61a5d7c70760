/*
 * Returns true for labels starting at or after the segment start. An earlier label overlapping the
 * start is kept but shortened: an end of 8000 against a start of 5000 cuts 3000 from its duration.
 */
package com.mivolix.mitania.viewModels

import com.mivolix.mitania.models.dataModels.Label
import com.mivolix.mitania.models.dataModels.VideoSegment

class DeleteSegmentLabelPredicate(private val segment : VideoSegment) : (Label) -> Boolean {
    override fun invoke(t: Label): Boolean {
        if(t.startTime >= segment.startTime) {
            return true
        }
        if(t.endTime > segment.startTime) {
            val diff = t.endTime - segment.startTime
            t.duration -= diff
        }
        return false
    }
}
