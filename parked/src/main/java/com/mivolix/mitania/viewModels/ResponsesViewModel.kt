package com.mivolix.mitania.viewModels

import com.mivolix.mitania.gson
import com.mivolix.mitania.models.NullResponse
import com.mivolix.mitania.models.SectionRepo
import com.mivolix.mitania.models.responseModels.CommonSectionResponse
import com.mivolix.mitania.models.responseModels.ForYouFeed
import com.mivolix.mitania.models.responseModels.MergedVideoResponsesAndOriginalPostModel
import com.mivolix.mitania.views.baseViews.QueryState

import h.d.d0.b.a
import h.d.d0.e.e.e_2
import h.d.d0.e.e.g_2
import h.d.u

class ResponsesViewModel : BaseViewModel() {

    private val sectionRepo = SectionRepo()
    var sectionsQueryState = QueryState()


    fun getResponseSections(videoId: String?): u<Pair<ForYouFeed, CommonSectionResponse>> {
        // Resetting first makes this the start of paging; getMoreSection then continues from the
        // cursor stored below.
        sectionsQueryState.reset()
        return sectionRepo.getResponseSections(videoId)
            .p(h.d.z.a.a.a())
            .k {
                gson.d(it, MergedVideoResponsesAndOriginalPostModel::class.java)?.let { res ->
                    sectionsQueryState.endCursor = res.responseSections.pageInfo?.endCursor
                    return@k g_2(Pair(res.post, res.responseSections))
                }
                // An unparsable response ends the stream with an error
                e_2(a.h_2(NullResponse()))
            }
    }

    /**
     * Each successful page overwrites endCursor, so follow-up requests must run in order to avoid
     * skipping or repeating pages.
     */
    fun getMoreSection(postId: String?): u<CommonSectionResponse> =
        sectionsQueryState.preCheck {
            sectionRepo.getMoreResponseSections(postId, sectionsQueryState.endCursor)
                .p(h.d.z.a.a.a())
                .k {
                    gson.d(it, CommonSectionResponse::class.java)?.let { res ->
                        sectionsQueryState.endCursor = res.pageInfo?.endCursor
                        return@k g_2(res)
                    }
                    e_2(a.h_2(NullResponse()))
                }
        }

    override fun onCleared() {
        // This view model clears its repo before the base cleanup, unlike the other view models.
        sectionRepo.clear()
        super.onCleared()
    }
}
