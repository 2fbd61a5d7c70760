package com.mivolix.mitania.models

import com.nq.a
import com.mivolix.mitania.models.graphql.NetworkClient
import com.mivolix.mitania.models.graphql.Queries

class AlvoVoRepo : BaseRepo() {

    fun getAlvoVo(after: String?) =
            NetworkClient.graphQuery(Queries.getAlvoVo(after, 20)).D(a.d())

    fun deleteScheduledPost(postId: String?) =
            NetworkClient.graphQuery(Queries.deleteScheduledPost(postId)).D(a.d())
}
