/*
 * Single optional alpha and duration for a transition, null until set.
 */
package com.soldarex

class AnimationValues : Transition() {
    var alpha: Float? = null
    var duration: Int? = null
}
