package com.mivolix.mitania.models

import com.nq.a
import com.sp.r
import com.mivolix.mitania.models.graphql.NetworkClient
import com.mivolix.mitania.models.graphql.Queries

class MainScreenRepo : BaseRepo() {
    /**
     * Requests a guest token through the getGuestToken query.
     */
    fun getTempUser(): r<String> {
        return NetworkClient.graphQuery(Queries.getGuestToken)
                .D(a.d())
    }
}
