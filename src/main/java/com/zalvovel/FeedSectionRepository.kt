/*
 * Loads paged lists of feed posts for several kinds of sections, and reads draft data for a user
 * or channel. Each public loader runs its request inside cursorStore.preCheck and passes
 * cursorStore.query as the page cursor. It then moves the result to the Android main thread and
 * maps the raw JSON string through one of two parsers. The parsers write the response's end cursor
 * back into cursorStore.query, so the next load starts where the last response stopped. All
 * loaders share that one cursor field, so loads for different sections read and overwrite the same
 * value.
 */
package com.zalvovel

import com.app.resources.getGson
import com.evvalia.QueryPreCheck
import io.reactivex.android.schedulers.AndroidSchedulers
import com.mivolix.mitania.models.ChannelRepo
import com.mivolix.mitania.models.realm.getDraftId
import com.mivolix.mitania.models.realm.realm
import com.mivolix.mitania.models.responseModels.ComSectionResponse
import com.mivolix.mitania.models.responseModels.CommonSection
import com.mivolix.mitania.models.responseModels.ForYouFeed

/**
 * Extends SocialActionsViewModel, whose onCleared runs before this class releases its own section
 * service.
 */
class FeedSectionRepository : SocialActionsViewModel() {
    private val sectionService = SectionRepository()
    /**
     * Holds the paging cursor in query, and it is public, so code outside this class can read or
     * set the cursor between loads.
     */
    val cursorStore = QueryPreCheck()

    /**
     * User sections are keyed by the connected user's id, while the other section loaders take a
     * channel id, and the reply is parsed as a ComSectionResponse.
     */
    fun getUserSectionsById(connectedUserId: String?, sectionId: String) =
            cursorStore.preCheck {
                sectionService.loadUserSection(
                        connectedUserId,
                        cursorStore.query,
                        sectionId,
                        false)
                        .observeOn(AndroidSchedulers.mainThread())
                        .map { parseComSectionResponseNodes(it) }
            }

    /**
     * Guest posts come back without the section wrapper, so they go through
     * parseCommonSectionResponseNodes, as channel posts do.
     */
    fun guestPostByChannel(connectedUserId: String?) =
            cursorStore.preCheck {
                sectionService
                        .loadGuestPostsByChannel(connectedUserId, cursorStore.query, false)
                        .observeOn(AndroidSchedulers.mainThread())
                        .map { parseCommonSectionResponseNodes(it) }
            }

    fun getTrackSectionsById(channelId: String?, sectionId: String) =
            cursorStore.preCheck {
                sectionService.loadTrackSection(
                        channelId,
                        cursorStore.query,
                        sectionId,
                        false)
                        .observeOn(AndroidSchedulers.mainThread())
                        .map { parseComSectionResponseNodes(it) }
            }

    fun getJourneySectionsById(channelId: String?, sectionId: String?) =
            cursorStore.preCheck {
                sectionService.loadJourneySection(
                        channelId,
                        cursorStore.query,
                        sectionId,
                        false)
                        .observeOn(AndroidSchedulers.mainThread())
                        .map { parseComSectionResponseNodes(it) }
            }

    fun getPromptSectionsById(channelId: String?, sectionId: String) =
            cursorStore.preCheck {
                sectionService.loadPromptSection(
                        channelId, cursorStore.query, sectionId, false)
                        .observeOn(AndroidSchedulers.mainThread())
                        .map { parseComSectionResponseNodes(it) }
            }

    fun getResponseSectionsById(channelId: String?, sectionId: String) =
            cursorStore.preCheck {
                sectionService.loadResponseSection(
                        channelId,
                        cursorStore.query,
                        sectionId,
                        false)
                        .observeOn(AndroidSchedulers.mainThread())
                        .map { parseComSectionResponseNodes(it) }
            }

    fun getCollabTemplateSectionsById(channelId: String?, sectionId: String) =
            cursorStore.preCheck {
                sectionService.loadCollabTemplateSection(
                        channelId, cursorStore.query, sectionId, false)
                        .observeOn(AndroidSchedulers.mainThread())
                        .map { parseComSectionResponseNodes(it) }
            }

    fun getHashTagSectionsById(channelId: String?, sectionId: String) =
            cursorStore.preCheck {
                sectionService.loadHashTagSection(
                        channelId, cursorStore.query, sectionId, false)
                        .observeOn(AndroidSchedulers.mainThread())
                        .map { parseComSectionResponseNodes(it) }
            }

    fun getChannelSectionById(channelId: String?, sectionId: String?) =
            cursorStore.preCheck {
                sectionService.loadChannelPosts(
                        channelId, cursorStore.query, sectionId, false)
                        .observeOn(AndroidSchedulers.mainThread())
                        .map { parseCommonSectionResponseNodes(it) }
            }

    /**
     * realm().use closes the Realm instance once the lookup returns or throws, and only the plain
     * String? id leaves the block.
     */
    fun getDraftId(
            connectedUserId: String?,
            forBroadcast: Int?
    ): String? = realm().use { it.getDraftId(connectedUserId, forBroadcast) }

    /**
     * Returns the list from channelRepo directly, with no cursor and no thread switch.
     */
    fun getDraftEpisodeNumbers(channelId: String): List<Int> = channelRepo
            .getDraftsEpisodeNumber(channelId)

    /**
     * super.onCleared() runs first, then sectionService is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        sectionService.clear()
    }

    // Saves the end cursor for the next page and returns the section's posts
    private fun parseComSectionResponseNodes(
        response: String
    ): List<ForYouFeed> {
        val channelResponse = getGson().fromJson(response, ComSectionResponse::class.java)
        // Overwritten on every response: if section, posts or pageInfo is missing, the cursor
        // becomes null. For example, a page whose endCursor is "abc" makes the next loader call
        // send "abc".
        cursorStore.query = channelResponse.section?.posts?.pageInfo?.endCursor
        // A missing section, posts or nodes yields an empty list rather than null, so subscribers
        // can always iterate the result.
        return channelResponse.section?.posts?.nodes?.toMutableList() ?: arrayListOf()
    }

    // Saves the end cursor for the next page and returns the section's posts
    private fun parseCommonSectionResponseNodes(
        response: String
    ): List<ForYouFeed> {
        val channelResponse = getGson().fromJson(response, CommonSection::class.java)
        // Here the parsed object itself may be null, as Gson returns for empty input. The cursor
        // then becomes null and the method returns an empty list.
        cursorStore.query = channelResponse?.posts?.pageInfo?.endCursor
        return channelResponse?.posts?.nodes?.toMutableList() ?: arrayListOf()
    }
}
