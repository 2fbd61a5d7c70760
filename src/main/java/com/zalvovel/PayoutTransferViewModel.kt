/*
 * Backs payout transfers. It loads the available transfer modes and keeps them in memory, fetches
 * beneficiary details together with fees for a withdrawal amount, and submits payments. Each repo
 * reply is decoded by a parser object. onCleared also clears the repo.
 */
package com.zalvovel

import io.reactivex.Single
import com.mivolix.mitania.models.NullResponse
import com.mivolix.mitania.models.requestModels.PaymentRequest
import com.mivolix.mitania.models.responseModels.BooleanResponseWithMessage
import com.mivolix.mitania.models.responseModels.PayoutFeesResponse
import com.mivolix.mitania.models.responseModels.PayoutRepo
import com.mivolix.mitania.models.responseModels.UserBeneficiaryResponse
import com.mivolix.mitania.models.responseModels.UserEarnings
import org.json.JSONArray
import org.json.JSONObject

class PayoutTransferViewModel : SocialActionsViewModel() {

    private val repo = PayoutRepo()
    private val transferModeList: MutableList<String> = ArrayList()
    var earnings: UserEarnings? = null


    /**
     * The list is cleared at the call and again on subscription. transferModes is read as a string
     * and then parsed as a JSON array, with every entry appended. An empty result fails with
     * NullResponse. On success the Single emits the field's own mutable list.
     */
    fun fetchTransferModes(): Single<List<String>> {
        transferModeList.clear()
        return repo.getAvailableTransferMode()
            .doOnSubscribe {
                transferModeList.clear()
            }
            .flatMap {
                val json = JSONObject(it)
                val tempModes = JSONArray(json.optString("transferModes"))
                val len = tempModes.length()
                for(i in 0 until len){
                    transferModeList.add(tempModes.optString(i))
                }

                if(transferModeList.isNotEmpty()){
                    Single.just(transferModeList)
                }
                else{
                    Single.error(NullResponse())
                }
            }
    }

    /**
     * A failed or empty fetch leaves the list empty, so the next call fetches again.
     */
    fun loadTransferModes(): Single<List<String>> {
        // modes already loaded are served from memory
        return if(transferModeList.isEmpty()) fetchTransferModes()
        else Single.just(transferModeList)
    }

    fun makePayment(paymentRequest: PaymentRequest): Single<BooleanResponseWithMessage> {
        return repo.makePayment(paymentRequest)
            .map(BooleanResponseParser)
    }

    fun getPayoutFees(withdrawalAmount: Float, cashFreeType: String, cashFreeMode: String): Single<Pair<UserBeneficiaryResponse, PayoutFeesResponse>> {
        return repo.payoutFeesAndBeneficiary(withdrawalAmount, cashFreeType, cashFreeMode)
            .flatMap(PayoutFeesParser)
    }

    override fun onCleared() {
        super.onCleared()
        repo.clear()
    }
}
