/*
 * Realm-stored hashtag with display fields, metadata, context and a recent search time.
 */
package com.mivolix.mitania.models.responseModels

import io.realm.RealmObject
import io.realm.annotations.Ignore
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@RealmClass
open class HashTag : RealmObject() {
    /**
     * The id is the Realm primary key, so each stored tag needs a unique id.
     */
    @PrimaryKey
    var id: String? = null

    // Not persisted by Realm
    @Ignore
    var trend: Trend? = null
    var name: String = ""
    var imageUrl: String? = null
    var description: String? = null
    var recentSearchTime: Long? = null
    var meta: TagMeta? = null
    var context: TagContext? = null
}
