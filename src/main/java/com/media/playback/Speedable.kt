/*
 * Exposes one read-only float speed, implemented by each PlaybackSpeed constant.
 */
package com.media.playback

interface Speedable {
    val speed: Float
}
