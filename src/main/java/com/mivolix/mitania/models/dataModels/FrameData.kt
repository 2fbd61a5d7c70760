/*
 * Stores one frame's time with its total and dark pixel counts as a Realm object.
 */
package com.mivolix.mitania.models.dataModels

import io.realm.RealmObject

/**
 * Realm needs the class open with a no-argument constructor; the secondary constructor leaves id
 * empty.
 */
open class FrameData() : RealmObject() {
    var time : Long = 0
    private var totalPixelCount : Long = 0
    private var darkPixelCount : Long = 0
    var id : String = ""

    constructor(time: Long, totalPixelCount: Long, darkPixelCount: Long) : this() {
        this.time = time
        this.totalPixelCount = totalPixelCount
        this.darkPixelCount = darkPixelCount
    }

    override fun toString(): String {
        return "Frame time $time $totalPixelCount $darkPixelCount"
    }
}
