/*
 * Makes the last_animation Lottie view visible before playing it; UpgradeToPremiumSheetInit posts
 * this at 1000 ms, the latest of its delayed steps.
 */
package com.mivolix.mitania.views.channelPage

import com.airbnb.lottie.LottieAnimationView
import com.mivolix.mitania.R
import com.mivolix.mitania.helpers.show

class ShowLastAnimationRunnable(private val sheetInit: UpgradeToPremiumSheetInit): Runnable {
    override fun run() {
        sheetInit.view.findViewById<LottieAnimationView>(R.id.last_animation).show()
        sheetInit.view.findViewById<LottieAnimationView>(R.id.last_animation).playAnimation()
    }
}
