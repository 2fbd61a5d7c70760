/*
 * Builds GraphQL query strings through Queries for paged sections, user posts and channel content,
 * and sends each one through NetworkClient.graphQuery. The caller gets back a Single<String>
 * holding the raw response. Every method attaches subscribeOn(Schedulers.io()), so subscription
 * work runs on RxJava's IO scheduler rather than on the subscribing thread. Callers still choose
 * where to observe and must parse the string themselves. The methods share no mutable state, so
 * they can be called in any order, and pageSize is the only shared value.
 */
package com.zalvovel

import com.mivolix.mitania.models.BaseRepo
import com.mivolix.mitania.models.graphql.NetworkClient
import com.mivolix.mitania.models.graphql.Queries
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class SectionRepository : BaseRepo() {

    /**
     * Default number of items requested per page by the section loaders. loadChannelPosts uses its
     * own literal 100, so changing this value does not change that method's default.
     */
    val pageSize = 100

    /**
     * Each section loader forwards its arguments unchanged to the matching Queries builder.
     * action, sorting and nextToken may be null and are passed through as they are, with no checks
     * here.
     */
    fun loadJourneySection(
            action: String?,
            sorting: String?,
            nextToken: String?,
            needMedia: Boolean,
            count: Int = pageSize
    ): Single<String> = NetworkClient.graphQuery(
            Queries.getJourneySectionById(
                    action,
                    sorting,
                    nextToken,
                    needMedia,
                    count
            )
    ).subscribeOn(Schedulers.io())

    fun loadUserJourneyPosts(
            userId: String?,
            nextToken: String?,
            sorting: String?,
            needMedia: Boolean,
            count: Int = pageSize
    ): Single<String> = NetworkClient.graphQuery(
            Queries.getPostsByUserJourney(userId, sorting, nextToken, needMedia, count)
    ).subscribeOn(Schedulers.io())

    fun loadResponseSection(
            action: String?,
            sorting: String?,
            nextToken: String?,
            needMedia: Boolean,
            count: Int = pageSize
    ): Single<String> = NetworkClient.graphQuery(
            Queries.getResponseSectionById(
                    action,
                    sorting,
                    nextToken,
                    needMedia,
                    count
            )
    ).subscribeOn(Schedulers.io())


    /**
     * Queries.getPromptSectionById takes count before needMedia, unlike the journey and response
     * builders, so keep this argument order if either signature changes.
     */
    fun loadPromptSection(
            action: String?,
            sorting: String?,
            nextToken: String?,
            needMedia: Boolean,
            count: Int = pageSize
    ): Single<String> = NetworkClient.graphQuery(
            Queries.getPromptSectionById(
                    action,
                    sorting,
                    nextToken,
                    count,
                    needMedia
            )
    ).subscribeOn(Schedulers.io())

    fun loadCollabTemplateSection(
            action: String?,
            sorting: String?,
            nextToken: String?,
            needMedia: Boolean,
            count: Int = pageSize
    ): Single<String> = NetworkClient.graphQuery(
            Queries.getCollabTemplateSectionById(
                    action,
                    sorting,
                    nextToken,
                    needMedia,
                    count
            )
    ).subscribeOn(Schedulers.io())


    /**
     * As with prompts, the track builder receives count before needMedia.
     */
    fun loadTrackSection(
            action: String?,
            sorting: String?,
            nextToken: String?,
            needMedia: Boolean,
            count: Int = pageSize
    ): Single<String> = NetworkClient.graphQuery(
            Queries.getTrackSectionById(
                    action,
                    sorting,
                    nextToken,
                    count,
                    needMedia
            )
    ).subscribeOn(Schedulers.io())

    fun loadUserSection(
            action: String?,
            sorting: String?,
            nextToken: String?,
            needMedia: Boolean,
            count: Int = pageSize
    ): Single<String> = NetworkClient.graphQuery(
            Queries.getUserSectionById(
                   action,
                    sorting,
                    nextToken,
                    needMedia,
                    count
            )
    ).subscribeOn(Schedulers.io())

    /**
     * The hashtag builder also receives count before needMedia.
     */
    fun loadHashTagSection(
            action: String?,
            sorting: String?,
            nextToken: String?,
            needMedia: Boolean,
            count: Int = pageSize
    ): Single<String> = NetworkClient.graphQuery(
            Queries.getHashTagSectionById(
                    action,
                    sorting,
                    nextToken,
                    count,
                    needMedia
            )
    ).subscribeOn(Schedulers.io())

    /**
     * Unlike the other loaders, needMedia and needHashtag here are nullable strings and count has
     * no default, so every caller must supply a page size. Queries.getExploreSection receives
     * count between the two flags.
     */
    fun loadExploreSection(
            needMedia: String?,
            needHashtag: String?,
            count: Int
    ): Single<String> = NetworkClient.graphQuery(
            Queries.getExploreSection(
                    needMedia,
                    count,
                    needHashtag
            )
    ).subscribeOn(Schedulers.io())

    /**
     * Takes no sorting argument, so the query is built only from the channel, cursor, media flag
     * and count.
     */
    fun loadGuestPostsByChannel(
        channelId: String?,
        nextToken: String?,
        needMedia: Boolean,
        count: Int = pageSize
    ): Single<String> = NetworkClient.graphQuery(
            Queries.guestPostByChannel(
                channelId,
                nextToken,
                needMedia,
                count
            )
    ).subscribeOn(Schedulers.io())

    fun loadChannelPosts(
        channelId: String?,
        nextToken: String?,
        sorting: String?,
        needMedia: Boolean,
        count: Int = 100
    ): Single<String> {
        // Picks the query builder from the sorting string. For example, "CHANNEL_SORT_POPULAR"
        // selects popularPostsByChannel. Null or any unrecognised value, such as "NEWEST", falls
        // to the else branch and behaves exactly like "CHANNEL_SORT_DEFAULT", so a misspelled key
        // silently gives the default ordering.
        var query = when (sorting) {
            "CHANNEL_SORT_NEWEST" -> Queries.newestPostsByChannel(channelId, nextToken, needMedia, count)
            "CHANNEL_SORT_OLDEST" -> Queries.oldestPostsByChannel(channelId, nextToken, needMedia, count)
            "CHANNEL_SORT_DEFAULT" -> Queries.getPostsByChannel(channelId, nextToken, needMedia, count)
            "CHANNEL_SORT_POPULAR" -> Queries.popularPostsByChannel(channelId, nextToken, needMedia, count)
            else -> Queries.getPostsByChannel(channelId, nextToken, needMedia, count)
        }
        // The IO scheduler is attached once, after the query is chosen, just as the other loaders
        // do.
        return NetworkClient.graphQuery(query).subscribeOn(Schedulers.io())
    }

    /**
     * Requires a non-null userId and sends no page size, so the number of channels per page is
     * whatever Queries.channelsByUser builds.
     */
    fun loadChannelsByUser(userId: String, nextToken: String?): Single<String> {
        return NetworkClient.graphQuery(
                Queries.channelsByUser(userId, nextToken)).subscribeOn(Schedulers.io())
    }

}
