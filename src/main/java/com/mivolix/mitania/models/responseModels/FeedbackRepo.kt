package com.mivolix.mitania.models.responseModels

import com.app.resources.getGson
import io.reactivex.schedulers.Schedulers
import io.reactivex.Single
import com.mivolix.mitania.models.BaseRepo
import com.mivolix.mitania.models.graphql.NetworkClient
import com.mivolix.mitania.models.graphql.Queries

class FeedbackRepo : BaseRepo() {
    /**
     * The query result arrives as a String and the lambda parses it into FaqResponses with the
     * shared Gson instance.
     */
    fun getFaqList(): Single<FaqResponses> = NetworkClient.graphQuery(Queries.getFaqData())
        .subscribeOn(Schedulers.io())
        .map { it: String ->
            getGson().fromJson(
                it,
                FaqResponses::class.java
            )
        }
}
