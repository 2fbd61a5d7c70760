/*
 * Stores per-prompt display statistics as a Realm object keyed by id; every other field is
 * nullable and stays null until assigned.
 */
package com.mivolix.mitania.models.responseModels

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class PromptMetaInfo : RealmObject() {
    @PrimaryKey
    var id:String? = ""
    var viewCountDisplay:String? =  null
    var contributorCount:Int? = null
    var postsLikeCount:Long? = null
    var postCount:Long? = null
    var statusTag:String? = null
    var isTitle:Boolean? = null
}
