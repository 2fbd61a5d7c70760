/*
 * Reports a failed save with a fixed error snack and logs the throwable through Timber.
 */
package com.mivolix.mitania.views.mainFeed.feedAdapter.adapter

import com.mivolix.mitania.views.baseViews.BaseActivity
import timber.log.Timber

class SaveErrorHandler(
    private val adapter: FeedAdapter
) : (Throwable) -> Unit {

    override fun invoke(e: Throwable) {
        // The snack text is a literal, not a string resource, so it is not localized.
        adapter.fragment.showSnack("Error. Check logcat.", BaseActivity.SnackType.ERROR)
        Timber.e(e)
    }
}
