/*
 * Stores, through Realm, one scene of a video: its segments, sound effects and voice-overs.
 * Equality and hashing depend only on filePath and sceneOrder.
 */
package com.mivolix.mitania.models.dataModels

import io.realm.RealmList
import io.realm.RealmObject

open class Scene() : RealmObject() {

    var videoId: String? = null
    var filePath: String = ""
    var segments: RealmList<VideoSegment> = RealmList()
    var soundEffects: RealmList<SoundEffect> = RealmList()
    var voiceOvers: RealmList<VoiceOver> = RealmList()
    var originalUrl: String = ""
    var duration: Long = 0
    /**
     * The default of -1 stands for a scene that has not yet been given an order.
     */
    var sceneOrder: Int = -1

    constructor(videoId: String) : this() {
        this.videoId = videoId
    }

    override fun equals(other: Any?): Boolean {
        if (other !is Scene)
            return false
        other as Scene

        if (other.filePath == filePath &&
            other.sceneOrder == sceneOrder
        )
            return true
        return false
    }

    /**
     * Sums every segment's trimDuration, but subtracts duration for segments that have a
     * renderTransition. For example, a trim of 5000 ms with a 1000 ms duration and a transition
     * adds 4000 ms.
     */
    fun getTotalDuration(): Long {
        var dur = 0L
        segments.forEach { clip ->
            dur += clip.renderTransition?.let {
                clip.trimDuration - clip.duration
            } ?: kotlin.run {
                clip.trimDuration
            }
        }
        return dur
    }

    override fun hashCode(): Int {
        var result = filePath.hashCode()
        result = 31 * result + sceneOrder
        return result
    }

}
