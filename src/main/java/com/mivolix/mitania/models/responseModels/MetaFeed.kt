/*
 * Holds a feed item's counts and track timing as a Realm-persisted object; nullable fields stay
 * null until a value is set.
 */
package com.mivolix.mitania.models.responseModels

import io.realm.RealmObject

open class MetaFeed() : RealmObject() {

    var id: String? = ""
    var viewCount: Long? = null
    var likeCount: Long? = null
    var trackStartTime: Long? = null
    private var trackDuration: Long? = null
    var artistMetaTag: String? = null
    var responseFeedCount: Long? = null
    var collabCount: Long? = null
    var immediateResponseCount: Long? = null
    var totalResponseCount: Long? = null
    var shareCount: Long? = null
    var isRemixAllowed: Boolean? = null

    /**
     * A missing start or duration counts as zero, so a start of 5000 with no duration gives 5000.
     */
    val trackEndTime: Long
        get() = (trackStartTime ?: 0L) + (trackDuration ?: 0L)
}
