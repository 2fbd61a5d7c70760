package com.lanranex

import android.view.View

/**
 * Adapts a no-argument callback into a click handler that ignores the clicked view.
 */
class ViewClickAction(private val callback: () -> Unit) : (View) -> Unit {
    override fun invoke(v: View) = callback()
}
