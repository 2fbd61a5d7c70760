/*
 * Sends a payout email update through NetworkClient on the io scheduler. The BooleanResponse is
 * turned into a Completable that completes only when the server reports success.
 */
package com.mivolix.mitania.models

import com.app.resources.getGson
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import com.mivolix.mitania.models.graphql.NetworkClient
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.responseModels.BooleanResponse

class PaypalRepo : BaseRepo() {

    fun updatePayout(email: String): Completable {
        return NetworkClient.graphQuery(Queries.updatePayout(email))
            .subscribeOn(Schedulers.io())
            .flatMapCompletable {
                val booleanResponse = getGson().fromJson(it, BooleanResponse::class.java)
                // A body that Gson parses to null counts as a failure, the same as success false.
                if (booleanResponse != null && booleanResponse.success) {
                    Completable.complete()
                } else {
                    Completable.error(Exception("Unable to update payout email"))
                }
            }
    }
}
