/*
 * Persists a source's name and PromptImage as a Realm object keyed by id.
 */
package com.mivolix.mitania.models.responseModels

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class PromptSource : RealmObject() {
    @PrimaryKey
    var id:String? = ""
    var name:String? = ""
    var image:PromptImage? = null
}
