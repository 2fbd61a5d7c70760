/*
 * Realm-stored prompt category with texts, an icon and an image.
 */
package com.mivolix.mitania.models.responseModels

import io.realm.RealmObject

open class PromptCategory : RealmObject() {
    /**
     * This id is non-null, unlike the String ids of the other prompt models.
     */
    var id: String = ""
    var description: String? = null
    var header: String? = null
    var icon: PromptCategoryIcon? = null
    var image: PromptCategoryImage? = null
    var name: String? = null
}
