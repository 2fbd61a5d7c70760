package com.lanranex

import com.mivolix.mitania.models.NullCurrentSegment

/**
 * Prints the stack trace only for NullCurrentSegment. Every other throwable is silently dropped.
 */
object NullSegmentErrorHandler : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        if (it is NullCurrentSegment) {
            it.printStackTrace()
        }
    }
}
