/*
 * Runs once a download finishes and sends the file on by its source: a saved post goes to the
 * adapter's savePost, a react download is first validated as a picture-in-picture react video
 * before the react flow opens, and GARVIVIK_PLUS opens that flow with the feed id. Whatever the
 * source, any tooltip is dismissed first, and afterwards the download dialog is dismissed and the
 * tooltip reference is cleared.
 */
package com.mivolix.mitania.views.mainFeed.feedAdapter.adapter

import com.logging.Logger
import com.mivolix.mitania.helpers.DownloadHelper
import com.video.broll.BrollType
import com.video.broll.BrollValidator
import com.nexus.math.addItemSafely

public class DownloadCompleteAction(val adapter: FeedAdapter, val source: DownloadHelper.DownloadSource, val filePath: String): ()->Unit {
    override fun invoke() {
        adapter.tooltip?.dismiss()
            when (source) {
                DownloadHelper.DownloadSource.SAVE_POST -> {
                    adapter.savePost(filePath)
                }
                DownloadHelper.DownloadSource.REACT -> {
                    val feed = adapter.feed
                    // The id is read into a local now, so the callback below uses the value the
                    // feed had when the download finished.
                    val id = feed?.id
                    Logger.tag("React").debug("onSuccess downloaded at $filePath")
                    // Validation starts from a task posted to the main handler, and its
                    // subscription is added to the fragment's disposables.
                    // DownloadShareErrorHandler is passed next to the success callback that opens
                    // the react flow.
                    adapter.fragment.mainHandler.post {
                        Logger.debug("downloadAndShare downloaded $filePath")
                        adapter.fragment.disposables.addItemSafely(
                            BrollValidator.validateVideoAsync(filePath, BrollType.PIP_REACT)
                                .z(com.nq.a.d())
                                .v(com.rp.b.e())
                                .x(
                                    { adapter.openReactFlow(filePath, id)},
                                    DownloadShareErrorHandler(adapter))
                        )
                    }
                }
                DownloadHelper.DownloadSource.GARVIVIK_PLUS ->{
                    adapter.openGarvivikPlus(filePath, adapter.feed?.id)
                }
                else -> {}
            }
        // This runs after the when for every source, including those that fall to the empty else
        // branch.
        adapter.downloadHelper?.dismissDialog()
        adapter.tooltip = null
        }
}
