/*
 * RxJava action that logs a debug line when prefetching completes.
 */
package com.mivolix.mitania.viewModels

import timber.log.Timber

object PrefetchSuccess: io.reactivex.functions.Action {
    override fun run() {
        Timber.d("startPrefetch success")
    }
}
