package com.mivolix.mitania.helpers

import com.google.android.exoplayer2.ExoPlaybackException

import g.h.a.c.a1
import g.h.a.c.a2.q0
import g.h.a.c.c2.k_2
import g.h.a.c.d1
import g.h.a.c.o1
import g.h.a.c.s0

import o.a.a

/**
 * Open base with empty overrides, so a subclass overrides only the callbacks it needs.
 */
open class ExoEventListener : d1.a {
    override fun onLoadingChanged(isLoading: Boolean) {
    }

    /**
     * Forwards to onLoadingChanged, so a subclass that overrides only the older callback still
     * sees loading changes.
     */
    override fun onIsLoadingChanged(isLoading: Boolean) {
        onLoadingChanged(isLoading)
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
    }

    override fun onExperimentalOffloadSchedulingEnabledChanged(offloadEnabled: Boolean) {

    }

    override fun onMediaItemTransition(mediaItem: s0?, reason: Int) {
    }

    override fun onSeekProcessed() {
    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
    }

    override fun onPlaybackParametersChanged(playbackParameters: a1?) {
    }

    override fun onTracksChanged(trackGroups: q0?, trackSelections: k_2?) {
    }

    override fun onPositionDiscontinuity(reason: Int) {
    }

    override fun onRepeatModeChanged(repeatMode: Int) {
    }

    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
    }

    /**
     * The only callback here that does anything; an override that skips super loses this log line.
     */
    override fun onPlayerError(error: ExoPlaybackException) {
        a.d.d("onPlayerError exo $error ${error.message}")
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
    }

    override fun onTimelineChanged(timeline: o1?, manifest: Any?, reason: Int) {
    }

    /**
     * Defers to the d1.a default, not to the three-argument overload above.
     */
    override fun onTimelineChanged(timeline: o1?, reason: Int) {
        super.onTimelineChanged(timeline, reason)
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
    }

    override fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int) {
    }
}
