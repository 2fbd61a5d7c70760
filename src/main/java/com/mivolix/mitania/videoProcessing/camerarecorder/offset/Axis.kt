package com.mivolix.mitania.videoProcessing.camerarecorder.offset

/**
 * How Angles reports an offset. ABSOLUTE is the angle as the screen sees it, so a front camera's
 * mirrored sensor turns the other way.
 */
enum class Axis {
    ABSOLUTE
}
