package com.mivolix.mitania.views.createVideo.util

/**
 * What a picked clip is validated for (validateVideoSpecs): a recorded segment's B-roll, a full
 * gallery upload, or a picture-in-picture clip.
 */
enum class BROLL_TYPE {
    SEGMENT_BROLL,
    GALLERY_BROLL,
    PIP,
    PIP_REACT
}
