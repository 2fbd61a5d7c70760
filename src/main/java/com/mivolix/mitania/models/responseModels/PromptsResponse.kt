/*
 * Caches one PromptsData per categoryId in Realm.
 */
package com.mivolix.mitania.models.responseModels

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class PromptsResponse : RealmObject(){
    @PrimaryKey
    var categoryId : String = ""
    var prompts : PromptsData? = null
    /**
     * Set to the current epoch milliseconds when the object is constructed, not when it is saved.
     */
    var timeStoredAt : Long = System.currentTimeMillis()
}
