package com.mivolix.mitania.models.responseModels

import com.app.resources.getGson
import io.reactivex.schedulers.Schedulers
import io.reactivex.Single
import com.mivolix.mitania.models.BaseRepo
import com.mivolix.mitania.models.graphql.NetworkClient
import com.mivolix.mitania.models.graphql.Queries

class ReferRepo : BaseRepo() {
    /**
     * subscribeOn moves the query onto the io scheduler. map then parses the raw reply with the
     * shared Gson instance.
     */
    fun getReferralInfo() : Single<ReferralResponse> = NetworkClient.graphQuery(Queries.getReferralInfo()).subscribeOn(Schedulers.io())
            .map{ getGson().fromJson(it, ReferralResponse::class.java) }
}
