/*
 * Sends reports about channel promos and posts to ChannelRepo and FeedRepo, and adds each call to
 * the shared subscriptions. Both repositories are cleared in onCleared.
 */
package com.mivolix.mitania.viewModels

import io.reactivex.rxkotlin.plusAssign
import com.mivolix.mitania.models.ChannelRepo
import com.mivolix.mitania.models.FeedRepo

import timber.log.Timber

class FullScreenVideoViewModel : BaseViewModel() {

    private val feedRepo = FeedRepo()
    private val channelRepo = ChannelRepo()

    override fun onCleared() {
        super.onCleared()
        feedRepo.clear()
        channelRepo.clear()
    }

    fun reportChannelPromo(channelId:String,type: String){
        // The subscription is added to subscriptions, which ties it to the view model, and the
        // only result is a debug log for success or failure.
        subscriptions += channelRepo.reportChannelPromo(channelId,type)
            .subscribe({
                Timber.d("Report Post successfully")
            }, {
                Timber.d("Error while Reporting channel $channelId")
            })
    }
    fun reportPost(postId: String, type: String) {

        // A failed report is logged with the post id, and no error reaches the caller.
        subscriptions += feedRepo.reportPost(postId, type)
            .subscribe({
                Timber.d("Report Post successfully")
            }, {
                Timber.d("Error while Reporting $postId")
            })

    }
}
