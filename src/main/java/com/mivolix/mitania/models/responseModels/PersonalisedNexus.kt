/*
 * A Realm-persisted holder of an ordered list of Template entries, which starts empty.
 */
package com.mivolix.mitania.models.responseModels

import io.realm.RealmList
import io.realm.RealmObject

open class PersonalisedNexus : RealmObject() {
    var templates: RealmList<Template> = RealmList()
}
