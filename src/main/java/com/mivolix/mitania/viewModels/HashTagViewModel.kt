/*
 * Loads the sections tagged with a hashtag page by page, and reports hashtags. getTagSections
 * resets the shared sectionsQueryState and fetches the tag and its first sections in one merged
 * response, then stores the page cursor. getMoreSection reads that cursor to ask for the next page
 * and stores the new one, so it depends on getTagSections having run first. Results are observed
 * on the Android main thread.
 */
package com.mivolix.mitania.viewModels

import com.mivolix.mitania.gson
import com.mivolix.mitania.helpers.plusAssign
import com.mivolix.mitania.models.NullResponse
import com.mivolix.mitania.models.SectionRepo
import com.mivolix.mitania.models.responseModels.CommonSectionResponse
import com.mivolix.mitania.models.responseModels.HashTag
import com.mivolix.mitania.models.responseModels.HashTagsRepo
import com.mivolix.mitania.views.baseViews.QueryState
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import org.json.JSONObject
import timber.log.Timber

class HashTagViewModel : BaseViewModel() {
    private val repo: HashTagsRepo = HashTagsRepo()
    private val sectionRepo = SectionRepo()

    var sectionsQueryState = QueryState()

    fun getMoreSection(tagName: String?): Single<CommonSectionResponse> {
        return sectionsQueryState.preCheck{
            // The tag name loses every "#" and any surrounding whitespace before the request, so "
            // #travel " is sent as "travel"; a null tag stays null.
            sectionRepo.getMoreTagSections(tagName?.replace("#","")?.trim(),sectionsQueryState.endCursor)
                .observeOn(AndroidSchedulers.mainThread())
                .map {
                    // Whatever cursor this page returns, including null when pageInfo is missing,
                    // is the one the next getMoreSection call sends.
                    sectionsQueryState.endCursor = it.pageInfo?.endCursor
                    it
                }
        }}

    fun getTagSections(tagName: String?): Single<Pair<HashTag, CommonSectionResponse>> {
        // Resetting first makes a new tag start paging from its first page instead of another
        // tag's cursor.
        sectionsQueryState.reset()
        return sectionRepo.getMergedTagSections(tagName?.replace("#","")?.trim()).observeOn(AndroidSchedulers.mainThread()).flatMap {
            // The merged response is one JSON string holding both the "fetchTag" and "tagSections"
            // objects, and each is parsed separately with Gson.
            val hashTag = gson.fromJson(JSONObject(it).optJSONObject("fetchTag")?.toString(),
                    HashTag::class.java)
            val tagSections = gson.fromJson(JSONObject(it).optJSONObject("tagSections")?.toString(),
                    CommonSectionResponse::class.java)
            // The cursor is stored and the pair emitted only when the sections parse; otherwise
            // the Single fails with NullResponse.
            tagSections?.let {
                sectionsQueryState.endCursor = it.pageInfo?.endCursor
                return@flatMap Single.just(Pair(hashTag,it))
            }
            Single.error(NullResponse())
        }
    }

    override fun onCleared() {
        super.onCleared()
        repo.clear()
        sectionRepo.clear()
    }

    fun reportHashTag(tagId: String?, type: String){
        // The subscription is added to subscriptions, and its outcome is only logged, never
        // returned to the caller.
        subscriptions += repo.reportHashTag(tagId,type)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            Timber.d("Successfully Reported")
                        },
                        {
                            Timber.d("Error while Reported ${it.localizedMessage}")
                        })
    }

}
