package com.mivolix.mitania.videoProcessing.camerarecorder.offset

/**
 * Frames whose rotation Angles relates: the camera sensor and the view showing the preview.
 */
enum class Reference {
    SENSOR,
    VIEW
}
