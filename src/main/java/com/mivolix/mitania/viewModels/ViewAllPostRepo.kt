/*
 * Builds GraphQL query strings for paged posts, users and sections through Queries and sends each
 * one through NetworkClient.graphQuery, returning the raw response as a Single<String>. Every
 * method calls subscribeOn(Schedulers.io()), so the request work runs on RxJava's io pool once
 * subscribed and the caller picks the observing thread. No state is kept between calls; the only
 * shared value is the default page size.
 */
package com.mivolix.mitania.viewModels

import com.mivolix.mitania.models.BaseRepo
import com.mivolix.mitania.models.graphql.NetworkClient
import com.mivolix.mitania.models.graphql.Queries

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class ViewAllPostRepo : BaseRepo() {

    /**
     * Default number of items each section request asks for when the caller passes no count. For
     * example, getExploreSectionById(id, uid) requests 100 items.
     */
    private val SECTION_ITEM_COUNT = 100

    /**
     * Has no count parameter, so it always requests SECTION_ITEM_COUNT items; sort and description
     * are passed on unchanged, null included.
     */
    fun getCollabTemplateSectionById(id:String?, sort: String?,
                                     description: String?): Single<String> {
        return NetworkClient.graphQuery(
            Queries.getCollabTemplateSectionById(
                id, sort,
                description, true, SECTION_ITEM_COUNT
            )
        ).subscribeOn(Schedulers.io())
    }

    /**
     * The caller's isSeen flag is passed after the count, unlike the methods that pass a fixed
     * true before it.
     */
    fun getHashTagSectionsById(
        id: String?, userId: String?, hashTagId: String?, isSeen: Boolean,
        itemCount: Int = SECTION_ITEM_COUNT
    ): Single<String> =
        NetworkClient.graphQuery(
            Queries.getHashTagSectionById(
                id,
                userId,
                hashTagId,
                itemCount,
                isSeen
            )
        ).subscribeOn(Schedulers.io())

    fun getTrackSectionsById(
        id: String?, userId: String?, trackId: String?, isSeen: Boolean,
        itemCount: Int = SECTION_ITEM_COUNT
    ): Single<String> =
        NetworkClient.graphQuery(
            Queries.getTrackSectionById(
                id, userId, trackId, itemCount,
                isSeen
            )
        ).subscribeOn(Schedulers.io())

    /**
     * Queries.getPostsByUserJourney gets seriesId before userId, the reverse of the order
     * getJourneySectionsById uses below.
     */
    fun getPostsByUserJourney(
        id: String?,
        userId: String?,
        seriesId: String?,
        seriesItemCount: Int = SECTION_ITEM_COUNT
    ): Single<String> =
        NetworkClient.graphQuery(
            Queries.getPostsByUserJourney(
                id,
                seriesId,
                userId,
                true,
                seriesItemCount
            )
        ).subscribeOn(Schedulers.io())


    fun getJourneySectionsById(
        id: String?,
        userId: String?,
        seriesId: String?,
        seriesItemCount: Int = SECTION_ITEM_COUNT
    ): Single<String> =
        NetworkClient.graphQuery(
            Queries.getJourneySectionById(
                id,
                userId,
                seriesId,
                true,
                seriesItemCount
            )
        ).subscribeOn(Schedulers.io())

    fun getUserSectionById(
        id: String?,
        userId: String?,
        unlockedUserId: String?,
        userCount: Int = SECTION_ITEM_COUNT
    ): Single<String> =
        NetworkClient.graphQuery(
            Queries.getUserSectionById(
                id,
                userId,
                unlockedUserId,
                true,
                userCount
            )
        ).subscribeOn(Schedulers.io())

    fun getPromptSectionsById(
        id: String?, userId: String?, promptId: String?, isSeen: Boolean,
        itemCount: Int = SECTION_ITEM_COUNT
    ): Single<String> =
        NetworkClient.graphQuery(
            Queries.getPromptSectionById(
                id, userId, promptId, itemCount,
                isSeen
            )
        ).subscribeOn(Schedulers.io())


    fun getResponseSectionsById(
        id: String?, userId: String?, responseId: String?, itemCount: Int = SECTION_ITEM_COUNT
    ): Single<String> =
        NetworkClient.graphQuery(
            Queries.getResponseSectionById(
                id,
                userId,
                responseId,
                true,
                itemCount
            )
        ).subscribeOn(Schedulers.io())


    /**
     * The count is passed ahead of userId here, while the other section queries put all ids first.
     */
    fun getExploreSectionById(id: String?, userId: String?, itemCount: Int = SECTION_ITEM_COUNT): Single<String> =
        NetworkClient.graphQuery(
            Queries.getExploreSection(
                id,
                itemCount,
                userId
            )
        ).subscribeOn(Schedulers.io())

    /**
     * The count default is the literal 100. It matches SECTION_ITEM_COUNT but is not tied to it,
     * so changing the constant leaves this default as is.
     */
    fun getChannelPosts(
        id: String?, userId: String?, sort: String?,
        count: Int = 100
    ): Single<String> {
        // Picks a channel query from the sort key, and null, an unknown key and
        // CHANNEL_SORT_DEFAULT all resolve to getPostsByChannel. For example, sort =
        // "CHANNEL_SORT_OLDEST" selects oldestPostsByChannel.
        val query = when (sort) {
            "CHANNEL_SORT_NEWEST" -> Queries.newestPostsByChannel(id, userId, true, count)
            "CHANNEL_SORT_OLDEST" -> Queries.oldestPostsByChannel(id, userId, true, count)
            "CHANNEL_SORT_POPULAR" -> Queries.popularPostsByChannel(id, userId, true, count)
            "CHANNEL_SORT_DEFAULT" -> Queries.getPostsByChannel(id, userId, true, count)
            else -> Queries.getPostsByChannel(id, userId, true, count)
        }
        return NetworkClient.graphQuery(query).subscribeOn(Schedulers.io())
    }

    /**
     * Sends no user id and passes sort to Queries as given, instead of choosing among separate
     * queries as getChannelPosts does.
     */
    fun guestPostByChannel(id: String?, sort: String?, count: Int = SECTION_ITEM_COUNT): Single<String> {
        return NetworkClient.graphQuery(Queries.guestPostByChannel(id, sort, true, count)).subscribeOn(Schedulers.io())
    }
}
