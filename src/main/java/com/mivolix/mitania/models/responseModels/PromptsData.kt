/*
 * Stores prompts in a Realm list, while the @Ignore on pageInfo keeps Realm from persisting it.
 */
package com.mivolix.mitania.models.responseModels

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.Ignore

open class PromptsData : RealmObject() {
    var nodes : RealmList<Prompt>? = null
    @Ignore
    var pageInfo : PageInfo? = null
}
