/*
 * Keeps media path strings in a single Realm list.
 */
package com.mivolix.mitania.models.responseModels

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class RecentMedia: RealmObject() {
    /**
     * Every instance defaults to key 1 unless the id is changed.
     */
    @PrimaryKey var id:Int = 1

    var paths: RealmList<String> = RealmList()
}
