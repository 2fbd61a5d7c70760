/*
 * Holds the two chosen transition times plus every kept beat timestamp.
 */
package com.mitania.beats

data class TransitionBeats(var transitionPoints: List<Long>, val inflectionPoints: List<Long>)
