/*
 * Realm-stored record of video effects, stamped with its storage time so callers can tell when the
 * cached effects are stale.
 */
package com.mivolix.mitania.models.responseModels

import io.realm.RealmList
import io.realm.RealmObject
import com.nexus.math.DeviceHelper

open class VideoEffectsResponse : RealmObject() {
    var id: String = ""
    var effects: RealmList<VideoEffect> = RealmList()
    var level: Int? = null
    var type: String? = null
    var storedTime: Long? = null

    public fun isExpired(): Boolean{
        // A null storedTime counts as zero, so a record never stamped is always expired; stored 90
        // minutes ago in a release build, 5,400,000 ms exceeds 3,600,000.
        return (System.currentTimeMillis() - (storedTime ?: 0L)) > EFFECTS_REFRESH_INTERVAL
    }

    companion object{
        private val EFFECTS_REFRESH_INTERVAL = if(DeviceHelper.isReleaseBuild) (60* 60L * 1000L) else (2 * 60L * 1000L) //1 hour vs. 2 minutes
    }
}
