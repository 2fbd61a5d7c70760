/*
 * Prints the stack trace of a failed post deletion and shows an error snack. The snack uses the
 * server's message when available, otherwise a generic localized text.
 */
package com.mivolix.mitania.views.mainFeed.feedAdapter.adapter

import com.app.resources.getString2
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.R
import com.mivolix.mitania.models.ApiErrorException

class DeleteErrorHandler(
    private val adapter: FeedAdapter
) : (Throwable) -> Unit {

    override fun invoke(e: Throwable) {
        e.printStackTrace()
        // The server message is used only when the throwable is an ApiErrorException whose error
        // and message are non-null. Any other case falls back to R.string.error_deleting_post.
        adapter.fragment.showSnack(
            (e as? ApiErrorException)?.error?.message ?: getString2(
                R.string.error_deleting_post
            ),
            BaseActivity.SnackType.ERROR
        )
    }
}
