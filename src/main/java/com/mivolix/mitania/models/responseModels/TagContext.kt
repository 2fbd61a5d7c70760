/*
 * Realm-stored tag record with a nullable id and a nullable sequence number.
 */
package com.mivolix.mitania.models.responseModels

import io.realm.RealmObject

open class TagContext : RealmObject() {

    var id: String? = null
    var sequenceNo: Long? = null
}
