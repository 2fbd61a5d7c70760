/*
 * Pages through channel lists, either for an explore section or for a user, through one
 * SectionRepository. Both fetchers share one QueryPreCheck, so interleaving calls would pass one
 * list's end cursor into the other list's query.
 */
package com.zalvovel

import com.app.resources.toClass
import com.evvalia.QueryPreCheck
import com.sp.r
import com.mivolix.mitania.models.NullResponse
import com.mivolix.mitania.models.responseModels.Channel
import com.mivolix.mitania.models.responseModels.ChannelsResponse
import com.mivolix.mitania.models.responseModels.ComSectionResponse

class ExploreViewModel : SocialActionsViewModel() {
    private val channelRepo = SectionRepository()
    var explorePagination = QueryPreCheck()

    fun fetchExploreSection(sectionId: String): r<List<Channel>> {
        return explorePagination.preCheck {
            channelRepo.loadExploreSection(sectionId, explorePagination.query, 20).D(com.nq.a.d()).p {
                // A null payload returns r.o(NullResponse()) instead of being parsed, and the
                // shared cursor is left unchanged.
                val comSectionResponse = it?.toClass(ComSectionResponse::class.java) ?: return@p r.o(NullResponse())
                explorePagination.query = comSectionResponse.section?.channelsList?.pageInfo?.endCursor
                // A missing section, channel list or nodes field gives an empty ArrayList rather
                // than null.
                return@p r.u((comSectionResponse.section?.channelsList?.nodes as MutableList<Channel>?) ?: ArrayList())
            }
        }
    }

    fun fetchUserChannels(userId: String): r<List<Channel>> {
        return explorePagination.preCheck {
            channelRepo.loadChannelsByUser(userId,explorePagination.query).D(com.nq.a.d()).p {
                val channelResponse = it?.toClass(ChannelsResponse::class.java) ?: return@p r.o(NullResponse())
                // Here the end cursor comes from the top-level channelList, not from a section,
                // and it overwrites the same shared cursor.
                explorePagination.query = channelResponse.channelList?.pageInfo?.endCursor
                return@p r.u((channelResponse.channelList?.nodes as MutableList<Channel>?) ?: ArrayList())
            }
        }
    }
}
