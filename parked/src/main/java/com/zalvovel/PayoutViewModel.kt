/*
 * Forwards payout email updates to a PaypalRepo and clears that repo when the view model is
 * cleared.
 */
package com.zalvovel

import com.mivolix.mitania.models.PaypalRepo

class PayoutViewModel : BaseViewModel() {

    private val paypalRepo = PaypalRepo()

    fun requestPayoutUpdate(email: String) = paypalRepo.updatePayout(email)

    override fun onCleared() {
        super.onCleared()
        paypalRepo.clear()
    }
}
