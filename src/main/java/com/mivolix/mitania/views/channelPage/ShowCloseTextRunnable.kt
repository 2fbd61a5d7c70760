/*
 * Takes a plain View rather than a sheet initializer, reveals the close_text TextView inside it
 * and plays the come-up animation on it.
 */
package com.mivolix.mitania.views.channelPage

import android.view.View
import android.widget.TextView

import com.mivolix.mitania.R
import com.mivolix.mitania.helpers.comeUpAnimate
import com.mivolix.mitania.helpers.show

class ShowCloseTextRunnable (private val view: View): Runnable {
    override fun run() {
        view.findViewById<TextView>(R.id.close_text).show()
        view.findViewById<TextView>(R.id.close_text).comeUpAnimate()
    }
}
