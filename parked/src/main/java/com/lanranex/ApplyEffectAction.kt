/*
 * Unpacks an effect, a name and beats from an untyped array and shortens the beats for short
 * tracks. It then passes them to the camera fragment's track setup.
 */
package com.lanranex

import com.mitania.beats.TransitionBeats
import com.mivolix.mitania.models.responseModels.Track
import com.mivolix.mitania.models.responseModels.VideoEffect

class ApplyEffectAction(
    private val track: Track,
    private val cameraFragment: CameraFragment
) : (Any?) -> Unit {
    override fun invoke(o: Any?) {
        // The argument must be a non-null array holding at least three items, in this order; a
        // null, a shorter array or a wrong item type throws at the casts.
        val (effect, name, transitionBeats) = o as Array<Any>
        val videoEffect = effect as VideoEffect
        val trackName = name as String
        val tsBeats = transitionBeats as TransitionBeats
        // Example: with a trimDuration of 12000 and three transition points, only the first point
        // is kept. The passed TransitionBeats object itself is changed.
        if (track.trimDuration < 15000L && tsBeats.getTransitionPoints().size > 1) {
            tsBeats.setTransitionPoints(listOf(tsBeats.getTransitionPoints()[0]))
        }

        // Copies of both point lists are passed, so later changes to the beats object do not reach
        // the setup.
        cameraFragment.delegateTrackSetup(
            track,
            videoEffect,
            trackName,
            tsBeats.getTransitionPoints().toList(),
            tsBeats.getInflectionPoints().toList()
        )
    }
}
