/*
 * Serves paged notification lists to the UI from NotificationsRepo, keeping one paging cursor for
 * the general list and one for mentions in two QueryState objects. Each load reads the stored
 * endCursor, asks for RESPONSE_ITEMS_COUNT items after it and, once a response arrives, stores
 * that page's endCursor for the next call; passing reset=true calls reset on the state first.
 * getAllAndMentionNotification seeds both cursors from one combined response, so later paged loads
 * continue from it. The other methods pass single-item actions through to the repo, and onCleared
 * clears all four repos.
 */
package com.mivolix.mitania.viewModels

import com.mivolix.mitania.gson
import io.reactivex.rxkotlin.plusAssign
import com.mivolix.mitania.models.ChannelAgentRepo
import com.mivolix.mitania.models.FeedRepo
import com.mivolix.mitania.models.FollowRepo
import com.mivolix.mitania.models.NotificationsRepo
import com.mivolix.mitania.models.requestModels.ChannelAcceptInputType
import com.mivolix.mitania.models.responseModels.BooleanResponse
import com.mivolix.mitania.models.responseModels.Channel
import com.mivolix.mitania.models.responseModels.ForYouFeed
import com.mivolix.mitania.models.responseModels.Notification
import com.mivolix.mitania.models.responseModels.NotificationResponse
import com.mivolix.mitania.views.baseViews.QueryState

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

class NotificationsViewModel : BaseViewModel() {

    /**
     * Page size sent with every paged request and with the combined first load.
     */
    internal val RESPONSE_ITEMS_COUNT = 20

    internal val notificationRepo = NotificationsRepo()

    var notificationsQueryState = QueryState()
    var mentionsQueryState = QueryState()

    private val repo = FeedRepo()
    private val followRepo = FollowRepo()
    private val agentRepo = ChannelAgentRepo()
    var channel: Channel = Channel()

    fun loadNotifications(reset: Boolean, type: String?): Single<List<Notification>> {
        if (reset) notificationsQueryState.reset()

        return notificationsQueryState.preCheck {
            notificationRepo.getNotifications(
                type,
                notificationsQueryState.endCursor,
                RESPONSE_ITEMS_COUNT
            )
                .map {
                    // Nodes that are null, or not a MutableList, give an empty page instead of an
                    // error. The cursor is written inside map, so it moves only when a response
                    // arrives; a failed request leaves the previous cursor in place for a retry.
                    val list = it.notifications?.nodes as? MutableList<Notification> ?: arrayListOf()
                    notificationsQueryState.endCursor = it.notifications?.pageInfo?.endCursor
                    list
                }
        }
    }

    /**
     * Same flow as loadNotifications, but it reads and writes mentionsQueryState, so both lists
     * can page independently.
     */
    fun loadMentionNotifications(reset: Boolean, type: String?): Single<List<Notification>> {
        if (reset) mentionsQueryState.reset()

        return mentionsQueryState.preCheck {
            notificationRepo.getNotifications(
                type,
                mentionsQueryState.endCursor,
                RESPONSE_ITEMS_COUNT
            )
                .map {
                    val list = it.notifications?.nodes as? MutableList<Notification> ?: arrayListOf()
                    mentionsQueryState.endCursor = it.notifications?.pageInfo?.endCursor
                    list
                }
        }
    }

    fun loadMergedNotifications(): Single<Array<NotificationResponse>> {
        return notificationRepo.getMergedNotifications()
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun getPostAndChannel(channelId: String, postId: String): Single<Pair<ForYouFeed?, Channel?>> {
        return notificationRepo.getPostAndChannel(channelId, postId)
    }

    fun getAllAndMentionNotification(): Single<Array<NotificationResponse>> {
        return notificationRepo.getAllAndMentionNotification(RESPONSE_ITEMS_COUNT)
            .observeOn(AndroidSchedulers.mainThread())
            .map {
                // The combined response is read by position: element 0 sets the mentions cursor
                // and element 1 sets the general cursor. An array with fewer than two elements
                // throws inside map and reaches the subscriber as an error.
                mentionsQueryState.endCursor =
                    it[0]?.notifications?.pageInfo?.endCursor
                notificationsQueryState.endCursor =
                    it[1]?.notifications?.pageInfo?.endCursor
                it
            }
    }

    override fun onCleared() {
        super.onCleared()
        notificationRepo.clear()
        followRepo.clear()
        repo.clear()
        agentRepo.clear()
    }

    fun deleteMessage(id: String?): Single<Boolean> {
        // The repo reply is parsed by gson into BooleanResponse and only its success flag is
        // passed on.
        return notificationRepo.deleteNotification(id)
            .map {
                gson.fromJson(it, BooleanResponse::class.java).success
            }
    }

    fun readMessage(id: String?) {
        // Fire-and-forget: the subscription goes into the inherited subscriptions container, and
        // the empty error handler keeps a failed request from being raised as an unhandled Rx
        // error.
        subscriptions += notificationRepo.readNotification(id)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({}, {})
    }

    fun approveOrRejectPost(request: ChannelAcceptInputType): Single<Boolean> {
        return notificationRepo.channelApproval(request)
    }
}
