/*
 * Forwards payout email updates to its own PaypalRepo and clears that repo when the view model is
 * destroyed.
 */
package com.mivolix.mitania.viewModels

import com.mivolix.mitania.models.PaypalRepo

import io.reactivex.Completable

class PaypalViewModel : BaseViewModel() {
    val repo = PaypalRepo()

    override fun onCleared() {
        super.onCleared()
        repo.clear()
    }

    fun updatePayout(email: String): Completable {
        return repo.updatePayout(email)
    }

}
