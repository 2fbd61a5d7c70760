/*
 * Shows a localized error snack when a vote fails. The throwable itself is neither shown nor
 * logged.
 */
package com.mivolix.mitania.views.mainFeed.feedAdapter.adapter

import com.app.resources.getString2
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.R

class VoteErrorHandler(
    private val adapter: FeedAdapter
) : (Throwable) -> Unit {

    override fun invoke(e: Throwable) {
        // Every failure gets the same R.string.unable_to_register_vote text, whatever the error
        // type.
        adapter.fragment.showSnack(
            getString2(R.string.unable_to_register_vote),
            BaseActivity.SnackType.ERROR
        )
    }
}
