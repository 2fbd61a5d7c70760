/*
 * Fetches one page of feed posts from AlvoVoRepo and parses the raw JSON text into a
 * FeedDataResponse of posts plus page info. The page's end cursor is written back to
 * cursorState.query, and the next getAlvoVo call passes it to the repository, so calls walk
 * forward page by page. The class also deletes scheduled posts and clears the repository in
 * onCleared.
 */
package com.zalvovel

import com.google.gson.reflect.TypeToken
import com.evvalia.QueryPreCheck
import com.sp.r
import com.mivolix.mitania.models.AlvoVoRepo
import com.mivolix.mitania.models.responseModels.FeedDataResponse
import com.mivolix.mitania.models.responseModels.ForYouFeed
import com.mivolix.mitania.models.responseModels.PageInfo
import com.util.getGson
import org.json.JSONObject

class AlvoVoViewModel : SocialActionsViewModel() {

    val cursorState = QueryPreCheck()

    private var alvoVoRepo = AlvoVoRepo()

    fun getAlvoVo(): r<FeedDataResponse> = cursorState.preCheck2 {

        return@preCheck2 alvoVoRepo.getAlvoVo(cursorState.query)
            .w(com.rp.b.e())
            .v { response ->
                val respo = FeedDataResponse()
                // Gson cannot see a list's element type at runtime, so the anonymous TypeToken
                // subclass keeps List<ForYouFeed>.
                val type = object : TypeToken<List<ForYouFeed>>() {}.type
                // When "posts" or "nodes" is absent, the chain yields a null string and Gson
                // returns null, so nodes is left null.
                respo.nodes = getGson().fromJson(
                    JSONObject(response).optJSONObject("posts")?.optJSONArray("nodes")?.toString(),
                    type
                )

                respo.pageInfo = getGson().fromJson(
                    JSONObject(response).optJSONObject("posts")?.optJSONObject("pageInfo")?.toString(),
                    PageInfo::class.java
                )

                // A page without pageInfo or endCursor resets the cursor to null.
                cursorState.query = respo.pageInfo?.endCursor
                respo
            }
    }

    fun deleteScheduledPost(postId: String): r<String> =
        alvoVoRepo.deleteScheduledPost(postId)
            .w(com.rp.b.e())

    override fun onCleared() {
        super.onCleared()
        alvoVoRepo.clear()
    }

}
