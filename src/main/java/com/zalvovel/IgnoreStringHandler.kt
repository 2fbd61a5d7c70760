/*
 * String handler that accepts any value and does nothing with it.
 */
package com.zalvovel

object IgnoreStringHandler : (String) -> Unit {
    override fun invoke(string: String) {
    }
}
