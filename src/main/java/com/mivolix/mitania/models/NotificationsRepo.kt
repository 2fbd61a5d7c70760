/*
 * Wraps notification GraphQL calls in RxJava Singles. Each request is built by Queries, sent
 * through NetworkClient and subscribed on the io scheduler. Results come back either as raw
 * response text or parsed by Gson into a response model. Empty lists, unsuccessful flags and
 * missing keys become error signals rather than empty, false or null values.
 */
package com.mivolix.mitania.models

import com.app.resources.getGson
import io.reactivex.schedulers.Schedulers
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import com.mivolix.mitania.models.graphql.NetworkClient
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.requestModels.ChannelAcceptInputType
import com.mivolix.mitania.models.responseModels.BooleanResponse
import com.mivolix.mitania.models.responseModels.Channel
import com.mivolix.mitania.models.responseModels.ForYouFeed
import com.mivolix.mitania.models.responseModels.NewMessages
import com.mivolix.mitania.models.responseModels.NewNotificationAvailResponse
import com.mivolix.mitania.models.responseModels.NotificationResponse
import org.json.JSONObject

/**
 * The values 0 and 1 match the positions of the mention and all responses in the array built by
 * getAllAndMentionNotification.
 */
const val MENTIONS_RESPONSE = 0
const val ALL_RESPONSE = 1


class NotificationsRepo : BaseRepo() {

    fun checkIfNewNotificationsAreAvailable(): Single<List<NewMessages>?> {
        return NetworkClient.graphQuery(Queries.checkIfNewNotificationsAreAvailable())
            .subscribeOn(Schedulers.io()).map {
                // A null response and an empty newMessages list both fall through to the throw.
                // Subscribers then see a NullResponse error instead of an empty success, so a
                // success always carries at least one message.
                getGson().fromJson(it, NewNotificationAvailResponse::class.java)?.let { response ->
                    if (response.newMessages.isNullOrEmpty().not()) return@map response.newMessages
                }
                throw NullResponse()
            }
    }

    /**
     * Returns the server's raw response text unparsed; readNotification works the same way with a
     * different query.
     */
    fun deleteNotification(messageId: String?): Single<String> {
        return NetworkClient.graphQuery(Queries.deleteMessage(messageId))
            .subscribeOn(Schedulers.io())
    }

    fun channelApproval(request: ChannelAcceptInputType): Single<Boolean> {
        return NetworkClient.graphQuery(Queries.guestPostApproval(request))
            .subscribeOn(Schedulers.io()).flatMap {
                // Only success true resolves, and a false result becomes an error, so this Single
                // never emits false.
                if (getGson().fromJson(it, BooleanResponse::class.java).success) {
                    Single.just(true)
                } else {
                    Single.error(Exception("Unable to approve"))
                }
            }
    }

    fun readNotification(messageId: String?): Single<String> {
        return NetworkClient.graphQuery(Queries.readMessage(messageId))
            .subscribeOn(Schedulers.io())
    }

    fun getNotifications(
        cursor: String?,
        filter: String?,
        type: Int
    ): Single<NotificationResponse> {
        // Gson parses the raw JSON straight into NotificationResponse on the io thread.
        return NetworkClient.graphQuery(Queries.loadNotifications(cursor, filter, type))
            .subscribeOn(Schedulers.io())
            .map { getGson().fromJson(it, NotificationResponse::class.java) }
    }

    /**
     * Mentions first, then all notifications, each its first page of limit items. Both requests
     * run together and the array keeps that order: index 0 mentions, index 1 all.
     */
    fun getAllAndMentionNotification(limit: Int): Single<Array<NotificationResponse>> {
        // zip waits for both results; if either request fails, the combined Single fails and
        // neither response is delivered.
        return Single.zip(
            getNotifications(Queries.NOTIFICATION_TYPE.MENTION.name, null, limit),
            getNotifications(Queries.NOTIFICATION_TYPE.ALL.name, null, limit),
            BiFunction<NotificationResponse, NotificationResponse, Array<NotificationResponse>> { mentions, all ->
                arrayOf(mentions, all)
            }
        )
    }

    /**
     * The same two first pages, polled to find notifications not yet sent to this device.
     */
    fun getMergedNotifications(limit: Int = 20): Single<Array<NotificationResponse>> =
        getAllAndMentionNotification(limit)

    fun getPostAndChannel(channelId: String, postId: String): Single<Pair<ForYouFeed?, Channel?>> {
        return NetworkClient.graphQuery(Queries.postAndChannel(channelId, postId), true)
            .subscribeOn(Schedulers.io())
            .flatMap {
                // A malformed body makes JSONObject throw inside flatMap, and RxJava turns that
                // into an error signal.
                val jsonObject = JSONObject(it)
                // Both keys must be present. getString hands each nested object back as JSON text,
                // which Gson then parses into its model.
                if (jsonObject.has("post") && jsonObject.has("channel")) {
                    Single.just(
                        Pair(
                            getGson().fromJson(jsonObject.getString("post"), ForYouFeed::class.java),
                            getGson().fromJson(jsonObject.getString("channel"), Channel::class.java)
                        )
                    )
                } else {
                    Single.error(Exception("Api error"))
                }
            }
    }
}
