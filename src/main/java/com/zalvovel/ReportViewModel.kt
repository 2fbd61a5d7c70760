/*
 * Sends fire-and-forget reports for a channel or a post, each with a type string, and logs only
 * whether the call succeeded. Each subscription is passed to subscriptions through addItemSafely,
 * and both repositories are cleared after super.onCleared.
 */
package com.zalvovel

import com.mivolix.mitania.viewModels.BaseViewModel
import timber.log.Timber
import com.nexus.math.addItemSafely
import com.mivolix.mitania.models.ChannelRepo
import com.mivolix.mitania.models.FeedRepo

class ReportViewModel : BaseViewModel() {

    private val feedRepo = FeedRepo()
    private val channelRepo = ChannelRepo()

    fun reportChannel(channelId: String, type: String) {
        // Nothing is returned to the caller, so the outcome of the report reaches only the debug
        // log.
        subscriptions.addItemSafely(
            channelRepo.reportChannelPromo(channelId, type)
                .subscribe({
                    Timber.d("Report Post successfully")
                }, {
                    Timber.d("Error while Reporting channel $channelId")
                })
        )
    }

    fun reportPost(postId: String, type: String) {
        // The post report follows the same pattern, and its failure log names only the postId.
        subscriptions.addItemSafely(
            feedRepo.reportPost(postId, type)
                .subscribe({
                    Timber.d("Report Post successfully")
                }, {
                    Timber.d("Error while Reporting $postId")
                })
        )
    }

    override fun onCleared() {
        super.onCleared()
        feedRepo.clear()
        channelRepo.clear()
    }
}
