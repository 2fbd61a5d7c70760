/*
 * Loads a channel's active and expired earnings lists, each paged by its own QueryState cursor.
 * The combined call fetches first pages of both lists and seeds both cursors. The two single-list
 * calls then continue from their stored cursor and replace it with the cursor from each new page.
 * Because the cursors are shared mutable fields, pages follow each other correctly only when calls
 * for the same list run one after another.
 */
package com.mivolix.mitania.viewModels

import com.mivolix.mitania.gson
import com.mivolix.mitania.models.ChannelRepo
import com.mivolix.mitania.models.responseModels.ActiveAndPastEarningsByChannelResponse
import com.mivolix.mitania.models.responseModels.Earnings
import com.mivolix.mitania.models.responseModels.EarningsByChannelResponse
import com.mivolix.mitania.views.baseViews.QueryState
import com.mivolix.mitania.views.channelPremium.earnings.ChannelEarningsFragment

import io.reactivex.Single

import java.util.HashMap

class ChannelEarningsViewModel : BaseViewModel() {
    private val repo = ChannelRepo()
    /**
     * Cursor and guard state for the active list, separate from the expired one so each list pages
     * independently.
     */
    var activeEarningsQueryState = QueryState()
    var expiredEarningsQueryState = QueryState()

    fun getActiveAndExpiredEarningsByChannel(channelId: String): Single<HashMap<ChannelEarningsFragment.TYPE, List<Earnings>?>> {
        return repo.getActiveAndExpiredByChannel(channelId, "", "")
            .map {
                val response: ActiveAndPastEarningsByChannelResponse =
                    gson.fromJson(it, ActiveAndPastEarningsByChannelResponse::class.java)
                // Stores both end cursors so later paging calls continue after this first page. A
                // missing pageInfo leaves the cursor null.
                activeEarningsQueryState.endCursor =
                    response.activeEarningsByChannelId?.channelEarningsList?.pageInfo?.endCursor
                expiredEarningsQueryState.endCursor =
                    response.expiredEarningsByChannelId?.channelEarningsList?.pageInfo?.endCursor
                // Map values stay null when a list is absent, unlike the paging calls, which fall
                // back to an empty list.
                hashMapOf(
                    ChannelEarningsFragment.TYPE.ACTIVE to response.activeEarningsByChannelId?.channelEarningsList?.nodes,
                    ChannelEarningsFragment.TYPE.PAST to response.expiredEarningsByChannelId?.channelEarningsList?.nodes
                )
            }
    }

    fun getActiveEarningsByChannel(channelId: String): Single<List<Earnings>> =
        activeEarningsQueryState.preCheck {
            // Reads the cursor left by the previous page or by the combined load.
            repo.getActiveEarningsByChannel(channelId, activeEarningsQueryState.endCursor)
                .map {
                    val response: EarningsByChannelResponse =
                        gson.fromJson(it, EarningsByChannelResponse::class.java)
                    // Overwrites the cursor before returning nodes, so the next call fetches the
                    // page after this one.
                    activeEarningsQueryState.endCursor =
                        response.channelEarningsList?.pageInfo?.endCursor
                    response.channelEarningsList?.nodes ?: arrayListOf()
                }
        }

    fun getExpiredEarningsByChannel(channelId: String): Single<List<Earnings>> =
        expiredEarningsQueryState.preCheck {
            repo.getExpiredEarningsByChannel(channelId, expiredEarningsQueryState.endCursor)
                .map {
                    val response: EarningsByChannelResponse =
                        gson.fromJson(it, EarningsByChannelResponse::class.java)
                    expiredEarningsQueryState.endCursor =
                        response.channelEarningsList?.pageInfo?.endCursor
                    response.channelEarningsList?.nodes ?: arrayListOf()
                }
        }

    /**
     * Clears the repository after the base ViewModel's cleanup.
     */
    override fun onCleared() {
        super.onCleared()
        repo.clear()
    }
}
