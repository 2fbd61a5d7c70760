/*
 * Realm-stored contributor entry; Prompt.getContributors returns a list of these.
 */
package com.mivolix.mitania.models.responseModels

import io.realm.RealmObject

open class PromptContributors : RealmObject() {
    var id: String? = ""
    var profileImage: PromptContributorUrl? = null
}
