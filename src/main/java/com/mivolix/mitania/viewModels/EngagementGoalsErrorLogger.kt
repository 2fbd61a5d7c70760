package com.mivolix.mitania.viewModels

import io.reactivex.functions.Consumer

import timber.log.Timber

/**
 * Passes the throwable to Timber.e; nothing is rethrown.
 */
object EngagementGoalsErrorLogger: Consumer<Throwable> {
    override fun accept(t: Throwable?) {
        Timber.e(t)
    }

}
