/*
 * Error consumer that prints the stack trace of any throwable.
 */
package com.mivolix.mitania.views.createVideo

import io.reactivex.functions.Consumer

object AddBrollSegmentErrorLogger: Consumer<Throwable> {
    override fun accept(e: Throwable) {
        e.printStackTrace()
    }
}
