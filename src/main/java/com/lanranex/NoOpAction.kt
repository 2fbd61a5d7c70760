package com.lanranex

/**
 * Does nothing when invoked. It serves as an empty callback.
 */
object NoOpAction : () -> Unit {
    override fun invoke() {}
}
