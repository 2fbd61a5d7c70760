/*
 * Error consumer that discards every Throwable without any action.
 */
package com.mivolix.mitania.viewModels

import io.reactivex.functions.Consumer

object ViewPromoErrorConsumer: Consumer<Throwable> {
    override fun accept(t: Throwable) {
        // Failures are ignored
    }
}
