/*
 * Sends follow, unfollow, follower-list and user-search GraphQL requests. Some methods return the
 * raw JSON string for the caller to parse, while others parse it with Gson into BooleanResponse,
 * UsersResponseSearch or UserResponseCollab. All methods except followMultipleUser subscribe on
 * Schedulers.io(), so the request and any parsing run off the calling thread.
 */
package com.mivolix.mitania.models

import com.app.resources.getGson
import io.reactivex.schedulers.Schedulers
import io.reactivex.Single
import com.mivolix.mitania.models.graphql.NetworkClient
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.requestModels.UserSearchScreenEnum
import com.mivolix.mitania.models.responseModels.BooleanResponse
import com.mivolix.mitania.models.responseModels.UserResponseCollab
import com.mivolix.mitania.models.responseModels.UsersResponseSearch

class FollowRepo(): BaseRepo() {

    /**
     * Returns the unparsed reply and adds no subscribeOn, so it runs on whatever scheduler is
     * chosen upstream or by the subscriber.
     */
    fun followMultipleUser(userIds: List<String>): Single<String> {
        return NetworkClient.graphQuery(Queries.followMultipleUser(userIds), true)
    }

    /**
     * If fromJson throws on a malformed body, map turns the exception into an error emission.
     */
    fun followUser(userId: String): Single<BooleanResponse> {
        return NetworkClient.graphQuery(Queries.followUser(userId))
            .subscribeOn(Schedulers.io())
            .map {
                val response = getGson().fromJson(it, BooleanResponse::class.java)
                response
            }
    }

    /**
     * Returns raw JSON for the caller to parse; cursor may be null.
     */
    fun getFollowers(userid: String, cursor: String?): Single<String> {
        return NetworkClient.graphQuery(Queries.followers(userid, cursor))
            .subscribeOn(Schedulers.io())
    }

    fun getFollowing(userId: String, cursor: String?): Single<String> {
        return NetworkClient.graphQuery(Queries.followingUsers(userId, cursor))
            .subscribeOn(Schedulers.io())
    }

    fun unfollowUser(userId: String): Single<BooleanResponse> {
        return NetworkClient.graphQuery(Queries.unfollowUser(userId))
            .subscribeOn(Schedulers.io())
            .map {
                getGson().fromJson(it, BooleanResponse::class.java)
            }
    }

    fun searchUserFollowers(searchTerm: String, cursor: String?, userId: String): Single<String> {
        return NetworkClient.graphQuery(Queries.searchUserFollowers(searchTerm, cursor, userId))
            .subscribeOn(Schedulers.io())
    }

    fun searchInUserFollowers(searchTerm: String, cursor: String?, screen: UserSearchScreenEnum): Single<UsersResponseSearch>{
        return NetworkClient.graphQuery(Queries.searchFollowerUsers(searchTerm, cursor, screen))
            .subscribeOn(Schedulers.io())
            .flatMap {
                // Wrapping the parsed value in Single.just makes this flatMap behave like a map.
                Single.just(getGson().fromJson(it, UsersResponseSearch::class.java))
            }
    }

    fun searchInUserFollowing(searchTerm: String, cursor: String?, userId: String): Single<String> {
        return NetworkClient.graphQuery(Queries.searchUserFollowing(searchTerm, cursor, userId))
            .subscribeOn(Schedulers.io())
    }

    fun getSuggestedFollowers(): Single<UserResponseCollab> {
        return NetworkClient.graphQuery(Queries.suggestedFollowers())
            .subscribeOn(Schedulers.io())
            .map {
                getGson().fromJson(it, UserResponseCollab::class.java)
            }
    }

}
