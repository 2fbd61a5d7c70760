package com.mivolix.mitania.models

import com.eh.a
import com.json.getGson
import com.sp.r
import com.mivolix.mitania.models.graphql.NetworkClient
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.responseModels.LoopPost
import com.mivolix.mitania.models.responseModels.PaginatedResponse

class LoopsRepo : BaseRepo() {
    /**
     * Fetches a single loop by id and parses the response into a LoopPost.
     */
    fun getLoopById(id: String): r<LoopPost> {
        return NetworkClient.graphQuery(Queries.getLoopById(id))
                .v { getGson().l(it, LoopPost::class.java) }
    }

    /**
     * endCursor and isForward go to the query unchanged to pick the page and its direction.
     */
    fun getLoopPosts(count: Int,
                     endCursor: String,
                     isForward: Boolean
    ): r<PaginatedResponse<LoopPost>> {
        return NetworkClient.graphQuery(query = Queries.getLoopPosts(count, endCursor, isForward))
                .v { getGson().m(it, object : a<PaginatedResponse<LoopPost>>() {}.type) }
    }

}
