/*
 * Realm-persisted profile image record: an id, empty by default, plus a nullable URL.
 */
package com.mivolix.mitania.models.responseModels

import io.realm.RealmObject

open class UserProfileImage() : RealmObject() {
    var id: String = ""
    var originalUrl: String? = null
}
