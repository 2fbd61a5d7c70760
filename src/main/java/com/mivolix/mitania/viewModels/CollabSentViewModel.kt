/*
 * Loads the collabs a user has sent, page by page. UserProfileRepo returns JSON for its collabs
 * section, gson parses it as ComSectionResponse, and the nodes and pageInfo are rewrapped into a
 * PostsListsResponse, so callers get the same type as the pending list. The cursor lives in
 * sentCollabQueryState and only moves forward when a page with nodes arrives.
 */
package com.mivolix.mitania.viewModels

import com.mivolix.mitania.gson
import com.mivolix.mitania.models.NullResponse
import com.mivolix.mitania.models.UserProfileRepo
import com.mivolix.mitania.models.responseModels.ComSectionResponse
import com.mivolix.mitania.models.responseModels.PostListType
import com.mivolix.mitania.models.responseModels.PostsListsResponse
import com.mivolix.mitania.views.baseViews.QueryState
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class CollabSentViewModel : BaseViewModel() {
    internal val repo = UserProfileRepo()
    internal var sentCollabQueryState = QueryState()

    fun getSentCollabs(userId: String): Single<PostsListsResponse> =
        sentCollabQueryState.preCheck {
            repo.getCollabsSection(
                userId,
                sentCollabQueryState.endCursor
            ).subscribeOn(Schedulers.io()).flatMap { response ->
                val res = gson.fromJson(response, ComSectionResponse::class.java)
                if (res.section != null) {
                    // Unlike the pending list, an empty node list is an error here even if a
                    // cursor is present.
                    if (res.section?.collabs?.nodes.isNullOrEmpty()) {
                        Single.error(NullResponse())
                    } else {
                        sentCollabQueryState.endCursor =
                            res.section?.collabs?.pageInfo?.endCursor

                        Single.just(PostsListsResponse(posts = PostListType(
                            nodes = res.section?.collabs?.nodes ,
                            pageInfo = res.section?.collabs?.pageInfo
                        )))
                    }
                } else {
                    Single.error(NullResponse())
                }
            }
        }

    override fun onCleared() {
        super.onCleared()
        // Clears the repo after the base class cleanup.
        repo.clear()
    }
}
