/*
 * Wraps an earnings repository in Rx Singles that parse its JSON replies into payout modes,
 * earnings, payouts and payout results, and keeps one paging cursor for earnings and one for
 * payouts. fetchEarnings sends the earnings cursor's query and writes each reply's endCursor back
 * into that cursor, so calls made one after another move through pages of 20. fetchPayouts runs
 * its request through the payout cursor's preCheck and sends that cursor's query. The repository
 * is cleared when the view model is cleared.
 */
package com.zalvovel

import com.app.resources.getGson
import io.reactivex.Single
import com.evvalia.QueryPreCheck
import com.mivolix.mitania.models.EarningsRepo
import com.mivolix.mitania.models.NullResponse
import com.mivolix.mitania.models.responseModels.BooleanResponseWithMessage
import com.mivolix.mitania.models.responseModels.ChannelEarningType
import com.mivolix.mitania.models.responseModels.ChannelEarningsResponse
import com.mivolix.mitania.models.responseModels.UserEarnings
import com.mivolix.mitania.models.responseModels.UserPayoutResponse
import org.json.JSONArray
import org.json.JSONObject

class EarningsPayoutsViewModel : SocialActionsViewModel() {
    private val earningsRepo = EarningsRepo()
    /**
     * Page size sent with every earnings request; payoutPageSize plays the same role for payouts.
     */
    private val earningsPageSize = 20;
    private val payoutPageSize = 20;
    /**
     * Holds the query for the next earnings page; fetchEarnings both reads and overwrites it.
     */
    private var earningsCursor =
        QueryPreCheck()
    private var payoutsCursor =
        QueryPreCheck()

    private val userEarningsKey = "userEarnings"
    private val channelEarningsKey = "channelAndAgentEarnings"

    fun fetchPayoutModes(): Single<List<String>> {
        val payoutMode = mutableListOf<String>()
        return earningsRepo.availablePayoutModes()
                .flatMap {
                    val jobj = JSONObject(it)
                    // The payoutModes value is read as a string and then parsed again as a JSON
                    // array of mode names.
                    val jarray = JSONArray(jobj.optString("payoutModes"))
                    val len = jarray.length()
                    for(i in 0 until len){
                        payoutMode.add(jarray.optString(i))
                    }
                    // An empty mode list becomes a NullResponse error, so subscribers never
                    // receive an empty list.
                    if (payoutMode.isNotEmpty()) Single.just(payoutMode) else Single.error(NullResponse())
                }
    }


    /**
     * Returns the live cursor object itself, so a caller's changes to it apply to the next
     * fetchEarnings call.
     */
    fun getEarningsCursor(): QueryPreCheck {
        return earningsCursor
    }

    fun fetchEarnings(): Single<Pair<UserEarnings, List<ChannelEarningType>>> {
        return earningsRepo
            .getEarnings(earningsCursor.query ?: "", earningsPageSize)
            .flatMap {
                val jobj = JSONObject(it)
                var userEarningsModel: UserEarnings? = null
                var channelEarningTypes: List<ChannelEarningType>? = null
                // Both sections must be present; a reply with only one of them fails as an api
                // error.
                if (jobj.has(userEarningsKey) && jobj.has(channelEarningsKey)) {
                    userEarningsModel = getGson().fromJson<UserEarnings>(jobj.get(userEarningsKey).toString(), UserEarnings::class.java)
                    var channelEarningsResponse = getGson().fromJson<ChannelEarningsResponse>(jobj.get(channelEarningsKey).toString(), ChannelEarningsResponse::class.java)
                    // The cursor moves on before the null check below, so a page that fails to
                    // deserialize is still skipped by the next call. If endCursor is null, the
                    // next call sends the same query as the first call.
                    earningsCursor.query = channelEarningsResponse?.pageInfo?.endCursor
                    channelEarningTypes = channelEarningsResponse?.nodes
                    if (userEarningsModel != null && channelEarningTypes != null) {
                        Single.just(Pair(userEarningsModel, channelEarningTypes))
                    } else {
                        Single.error(Exception("Error in deserialization"))
                    }
                } else {
                    Single.error(Exception("Error in api"))
                }

            }
    }

    fun getPayoutsCursor(): QueryPreCheck {
        return payoutsCursor
    }

    fun fetchPayouts(): Single<UserPayoutResponse> {
        return payoutsCursor.preCheck {
            earningsRepo.userPayouts(payoutPageSize, payoutsCursor.query)
                .map {
                    // The payout page is deserialized as a whole.
                    getGson().fromJson<UserPayoutResponse>(it, UserPayoutResponse::class.java)
                }
        }
    }

    /**
     * The amount is passed to the repository unchanged, and the reply is parsed into a success
     * flag with a message.
     */
    fun requestPayout(amount: Float): Single<BooleanResponseWithMessage> {
        return earningsRepo.payout(amount)
            .map { getGson().fromJson<BooleanResponseWithMessage>(it, BooleanResponseWithMessage::class.java) }
    }

    override fun onCleared() {
        super.onCleared()
        // Releases the repository once the base class has finished its own cleanup.
        earningsRepo.clear()
    }
}
