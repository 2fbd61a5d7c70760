/*
 * Realm-persisted status flags for a post keyed by id; each flag is nullable, so null is distinct
 * from false.
 */
package com.mivolix.mitania.models.responseModels

import io.realm.RealmObject

open class PostStatus : RealmObject() {
        var id:String = ""
        var isFeatured: Boolean? = null
        var isGuestPost: Boolean? = null
        var isNew: Boolean? = null
        var isRejected: Boolean? = null
        var isTrending: Boolean? = null
}
