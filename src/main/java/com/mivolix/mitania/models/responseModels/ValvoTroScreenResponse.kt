/*
 * Gson target for a collaboration screen that bundles template posts, pending collaborations and a
 * list of users.
 */
package com.mivolix.mitania.models.responseModels

import com.google.gson.annotations.SerializedName

class ValvoTroScreenResponse {
    @SerializedName("collabTemplates")
    var collabTemplates: PostsListsResponse? = null

    @SerializedName("lorsaRia")
    var lorsaRia: UserResponseCollab? = null

    @SerializedName("pendingCollabs")
    var pendingCollabs: PostsListsResponse? = null

    /**
     * Prints only node counts; a null link anywhere in a chain prints null instead of throwing.
     */
    override fun toString(): String {
        return "ValvoTroScreenResponse users: ${lorsaRia?.users?.nodes?.size}" +
                " pendingColalbs: ${pendingCollabs?.posts?.nodes?.size}" +
                " collabTemplates: ${collabTemplates?.posts?.nodes?.size} "
    }
}
