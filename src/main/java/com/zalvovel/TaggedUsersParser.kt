/*
 * Deserializes a tagged users response with Gson and saves its users through saveUsers. It then
 * rebuilds the response by pairing each saved user with the post id from the input, and logs each
 * pair.
 */
package com.zalvovel

import com.app.resources.getGson
import com.logging.Logger
import com.mivolix.mitania.models.realm.saveUsers
import com.mivolix.mitania.models.responseModels.TaggedUser
import com.mivolix.mitania.models.responseModels.TaggedUsersResponse
import com.mivolix.mitania.models.responseModels.User
import org.json.JSONArray

object TaggedUsersParser : (String?) -> TaggedUsersResponse? {
    override operator fun invoke(
        it: String?
    ): TaggedUsersResponse? {
        // Insertion order is kept. A user equal to an earlier one replaces that user's post id but
        // keeps its position.
        val taggedIdToPostId: MutableMap<User?, String?> = LinkedHashMap()
        val response: TaggedUsersResponse =
            getGson().fromJson(it, TaggedUsersResponse::class.java)
        val responseTaggedUsers = response.taggedUsers
        if (responseTaggedUsers != null) {
            for (taggedUser in responseTaggedUsers) {
                taggedIdToPostId.put(taggedUser.user, taggedUser.postId)
            }
        }
        // Gson turns the users into JSON, which is wrapped in a JSONArray because that is the form
        // saveUsers takes.
        val savedUsers = saveUsers(JSONArray(getGson().toJson(taggedIdToPostId.keys)))
        val taggedUsers: MutableList<TaggedUser> = ArrayList()
        for (user in savedUsers) {
            // Get returns null when no key equals the saved user.
            taggedUsers.add(TaggedUser(user, taggedIdToPostId.get(user)))
        }
        for (taggedUser in taggedUsers) {
            Logger.tag("getTaggedUsers")
                .w("User " + taggedUser.user?.id + " -> " + taggedUser.postId + ' ')
        }
        return TaggedUsersResponse(taggedUsers)
    }
}
