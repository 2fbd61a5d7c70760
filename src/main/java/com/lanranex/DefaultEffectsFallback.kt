package com.lanranex

import com.weltefen.TransitionRegistry
import io.reactivex.Single
import io.reactivex.SingleSource
import com.mivolix.mitania.models.responseModels.VideoEffect

/**
 * Recovers from any error by emitting a random effect from TransitionRegistry. The random pick is
 * made each time this is invoked.
 */
object DefaultEffectsFallback : (Throwable) -> SingleSource<out VideoEffect> {
    override fun invoke(it: Throwable): SingleSource<out VideoEffect> =
        Single.just(TransitionRegistry.getRandomEffect())
}
