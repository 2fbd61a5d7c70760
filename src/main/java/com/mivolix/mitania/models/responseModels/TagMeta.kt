package com.mivolix.mitania.models.responseModels

import io.realm.RealmObject

/**
 * Open with null defaults so Realm can subclass and construct it empty.
 */
open class TagMeta : RealmObject() {

    var id: String? = null
    var postCount: Long? = null
    var viewCountDisplay: String? = null
}
