/*
 * Lists fixed playback speeds, from three times to one third, each exposing its value through
 * Speedable.
 */
package com.media.playback

enum class PlaybackSpeed : Speedable {
    EXTRA_FAST { override val speed: Float get() = 3.0f },
    FAST { override val speed: Float get() = 2.0f },
    NORMAL { override val speed: Float get() = 1.0f },
    SLOW { override val speed: Float get() = 0.5f },
    EXTRA_SLOW { override val speed: Float get() = 1f / 3f };
}
