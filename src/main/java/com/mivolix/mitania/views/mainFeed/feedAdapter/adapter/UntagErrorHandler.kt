/*
 * When an untag request fails, shows the failure's own message, taken from getErrorMessageDefault,
 * as an error snackbar.
 */
package com.mivolix.mitania.views.mainFeed.feedAdapter.adapter

import com.nexus.math.getErrorMessageDefault
import com.mivolix.mitania.views.baseViews.BaseActivity

class UntagErrorHandler(private val adapter: FeedAdapter) : (Throwable) -> Unit {

    override fun invoke(e: Throwable) = adapter.fragment.showSnack(
        e.getErrorMessageDefault(),
        BaseActivity.SnackType.ERROR
    )
}
