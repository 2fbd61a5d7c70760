package com.mivolix.mitania.models.responseModels

import com.app.resources.getGson
import com.nq.a
import com.sp.r
import com.mivolix.mitania.models.BaseRepo
import com.mivolix.mitania.models.graphql.NetworkClient
import com.mivolix.mitania.models.graphql.Queries

class FeedbackRepo : BaseRepo() {
    /**
     * The query result arrives as a String and the lambda parses it into FaqResponses with the
     * shared Gson instance.
     */
    fun getFaqList(): r<FaqResponses> = NetworkClient.graphQuery(Queries.faqData)
        .D(a.d())
        .v { it: String ->
            getGson().l(
                it,
                FaqResponses::class.java
            )
        }
}
