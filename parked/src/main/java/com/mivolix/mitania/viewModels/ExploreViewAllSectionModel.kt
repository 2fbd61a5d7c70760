/*
 * Fetches the channels of one explore section a page at a time, 20 per request. The shared
 * queryState carries the endCursor between calls: each request reads it and each parsed reply
 * replaces it, so successive calls walk forward through the section.
 */
package com.mivolix.mitania.viewModels

import com.mivolix.mitania.gson
import com.mivolix.mitania.models.NullResponse
import com.mivolix.mitania.models.responseModels.Channel
import com.mivolix.mitania.models.responseModels.ComSectionResponse
import com.mivolix.mitania.views.baseViews.QueryState

import h.d.d0.b.a
import h.d.d0.e.e.e_2
import h.d.d0.e.e.g_2
import h.d.u

class ExploreViewAllSectionModel : BaseViewModel() {
    internal val repo = ViewAllPostRepo()
    var queryState = QueryState()

    fun getExploreSectionData(sectionId: String): u<MutableList<Channel>> {
        return queryState.preCheck {
            // The page size is fixed at 20, and the request starts from the cursor saved by the
            // previous reply.
            repo.getExploreSectionById(sectionId, queryState.endCursor, 20)
                    .u(h.d.g0.a.b)
                    .k {
                        val response = gson.d(it, ComSectionResponse::class.java).cast<ComSectionResponse>()
                        when (response) {
                            // an unparsable response fails the single
                            null -> e_2<MutableList<Channel>>(a.h_2<Any, Throwable>(NullResponse()))
                            else -> {
                                // A reply without section, channel list or page info sets the
                                // cursor to null rather than keeping the old one.
                                queryState.endCursor = response.section?.channelsList?.pageInfo?.endCursor
                                // A missing node list gives an empty mutable list, so the caller
                                // gets no channels instead of an error.
                                g_2((response.section?.channelsList?.nodes as MutableList<Channel>?)
                                        ?: mutableListOf())
                            }
                        }
                    }
        }

    }

}
