/*
 * Fetches a user's sponsorings on a channel one page at a time, parsing each page with Gson and
 * keeping its end cursor in earningsQueryState for the next request.
 */
package com.mivolix.mitania.viewModels

import com.mivolix.mitania.getGson
import com.mivolix.mitania.models.EarningsRepo
import com.mivolix.mitania.models.responseModels.UserChannelSponsoringsResponse
import com.mivolix.mitania.views.baseViews.QueryState
import io.reactivex.Single

class UserEarningsViewModel : BaseViewModel() {
    internal val repo = EarningsRepo()
    var earningsQueryState = QueryState()

    fun getUserChannelSponsoring(channelId: String, userId: String): Single<UserChannelSponsoringsResponse> = earningsQueryState.preCheck {
        return@preCheck repo.getUserChannelSponsoring(
                channelId,
                userId,
                earningsQueryState.endCursor
        ).map {
            // also returns the parsed response unchanged after storing its cursor, so the caller
            // gets this page and the next call starts after it.
            getGson().fromJson(it, UserChannelSponsoringsResponse::class.java).also { resp ->
                earningsQueryState.endCursor = resp.userChannelSponsorList.pageInfo.endCursor
            }
        }
    }
}
