/*
 * Fetches user earnings, pages of per-channel earnings, payout modes and payout history from the
 * earnings repository, and parses the JSON strings with gson. getEarnings and getMoreChannels both
 * read and overwrite channelEarningsQueryState.endCursor, so the first call starts channel paging
 * and the second continues it. getUserPayouts reads its cursor from a separate payoutQueryState.
 */
package com.mivolix.mitania.viewModels

import com.mivolix.mitania.gson
import com.mivolix.mitania.models.EarningsRepo
import com.mivolix.mitania.models.NullResponse
import com.mivolix.mitania.models.responseModels.BooleanResponseWithMessage
import com.mivolix.mitania.models.responseModels.ChannelAndAgentEarningType
import com.mivolix.mitania.models.responseModels.ChannelAndAgentEarningsResponse
import com.mivolix.mitania.models.responseModels.UserEarnings
import com.mivolix.mitania.models.responseModels.UserPayoutResponse
import com.mivolix.mitania.views.baseViews.QueryState

import io.reactivex.Single

import org.json.JSONArray
import org.json.JSONObject

class EarningsViewModel : BaseViewModel() {
    private val repo = EarningsRepo()
    private val CHANNEL_FETCH_COUNT = 20
    private val PAYOUT_COUNT = 20
    private val EARNINGS_API_KEY = "userEarnings"
    private val CHANNELS_EARNINGS_API_KEY = "channelAndAgentEarnings"

    var channelEarningsQueryState = QueryState()
    var payoutQueryState = QueryState()

    fun availablePayoutModes() : Single<List<String>> {
        val list = mutableListOf<String>()

        return repo.availablePayoutModes().flatMap { str ->
            JSONObject(str).let {
                // payoutModes is read as a string and parsed again as an array; optString returns
                // an empty string for a missing key, JSONArray then throws, and flatMap passes
                // that on as an error.
                JSONArray(it.optString("payoutModes")).let { arr ->
                    for (i in 0 until arr.length()) {
                        arr.optString(i).let {
                            list.add(it)
                        }
                    }
                }
            }

            // An empty array becomes a NullResponse error instead of an empty list.
            if(list.isNotEmpty()) {
                Single.just<List<String>>(
                    list
                )
            } else {
                Single.error<List<String>>(
                    NullResponse()
                )
            }
        }
    }

    fun getEarnings(): Single<Pair<UserEarnings, List<ChannelAndAgentEarningType>>> {
        // A null cursor is sent as an empty string; each page asks for CHANNEL_FETCH_COUNT (20)
        // channels.
        return repo.getEarnings(channelEarningsQueryState.endCursor ?: "", CHANNEL_FETCH_COUNT).flatMap { str ->
            JSONObject(str).let {
                // Both top-level keys must be present, or the call fails with "Error in api"
                // before any parsing.
                if(it.has(EARNINGS_API_KEY) && it.has(CHANNELS_EARNINGS_API_KEY)) {

                    val earning = gson.fromJson(
                        it[EARNINGS_API_KEY].toString(),
                        UserEarnings::class.java)
                    val response = gson.fromJson(
                        it[CHANNELS_EARNINGS_API_KEY].toString(),
                        ChannelAndAgentEarningsResponse::class.java)
                    // The cursor is stored before the null checks, so even a response without
                    // nodes moves paging forward.
                    channelEarningsQueryState.endCursor = response?.pageInfo?.endCursor

                    if (earning != null && response?.nodes != null) {
                        Single.just(
                            Pair(
                                earning,
                                response?.nodes ?: listOf()
                            ))
                    } else {
                        Single.error<Pair<UserEarnings, List<ChannelAndAgentEarningType>>>(Exception("Error in deserialization"))
                    }
                } else {
                    Single.error<Pair<UserEarnings, List<ChannelAndAgentEarningType>>>(Exception("Error in api"))
                }
            }
        }
    }

    fun getMoreChannels(): Single<List<ChannelAndAgentEarningType>> {
        return channelEarningsQueryState.preCheck {
            repo.getChannelWithEarnings(
                channelEarningsQueryState.endCursor ?: "",
                CHANNEL_FETCH_COUNT).map { str ->
                val response = gson.fromJson<ChannelAndAgentEarningsResponse>(str, ChannelAndAgentEarningsResponse::class.java)
                // Each page overwrites the stored cursor, so the next call continues after it; a
                // null parse gives an empty list and a null cursor.
                channelEarningsQueryState.endCursor = response?.pageInfo?.endCursor
                response?.nodes ?: listOf()
            }
        }
    }

    fun getUserPayouts(): Single<UserPayoutResponse> {
        return payoutQueryState.preCheck {
            repo.userPayouts(
                PAYOUT_COUNT,
                payoutQueryState.endCursor
            ).map {
                // payoutQueryState.endCursor is passed as it is, possibly null, and this method
                // does not update it.
                gson.fromJson<UserPayoutResponse>(it, UserPayoutResponse::class.java)
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        repo.clear()
    }

    /**
     * The reply is parsed without checking its flag, so a false result still arrives as a
     * successful emission.
     */
    fun payout(amount: Float) : Single<BooleanResponseWithMessage> = repo.payout(amount).map { str ->
        gson.fromJson<BooleanResponseWithMessage>(str, BooleanResponseWithMessage::class.java)
    }
}
