package com.mivolix.mitania.viewModels

import com.mivolix.mitania.gson
import com.mivolix.mitania.models.NullResponse
import com.mivolix.mitania.models.requestModels.PaymentRequest
import com.mivolix.mitania.models.responseModels.BooleanResponseWithMessage
import com.mivolix.mitania.models.responseModels.PayoutFeesResponse
import com.mivolix.mitania.models.responseModels.PayoutRepo
import com.mivolix.mitania.models.responseModels.UserBeneficiaryResponse
import com.mivolix.mitania.models.responseModels.UserEarnings

import h.d.d0.b.a
import h.d.d0.e.e.e_2
import h.d.d0.e.e.g_2
import h.d.u

import org.json.JSONArray
import org.json.JSONObject

class PayoutViewModel : BaseViewModel() {
    var userEarnings: UserEarnings? = null

    private val repo = PayoutRepo()
    /**
     * Cache for getTransferModes; while it holds entries, no new request is made.
     */
    private val transferModeList = arrayListOf<String>()

    private fun getAvailableTransferModes(): u<List<String>> {
        // Emptied before the request so a new fetch never appends to entries from an earlier one.
        transferModeList.clear()
        return repo.getAvailableTransferMode()
            .h {
                transferModeList.clear()
            }
            .k {
                val jsonObject = JSONObject(it)
                // transferModes is read as a string and parsed again as a JSON array.
                val transferJsonArray =
                    JSONArray(jsonObject.optString("transferModes"))
                for (i in 0 until transferJsonArray.length()) {
                    // optString stores each entry in string form, whatever its JSON type.
                    transferModeList.add(transferJsonArray.optString(i))
                }

                var response: u<List<String>>
                // An empty result becomes a NullResponse error instead of an empty list.
                if (transferModeList.isNotEmpty()) {
                    response = u.n(transferModeList)
                } else {
                    val nullResponse = NullResponse()
                    response = e_2(a.h_2(nullResponse))
                }

                return@k response
            }
    }

    fun makePayout(paymentRequest: PaymentRequest): u<BooleanResponseWithMessage> {
        return repo.makePayment(paymentRequest)
            .o { gson.d(it, BooleanResponseWithMessage::class.java) }
    }

    fun getTransferModes(): u<List<String>> {
        // A fetch happens only while the cache is empty; otherwise the cached list is emitted.
        return if (transferModeList.isEmpty())
            getAvailableTransferModes()
        else
            u.n(transferModeList)
    }

    fun payoutFeesAndBeneficiary(
        fees: Float,
        cashFreeType: String,
        cashFreeMode: String
    ): u<Pair<UserBeneficiaryResponse, PayoutFeesResponse>> {
        return repo.payoutFeesAndBeneficiary(fees, cashFreeType, cashFreeMode)
            .k {
                // "input1" holds the beneficiary JSON and "input2" the fees JSON, each decoded on
                // its own; getString throws if either key is missing.
                val json = JSONObject(it)
                val beneficiary =
                    gson.c(
                        json.getString("input1"),
                        UserBeneficiaryResponse::class.java
                    )
                val feesData =
                    gson.c(json.getString("input2"), PayoutFeesResponse::class.java)
                return@k g_2(Pair(beneficiary, feesData))
            }
    }

    override fun onCleared() {
        super.onCleared()
        repo.clear()
    }
}
