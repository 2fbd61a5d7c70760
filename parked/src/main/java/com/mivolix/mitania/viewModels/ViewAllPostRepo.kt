package com.mivolix.mitania.viewModels

import com.mivolix.mitania.models.BaseRepo
import com.mivolix.mitania.models.graphql.NetworkClient
import com.mivolix.mitania.models.graphql.Queries

import h.d.g0.a
import h.d.u

class ViewAllPostRepo : BaseRepo() {

    /**
     * Default item count for every section query below; each caller can pass its own count
     * instead.
     */
    private val SECTION_ITEM_COUNT = 100

    fun getCollabTemplateSectionById(id:String?, sort: String?,
                                     description: String?): u<String> {
        return NetworkClient.graphQuery(
            Queries.getCollabTemplateSectionById(
                id, sort,
                description
            )
        ).u(a.b)
    }

    /**
     * The query builder takes itemCount before isSeen, unlike this method's parameter order.
     */
    fun getHashTagSectionsById(
        id: String?, userId: String?, hashTagId: String?, isSeen: Boolean,
        itemCount: Int = SECTION_ITEM_COUNT
    ): u<String> =
        NetworkClient.graphQuery(
            Queries.getHashTagSectionById(
                id,
                userId,
                hashTagId,
                itemCount,
                isSeen
            )
        ).u(a.b)

    fun getTrackSectionsById(
        id: String?, userId: String?, trackId: String?, isSeen: Boolean,
        itemCount: Int = SECTION_ITEM_COUNT
    ): u<String> =
        NetworkClient.graphQuery(
            Queries.getTrackSectionById(
                id, userId, trackId, itemCount,
                isSeen
            )
        ).u(a.b)

    /**
     * The query builder receives seriesId before userId, the reverse of getJourneySectionsById, so
     * keep this order when editing.
     */
    fun getPostsByUserJourney(
        id: String?,
        userId: String?,
        seriesId: String?,
        seriesItemCount: Int = SECTION_ITEM_COUNT
    ): u<String> =
        NetworkClient.graphQuery(
            Queries.getPostsByUserJourney(
                id,
                seriesId,
                userId,
                seriesItemCount
            )
        ).u(a.b)


    fun getJourneySectionsById(
        id: String?,
        userId: String?,
        seriesId: String?,
        seriesItemCount: Int = SECTION_ITEM_COUNT
    ): u<String> =
        NetworkClient.graphQuery(
            Queries.getJourneySectionById(
                id,
                userId,
                seriesId,
                seriesItemCount
            )
        ).u(a.b)

    fun getUserSectionById(
        id: String?,
        userId: String?,
        unlockedUserId: String?,
        userCount: Int = SECTION_ITEM_COUNT
    ): u<String> =
        NetworkClient.graphQuery(
            Queries.getUserSectionById(
                id,
                userId,
                unlockedUserId,
                userCount
            )
        ).u(a.b)

    fun getPromptSectionsById(
        id: String?, userId: String?, promptId: String?, isSeen: Boolean,
        itemCount: Int = SECTION_ITEM_COUNT
    ): u<String> =
        NetworkClient.graphQuery(
            Queries.getPromptSectionById(
                id, userId, promptId, itemCount,
                isSeen
            )
        ).u(a.b)


    fun getResponseSectionsById(
        id: String?, userId: String?, responseId: String?, itemCount: Int = SECTION_ITEM_COUNT
    ): u<String> =
        NetworkClient.graphQuery(
            Queries.getResponseSectionById(
                id,
                userId,
                responseId,
                itemCount
            )
        ).u(a.b)


    /**
     * getExploreSection expects itemCount before userId.
     */
    fun getExploreSectionById(id: String?, userId: String?, itemCount: Int = SECTION_ITEM_COUNT): u<String> =
        NetworkClient.graphQuery(
            Queries.getExploreSection(
                id,
                itemCount,
                userId
            )
        ).u(a.b)

    /**
     * count defaults to a literal 100, not SECTION_ITEM_COUNT, so changing the constant leaves
     * channel posts unaffected.
     */
    fun getChannelPosts(
        id: String?, userId: String?, sort: String?,
        count: Int = 100
    ): u<String> {
        // A null or unrecognised sort falls back to the same query as CHANNEL_SORT_DEFAULT.
        val query = when (sort) {
            "CHANNEL_SORT_NEWEST" -> Queries.newestPostsByChannel(id, userId, count)
            "CHANNEL_SORT_OLDEST" -> Queries.oldestPostsByChannel(id, userId, count)
            "CHANNEL_SORT_POPULAR" -> Queries.popularPostsByChannel(id, userId, count)
            "CHANNEL_SORT_DEFAULT" -> Queries.getPostsByChannel(id, userId, count)
            else -> Queries.getPostsByChannel(id, userId, count)
        }
        return NetworkClient.graphQuery(query).u(a.b)
    }

    /**
     * Unlike getChannelPosts, sort is passed through to the query unmapped.
     */
    fun guestPostByChannel(id: String?, sort: String?, count: Int = SECTION_ITEM_COUNT): u<String> {
        return NetworkClient.graphQuery(Queries.guestPostByChannel(id, sort, count)).u(a.b)
    }
}
