/*
 * Error consumer that prints the stack trace only for NullCurrentSegment and silently drops every
 * other throwable.
 */
package com.mivolix.mitania.views.createVideo

import com.mivolix.mitania.models.NullCurrentSegment

import io.reactivex.functions.Consumer

object AddARollSegmentErrorLogger : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        if(e is NullCurrentSegment) {
            e.printStackTrace()
        }
    }
}
