/*
 * Exposes explore and search GraphQL queries as Singles subscribed on the io scheduler. Some calls
 * parse the response JSON with Gson into typed models and turn a null result into an error Single.
 * The channel, template, user and recent-post calls hand back the raw JSON string for callers to
 * parse. No fields are declared here, so the calls share no state of their own.
 */
package com.mivolix.mitania.models

import com.app.resources.getGson
import io.reactivex.schedulers.Schedulers
import io.reactivex.Single
import com.mivolix.mitania.models.graphql.NetworkClient
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.requestModels.SectionsByIdsInput
import com.mivolix.mitania.models.responseModels.CommonSectionResponse
import com.mivolix.mitania.models.responseModels.ExploreSectionResponse
import com.mivolix.mitania.models.responseModels.SearchPromptResponse
import com.mivolix.mitania.models.responseModels.SearchTagsResponses
import com.mivolix.mitania.models.responseModels.SectionsResponse

class ExploreRepo : BaseRepo(){
    fun getSectionsByIds(sectionIds: SectionsByIdsInput): Single<CommonSectionResponse>{
        // flatMap lets a failed conversion become an error Single, because RxJava 2 Singles cannot
        // emit null.
        return NetworkClient.graphQuery(Queries.getExploreSectionsById(sectionIds)).subscribeOn(Schedulers.io()).flatMap {
            val sectionResponse = getGson().fromJson(it, SectionsResponse::class.java).sections
            val exploreSectionResponses = ExploreSectionResponse.toCommonSectionResponse(sectionResponse)
            // A null from toCommonSectionResponse is reported as NullResponse, not passed
            // downstream.
            if(exploreSectionResponses == null){
                Single.error(NullResponse())
            }
            else{
                Single.just(exploreSectionResponses)
            }
        }
    }

    fun searchTags(searchStr: String, userId: String?): Single<SearchTagsResponses> =
        NetworkClient.graphQuery(Queries.searchHashTags(searchStr, userId)).subscribeOn(Schedulers.io()).flatMap {
            val result = getGson().fromJson(it, SearchTagsResponses::class.java)
            // Gson returns null for empty JSON input, which surfaces here as a generic API error.
            if(result == null) Single.error(Exception("API error")) else Single.just(result)
        }

    /**
     * Returns the raw response string unparsed; the caller decides how to read it.
     */
    fun searchChannels(searchStr: String, userId: String?): Single<String> =
        NetworkClient.graphQuery(Queries.searchChannels(searchStr, userId)).subscribeOn(Schedulers.io())

    fun searchTemplates(searchStr: String, userId: String?): Single<String> =
        NetworkClient.graphQuery(Queries.searchTemplates(searchStr, userId)).subscribeOn(Schedulers.io())

    fun searchUsers(searchStr: String, userId: String?, searchFor: Queries.USER_SEARCH_FOR_TYPE_ENUM):Single<String> =
        NetworkClient.graphQuery(Queries.searchUsers(searchStr, userId, searchFor = searchFor)).subscribeOn(Schedulers.io())

    /**
     * The return type is inferred from the flatMap as a Single of SearchPromptResponse.
     */
    fun searchPrompts(searchStr: String, userId: String?) =
        NetworkClient.graphQuery(Queries.searchPrompts(searchStr, userId)).subscribeOn(Schedulers.io()).flatMap {
            val result = getGson().fromJson(it, SearchPromptResponse::class.java)
            if(result == null) Single.error(Exception("API error")) else Single.just(result)
        }

    /**
     * A null postId is sent as an empty string rather than rejected.
     */
    fun getRecentPost(postId: String?) =
        NetworkClient.graphQuery(Queries.getMostRecentPostOfChannel(postId ?: "")).subscribeOn(Schedulers.io())

}
