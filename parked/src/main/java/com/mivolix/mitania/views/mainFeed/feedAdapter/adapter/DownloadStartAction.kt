/*
 * Each invocation builds a new DownloadHelper from the adapter's fragment and starts it with every
 * stored argument. It then hands the helper to the adapter and raises the adapter's currentIndex
 * by one, so 4 becomes 5.
 */
package com.mivolix.mitania.views.mainFeed.feedAdapter.adapter

import com.mivolix.mitania.helpers.DownloadHelper
import java.io.File

internal class DownloadStartAction(
    private val adapter: FeedAdapter,
    private val source: DownloadHelper.DownloadSource,
    private val url: String,
    private val autoPlay: Boolean,
    private val listener: DownloadHelper.DownloadListener,
    private val file: File
) : () -> Unit {
    override fun invoke() {
        val dh = DownloadHelper(adapter.fragmentOf())
        dh.startDownload(source, url, autoPlay, listener, file)
        adapter.setDownloadHelper(dh)
        adapter.currentIndex = adapter.currentIndex + 1
    }
}
