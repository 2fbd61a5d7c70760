package com.mivolix.mitania.views.mainFeed.feedAdapter.adapter

import com.nexus.getErrorMessageDefault
import com.evvalia.BaseActivity

class UntagErrorHandler(private val adapter: FeedAdapter) : (Throwable) -> Unit {

    /**
     * Shows the throwable's own message, or the default from getErrorMessageDefault.
     */
    override fun invoke(e: Throwable) = adapter.mainFragment.showSnackMessage(
        e.getErrorMessageDefault(),
        BaseActivity.SnackType.ERROR
    )
}
