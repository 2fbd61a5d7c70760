/*
 * Loads pages of scheduled posts and deletes single posts, delivering each result on the Android
 * main thread. getAlvoVo sends the cursor stored in schedulePostQueryState to the repository. It
 * parses the returned JSON's "posts" object into a FeedDataResponse holding nodes and page info,
 * then stores the new end cursor so that repeated calls move forward through the pages. The
 * repository is released in onCleared.
 */
package com.mivolix.mitania.viewModels

import com.google.gson.reflect.TypeToken
import com.mivolix.mitania.gson
import com.mivolix.mitania.models.AlvoVoRepo
import com.mivolix.mitania.models.responseModels.FeedDataResponse
import com.mivolix.mitania.models.responseModels.ForYouFeed
import com.mivolix.mitania.models.responseModels.PageInfo
import com.mivolix.mitania.views.baseViews.QueryState

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

import org.json.JSONObject

class AlvoVoViewModel : BaseViewModel() {

    val schedulePostQueryState = QueryState()
    private var repo: AlvoVoRepo = AlvoVoRepo()


    fun deleteScheduledPost(postId: String): Single<String> = repo.deleteScheduledPost(postId).observeOn(AndroidSchedulers.mainThread())

  fun getAlvoVo(): Single<FeedDataResponse> {
        return schedulePostQueryState.preCheck {
            repo.getAlvoVo(schedulePostQueryState.endCursor).observeOn(AndroidSchedulers.mainThread())
                .map {
                    var response = FeedDataResponse()
                    val token = object : TypeToken<List<ForYouFeed>>() {}.type
                    // optJSONObject returns null when "posts" is absent, so posts and pageInfoJson
                    // are then null.
                    val feedForLimitedTime =  JSONObject(it).optJSONObject("posts")
                    val posts = feedForLimitedTime?.optJSONArray("nodes")?.toString()
                    // Gson returns null for a null JSON string, so a missing "nodes" array leaves
                    // response.nodes null instead of throwing.
                    response.nodes = gson.fromJson(posts, token)
                    // The raw string is parsed a second time here and gives the same "posts"
                    // object as above.
                    val pageInfo =   JSONObject(it).optJSONObject("posts")
                    val pageInfoJson = pageInfo?.optJSONObject("pageInfo")?.toString()
                    response.pageInfo = gson.fromJson(pageInfoJson, PageInfo::class.java)

                    // The saved cursor makes the next getAlvoVo call continue after this
                    // page.
                    schedulePostQueryState.endCursor = response.pageInfo?.endCursor
                    response
                }
        }
    }

    override fun onCleared() {
        super.onCleared()
        repo.clear()
    }

}
