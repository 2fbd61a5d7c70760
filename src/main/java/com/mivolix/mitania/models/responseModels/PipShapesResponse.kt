/*
 * A Realm-persisted cache of PIP shapes together with the time it was stored, which can report
 * when it is past its refresh interval.
 */
package com.mivolix.mitania.models.responseModels

import com.nexus.math.DeviceHelper
import io.realm.RealmList
import io.realm.RealmObject

open class PipShapesResponse : RealmObject() {
    var id:String = ""
    var pips: RealmList<PipShape> = RealmList()
    var storedTime:Long? = null

    companion object {
        // One hour on release builds, two minutes otherwise
        private val PIP_SHAPES_REFRESH_INTERVAL = if (DeviceHelper.isReleaseBuild) (1000*60*60).toLong() else (1000*60*2).toLong()
    }

    fun isExpired():Boolean {
        val currentTime = System.currentTimeMillis()
        // A null storedTime is treated as 0, so such a record always reads as expired. For
        // example, on a release build a record stored 3,600,001 ms ago is expired.
        return (currentTime - (storedTime?:0)) > PIP_SHAPES_REFRESH_INTERVAL
    }
}
