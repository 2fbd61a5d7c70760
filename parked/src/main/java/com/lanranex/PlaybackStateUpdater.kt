package com.lanranex

/**
 * Copies an incoming play flag into the view model's play and preview-play states, unless playback
 * is locked or overridden.
 */
class PlaybackStateUpdater(private val cameraFragment: CameraFragment) :
    (Boolean?) -> Unit {
    override fun invoke(corner: Boolean?) {
        // If either guard is set, the value is dropped; it is not stored for later.
        if (cameraFragment.getViewModel().isPlaybackLocked().not() && cameraFragment.getViewModel()
                .isPlaybackOverridden().not()
        ) {
            cameraFragment.getViewModel().getPlayState().setValue(corner)
            cameraFragment.getViewModel().getPreviewPlayState().setValue(corner)
        }
    }
}
