/*
 * A Realm-persisted tag with a non-null id, which defaults to empty, and an optional name.
 */
package com.mivolix.mitania.models.responseModels

import io.realm.RealmObject

open class PostTag : RealmObject() {
        var id:String = ""
        var name: String? = null
}
