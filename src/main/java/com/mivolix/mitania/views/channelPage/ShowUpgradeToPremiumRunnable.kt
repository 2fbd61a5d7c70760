/*
 * Reveals the upgrade_to_premium TextView within the given view and plays the come-up animation on
 * it, working on a plain View rather than a sheet initializer.
 */
package com.mivolix.mitania.views.channelPage

import android.view.View
import android.widget.TextView

import com.mivolix.mitania.R
import com.mivolix.mitania.helpers.comeUpAnimate
import com.mivolix.mitania.helpers.show

class ShowUpgradeToPremiumRunnable(private val view: View) : Runnable {
    override fun run() {
        view.findViewById<TextView>(R.id.upgrade_to_premium).show()
        view.findViewById<TextView>(R.id.upgrade_to_premium).comeUpAnimate()
    }

}
