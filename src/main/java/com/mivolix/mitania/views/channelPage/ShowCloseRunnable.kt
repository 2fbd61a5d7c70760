package com.mivolix.mitania.views.channelPage

import android.widget.TextView

import com.mivolix.mitania.R
import com.mivolix.mitania.helpers.comeUpAnimate
import com.mivolix.mitania.helpers.show

class ShowCloseRunnable(private val outer: UpgradeToPremiumSheetInit): Runnable {
    /**
     * Posted at 900 ms, so close appears after the congratulation message at 500.
     */
    override fun run() {
        outer.view.findViewById<TextView>(R.id.close).show()
        outer.view.findViewById<TextView>(R.id.close).comeUpAnimate()
    }

}
