package com.mivolix.mitania.models.responseModels

import io.realm.RealmObject
import io.realm.annotations.Ignore
import io.realm.annotations.PrimaryKey

open class ChannelContext : RealmObject() {
    /**
     * This is the Realm primary key; saving another context with an equal id overwrites this row.
     */
    @PrimaryKey
    var id: String? = ""
    var isReported:Boolean?=null
    var isSubscribed: Boolean? = null
    // Not in the schema (DefaultMigration 93->94 dropped it); filled from the API json only.
    @Ignore
    var sponsorship: Sponsorship? = null
}
