/*
 * Returns true for stickers starting at or after the segment start. Each call mutates an
 * overlapping earlier sticker, cutting its duration by endTime minus segment start, so repeated
 * calls shorten it again.
 */
package com.mivolix.mitania.viewModels

import com.mivolix.mitania.models.dataModels.Sticker
import com.mivolix.mitania.models.dataModels.VideoSegment

class DeleteSegmentStickerPredicate(private val segment : VideoSegment) : (Sticker) -> Boolean {
    override fun invoke(t: Sticker): Boolean {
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
