package com.mivolix.mitania.models.responseModels

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import com.mivolix.mitania.models.BaseRepo
import com.mivolix.mitania.models.graphql.NetworkClient
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.requestModels.PaymentRequest

/**
 * Every call returns the raw response string and runs its request on the io scheduler, so callers
 * can subscribe from the main thread.
 */
class PayoutRepo : BaseRepo() {
    fun getAvailableTransferMode(): Single<String> =
        NetworkClient.graphQuery(Queries.getAvailableTransferModes()).subscribeOn(Schedulers.io())

    /**
     * Only this call passes timeOut = 10L; the unit depends on graphQuery.
     */
    fun makePayment(paymentRequest: PaymentRequest): Single<String> =
        NetworkClient.graphQuery(Queries.redeemMoney(paymentRequest), timeOut = 10L)
            .subscribeOn(Schedulers.io())

    /**
     * The query answers two aliased fields (input1, input2), so it is sent as a multi query and the
     * whole data object comes back.
     */
    fun payoutFeesAndBeneficiary(
        amount: Float,
        cashFreeType: String,
        cashFreeMode: String
    ): Single<String> =
        NetworkClient.graphQuery(
            Queries.getBeneficiaryAndPayoutFees(amount, cashFreeType, cashFreeMode),
            isMultiQuery = true
        )
            .subscribeOn(Schedulers.io())
}
