/*
 * Player.Listener base that only logs playback errors with their message; subclasses add other
 * callbacks.
 */
package com.nexus.math

import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.logging.Logger

open class PlayerEventListener : Player.Listener {

    override fun onPlayerError(error: PlaybackException) {
        Logger.log("onPlayerError exo $error ${error.message}")
    }
}
