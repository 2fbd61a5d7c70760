package com.mivolix.mitania.models

import com.schedulers.Schedulers
import com.reactive.Single
import com.mivolix.mitania.models.graphql.NetworkClient
import com.mivolix.mitania.models.graphql.Queries

class ChannelBundleRepo : BaseRepo(){

    /**
     * Sends the referral code as given and returns the raw response on io.
     */
    fun userSignUpRefCode(code : String ): Single<String> {
        return NetworkClient.graphQuery(graphQuery = Queries.userSignUpRefCode(code)).subscribeOn(Schedulers.io())
    }

}
