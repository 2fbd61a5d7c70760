/*
 * Subscribe callback, given a Disposable, that writes a RIZZLE_TEMPLATE debug log marking the
 * start of personalisation.
 */
package com.template.flow

import io.reactivex.disposables.Disposable

internal object PersonaliseStartLogger : (Disposable) -> Unit {

    override fun invoke(disposable: Disposable) {
        timber.log.Timber.tag("RIZZLE_TEMPLATE")
            .d("Personalise Template flow : Starting personalisation...")
    }
}
