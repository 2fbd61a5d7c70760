/*
 * Plays a list of video segments back to back on two ExoPlayer instances that take turns: one
 * plays the current segment while the other holds the next one prepared but paused, so a segment
 * boundary does not wait for loading. activePlayer and freePlayer point into that pair, and
 * switchPlayers reassigns them by segment index parity. initPlayers must run first, and until
 * switchPlayers assigns roles every method that goes through activePlayer or freePlayer does
 * nothing. The caller drives each boundary through onSegmentEnd and switchPlayers.
 */
package com.dordavel

import android.view.Surface
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.PlaybackParameters
import com.logging.Logger
import com.nexus.math.MediaSourceFactory
import com.nexus.math.PlayerEventListener
import com.nexus.math.prepare
import com.mivolix.mitania.models.dataModels.VideoSegment

class PlayerWrapper(@JvmField var segments: List<VideoSegment>) {
    @JvmField
    var evenPlayer: ExoPlayer? = null
    @JvmField
    var oddPlayer: ExoPlayer? = null
    @JvmField
    var activePlayer: ExoPlayer? = null
    @JvmField
    var freePlayer: ExoPlayer? = null

    fun setPlaybackSpeed(speed: Float) {
        Logger.channel("PLAYER_WRAPPER").log("changePlayBackSpeed $speed")

        evenPlayer?.setPlaybackParameters(PlaybackParameters(speed))
        oddPlayer?.setPlaybackParameters(PlaybackParameters(speed))
    }

    /**
     * Falls back to 0 when no player is active yet.
     */
    fun getActivePosition(): Long = activePlayer?.currentPosition ?: 0

    fun initPlayers(evenSurface: Surface?, oddSurface: Surface?, eventListener: PlayerEventListener) {
        // Both players get the same listener, so release must be given that same instance to
        // detach it from each.
        evenPlayer = MediaSourceFactory.createSimplePlayer()
            .also { player ->
                player?.addListener(eventListener)
                player?.setVideoSurface(evenSurface)
            }

        oddPlayer = MediaSourceFactory.createSimplePlayer()
            .also { player ->
                player?.addListener(eventListener)
                player?.setVideoSurface(oddSurface)
            }
    }

    fun isActivePlaying(): Boolean = activePlayer?.isPlaying() ?: false

    /**
     * Example: segment 3 ends on the odd player while the even player holds 4. The even player
     * starts, and the odd player is reloaded with 3 + 2 = 5, which keeps odd segments on the odd
     * player. This holds only while activePlayer still points at the player that finished, that
     * is, before switchPlayers(4).
     */
    fun onSegmentEnd(segmentIndex: Int) {
        Logger.channel("PLAYER_WRAPPER").log("onSegmentEnd. Current index $segmentIndex")
        startFreePlayer()
        preloadActivePlayer(segmentIndex + 2)
    }

    fun pause() {
        Logger.channel("PLAYER_WRAPPER").log("pause active player playing: ${activePlayer?.isPlaying()} | free player playing: ${freePlayer?.isPlaying()}")
        if (activePlayer?.isPlaying() == true) {
            activePlayer?.pause()
        }
        if (freePlayer?.isPlaying() == true) {
            freePlayer?.pause()
        }
    }

    fun play() {
        Logger.channel("PLAYER_WRAPPER").log("play. Is even player ${activePlayer == evenPlayer}. Is odd player ${activePlayer == oddPlayer}")
        activePlayer?.setPlayWhenReady(true)
    }

    fun preloadActivePlayer(index: Int) {
        Logger.channel("PLAYER_WRAPPER").log("preloadActivePlayer $index")

        // Past the last segment nothing is loaded, and the finished segment stays prepared on that
        // player.
        if (index < segments.size) {
            activePlayer?.let { exoPlayer ->
                exoPlayer.prepare(MediaSourceFactory.createSegmentMediaSource(segments[index]))
                exoPlayer.setPlayWhenReady(false)
            }
        }
    }

