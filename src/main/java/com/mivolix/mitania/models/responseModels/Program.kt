/*
 * Realm-stored record holding text, link fields and an optional nested video.
 */
package com.mivolix.mitania.models.responseModels

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class Program : RealmObject() {
    /**
     * Realm primary key; defaults to an empty string, not null.
     */
    @PrimaryKey
    var id: String? = ""
    var title: String? = null
    var description: String? = null
    var programIconUrl: String? = null
    var websiteLink: String? = null
    var video: ProgramVideo? = null
}
