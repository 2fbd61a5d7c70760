/*
 * Loads a user's sponsorings for a channel one page at a time, with a QueryPreCheck carrying the
 * cursor between calls. Each call sends the stored cursor as afterCursor, and the response's
 * endCursor is written back for the next call.
 */
package com.zalvovel

import com.app.resources.toClass
import com.evvalia.QueryPreCheck
import com.sp.r
import com.mivolix.mitania.models.EarningsRepo
import com.mivolix.mitania.models.responseModels.UserChannelSponsoringsResponse

class EarningsViewModel : SocialActionsViewModel() {

    private val earningsRepo = EarningsRepo()
    var sponsoringPagination = QueryPreCheck()

    fun fetchUserChannelSponsorings(channelId: String,userId: String): r<UserChannelSponsoringsResponse> {
        return sponsoringPagination.preCheck {
            earningsRepo.getUserChannelSponsoring(
                channelId,userId,
                afterCursor = sponsoringPagination.query
            ).v {
                val result = it.toClass(UserChannelSponsoringsResponse::class.java)
                // Storing endCursor is what moves paging forward; without it every call would send
                // the same afterCursor and fetch the same page.
                sponsoringPagination.query = result.userChannelSponsorList.pageInfo.endCursor
                return@v result
            }
        }
    }
}
