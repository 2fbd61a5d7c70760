/*
 * Realm-stored flags for whether a prompt is followed or saved; both default to false.
 */
package com.mivolix.mitania.models.responseModels

import io.realm.RealmObject

open class PromptContext : RealmObject() {
    var id: String? = ""
    var isFollowed: Boolean? = false
    var isSaved: Boolean? = false
}
