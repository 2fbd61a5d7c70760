/*
 * Loads the sections of a collab template page in cursor-paged chunks and lets the user report the
 * post. getMergedCollabTemplateSections parses the template post and its first sections from one
 * response, and getOnlyCollabTemplateSections parses later section pages. Both run inside the same
 * sectionsQuery and store the page's end cursor there, so each call resumes from the cursor the
 * previous success left. onCleared clears all three repositories.
 */
package com.mivolix.mitania.viewModels

import com.mivolix.mitania.gson
import io.reactivex.rxkotlin.plusAssign
import com.mivolix.mitania.models.CollabRepo
import com.mivolix.mitania.models.FeedRepo
import com.mivolix.mitania.models.NullResponse
import com.mivolix.mitania.models.SectionRepo
import com.mivolix.mitania.models.responseModels.CommonSectionResponse
import com.mivolix.mitania.models.responseModels.ForYouFeed
import com.mivolix.mitania.views.baseViews.QueryState
import io.reactivex.Single
import org.json.JSONObject

class CollabTemplateViewModel : BaseViewModel(){

    private val repo = CollabRepo()
    private val feedRepo = FeedRepo()
    private val sectionRepo = SectionRepo()
    /**
     * Holds the paging cursor shared by both section loaders; it is written only after a response
     * parses successfully.
     */
    private var sectionsQuery = QueryState()

    /**
     * Emits the template post and its section page together, or fails with NullResponse if either
     * part is missing.
     */
    fun getMergedCollabTemplateSections(templateId: String): Single<Pair<ForYouFeed, CommonSectionResponse>> {
        return sectionsQuery.preCheck {
            sectionRepo.getCollabTemplateSections(templateId, sectionsQuery.endCursor)
                .flatMap { it: String ->
                    val post = JSONObject(it).optJSONObject("post")?.toString()
                    val template = gson.fromJson(post, ForYouFeed::class.java)
                    val sections = JSONObject(it).optJSONObject("collabSections")?.toString()
                    val collabSec = gson.fromJson(sections, CommonSectionResponse::class.java)
                    if (template == null || collabSec == null) {
                        Single.error<Pair<ForYouFeed, CommonSectionResponse>>(NullResponse())
                    } else {
                        // A page without pageInfo sets the cursor to null.
                        sectionsQuery.endCursor = collabSec.pageInfo?.endCursor
                        Single.just(Pair(template, collabSec))
                    }
                }
        }
    }

    /**
     * Parses the whole body as a section page, with no "post" wrapper, and advances the same
     * cursor used by the merged loader.
     */
    fun getOnlyCollabTemplateSections(templateId: String): Single<CommonSectionResponse> {
        return sectionsQuery.preCheck {
            sectionRepo.getMoreCollabTemplateSections(templateId, sectionsQuery.endCursor)
                .flatMap { it: String ->
                    val res = gson.fromJson(it, CommonSectionResponse::class.java)
                    if (res == null) {
                        Single.error<CommonSectionResponse>(NullResponse())
                    } else {
                        sectionsQuery.endCursor = res.pageInfo?.endCursor
                        Single.just(res)
                    }
                }
        }
    }
    override fun onCleared() {
        super.onCleared()
        repo.clear()
        feedRepo.clear()
        sectionRepo.clear()
    }

    /**
     * The result and any error are discarded; the subscription is added to the subscriptions
     * declared in BaseViewModel.
     */
    fun reportPost(templateId: String, type: String){
        subscriptions += feedRepo.reportPost(templateId, type)
            .subscribe({}, {})
    }
}
