/*
 * Realm-stored page of prompt categories: the category nodes plus paging info.
 */
package com.mivolix.mitania.models.responseModels

import io.realm.RealmList
import io.realm.RealmObject

open class PromptCategoriesData : RealmObject() {
    var id: Int = 0
    var nodes: RealmList<PromptCategory>? = null
    /**
     * Unlike nodes, pageInfo is non-null by default.
     */
    var pageInfo: PageInfo? = PageInfo("")
}
