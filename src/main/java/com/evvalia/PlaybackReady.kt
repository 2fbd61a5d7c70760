/*
 * Declares one Boolean query that implementers answer to report playback readiness.
 */
package com.evvalia

interface PlaybackReady {
    fun isPlaybackReady(): Boolean
}
