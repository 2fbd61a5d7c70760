/*
 * Wraps NotificationsRepo calls as Rx Singles for paged notification and mention lists, read and
 * delete actions, new-message checks, post-and-channel lookup and channel approval. Paging uses
 * two QueryPreCheck objects, one for the notification list and one for the mention list. A load
 * with refresh first resets its object. Each page's map step then writes the response's end cursor
 * into that object's query, and the next call passes it back to the repo. onCleared clears the
 * notification, follow and feed repos.
 */
package com.zalvovel

import com.extensions.addItemSafely
import com.quabetra.getGson
import com.evvalia.QueryPreCheck
import com.mivolix.mitania.models.FeedRepo
import com.mivolix.mitania.models.FollowRepo
import com.mivolix.mitania.models.NotificationsRepo
import com.mivolix.mitania.models.requestModels.ChannelAcceptInputType
import com.mivolix.mitania.models.responseModels.BooleanResponse
import com.mivolix.mitania.models.responseModels.Channel
import com.mivolix.mitania.models.responseModels.ForYouFeed
import com.mivolix.mitania.models.responseModels.NewMessages
import com.mivolix.mitania.models.responseModels.Notification
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

class NotificationViewModel : SocialActionsViewModel() {
    private val pageSize = 20
    private val notificationRepo = NotificationsRepo()
    var notificationsState = QueryPreCheck()
    var mentionsState = QueryPreCheck()
    private val feedRepo = FeedRepo()
    val followRepo = FollowRepo()
    /**
     * Requests pageSize items, passing both the caller's endCursor and the cursor kept in
     * notificationsState.query.
     */
    fun loadNotifications(refresh: Boolean, endCursor: String?): Single<List<Notification>> {
        if (refresh) {
            notificationsState.reset()
        }
        return notificationsState.preCheck2 {
            notificationRepo.getNotifications(endCursor, notificationsState.query, pageSize)
                .map {
                    // A null nodes value, or one that is not a MutableList, gives an empty list
                    // rather than an error.
                    val notificationList: List<Notification> = it.notifications?.nodes as? MutableList<Notification> ?: arrayListOf()
                    // Stored for the next page; it becomes null when the response carries no
                    // pageInfo.
                    notificationsState.query = it.notifications?.pageInfo?.endCursor
                    notificationList
                }
        }
    }

    fun markNotificationRead(id: String?) {

        // Both result and error are ignored; the subscription is added to compositeDisposable.
        compositeDisposable.addItemSafely(
            notificationRepo.readNotification(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({}, {})
        )
    }

    override fun onCleared() {
        super.onCleared()
        notificationRepo.clear()
        followRepo.clear()
        feedRepo.clear()
    }

    fun checkNewNotifications(): Single<List<NewMessages>> {
        // Only the observing thread is set here; subscription scheduling is left to the repo or
        // the caller.
        return notificationRepo.checkIfNewNotificationsAreAvailable()
            .observeOn(AndroidSchedulers.mainThread())
    }

    var channel = Channel()
    fun getPostAndChannel(channelId: String, postId: String): Single<Pair<ForYouFeed, Channel>> {
        return notificationRepo.getPostAndChannel(channelId, postId)
    }

    /**
     * Makes the same repo call as loadNotifications but keeps its paging cursor in mentionsState,
     * so the two lists page independently.
     */
    fun loadMentionNotifications(refresh: Boolean, endCursor: String?): Single<List<Notification>> {
        if (refresh) {
            mentionsState.reset()
        }
        return mentionsState.preCheck2 {
            notificationRepo.getNotifications(endCursor, mentionsState.query, pageSize)
                .map {
                    val notificationList: List<Notification> = it.notifications?.nodes as? MutableList<Notification> ?: arrayListOf()
                    mentionsState.query = it.notifications?.pageInfo?.endCursor
                    notificationList
                }
        }
    }

    fun approveChannel(request: ChannelAcceptInputType): Single<Boolean> {
        return notificationRepo.channelApproval(request)
    }

    fun deleteNotification(id: String?): Single<Boolean> {
        return notificationRepo.deleteNotification(id)
                .map {
                    // The repo emits JSON, which is parsed into BooleanResponse so that its
                    // success field becomes the Single's value.
                    getGson().fromJson(it, BooleanResponse::class.java).success
                }
    }
}
