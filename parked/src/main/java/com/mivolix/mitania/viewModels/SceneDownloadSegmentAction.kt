/*
 * Runs after a scene download completes. It appends a recorded VideoSegment for the downloaded
 * file to the view model's segmentWrapper, placed after the last existing segment, then calls
 * backUpData.
 */
package com.mivolix.mitania.viewModels

import com.mivolix.mitania.models.dataModels.NOTCH_TYPE
import com.mivolix.mitania.models.dataModels.SEGMENT_STATE
import com.mivolix.mitania.models.dataModels.VideoSegment
import com.mivolix.mitania.models.responseModels.PostScene
import io.reactivex.functions.Action

class SceneDownloadSegmentAction(
    val parent: DownloadScenesFunction,
    val path: String,
    val scene: PostScene
) :
    Action {
    override fun run() {
        VideoSegment(parent.viewModel.segmentWrapper.id).apply {
            filePath = path
            notchType = NOTCH_TYPE.INITIATOR_NOT_PREVIEWED
            // An empty wrapper gives 0. Otherwise the value is the last segment's endTime plus
            // 30000 (5 * 6000), so an endTime of 10000 gives 40000. A null endTime also falls back
            // to 0. The record times below follow the same rule.
            startTime =
                if (parent.viewModel.segmentWrapper.isEmpty()) 0L else (parent.viewModel.segmentWrapper.segments.last() as VideoSegment?)?.endTime?.plus(5 * 6000L) ?: 0L
            recordStartTime =
                if (parent.viewModel.segmentWrapper.isEmpty()) 0L else (parent.viewModel.segmentWrapper.segments.last() as VideoSegment?)?.recordEndTime?.plus(5 * 6000L) ?: 0L
            duration = scene.duration ?: 0L
            trimDuration = duration
            // Reads the list before this segment is added, so the delay comes from the previous
            // segment. getOrNull passes null when the list is empty.
            setCumulativeAudioDelay(
                parent.viewModel.segmentWrapper.segments.getOrNull(parent.viewModel.segmentWrapper.segments.lastIndex)
            )
            // Any start of 0, whether from an empty wrapper or the null fallback, switches the
            // notch to preview in progress.
            if (startTime == 0L) {
                notchType = NOTCH_TYPE.INITIATOR_PREVIEW_IN_PROGRESS
            }
            segmentState = SEGMENT_STATE.RECORDED.name
            // The segment is added only after every field is set, and backUpData runs with it
            // already in the list.
            parent.viewModel.segmentWrapper.segments.add(this)
            parent.viewModel.backUpData()
        }
    }

}
