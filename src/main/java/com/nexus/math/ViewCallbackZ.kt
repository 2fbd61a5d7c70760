/*
 * Pairs a callback with one view, and each invoke hands that view to it.
 */
package com.nexus.math

import android.view.View

class ViewCallbackZ(private val callback: (View) -> Unit, private val view: View) : () -> Unit {
    private fun runWithView() {
        callback.invoke(view)
    }
    operator override fun invoke() = runWithView()
}
