/*
 * Builds the request form of a recorded video segment from a VideoSegment through getObj. Most
 * values are copied across unchanged, the trimmed duration is sent as the duration, and the render
 * transition is sent by its enum name. The notch type and the raw camera string are translated
 * into the request's SEGMENT_TYPE and CAMERA enums. Gson's SerializedName sends segmentType under
 * the key "type" and cameraFacing under "camera". isTrimmed is the only mutable field, so callers
 * can change it after construction.
 */
package com.mivolix.mitania.models.requestModels

import com.google.gson.annotations.SerializedName
import com.mivolix.mitania.models.dataModels.NOTCH_TYPE
import com.mivolix.mitania.models.dataModels.VideoSegment
import com.mivolix.mitania.models.graphql.Queries.SEGMENT_TYPE

data class SegmentInput(
        val startTime: Long,
        val duration: Long,
        val originalWidth: Int?,
        val originalHeight: Int?,
        val originalPath: String?,
        val audio: SegmentAudioInput,
        val filter: String?,
        val effect: String?,
        val transition: String?,
        @SerializedName("type")
        val segmentType: SEGMENT_TYPE,
        @SerializedName("camera")
        val cameraFacing: CAMERA?,
        val sceneNumber: Int?,
        val recordingSpeed: Float?,
        val isMuted: Boolean?,
        val pipScreenCoverage: Int?,
        var isTrimmed: Boolean,
        val postId: String?
) {
    companion object {
        /**
         * The camera string becomes a CAMERA constant only when it matches a constant name
         * exactly, with case counting. A null or unmatched string yields null, so valueOf is only
         * reached with a valid name and cannot throw.
         */
        fun getObj(segment: VideoSegment): SegmentInput {
            return SegmentInput(
                    startTime =  segment.startTime,
                    duration = segment.trimDuration,
                    audio =  SegmentAudioInput(segment.sampleRate, segment.channelType),
                    originalWidth = segment.originalWidth,
                    originalHeight = segment.originalHeight,
                    originalPath = segment.originalPath,
                    filter = segment.filter,
                    effect = segment.effect,
                    transition = segment.renderTransition?.name,
                    segmentType = when (segment.notchType) {
                        NOTCH_TYPE.B_ROLL -> SEGMENT_TYPE.B
                        // Responder and normal picture notches are both sent as the single type
                        // A_WITH_PICTURE.
                        NOTCH_TYPE.RESPONDER_WITH_PICTURE, NOTCH_TYPE.NORMAL_WITH_PICTURE -> SEGMENT_TYPE.A_WITH_PICTURE
                        NOTCH_TYPE.GALLERY_UPLOAD -> SEGMENT_TYPE.GALLERY
                        NOTCH_TYPE.PIP_IMAGE_FG -> SEGMENT_TYPE.PIP_IMAGE_FG
                        NOTCH_TYPE.PIP_IMAGE_BG -> SEGMENT_TYPE.PIP_IMAGE_BG
                        NOTCH_TYPE.PIP_VIDEO_FG -> SEGMENT_TYPE.PIP_VIDEO_FG
                        NOTCH_TYPE.PIP_VIDEO_BG -> SEGMENT_TYPE.PIP_VIDEO_BG
                        NOTCH_TYPE.REMIX -> SEGMENT_TYPE.REMIX
                        NOTCH_TYPE.TEMPLATE -> SEGMENT_TYPE.TEMPLATE
                        NOTCH_TYPE.TITAN_REVEAL -> SEGMENT_TYPE.TEMPLATE
                        else -> SEGMENT_TYPE.A
                    },
                    cameraFacing = if (segment.cameraFacing in CAMERA
                                    .values().map { it.name })
                        CAMERA.valueOf(segment.cameraFacing ?: "")
                    else null,
                    sceneNumber = segment.sceneNumber,
                    recordingSpeed = segment.recordingSpeed,
                    isMuted = segment.isMuted,
                    isTrimmed = segment.isTrimmed,
                    pipScreenCoverage = segment.pipScreenCoverage,
                    postId = segment.postId
            )
        }
    }
}
