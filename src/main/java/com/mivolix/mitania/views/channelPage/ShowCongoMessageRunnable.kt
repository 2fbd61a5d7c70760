/*
 * Reveals the congo_msg TextView, whose text UpgradeToPremiumSheetInit formats before posting this
 * task at 500 ms, and runs the come-up animation on it.
 */
package com.mivolix.mitania.views.channelPage

import android.widget.TextView

import com.mivolix.mitania.R
import com.mivolix.mitania.helpers.comeUpAnimate
import com.mivolix.mitania.helpers.show

class ShowCongoMessageRunnable(private val sheetInit: UpgradeToPremiumSheetInit) : Runnable{
    override fun run() {
        sheetInit.view.findViewById<TextView>(R.id.congo_msg).show()
        sheetInit.view.findViewById<TextView>(R.id.congo_msg).comeUpAnimate()
    }
}
