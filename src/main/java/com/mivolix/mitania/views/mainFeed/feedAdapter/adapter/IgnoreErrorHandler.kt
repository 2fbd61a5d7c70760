package com.mivolix.mitania.views.mainFeed.feedAdapter.adapter

/**
 * Error consumer that discards every Throwable, so a failure routed here has no visible effect.
 */
object IgnoreErrorHandler : (Throwable) -> Unit {

    override fun invoke(e: Throwable) = Unit
}
