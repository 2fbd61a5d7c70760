/*
 * Maps template download callbacks onto the repository's loading flag: a started download sets it
 * to false, and a dismissed progress sets it to true.
 */
package com.mivolix.mitania.views.mainFeed.feedAdapter.adapter

import com.teltero.TemplateDownloadController

class VisibilityCallback(private val adapter: FeedAdapter) :
    TemplateDownloadController.DownloadListenerCallbacks {
    override fun onDownloadStarted() {
        adapter.repository.setLoading(false)
    }

    override fun onProgressDismissed() {
        adapter.repository.setLoading(true)
    }
}
