package com.soldarex

/**
 * Paired values per property; each pair stays null until assigned.
 */
class AnimationRanges: Transition2() {
    var alphaRange: Pair<Float, Float>? = null
    var durationRange: Pair<Int, Int>? = null
}
