/*
 * Realm-stored heatmap entry keyed by post id, holding start time, duration, action, icon, color
 * and opacity.
 */
package com.mivolix.mitania.models.responseModels

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@RealmClass
open class Heatmap : RealmObject() {
    @PrimaryKey
    var postId : String? = ""
    var startTime : Int? = null
    var duration : Int? = null
    var action : String? = null
    var iconUrl : String? = null
    var hexColorCode : String? = null
    var opacity : Int? = null
}
