/*
 * Wraps a view callback as a no-argument function that passes the stored view.
 */
package com.nexus.math

import android.view.View

class ViewCallbackX(private val callback: (View) -> Unit, private val view: View) : () -> Unit {
    private fun runWithView() {
        callback.invoke(view)
    }
    operator override fun invoke() = runWithView()
}
