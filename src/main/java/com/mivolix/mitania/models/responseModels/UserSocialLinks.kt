/*
 * Realm-persisted record of social link strings plus an id; each link defaults to null.
 */
package com.mivolix.mitania.models.responseModels

import io.realm.RealmObject

open class UserSocialLinks() : RealmObject() {
    var id: String = ""
    var facebook: String? = null
    var instagram: String? = null
    var spotify: String? = null
    var twitter: String? = null
    var youtube: String? = null
}
