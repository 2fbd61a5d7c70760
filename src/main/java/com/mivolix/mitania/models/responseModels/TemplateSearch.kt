/*
 * Realm record of search history strings; its default key of 1 names one shared record.
 */
package com.mivolix.mitania.models.responseModels

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class TemplateSearch : RealmObject() {
    @PrimaryKey
    var id = 1
    var history: RealmList<String> = RealmList()
}
