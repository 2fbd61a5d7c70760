/*
 * Turns a download-and-share failure into an error snackbar on the adapter's fragment.
 */
package com.mivolix.mitania.views.mainFeed.feedAdapter.adapter

import com.app.resources.getString
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.R
import com.mivolix.mitania.models.InvalidPipDurationException
import com.mivolix.mitania.models.NonLocalFilePicked

class DownloadShareErrorHandler(val adapter: FeedAdapter) : (Throwable)->Unit{

    override fun invoke(e: Throwable) {
        // A picture-in-picture duration failure gets a fixed resource string, and
        // NonLocalFilePicked supplies its own display message. Any other throwable falls back to
        // the unsupported-format text.
        val errorMessage = when (e) {
            is InvalidPipDurationException -> getString(R.string.pip_video_duration_failure)
            is NonLocalFilePicked -> e.displayMessage
            else -> getString(R.string.error_unsupported_format)
        }
        adapter.fragment.showSnack(errorMessage, BaseActivity.SnackType.ERROR)
    }
}
