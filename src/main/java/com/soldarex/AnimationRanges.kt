/*
 * Optional alpha and duration pairs for a transition, both null until set.
 */
package com.soldarex

class AnimationRanges: Transition() {
    var alphaRange: Pair<Float, Float>? = null
    var durationRange: Pair<Int, Int>? = null
}
