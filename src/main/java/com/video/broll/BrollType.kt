/*
 * Kinds of B-roll clip; validateVideoSpecs picks its checks from this value.
 */
package com.video.broll

enum class BrollType {
    SEGMENT_BROLL,
    PIP,
    PIP_REACT,
    TEMPLATE,
    TITAN,
    GREEN_SCREEN,
    TRANSITION,
    LOOPS
}
