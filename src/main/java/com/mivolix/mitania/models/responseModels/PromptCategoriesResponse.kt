/*
 * Realm-stored wrapper that keeps the categories data with the time it was stored.
 */
package com.mivolix.mitania.models.responseModels

import io.realm.RealmObject

open class PromptCategoriesResponse : RealmObject() {
    var id: Int = 0
    var promptCategories: PromptCategoriesData? = null
    /**
     * Set to the current epoch milliseconds when the object is constructed.
     */
    var timeStoredAt: Long = System.currentTimeMillis()
}
