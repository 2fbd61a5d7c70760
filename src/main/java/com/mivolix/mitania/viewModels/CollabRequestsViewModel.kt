/*
 * Fetches pages of pending collab posts from CollabRepo on the IO scheduler and parses the JSON
 * with gson into PostsListsResponse. The paging cursor is kept in pendingCollabsQueryState so that
 * each call asks for the page after the last accepted one.
 */
package com.mivolix.mitania.viewModels

import com.mivolix.mitania.gson
import com.mivolix.mitania.helpers.isNullString
import com.mivolix.mitania.models.CollabRepo
import com.mivolix.mitania.models.NullResponse
import com.mivolix.mitania.models.responseModels.PostsListsResponse
import com.mivolix.mitania.views.baseViews.QueryState
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class CollabRequestsViewModel : BaseViewModel() {
    internal var pendingCollabsQueryState = QueryState()
    internal val repo = CollabRepo()

    fun getPendingCollabs(): Single<PostsListsResponse> {
        return pendingCollabsQueryState.preCheck {
            repo.getPendingCollabs(pendingCollabsQueryState.endCursor)
                .subscribeOn(Schedulers.io()).flatMap { response ->
                    val res = gson.fromJson(response, PostsListsResponse::class.java)
                    // A null parse becomes a NullResponse error. So does a page with no posts and
                    // a cursor that isNullString flags. In both cases the stored cursor is left
                    // unchanged.
                    if (res != null) {
                        val posts = res.posts?.nodes
                        val endCursor: String? = res.posts?.pageInfo?.endCursor
                        if (!posts.isNullOrEmpty() || !isNullString(endCursor)) {
                            // The cursor is saved only on success, so the next request continues
                            // from this page.
                            pendingCollabsQueryState.endCursor = endCursor
                            Single.just(res)
                        } else Single.error(NullResponse())
                    } else Single.error(NullResponse())
                }
        }
    }
}
