/*
 * Requests a guest token through a GraphQL query and returns the reply as a string.
 */
package com.mivolix.mitania.models

import io.reactivex.schedulers.Schedulers
import io.reactivex.Single
import com.mivolix.mitania.models.graphql.NetworkClient
import com.mivolix.mitania.models.graphql.Queries

class MainScreenRepo : BaseRepo() {
    fun getTempUser(): Single<String> {
        // Subscribing on the io scheduler keeps the network call off the caller's thread.
        return NetworkClient.graphQuery(Queries.getGuestToken)
                .subscribeOn(Schedulers.io())
    }
}
