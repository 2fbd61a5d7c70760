package com.mivolix.mitania.models.responseModels

import com.reactive.Single
import com.schedulers.Schedulers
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
        NetworkClient.graphQuery(Queries.availableTransferModes).subscribeOn(Schedulers.io())

    /**
     * Only this call passes timeOutDelay = 10L; the unit depends on graphQuery.
     */
    fun makePayment(paymentRequest: PaymentRequest): Single<String> =
        NetworkClient.graphQuery(Queries.redeemMoney(paymentRequest), timeOutDelay = 10L)
            .subscribeOn(Schedulers.io())

    /**
     * Only this call passes needToken = true explicitly.
     */
    fun payoutFeesAndBeneficiary(
        amount: Float,
        cashFreeType: String,
        cashFreeMode: String
    ): Single<String> =
        NetworkClient.graphQuery(
            Queries.getBeneficiaryAndPayoutFees(amount, cashFreeType, cashFreeMode),
            needToken = true
        )
            .subscribeOn(Schedulers.io())
}
