/*
 * Stores a callback and a view, and each invoke calls the callback on that view.
 */
package com.nexus.math

import android.view.View

class ViewCallbackW(private val callback: (View) -> Unit, private val view: View) : () -> Unit {
    private fun runWithView() {
        callback.invoke(view)
    }

    operator override fun invoke() = runWithView()

}
