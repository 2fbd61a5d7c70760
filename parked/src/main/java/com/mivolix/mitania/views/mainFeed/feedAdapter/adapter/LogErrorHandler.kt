package com.mivolix.mitania.views.mainFeed.feedAdapter.adapter

import com.gt.a

/**
 * Stateless, so this one instance can serve every subscription.
 */
object LogErrorHandler : (Throwable) -> Unit {

    override fun invoke(e: Throwable) = a.e(e)
}
