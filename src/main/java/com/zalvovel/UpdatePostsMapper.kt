/*
 * Saves a page of posts from a response string and writes paging markers into the share message:
 * on refresh the post id plus the first and last saved post ids, otherwise the end cursor placed
 * by scroll direction.
 */
package com.zalvovel

import com.app.resources.getGson
import com.share.ShareMessage
import com.mivolix.mitania.models.realm.savePostsToDb
import com.mivolix.mitania.models.responseModels.FeedResponse
import com.mivolix.mitania.models.responseModels.ForYouFeed
import com.mivolix.mitania.views.baseViews.BaseAdapter
import org.json.JSONObject

class UpdatePostsMapper(private val isRefresh: Boolean, private val message: ShareMessage, private val postId: String, private val direction: BaseAdapter.ScrollDirection) : (String) -> List<ForYouFeed> {
    override fun invoke(s1: String): List<ForYouFeed> {
        val metaData = getGson().fromJson(s1, FeedResponse::class.java)

        val json = JSONObject(s1)
        val list = savePostsToDb(json.optJSONObject("posts")?.optJSONArray("nodes"))
        if (isRefresh) {
            message.url = postId
            message.title = list[0].id
            message.subtitle = list.last().id
        } else {
            // Scrolling UP sets the title and DOWN sets the subtitle to the end cursor, or an
            // empty string when it is missing; any other direction changes nothing.
            when (direction) {
                BaseAdapter.ScrollDirection.UP -> message.title = metaData.posts?.pageInfo?.endCursor.orEmpty()
                BaseAdapter.ScrollDirection.DOWN -> message.subtitle = metaData.posts?.pageInfo?.endCursor.orEmpty()
                else -> {}
            }
        }
        return list
    }
}
