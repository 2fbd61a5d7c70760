package com.mivolix.mitania.models.responseModels

import io.realm.RealmObject
import io.realm.annotations.Ignore
import io.realm.annotations.PrimaryKey

/**
 * Ignored fields are not restored, so they read null on objects loaded from Realm.
 */
open class TemplateMeta: RealmObject() {
    @PrimaryKey
    var id: String = ""
    // Only id and viewCountDisplay are stored by Realm
    @Ignore
    var postCount: Long? = null
    @Ignore
    var isMotionTrackEligible: Boolean? = null
    var viewCountDisplay: String? = null
}
