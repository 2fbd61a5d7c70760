/*
 * Delayed task that makes the upgrade sheet's close TextView visible and runs the come-up
 * animation on it; UpgradeToPremiumSheetInit posts it at 900 ms.
 */
package com.mivolix.mitania.views.channelPage

import android.widget.TextView

import com.mivolix.mitania.R
import com.mivolix.mitania.helpers.comeUpAnimate
import com.mivolix.mitania.helpers.show

class ShowCloseRunnable(private val sheetInit: UpgradeToPremiumSheetInit): Runnable {
    override fun run() {
        sheetInit.view.findViewById<TextView>(R.id.close).show()
        sheetInit.view.findViewById<TextView>(R.id.close).comeUpAnimate()
    }

}
