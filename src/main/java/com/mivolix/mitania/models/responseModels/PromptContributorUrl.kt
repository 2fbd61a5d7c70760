/*
 * Realm-stored link to a contributor's profile image, kept in originalUrl.
 */
package com.mivolix.mitania.models.responseModels

import io.realm.RealmObject

open class PromptContributorUrl : RealmObject() {
    var id: String? = ""
    var originalUrl: String? = null
}
