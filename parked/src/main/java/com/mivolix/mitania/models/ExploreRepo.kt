package com.mivolix.mitania.models

import com.app.resources.f
import com.nq.a
import com.sp.r
import com.mivolix.mitania.models.graphql.NetworkClient
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.requestModels.SectionsByIdsInput
import com.mivolix.mitania.models.responseModels.CommonSectionResponse
import com.mivolix.mitania.models.responseModels.ExploreSectionResponse
import com.mivolix.mitania.models.responseModels.SearchPromptResponse
import com.mivolix.mitania.models.responseModels.SearchTagsResponses
import com.mivolix.mitania.models.responseModels.SectionsResponse

/**
 * Explore and search queries; parsed results fail instead of emitting null.
 */
class ExploreRepo : BaseRepo(){
    fun getSectionsByIds(sectionIds: SectionsByIdsInput): r<CommonSectionResponse>{
        return NetworkClient.graphQuery(Queries.getExploreSectionsById(sectionIds)).D(a.d()).p{
            val sectionResponse = f.e().l(it, SectionsResponse::class.java).sections
            val exploreSectionResponses = ExploreSectionResponse.toCommonSectionResponse(sectionResponse)
            // A null conversion becomes a NullResponse failure rather than an empty result.
            if(exploreSectionResponses == null){
                r.o(NullResponse())
            }
            else{
                r.u(exploreSectionResponses)
            }
        }
    }

    fun searchTags(searchStr: String, userId: String?): r<SearchTagsResponses> =
        NetworkClient.graphQuery(Queries.searchHashTags(searchStr, userId)).D(a.d()).p{
            val result = f.e().l(it, SearchTagsResponses::class.java)
            // A null parse becomes a generic "API error" failure instead of a null value.
            if(result == null) r.o(Exception("API error")) else r.u(result)
        }

    /**
     * Returns the raw response string; the caller does any parsing.
     */
    fun searchChannels(searchStr: String, userId: String?): r<String> =
        NetworkClient.graphQuery(Queries.searchChannels(searchStr, userId)).D(a.d())

    fun searchTemplates(searchStr: String, userId: String?): r<String> =
        NetworkClient.graphQuery(Queries.searchTemplates(searchStr, userId)).D(a.d())

    fun searchUsers(searchStr: String, userId: String?, searchFor: Queries.USER_SEARCH_FOR_TYPE_ENUM):r<String> =
        NetworkClient.graphQuery(Queries.searchUsers(searchStr, userId, searchFor = searchFor)).D(a.d())

    fun searchPrompts(searchStr: String, userId: String?) =
        NetworkClient.graphQuery(Queries.searchPrompts(searchStr, userId)).D(a.d()).p{
            val result = f.e().l(it, SearchPromptResponse::class.java)
            // A null parse becomes a generic "API error" failure instead of a null value.
            if(result == null) r.o(Exception("API error")) else r.u(result)
        }

    /**
     * A null postId is sent as an empty string, not skipped.
     */
    fun getRecentPost(postId: String?) =
        NetworkClient.graphQuery(Queries.getMostRecentPostOfChannel(postId ?: "")).D(a.d())

}
