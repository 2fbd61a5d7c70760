/*
 * Plays the zoom Lottie animation found inside the given view and leaves its visibility unchanged.
 */
package com.mivolix.mitania.views.channelPage

import android.view.View

import com.airbnb.lottie.LottieAnimationView
import com.mivolix.mitania.R

class ShowZoomRunnable(private val view: View) : Runnable {
    override fun run() {
        view.findViewById<LottieAnimationView>(R.id.zoom).playAnimation()
    }

}
