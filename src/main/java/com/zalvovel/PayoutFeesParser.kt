/*
 * Splits one JSON reply into beneficiary and payout-fee models for use in flatMap. The string
 * values under input1 and input2 are each parsed by Gson. A missing key makes getString throw, and
 * that throw fails the Single.
 */
package com.zalvovel

import com.app.resources.getGson
import io.reactivex.Single
import io.reactivex.SingleSource
import com.mivolix.mitania.models.responseModels.PayoutFeesResponse
import com.mivolix.mitania.models.responseModels.UserBeneficiaryResponse
import org.json.JSONObject

object PayoutFeesParser: (String) -> SingleSource<out Pair<UserBeneficiaryResponse, PayoutFeesResponse>> {

    override fun invoke(it: String): SingleSource<out Pair<UserBeneficiaryResponse, PayoutFeesResponse>> {
        val json = JSONObject(it)
        val input1 = json.getString("input1")
        val first = getGson().fromJson(input1, UserBeneficiaryResponse::class.java)

        val input2 = json.getString("input2")
        val second = getGson().fromJson(input2, PayoutFeesResponse::class.java)

        return Single.just(Pair(first, second))
    }

}
