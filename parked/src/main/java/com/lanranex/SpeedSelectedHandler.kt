package com.lanranex

import com.media.playback.PlaybackSpeed

/**
 * Applies a chosen playback speed through the camera fragment's segment delegate.
 */
class SpeedSelectedHandler(
    private val cameraFragment: CameraFragment
) : (PlaybackSpeed) -> Unit {
    override fun invoke(speed: PlaybackSpeed) {
        cameraFragment.delegateApplySegment(speed)
    }
}
