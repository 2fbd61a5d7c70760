/*
 * Loads a post's response sections and pages through further sections with a cursor. getSections
 * fetches the post and its first page together and stores that page's end cursor in
 * paginator.query. getMoreSections sends the stored cursor to fetch the next page, then replaces
 * it with that page's end cursor, so getSections has to run first. Both parse the raw response
 * with Gson on the main thread and emit NullResponse when parsing yields null.
 */
package com.zalvovel

import com.app.resources.getGson
import io.reactivex.android.schedulers.AndroidSchedulers
import com.evvalia.QueryPreCheck
import io.reactivex.Single
import com.mivolix.mitania.models.NullResponse
import com.mivolix.mitania.models.SectionRepo
import com.mivolix.mitania.models.responseModels.CommonSectionResponse
import com.mivolix.mitania.models.responseModels.ForYouFeed
import com.mivolix.mitania.models.responseModels.MergedVideoResponsesAndOriginalPostModel

class PostSectionViewModel : SocialActionsViewModel() {

    private val sectionRepo = SectionRepo()
    var paginator = QueryPreCheck()

    /**
     * The request is built inside the lambda passed to paginator.preCheck, so paginator.query is
     * read when preCheck runs that lambda, not when this method is called.
     */
    fun getMoreSections(id: String?) = paginator.preCheck<CommonSectionResponse> {
        sectionRepo.getMoreResponseSections(id, paginator.query)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap {
                    getGson().fromJson(it, CommonSectionResponse::class.java)?.let {
                        paginator.query = it.pageInfo?.endCursor
                        Single.just(it)
                    } ?: Single.error(NullResponse())
                }
    }

    fun getSections(id: String?): Single<Pair<ForYouFeed, CommonSectionResponse>> {
        // The paginator is reset before the first page is requested, and the cursor is then set
        // from the new response.
        paginator.reset()
        return sectionRepo
                .getResponseSections(id)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap {
                    getGson().fromJson(it, MergedVideoResponsesAndOriginalPostModel::class.java)?.let {
                        paginator.query = it.responseSections.pageInfo?.endCursor
                        Single.just(Pair(it.post, it.responseSections))
                    } ?: Single.error(NullResponse())
                }
    }

    override fun onCleared() {
        sectionRepo.clear()
        super.onCleared()
    }
}