    fun preloadFreePlayer(index: Int) {
        Logger.channel("PLAYER_WRAPPER").log("preloadFreePlayer $index")

        if (index < segments.size) {
            freePlayer?.let { exoPlayer ->
                exoPlayer.prepare(MediaSourceFactory.createSegmentMediaSource(segments[index]))
                exoPlayer.setPlayWhenReady(false)
            }
        }
    }

    /**
     * Loads index on the active player and index + 1 on the free one. It fits the parity rule only
     * if switchPlayers(index) has set the roles first. Index itself must be within segments, and
     * at the last index the free player is left untouched.
     */
    fun prepareAtIndex(index: Int, volume: Float) {
        Logger.channel("PLAYER_WRAPPER").log("prepare at index $index, mic level: $volume")
        activePlayer?.let { exoPlayer ->
            exoPlayer.volume = volume
            exoPlayer.prepare(MediaSourceFactory.createSegmentMediaSource(segments[index]))
            exoPlayer.setPlayWhenReady(false)
        }

        val nextIndex = index + 1
        if (nextIndex < segments.size) {
            freePlayer?.let { exoPlayer ->
                exoPlayer.volume = volume
                exoPlayer.prepare(MediaSourceFactory.createSegmentMediaSource(segments[nextIndex]))
                exoPlayer.setPlayWhenReady(false)
            }
        }
    }

    fun release(eventListener: PlayerEventListener) {
        Logger.channel("PLAYER_WRAPPER").log("release")
        evenPlayer?.removeListener(eventListener)
        evenPlayer?.release()
        oddPlayer?.removeListener(eventListener)
        oddPlayer?.release()
    }

    fun seekTo(position: Long) {
        Logger.channel("PLAYER_WRAPPER").log("seekTo $position")
        activePlayer?.seekTo(position)
    }

    /**
     * Prepares before seeking so the position applies to the new segment; playWhenReady of the
     * active player is left as it was.
     */
    fun seekToIndex(position: Long, index: Int) {
        Logger.channel("PLAYER_WRAPPER").log("Indexed seekTo $position at index $index ")
        activePlayer?.also { exoPlayer ->
            val videoSegment = segments[index]
            exoPlayer.prepare(MediaSourceFactory.createSegmentMediaSource(videoSegment))
            exoPlayer.seekTo(position)
        }

        val nextIndex = index + 1
        if (nextIndex < segments.size) {
            freePlayer?.also { exoPlayer ->
                val videoSegment = segments[nextIndex]
                exoPlayer.prepare(MediaSourceFactory.createSegmentMediaSource(videoSegment))
                exoPlayer.setPlayWhenReady(false)
            }
        }
    }

    fun setMicVolume(volume: Float) {
        Logger.channel("PLAYER_WRAPPER").log("setMicVolume $volume")

        // Only the two current roles are set, which together cover both players once switchPlayers
        // has run.
        activePlayer?.volume = volume
        freePlayer?.volume = volume
    }

    fun setSegments(segments: List<VideoSegment>) {
        Logger.channel("PLAYER_WRAPPER").log("setSegments size: ${segments.size}")
        // Replaces the list without reloading, so segments already prepared on either player keep
        // their old media.
        this.segments = segments
    }

    fun startFreePlayer() {
        Logger.channel("PLAYER_WRAPPER").log("startFreePlayer")

        // A null freePlayer makes this comparison false, so nothing starts.
        if (freePlayer?.playWhenReady == false){
            freePlayer?.setPlayWhenReady(true)
        }
    }

    fun switchPlayers(segmentIndex: Int) {
        Logger.channel("PLAYER_WRAPPER").log("switchPlayers $segmentIndex")

        // Even segments play on the even player, odd segments on the odd player
        if (segmentIndex % 2 == 0) {
            // Example: index 4 makes the even player active and the odd one free; index 5 reverses
            // that.
            activePlayer = evenPlayer
            freePlayer = oddPlayer

        } else {
            activePlayer = oddPlayer
            freePlayer = evenPlayer
        }

        // Starts the newly active player; the previously active one is not paused here.
        if (activePlayer?.playWhenReady == false){
            activePlayer?.setPlayWhenReady(true)
        }
    }
}
