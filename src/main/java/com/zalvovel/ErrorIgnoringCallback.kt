/*
 * Error callback that accepts any throwable, including null, and does nothing.
 */
package com.zalvovel

object ErrorIgnoringCallback : (Throwable?) -> Unit {
    override fun invoke(
        it: Throwable?
    ) {}
}
