/*
 * Shows a fixed error_removing_post error snackbar for any failure; the Throwable's own message is
 * not used.
 */
package com.mivolix.mitania.views.mainFeed.feedAdapter.adapter

import com.app.resources.getString
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.R

class RemovePostErrorHandler(private val adapter: FeedAdapter) : (Throwable) -> Unit {

    override fun invoke(e: Throwable) = adapter.fragment.showSnack(
        getString(R.string.error_removing_post),
        BaseActivity.SnackType.ERROR
    )
}
