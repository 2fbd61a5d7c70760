/*
 * Defines string codes for segment types and classifies them. Both public checks compare a code
 * against a fixed subset, and both share isPipNotchType for the four PIP codes. The checks use ==,
 * so they match by string content and never match a null code. The properties are var, so
 * reassigning one changes what the checks accept.
 */
package com.mivolix.mitania.models.dataModels

object NOTCH_TYPE {
    var NORMAL: String = "NORMAL"
    var NORMAL_WITH_PICTURE: String = "NORMAL_WITH_PICTURE"
    var B_ROLL: String = "B-ROLL"
    var INITIATOR_PREVIEW_IN_PROGRESS: String = "INITIATOR_PREVIEW_IN_PROGRESS"
    var INITIATOR_PREVIEWED: String = "INITIATOR_PREVIEWED"
    var INITIATOR_NOT_PREVIEWED: String = "INITIATOR_NOT_PREVIEWED"
    var RESPONDER: String = "RESPONDER"
    var RESPONDER_WITH_PICTURE: String = "RESPONDER_WITH_PICTURE"
    var GALLERY_UPLOAD: String = "GALLERY_UPLOAD"
    var PIP_IMAGE_BG : String = "PIP_IMAGE_BG"
    var PIP_IMAGE_FG : String = "PIP_IMAGE_FG"
    var PIP_VIDEO_BG : String = "PIP_VIDEO_BG"
    var PIP_VIDEO_FG : String = "PIP_VIDEO_FG"
    var REMIX : String = "REMIX"
    var TEMPLATE : String = "TEMPLATE"
    var TITAN_REVEAL : String = "TITAN_REVEAL"

    // Type OC = NORMAL, NORMAL_WITH_PICTURE, RESPONDER, RESPONDER_WITH_PICTURE, PIP_*
    fun isOCSegment(segmentType: String?): Boolean {
        // Example: PIP_VIDEO_FG returns true through isPipNotchType, while B_ROLL, GALLERY_UPLOAD,
        // REMIX, TEMPLATE, TITAN_REVEAL and every INITIATOR code return false.
        return (segmentType == NOTCH_TYPE.NORMAL || segmentType == NOTCH_TYPE.NORMAL_WITH_PICTURE
                || segmentType == NOTCH_TYPE.RESPONDER || segmentType == NOTCH_TYPE.RESPONDER_WITH_PICTURE
                || isPipNotchType(segmentType))
    }

    //Types that allow deletion = INITIATOR_PREVIEWED, RESPONDER, RESPONDER_WITH_PICTURE, B_ROLL, PIP_*
    fun isDeletionAllowed(segmentType: String?): Boolean {
        // INITIATOR_PREVIEWED passes but INITIATOR_PREVIEW_IN_PROGRESS and INITIATOR_NOT_PREVIEWED
        // do not, and NORMAL returns false here although it counts as an OC segment.
        return (segmentType == NOTCH_TYPE.INITIATOR_PREVIEWED || segmentType == NOTCH_TYPE.RESPONDER
                || segmentType == NOTCH_TYPE.RESPONDER_WITH_PICTURE || segmentType == NOTCH_TYPE.B_ROLL
                || isPipNotchType(segmentType))
    }

    /**
     * Returns true only for PIP_IMAGE_BG, PIP_IMAGE_FG, PIP_VIDEO_BG and PIP_VIDEO_FG.
     */
    private fun isPipNotchType(notchType:String?) : Boolean {
        return notchType == PIP_IMAGE_BG || notchType == PIP_IMAGE_FG || notchType == PIP_VIDEO_BG || notchType == PIP_VIDEO_FG
    }

}
