package com.mivolix.mitania.models.responseModels

import io.realm.RealmObject

/**
 * Realm-stored image link used by Prompt and PromptAuthor, holding an id and URL.
 */
open class PromptImage : RealmObject() {
    var id: String? = ""
    var url: String? = ""
}
