package com.lanranex

import com.mitania.beats.TransitionBeats
import io.reactivex.Single
import io.reactivex.SingleSource

/**
 * Ignores the error and always emits a fixed TransitionBeats with two transition points and no
 * inflection points.
 */
object DefaultBeatsOnError : (Throwable) -> SingleSource<out TransitionBeats> {
    override fun invoke(it: Throwable): SingleSource<out TransitionBeats> =
        Single.just(TransitionBeats(listOf(4000L, 9000L), emptyList()))
}
