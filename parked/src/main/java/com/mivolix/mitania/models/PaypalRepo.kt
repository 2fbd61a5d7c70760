package com.mivolix.mitania.models

import com.app.resources.getGson
import com.nq.a
import com.sp.b
import com.mivolix.mitania.models.graphql.NetworkClient
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.responseModels.BooleanResponse

class PaypalRepo : BaseRepo() {

    fun updatePayout(email: String): b {
        return NetworkClient.graphQuery(Queries.updatePayout(email))
            .D(a.d())
            .q {
                val booleanResponse = getGson().l(it, BooleanResponse::class.java)
                // A null parse result and a false success flag both fail with the same message.
                if (booleanResponse != null && booleanResponse.success) {
                    b.f()
                } else {
                    b.o(Exception("Unable to update payout email"))
                }
            }
    }
}
