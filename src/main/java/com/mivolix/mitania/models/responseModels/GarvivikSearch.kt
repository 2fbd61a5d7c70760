/*
 * A Realm object holding a string history list, with id defaulting to 1.
 */
package com.mivolix.mitania.models.responseModels

import io.realm.RealmList
import io.realm.RealmObject

open class GarvivikSearch : RealmObject() {
    var id: Int = 1
    var history: RealmList<String> = RealmList()
}
