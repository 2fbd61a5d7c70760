/*
 * Stores a user's id, names and profile image URL as a Realm object, all defaulting to empty
 * strings.
 */
package com.mivolix.mitania.models.dataModels

import io.realm.RealmObject

open class DraftUser : RealmObject() {
    var id: String = ""
    var name: String = ""
    var username: String = ""
    var profileImageUrl: String = ""
    override fun toString(): String {
        return "id : $id, name : $name, username : $username"
    }
}
