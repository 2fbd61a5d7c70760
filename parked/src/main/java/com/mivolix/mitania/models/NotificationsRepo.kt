package com.mivolix.mitania.models

import com.app.resources.getGson
import com.dr.j
import com.nq.a
import com.sp.r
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

const val MENTIONS_RESPONSE = 0
const val ALL_RESPONSE = 1


class NotificationsRepo : BaseRepo() {

    fun checkIfNewNotificationsAreAvailable(): r<List<NewMessages>?> {
        return NetworkClient.graphQuery(Queries.checkIfNewNotificationsAreAvailable())
            .D(a.d()).v {
                // An absent result and a null or empty newMessages list both throw NullResponse,
                // so a returned list is never empty.
                getGson().l(it, NewNotificationAvailResponse::class.java)?.let { response ->
                    if (response.newMessages.isNullOrEmpty().not()) return@v response.newMessages
                }
                throw NullResponse()
            }
    }

    fun deleteNotification(messageId: String?): r<String> {
        return NetworkClient.graphQuery(Queries.deleteMessage(messageId))
            .D(a.d())
    }

    fun channelApproval(request: ChannelAcceptInputType): r<Boolean> {
        return NetworkClient.graphQuery(Queries.guestPostApproval(request))
            .D(a.d()).p {
                // Only a true success flag passes true on; false becomes an Exception, so the
                // Boolean carried is always true.
                if (getGson().l(it, BooleanResponse::class.java).success) {
                    r.u(true)
                } else {
                    r.o(Exception("Unable to approve"))
                }
            }
    }

    fun readNotification(messageId: String?): r<String> {
        return NetworkClient.graphQuery(Queries.readMessage(messageId))
            .D(a.d())
    }

    fun getNotifications(
        cursor: String?,
        filter: String?,
        type: Int
    ): r<NotificationResponse> {
        return NetworkClient.graphQuery(Queries.loadNotifications(cursor, filter, type))
            .D(a.d())
            .v { getGson().l(it, NotificationResponse::class.java) }
    }

    fun getPostAndChannel(channelId: String, postId: String): r<j<ForYouFeed?, Channel?>> {
        return NetworkClient.graphQuery(Queries.postAndChannel(channelId, postId), true)
            .D(a.d())
            .p {
                val jsonObject = JSONObject(it)
                // Both keys must be present, or the call fails as an API error. Each value is
                // parsed on its own from its JSON string.
                if (jsonObject.has("post") && jsonObject.has("channel")) {
                    r.u(
                        j(
                            getGson().l(jsonObject.getString("post"), ForYouFeed::class.java),
                            getGson().l(jsonObject.getString("channel"), Channel::class.java)
                        )
                    )
                } else {
                    r.o(Exception("Api error"))
                }
            }
    }
}
