/*
 * Loads the response sections for a video together with its original post, then pages through
 * further sections. getResponseSections resets sectionsQueryState and stores the first page's end
 * cursor. getMoreSection sends that cursor and stores the next one, so it depends on
 * getResponseSections having run first. Both parse the JSON on the main thread and turn a null
 * parse into a NullResponse error.
 */
package com.mivolix.mitania.viewModels

import io.reactivex.android.schedulers.AndroidSchedulers

import com.mivolix.mitania.gson
import com.mivolix.mitania.models.NullResponse
import com.mivolix.mitania.models.SectionRepo
import com.mivolix.mitania.models.responseModels.CommonSectionResponse
import com.mivolix.mitania.models.responseModels.ForYouFeed
import com.mivolix.mitania.models.responseModels.MergedVideoResponsesAndOriginalPostModel
import com.mivolix.mitania.views.baseViews.QueryState

import io.reactivex.Single

class ResponsesViewModel : BaseViewModel() {

    private val sectionRepo = SectionRepo()
    var sectionsQueryState = QueryState()


    fun getResponseSections(videoId: String?): Single<Pair<ForYouFeed, CommonSectionResponse>> {
        // Resetting first makes a new video start from its first page instead of from the previous
        // video's cursor.
        sectionsQueryState.reset()
        return sectionRepo.getResponseSections(videoId)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap {
                gson.fromJson(it, MergedVideoResponsesAndOriginalPostModel::class.java)?.let { res ->
                    sectionsQueryState.endCursor = res.responseSections.pageInfo?.endCursor
                    return@flatMap Single.just(Pair(res.post, res.responseSections))
                }
                // An unparsable response ends the stream with an error
                Single.error(NullResponse())
            }
    }

    fun getMoreSection(postId: String?): Single<CommonSectionResponse> =
        sectionsQueryState.preCheck {
            sectionRepo.getMoreResponseSections(postId, sectionsQueryState.endCursor)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap {
                    // A null parse, as from an empty body, skips the let block and falls through
                    // to the error below.
                    gson.fromJson(it, CommonSectionResponse::class.java)?.let { res ->
                        sectionsQueryState.endCursor = res.pageInfo?.endCursor
                        return@flatMap Single.just(res)
                    }
                    Single.error(NullResponse())
                }
        }

    override fun onCleared() {
        sectionRepo.clear()
        super.onCleared()
    }
}
