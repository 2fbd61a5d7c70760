/*
 * Returns the very array instance it receives, neither copied nor changed.
 */
package com.lanranex

object ObjectArrayIdentity : (Array<Any?>) -> Array<Any?> {
    override fun invoke( array: Array<Any?>): Array<Any?> {
        return array
    }

}
