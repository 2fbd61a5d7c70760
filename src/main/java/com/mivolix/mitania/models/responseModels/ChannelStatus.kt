/*
 * Realm-stored status of a channel, keyed by id, with its featured flag and guest post status.
 */
package com.mivolix.mitania.models.responseModels

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class ChannelStatus : RealmObject() {
    @PrimaryKey
    var id: String? = ""
    var isFeatured: Boolean? = false
    var guestPostStatus: String? = null
}
