package com.mivolix.mitania.models.responseModels

import androidx.annotation.Keep
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

@Keep
open class UserContext: RealmObject() {
    /**
     * User.initInternalIds sets this to the owning user's id.
     */
    @PrimaryKey
    var id: String = ""
    var isFollowed: Boolean? = null
    var isFollowing: Boolean? = null
    var isBlocked: Boolean? = null
    var isGuestUser: Boolean? = null
}
