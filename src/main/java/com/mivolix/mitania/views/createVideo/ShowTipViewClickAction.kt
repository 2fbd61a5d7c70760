/*
 * Adapts a no-argument action into a click handler that ignores the view.
 */
package com.mivolix.mitania.views.createVideo

import android.view.View

class ShowTipViewClickAction(private val action: () -> Unit) : (View) -> Unit {
    override fun invoke(p1: View) {
        action()
    }
}
