/*
 * Realm-persisted scene metadata for a post; duration and size default to 0, while width and
 * height default to null.
 */
package com.mivolix.mitania.models.responseModels

import io.realm.RealmObject

open class PostScene : RealmObject() {
        var id: String? = null
        var duration: Long? = 0
        var originalUrl: String? = null
        var size: Int? = 0
        var width: Int? = null
        var height: Int? = null
}
