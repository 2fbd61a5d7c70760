/*
 * On any error, logs an info line with the feed's string form, or null.
 */
package com.zalvovel

import com.logging.Logger
import com.mivolix.mitania.models.responseModels.ForYouFeed

class ShareErrorLogger(private val feed: ForYouFeed?): (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        Logger.instance.info("Error Share Post ${feed}")
    }
}
