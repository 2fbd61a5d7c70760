/*
 * A Realm-persisted list of template id strings; the list reference is fixed, but its contents can
 * change.
 */
package com.mivolix.mitania.models.responseModels

import io.realm.RealmList
import io.realm.RealmObject

open class PersonalisedTemplateIds : RealmObject() {
    val templateIds: RealmList<String> = RealmList()
}
