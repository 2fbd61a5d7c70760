/*
 * Loads payout options and sends payments through PayoutRepo. Transfer modes are cached in
 * transferModeList: getTransferModes returns the cache when it holds entries and otherwise fetches
 * and fills it. makePayout and payoutFeesAndBeneficiary parse the repo's JSON replies into typed
 * responses with gson and org.json. userEarnings is a public slot that this class only stores and
 * never reads.
 */
package com.mivolix.mitania.viewModels

import com.mivolix.mitania.gson
import com.mivolix.mitania.models.NullResponse
import com.mivolix.mitania.models.requestModels.PaymentRequest
import com.mivolix.mitania.models.responseModels.BooleanResponseWithMessage
import com.mivolix.mitania.models.responseModels.PayoutFeesResponse
import com.mivolix.mitania.models.responseModels.PayoutRepo
import com.mivolix.mitania.models.responseModels.UserBeneficiaryResponse
import com.mivolix.mitania.models.responseModels.UserEarnings

import io.reactivex.Single

import org.json.JSONArray
import org.json.JSONObject

class PayoutViewModel : BaseViewModel() {
    var userEarnings: UserEarnings? = null

    private val repo = PayoutRepo()
    /**
     * Cache filled by getAvailableTransferModes and handed out directly by getTransferModes.
     */
    private val transferModeList = arrayListOf<String>()

    private fun getAvailableTransferModes(): Single<List<String>> {
        // The cache is emptied both when the call is made and again on subscribe, so each
        // subscription rebuilds the list from its own response.
        transferModeList.clear()
        return repo.getAvailableTransferMode()
            .doOnSubscribe {
                transferModeList.clear()
            }
            .flatMap {
                val jsonObject = JSONObject(it)
                // If "transferModes" is missing or is not an array, JSONArray parsing throws and
                // the Single fails.
                val transferJsonArray =
                    JSONArray(jsonObject.optString("transferModes"))
                for (i in 0 until transferJsonArray.length()) {
                    transferModeList.add(transferJsonArray.optString(i))
                }

                var response: Single<List<String>>
                // An empty array becomes a NullResponse error and leaves the cache empty, so the
                // next getTransferModes call fetches again.
                if (transferModeList.isNotEmpty()) {
                    response = Single.just<List<String>>(transferModeList)
                } else {
                    val nullResponse = NullResponse()
                    response = Single.error(nullResponse)
                }

                return@flatMap response
            }
    }

    fun makePayout(paymentRequest: PaymentRequest): Single<BooleanResponseWithMessage> {
        return repo.makePayment(paymentRequest)
            .map { gson.fromJson(it, BooleanResponseWithMessage::class.java) }
    }

    fun getTransferModes(): Single<List<String>> {
        // For example, if the first fetch returns three modes, later calls get those three from
        // memory with no request until the list is cleared.
        return if (transferModeList.isEmpty())
            getAvailableTransferModes()
        else
            Single.just<List<String>>(transferModeList)
    }

    fun payoutFeesAndBeneficiary(
        fees: Float,
        cashFreeType: String,
        cashFreeMode: String
    ): Single<Pair<UserBeneficiaryResponse, PayoutFeesResponse>> {
        return repo.payoutFeesAndBeneficiary(fees, cashFreeType, cashFreeMode)
            .flatMap {
                // The reply wraps two JSON strings: "input1" holds the beneficiary and "input2"
                // holds the fees. A missing key makes getString throw, so the pair is never built
                // and the Single fails.
                val json = JSONObject(it)
                val beneficiary =
                    gson.fromJson(
                        json.getString("input1"),
                        UserBeneficiaryResponse::class.java
                    )
                val feesData =
                    gson.fromJson(json.getString("input2"), PayoutFeesResponse::class.java)
                return@flatMap Single.just(Pair(beneficiary, feesData))
            }
    }

    override fun onCleared() {
        super.onCleared()
        repo.clear()
    }
}
