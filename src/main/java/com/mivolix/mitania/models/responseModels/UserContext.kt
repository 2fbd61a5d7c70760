package com.mivolix.mitania.models.responseModels

import androidx.annotation.Keep
import io.realm.RealmObject
import io.realm.annotations.Ignore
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
    // Fan-quest user lists: whether a fan quest was already requested from this user on the
    // track, and how often the user already performed on it.
    var isFanQuestRequested: Boolean? = null
    var fanQuestPerformancesCount: Int? = null
    // Not in the schema (DefaultMigration 92->93 dropped it); filled from the API json only.
    @Ignore
    var isAgent: Boolean? = null
}
