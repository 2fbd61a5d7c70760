package com.mivolix.mitania.views.channelPage

import android.widget.TextView

import com.mivolix.mitania.R
import com.mivolix.mitania.helpers.comeUpAnimate
import com.mivolix.mitania.helpers.show

class ShowCongoMessageRunnable(private val outer: UpgradeToPremiumSheetInit) : Runnable{
    /**
     * Posted 500 ms after the sheet setup; the message text is set before then.
     */
    override fun run() {
        outer.view.findViewById<TextView>(R.id.congo_msg).show()
        outer.view.findViewById<TextView>(R.id.congo_msg).comeUpAnimate()
    }
}
