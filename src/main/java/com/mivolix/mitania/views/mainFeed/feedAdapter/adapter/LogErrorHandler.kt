package com.mivolix.mitania.views.mainFeed.feedAdapter.adapter

import timber.log.Timber

/**
 * Error consumer that logs every Throwable it receives through Timber at error level.
 */
object LogErrorHandler : (Throwable) -> Unit {

    override fun invoke(e: Throwable) = Timber.e(e)
}
