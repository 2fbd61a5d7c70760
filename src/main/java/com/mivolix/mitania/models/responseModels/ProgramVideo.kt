/*
 * Realm-stored video URLs; unlike Program, its id is not a primary key.
 */
package com.mivolix.mitania.models.responseModels

import io.realm.RealmObject

open class ProgramVideo : RealmObject() {
    var id: String? = ""
    var originalUrl: String? = null
    var encodeUrl: String? = null
    var thumbnailUrl: String? = null
}
