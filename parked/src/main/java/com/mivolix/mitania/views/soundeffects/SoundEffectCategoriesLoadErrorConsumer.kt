package com.mivolix.mitania.views.soundeffects

import h.d.c0.c
import o.a.a

/**
 * Passes every throwable to a.d.e; accept itself rethrows nothing, so the failure stops here.
 */
object SoundEffectCategoriesLoadErrorConsumer : c<Throwable> {
    override fun accept(t: Throwable) {
        a.d.e(t)
    }
}
