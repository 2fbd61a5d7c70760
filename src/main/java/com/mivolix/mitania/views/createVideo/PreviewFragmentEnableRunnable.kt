/*
 * Runnable that enables the given view through the enable helper.
 */
package com.mivolix.mitania.views.createVideo

import android.view.View
import com.mivolix.mitania.helpers.enable

class PreviewFragmentEnableRunnable(val view: View) :
    Runnable {
    override fun run() {
        view.enable()
    }
}
