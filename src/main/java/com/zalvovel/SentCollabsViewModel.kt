/*
 * Pages through the collabs section of a user's profile. Each call runs through
 * cursorState.preCheck and passes the stored cursor to the repo on the io scheduler, then parses
 * the reply as ComSectionResponse.
 */
package com.zalvovel

import com.app.resources.getGson
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import com.evvalia.QueryPreCheck
import com.mivolix.mitania.models.NullResponse
import com.mivolix.mitania.models.UserProfileRepo
import com.mivolix.mitania.models.responseModels.ComSectionResponse
import com.mivolix.mitania.models.responseModels.PostListType
import com.mivolix.mitania.models.responseModels.PostsListsResponse

class SentCollabsViewModel: SocialActionsViewModel() {

    private val repo = UserProfileRepo()
    private var cursorState = QueryPreCheck()


    fun getSentCollabs(userId: String?): Single<PostsListsResponse> {
        return cursorState.preCheck {
            repo.getCollabsSection(userId, cursorState.query)
                    .subscribeOn(Schedulers.io())
                    .flatMap {
                        val response = getGson().fromJson(it, ComSectionResponse::class.java)
                        val data = response.section?.collabs
                        // A page with nodes advances the cursor and wraps the nodes and page info
                        // in PostsListsResponse. A null or empty page fails with NullResponse and
                        // leaves the cursor unchanged, so a later call requests the same position.
                        if(!data?.nodes.isNullOrEmpty()) {
                            val temp = data?.pageInfo
                            // remember where the next page starts
                            cursorState.query = temp?.endCursor
                            val type = PostListType(data?.nodes, temp)
                            Single.just(PostsListsResponse(type))
                        }
                        else{
                            Single.error(NullResponse())
                        }
                    }
        }
    }

    override fun onCleared() {
        super.onCleared()
        repo.clear()
    }
}
