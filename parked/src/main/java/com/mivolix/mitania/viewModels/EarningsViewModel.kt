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

import h.d.d0.b.a
import h.d.d0.e.e.e_2
import h.d.d0.e.e.g_2
import h.d.u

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

    fun availablePayoutModes() : u<List<String>> {
        val list = mutableListOf<String>()

        return repo.availablePayoutModes().k{ str ->
            JSONObject(str).let {
                // payoutModes is read as text, then parsed as an array; a missing key gives an
                // empty string, which JSONArray rejects with a JSONException.
                JSONArray(it.optString("payoutModes")).let { arr ->
                    for (i in 0 until arr.length()) {
                        arr.optString(i).let {
                            list.add(it)
                        }
                    }
                }
            }

            // An empty mode list is reported as a NullResponse error, not as an empty success.
            if(list.isNotEmpty()) {
                u.n(
                    list
                )
            } else {
                e_2<List<String>>(a.h_2(
                    NullResponse()
                ))
            }
        }
    }

    fun getEarnings(): u<Pair<UserEarnings, List<ChannelAndAgentEarningType>>> {
        // A null cursor is sent as an empty string.
        return repo.getEarnings(channelEarningsQueryState.endCursor ?: "", CHANNEL_FETCH_COUNT).k { str ->
            JSONObject(str).let {
                // Both keys must be present; one without the other is an API error, not a partial
                // result.
                if(it.has(EARNINGS_API_KEY) && it.has(CHANNELS_EARNINGS_API_KEY)) {

                    val earning = gson.c(
                        it[EARNINGS_API_KEY].toString(),
                        UserEarnings::class.java)
                    val response = gson.c(
                        it[CHANNELS_EARNINGS_API_KEY].toString(),
                        ChannelAndAgentEarningsResponse::class.java)
                    // The cursor is updated before the null checks below, so it moves on, or
                    // becomes null, even when this response then fails.
                    channelEarningsQueryState.endCursor = response?.pageInfo?.endCursor

                    // Earnings and the channel list must both deserialize, or the whole result
                    // fails.
                    if (earning != null && response?.nodes != null) {
                        g_2(
                            Pair(
                                earning,
                                response?.nodes ?: listOf()
                            ))
                    } else {
                        e_2<Pair<UserEarnings, List<ChannelAndAgentEarningType>>>(a.h_2(Exception("Error in deserialization")))
                    }
                } else {
                    e_2<Pair<UserEarnings, List<ChannelAndAgentEarningType>>>(a.h_2(Exception("Error in api")))
                }
            }
        }
    }

    fun getMoreChannels(): u<List<ChannelAndAgentEarningType>> {
        // Shares the cursor with getEarnings, so this continues from whichever call ran last and
        // moves it to the end of the returned page.
        return channelEarningsQueryState.preCheck {
            repo.getChannelWithEarnings(
                channelEarningsQueryState.endCursor ?: "",
                CHANNEL_FETCH_COUNT).o { str ->
                val response = gson.d<ChannelAndAgentEarningsResponse>(str, ChannelAndAgentEarningsResponse::class.java)
                channelEarningsQueryState.endCursor = response?.pageInfo?.endCursor
                // When response is null, the page is an empty list and the cursor is cleared.
                response?.nodes ?: listOf()
            }
        }
    }

    fun getUserPayouts(): u<UserPayoutResponse> {
        return payoutQueryState.preCheck {
            repo.userPayouts(
                PAYOUT_COUNT,
                payoutQueryState.endCursor
            ).o {
                gson.d<UserPayoutResponse>(it, UserPayoutResponse::class.java)
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        repo.clear()
    }

    fun payout(amount: Float) : u<BooleanResponseWithMessage> = repo.payout(amount).o { str ->
        gson.d<BooleanResponseWithMessage>(str, BooleanResponseWithMessage::class.java)
    }
}
