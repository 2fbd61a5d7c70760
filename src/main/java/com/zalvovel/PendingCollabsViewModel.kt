/*
 * Loads pages of pending collaboration posts through a QueryPreCheck cursor. It sends the stored
 * query to the repository on the io scheduler and parses the JSON into a PostsListsResponse. A
 * page is accepted only when parsing gives a response that has posts or a next cursor. On success
 * the page's endCursor becomes the query for the next call.
 */
package com.zalvovel

import com.app.resources.getGson
import com.nexus.math.isNullOrNullString
import io.reactivex.schedulers.Schedulers
import io.reactivex.Single
import com.evvalia.QueryPreCheck
import com.mivolix.mitania.models.CollabRepo
import com.mivolix.mitania.models.NullResponse
import com.mivolix.mitania.models.responseModels.PostsListsResponse

class PendingCollabsViewModel : SocialActionsViewModel() {
    private val collabRepo = CollabRepo()

    private var pendingCollabsCursor = QueryPreCheck()

    fun fetchPendingCollabs(): Single<PostsListsResponse> {
        return pendingCollabsCursor.preCheck {
            collabRepo.getPendingCollabs(
                pendingCollabsCursor.query
            )
                .subscribeOn(Schedulers.io())
                .flatMap {
                    val response = getGson().fromJson<PostsListsResponse>(
                        it,
                        PostsListsResponse::class.java
                    )
                    val posts = response?.posts?.nodes
                    val cursor = response?.posts?.pageInfo?.endCursor

                    // For example, an empty node list together with an endCursor that fails
                    // isNullOrNullString gives a NullResponse error and leaves the cursor
                    // unchanged.
                    if (response == null || (posts.isNullOrEmpty() && cursor.isNullOrNullString())) {
                        Single.error(NullResponse())
                    } else {
                        // The cursor is stored only on success, so a failed page is requested
                        // again with the same query.
                        pendingCollabsCursor.query = cursor
                        Single.just(response)
                    }
                }
        }
    }
}
