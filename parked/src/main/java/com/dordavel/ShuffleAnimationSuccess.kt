/*
 * On a shuffle success value, it finds the Lottie shuffle view in the fragment's layout, calls its
 * A, and sets the fragment to processing. requireView needs the fragment's view to exist.
 */
package com.dordavel

import com.airbnb.lottie.LottieAnimationView
import com.app.resources.ViewIds

class ShuffleAnimationSuccess constructor(private val fragment: PreviewFragment) : (com.tp.c) -> Unit {

    override fun invoke(it: com.tp.c) {
        fragment.requireView().findViewById<LottieAnimationView>(ViewIds.shuffleAnimation).A()
        fragment.setProcessing(true)
    }
}
