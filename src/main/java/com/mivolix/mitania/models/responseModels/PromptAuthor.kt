/*
 * Realm-stored author of a prompt; Prompt.isVerifiedAuthor compares userVerificationStatus with
 * "VERIFIED".
 */
package com.mivolix.mitania.models.responseModels

import io.realm.RealmObject

open class PromptAuthor : RealmObject() {

    var id: String? = ""
    var image: PromptImage? = null
    var name: String? = null
    var userName: String? = null
    var userVerificationStatus: String? = null
}
