package com.mivolix.mitania.models.responseModels

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

/**
 * Open with null defaults so Realm can subclass and construct it empty.
 */
open class TagMeta : RealmObject() {

    var id: String? = null
    var postCount: Long? = null
    // The tag search (Queries.getSearchTags) asks for the views as postsViewCount
    @SerializedName(value = "viewCountDisplay", alternate = ["postsViewCount"])
    var viewCountDisplay: String? = null
}
