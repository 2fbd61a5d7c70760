/*
 * Forwards any Throwable it receives to a.e and returns that call's result.
 */
package com.mivolix.mitania.views.mainFeed.feedAdapter.adapter

import com.gt.a

object ShareErrorLogger : (Throwable) -> Unit {

    override fun invoke(e: Throwable) = a.e(e)
}
