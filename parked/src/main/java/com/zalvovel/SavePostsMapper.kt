/*
 * Saves a page of posts from a response string and writes the page's end cursor into the share
 * payload's label; on refresh it also stores the post id as the payload link and puts that post
 * first.
 */
package com.zalvovel

import com.app.resources.getGson
import com.share.SharePayload
import com.mivolix.mitania.models.realm.getPost
import com.mivolix.mitania.models.realm.savePostsToDb
import com.mivolix.mitania.models.responseModels.FeedResponse
import com.mivolix.mitania.models.responseModels.ForYouFeed
import org.json.JSONObject

class SavePostsMapper(private val isRefresh: Boolean, private val payload: SharePayload, private val postId: String, private val repo: FeedRepository) : (String) -> List<ForYouFeed> {
    override fun invoke(s1: String): List<ForYouFeed> {
        val metaData = getGson().fromJson(s1, FeedResponse::class.java)

        val json = JSONObject(s1)
        val list = savePostsToDb(json.optJSONObject("posts")?.optJSONArray("nodes"))
        if (isRefresh) {
            payload.link = postId
            // If no stored post matches the id, an empty ForYouFeed takes index 0.
            val post = getPost(repo.realm, postId) ?: ForYouFeed()
            list.add(0, post)
        }
        payload.label = metaData.posts?.pageInfo?.endCursor
        return list
    }
}
