/*
 * A shared no-op callback for places that require an action argument.
 */
package com.melsadex

object EmptyAction : () -> Unit {
    override fun invoke() {
        // no-op
    }
}
