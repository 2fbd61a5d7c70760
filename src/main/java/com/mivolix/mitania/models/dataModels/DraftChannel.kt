/*
 * Stores a channel's identity, names, image URLs and two counters as a Realm object. Strings
 * default to empty, counters to zero and templateId to null, so a bare instance is already fully
 * populated.
 */
package com.mivolix.mitania.models.dataModels

import io.realm.RealmObject

open class DraftChannel : RealmObject() {
    var id: String = ""
    var title: String = ""
    var userId: String = ""
    var username: String = ""
    var name: String = ""
    var connector: String = ""
    var coverImageUrl: String = ""
    var thumbnailUrl: String = ""
    var gridCoverImageUrl: String = ""
    var gridthumbnailUrl: String = ""
    var subscriptionCount: Long = 0
    var postsViewCount: Long = 0
    var templateId: String? = null
    /**
     * Prints only id, title and name, each followed by a space, so the result ends with a trailing
     * space.
     */
    override fun toString(): String {
        return "$id $title $name "
    }
}
