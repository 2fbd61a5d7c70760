package com.mivolix.mitania.views.soundeffects

import io.reactivex.functions.Consumer
import timber.log.Timber

/**
 * Passes every throwable to Timber.e; accept itself rethrows nothing, so the failure stops here.
 */
object SoundEffectCategoriesLoadErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        Timber.e(t)
    }
}
