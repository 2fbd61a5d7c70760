/*
 * Realm-stored journey counters; each is nullable, so a missing count stays distinct from zero.
 */
package com.mivolix.mitania.models.responseModels

import io.realm.RealmObject

open class JourneyMeta : RealmObject() {
    var likeCount: Long? = null
    var participantCount: Long? = null
    var postCount: Long? = null
    var viewCount: Long? = null
}
