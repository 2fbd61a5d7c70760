/*
 * Gives ExoPlayer listeners a base class whose callbacks mostly do nothing, so a subclass
 * overrides only the events it needs. The newer onIsLoadingChanged forwards to the older
 * onLoadingChanged, so overriding onLoadingChanged catches loading changes through either entry.
 * Player errors are logged through Timber, and the other events are ignored unless a subclass
 * overrides them.
 */
package com.mivolix.mitania.helpers

import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.TrackSelectionArray

import timber.log.Timber

open class ExoEventListener : Player.EventListener {
    override fun onLoadingChanged(isLoading: Boolean) {
    }

    /**
     * A subclass that overrides this method instead of onLoadingChanged stops the forwarding, so
     * its onLoadingChanged no longer hears these events.
     */
    override fun onIsLoadingChanged(isLoading: Boolean) {
        onLoadingChanged(isLoading)
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
    }

    override fun onExperimentalOffloadSchedulingEnabledChanged(offloadEnabled: Boolean) {

    }

    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
    }

    override fun onSeekProcessed() {
    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
    }

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
    }

    override fun onTracksChanged(trackGroups: TrackGroupArray, trackSelections: TrackSelectionArray) {
    }

    override fun onPositionDiscontinuity(reason: Int) {
    }

    override fun onRepeatModeChanged(repeatMode: Int) {
    }

    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
    }

    /**
     * Errors are only logged at debug level. Any recovery or user feedback needs an override in a
     * subclass.
     */
    override fun onPlayerError(error: ExoPlaybackException) {
        Timber.d("onPlayerError exo $error ${error.message}")
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
    }

    override fun onTimelineChanged(timeline: Timeline, manifest: Any?, reason: Int) {
    }

    /**
     * Defers to the Player.EventListener default, not to the three-argument overload above.
     */
    override fun onTimelineChanged(timeline: Timeline, reason: Int) {
        super.onTimelineChanged(timeline, reason)
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
    }

    override fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int) {
    }
}
