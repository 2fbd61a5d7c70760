/*
 * Error callback that forwards each received Throwable unchanged to one external call.
 */
package com.template.flow

internal object ThrowableLogger : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        com.gt.a.a_4.e(throwable)
    }
}
