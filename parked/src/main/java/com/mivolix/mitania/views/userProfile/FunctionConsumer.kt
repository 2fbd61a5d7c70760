/*
 * Forwards every value passed to accept, null included, unchanged to the wrapped function.
 */
package com.mivolix.mitania.views.userProfile

import h.d.c0.c

class FunctionConsumer(private val function: (Any?) -> Unit) : c<Any?> {
    override fun accept(t: Any?) {
        function(t)
    }

}
