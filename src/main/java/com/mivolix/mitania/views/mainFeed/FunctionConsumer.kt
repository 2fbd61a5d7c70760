/*
 * Adapts a Kotlin function to an RxJava Consumer and discards the function's result.
 */
package com.mivolix.mitania.views.mainFeed

import io.reactivex.functions.Consumer

class FunctionConsumer(val function: (Any?) -> Any) : Consumer<Any> {
    override fun accept(it: Any?) {
        function(it)
    }
}
