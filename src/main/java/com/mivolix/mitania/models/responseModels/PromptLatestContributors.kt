/*
 * Realm-stored latest contributors; Prompt shows none when nodes is null or empty.
 */
package com.mivolix.mitania.models.responseModels

import io.realm.RealmList
import io.realm.RealmObject

open class PromptLatestContributors : RealmObject() {
    var id: String? = ""
    var nodes: RealmList<PromptContributors>? = null
}
