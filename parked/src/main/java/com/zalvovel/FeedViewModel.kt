/*
 * Loads paged post feeds for flairs, nexus and garvivik sections, motion tracking, loops and
 * transitions, and passes report calls on to the template and transition repositories. Every
 * loader shares the one pager: it writes the response's end cursor back into pager.query inside
 * map, so the next request starts from that cursor. The nexus, garvivik and motion tracking
 * loaders call pager.reset() first, while the flair, loop and transition loaders send their
 * request through pager.preCheck2. Because the cursor is shared, calling different loaders on one
 * instance continues from whichever response was stored last.
 */
package com.zalvovel

import android.util.Pair
import io.reactivex.schedulers.Schedulers
import io.reactivex.Single
import com.evvalia.QueryPreCheck
import com.mivolix.mitania.models.FlairRepo
import com.mivolix.mitania.models.TemplateRepo
import com.mivolix.mitania.models.TransitionsRepo
import com.mivolix.mitania.models.dataModels.TemplateProjection
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.responseModels.GarvivikTemplate
import com.mivolix.mitania.models.responseModels.FlairPostsResponse
import com.mivolix.mitania.models.responseModels.LoopPost
import com.mivolix.mitania.models.responseModels.Template
import com.mivolix.mitania.models.responseModels.TransitionPost

class FeedViewModel : SocialActionsViewModel() {

    // Keeps the end cursor of the last loaded page for the next request
    val pager = QueryPreCheck()

    private val templateRepo = TemplateRepo()

    private val flairRepo = FlairRepo()

    private val transitionsRepo = TransitionsRepo()

    fun fetchFlairPosts(flairId: String?, sortType: String?): Single<FlairPostsResponse> {
        return pager.preCheck2 {
            // Only this request is moved onto the io scheduler here; the other loaders leave
            // scheduling to the repository or the caller.
            flairRepo.getFlairPosts(flairId, pager.query, sortType)
                    .subscribeOn(Schedulers.io())
                    .map {
                        // If posts or pageInfo is missing, query becomes null, so a page without
                        // paging info leaves no cursor for the next call.
                        pager.query = it.posts?.pageInfo?.endCursor
                        it
                    }
        }
    }

    fun fetchNexusSections(
            sectionId: String?,
            sitePortal: String?
    ): Single<Pair<Template?, FlairPostsResponse>> {
        // reset runs before pager.query is read, so this request takes the cursor as it stands
        // after reset, not one left by an earlier feed.
        pager.reset()
        return flairRepo.getMergedNexusSections(sectionId, sitePortal, pager.query)
                .map {
                    pager.query = it.second?.posts?.pageInfo?.endCursor
                    it
                }
    }

    fun fetchGarvivikSections(tags: String?, genre: String?): Single<Pair<GarvivikTemplate?, FlairPostsResponse>> {
        pager.reset()
        return flairRepo.getMergedGarvivikSections(tags, genre, pager.query)
                .map {
                    pager.query = it.second?.posts?.pageInfo?.endCursor
                    it
                }
    }

    fun fetchMotionTrackingPosts(objectId: String?, objectType: String?): Single<FlairPostsResponse> {
        pager.reset()
        // No cursor is passed to this request, but the end cursor is still stored for later paged
        // calls.
        return flairRepo.getMotionTrackingPostsData(objectId, objectType)
                .map {
                    pager.query = it.posts?.pageInfo?.endCursor
                    it
                }
    }

    fun fetchLoopPosts(objectId: String?, objectType: Queries.FLAIRS?): Single<Pair<LoopPost, FlairPostsResponse>> {
        return pager.preCheck2 {
            flairRepo.getMergedLoopData(objectId, objectType, pager.query)
                    .map {
                        // Here it.second is non-null, unlike in the nexus and garvivik responses, so
                        // only posts and pageInfo are null-checked.
                        pager.query = it.second.posts?.pageInfo?.endCursor
                        it
                    }
        }
    }

    /**
     * Report calls go straight to the repositories and neither read nor change the pager.
     */
    fun reportTemplate(projection: TemplateProjection, type: String) =
            templateRepo.reportTemplate(projection, type)

    fun reportTransition(objectId: String, objectType: Queries.FLAIRS, reportType: String) = transitionsRepo.reportTransition(objectId,objectType,reportType)

    fun fetchTransitionPosts(objectId: String?, sortType: String?): Single<Pair<TransitionPost, FlairPostsResponse>> {
        return pager.preCheck2 {
            flairRepo.getMergedTransitionData(objectId, sortType, pager.query)
                    .map {
                        pager.query = it.second.posts?.pageInfo?.endCursor
                        it
                    }
        }
    }


}
