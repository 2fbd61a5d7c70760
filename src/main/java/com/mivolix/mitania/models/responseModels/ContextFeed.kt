/*
 * Realm-stored record of per-viewer flags and labels for one feed item; the class is open and
 * every field has a default so Realm can subclass and construct it.
 */
package com.mivolix.mitania.models.responseModels

import io.realm.RealmObject

open class ContextFeed : RealmObject() {
        var id: String? = ""
        var isNewTemplate: Boolean? = false
        var isLiked: Boolean? = false
        var autoSecondaryFeed: Long? = null
        var isCollabForYou: Boolean = false
        var reason: String? = null
        var isResponseToYou: Boolean = false
        var isTitleEditable: Boolean? = null
        var isPostMetaEditable: Boolean? = null
        var isVoted: Boolean? = null
        var feedTitle: String? = null
}
