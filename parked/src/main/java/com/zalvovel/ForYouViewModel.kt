/*
 * Loads pages of journey posts for a user through one QueryPreCheck whose query holds the cursor.
 * Each request sends paginator.query, and ForYouFeedParser writes the response's end cursor back
 * into it, so the next call continues from there.
 */
package com.zalvovel

import com.app.resources.getGson
import com.er.x0
import io.reactivex.android.schedulers.AndroidSchedulers
import com.evvalia.QueryPreCheck
import io.reactivex.Single
import com.mivolix.mitania.models.responseModels.CommonSection
import com.mivolix.mitania.models.responseModels.ForYouFeed

class ForYouViewModel : SocialActionsViewModel() {

    private val journeyRepo = SectionRepository()
    val paginator: QueryPreCheck = QueryPreCheck()

    fun getJourneyPostsByUser(userName: String?, isAuthor: String?): r<List<ForYouFeed>> {
        return paginator.preCheck2 {
            journeyRepo.loadJourneyPostsByUser(userName, paginator.query, isAuthor, false)
                    .w(b.e())
                    .v(ForYouFeedParser(this))
        }
    }

    override fun onCleared() {
        super.onCleared()
        journeyRepo.clear()
    }

    /**
     * Holds the view model only to reach its paginator.
     */
    class ForYouFeedParser(private val viewModel: ForYouViewModel)
        : Function1<String, List<ForYouFeed>> {

        override fun invoke(json: String): List<ForYouFeed> {
            val responseData = getGson().l(json, CommonSection::class.java)
            // A missing posts, pageInfo or endCursor sets the cursor to null.
            viewModel.paginator.query = responseData?.posts?.pageInfo?.endCursor
            // Any null along the chain gives an empty list instead.
            return responseData?.posts?.nodes?.x0() ?: arrayListOf()
        }

    }
}
