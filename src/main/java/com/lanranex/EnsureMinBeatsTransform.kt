package com.lanranex

import com.mitania.beats.TransitionBeats

/**
 * Ensures beats have at least two transition points.
 */
object EnsureMinBeatsTransform : (TransitionBeats) -> TransitionBeats {
    override fun invoke(beats: TransitionBeats): TransitionBeats {
        // Example: beats with one point are replaced by points 4000 and 9000. Their inflection
        // points are dropped.
        if (beats.transitionPoints.size < 2) {
            return TransitionBeats(listOf(4000L, 9000L), emptyList())
        }
        return beats
    }
}
