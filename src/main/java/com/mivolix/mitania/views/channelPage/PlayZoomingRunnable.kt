/*
 * Delayed task that starts the zooming Lottie animation inside the upgrade sheet's view;
 * UpgradeToPremiumSheetInit posts it at 500 ms.
 */
package com.mivolix.mitania.views.channelPage

import com.airbnb.lottie.LottieAnimationView
import com.mivolix.mitania.R

class PlayZoomingRunnable(private val sheetInit: UpgradeToPremiumSheetInit): Runnable {
    override fun run() {
        sheetInit.view.findViewById<LottieAnimationView>(R.id.zooming).playAnimation()
    }
}
