package com.zalvovel

import com.app.resources.getGson
import com.rp.b
import com.evvalia.QueryPreCheck
import com.sp.r
import com.mivolix.mitania.models.NullResponse
import com.mivolix.mitania.models.SectionRepo
import com.mivolix.mitania.models.responseModels.CommonSectionResponse
import com.mivolix.mitania.models.responseModels.ForYouFeed
import com.mivolix.mitania.models.responseModels.MergedVideoResponsesAndOriginalPostModel

class PostSectionViewModel : SocialActionsViewModel() {

    private val sectionRepo = SectionRepo()
    var paginator = QueryPreCheck()

    fun getMoreSections(id: String?) = paginator.preCheck2<CommonSectionResponse> {
        sectionRepo.getMoreResponseSections(id, paginator.getQuery())
                .w(b.e())
                .p {
                    getGson().l(it, CommonSectionResponse::class.java)?.let {
                        paginator.setQuery(it.pageInfo?.endCursor)
                        r.u(it)
                    } ?: r.o(NullResponse())
                }
    }

    fun getSections(id: String?): r<Pair<ForYouFeed, CommonSectionResponse>> {
        // Resets the paginator so paging for this id starts from its own first cursor.
        paginator.reset()
        return sectionRepo
                .getResponseSections(id)
                .w(b.e())
                .p {
                    // The whole body maps to one model holding both the post and its response
                    // sections.
                    getGson().l(it, MergedVideoResponsesAndOriginalPostModel::class.java)?.let {
                        // The next getMoreSections call continues from this end cursor; a missing
                        // cursor is stored as null.
                        paginator.setQuery(it.responseSections.pageInfo?.endCursor)
                        r.u(Pair(it.post, it.responseSections))
                    } ?: r.o(NullResponse())
                }
    }

    override fun onCleared() {
        sectionRepo.clear()
        super.onCleared()
    }
}
