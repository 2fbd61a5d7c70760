/*
 * Realm-stored icon of a prompt category, holding only an id and URL.
 */
package com.mivolix.mitania.models.responseModels

import io.realm.RealmObject

open class PromptCategoryIcon : RealmObject() {
    var id: String? = ""
    var url: String? = null
}
