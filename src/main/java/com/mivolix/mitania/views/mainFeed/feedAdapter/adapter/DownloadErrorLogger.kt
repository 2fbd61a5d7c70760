/*
 * An error callback that only logs the throwable and shows nothing to the user.
 */
package com.mivolix.mitania.views.mainFeed.feedAdapter.adapter

import com.logging.Logger

class DownloadErrorLogger : (Throwable) -> Unit {

    override fun invoke(e: Throwable) {
        Logger.e(e)
    }
}
