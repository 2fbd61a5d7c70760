/*
 * Holds one sticker overlay stored by Realm, with its media path and type, its placement, and its
 * start and duration on a video's timeline. Timing getters derive the end time and a display
 * window widened by 300 on each side once the duration allows the default animations. Equality,
 * hashing and copying all rest on id.
 */
package com.mivolix.mitania.models.dataModels

import com.logging.Logger
import com.nexus.math.deleteFile
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import io.realm.RealmObject
import io.realm.annotations.Ignore
import java.util.UUID

open class Sticker() : RealmObject() {

    var id: String = ""
    var scale: Float = 1f
    var rotation: Float = 0f
    var startTime: Long = 0L
    var duration: Long = 0L
    var translateX: Float = 0f
    var translateY: Float = 0f
    var videoId: String? = null
    var path: String? = null
    var type: String? = null
    @Ignore
    var lastPlayedIntroTime = System.currentTimeMillis()
    @Ignore
    var lastPlayedOutroTime = System.currentTimeMillis()


    val playIntro get() = (System.currentTimeMillis() - lastPlayedIntroTime > 50)
    val playOutro get() = (System.currentTimeMillis() - lastPlayedOutroTime > 50)
    /**
     * Example: startTime 2000 and duration 1500 give endTime 3500 and a display window from 1700
     * to 3800, while duration 800 leaves the window at 2000 to 2800.
     */
    val displayEndTime get() = endTime +  if (isDefaultAnimationEnabled) 300 else 0
    val displayStartTime get() = startTime - if (isDefaultAnimationEnabled) 300 else 0
    val endTime get() = startTime + duration
    val isDefaultAnimationEnabled get() = duration >= 1000
    /**
     * The 300 before startTime must not fall below zero, so startTime 200 is refused even when the
     * duration qualifies.
     */
    fun isIntroAnimationAllowed() = isDefaultAnimationEnabled && startTime - 300 >= 0
    fun isPositionChanged(sticker: Sticker?): Boolean {
        if (sticker == null) return true
        if (this.scale != sticker.scale) return true
        if (this.rotation != sticker.rotation) return true
        if (this.translateX != sticker.translateX) return true
        if (this.translateY != sticker.translateY) return true
        return false
    }
    /**
     * stickersEndTime must lie strictly after endTime, which leaves room for the outro after the
     * sticker.
     */
    fun isOutroAnimationAllowed(stickersEndTime: Long) = isDefaultAnimationEnabled && stickersEndTime - endTime > 0

    constructor(videoId: String) : this() {
        this.videoId = videoId
    }

    /**
     * The copy gets a fresh random id, so it never equals its source, and its startTime and
     * duration keep their defaults of zero.
     */
    fun copy(): Sticker {
        val copyObject = Sticker()
        val newId = UUID.randomUUID().toString()
        copyObject.id = newId
        copyObject.videoId = this.videoId
        copyObject.path = this.path
        copyObject.type = this.type
        copyObject.scale = this.scale
        copyObject.rotation = this.rotation
        copyObject.translateX = this.translateX
        copyObject.translateY = this.translateY
        return copyObject
    }

    fun resetPositionData() {
        scale = 1f
        rotation = 0f
        translateX = 0f
        translateY = 0f
    }

    /**
     * Deletion runs on the IO scheduler and this call returns at once; a failure is only logged,
     * and a null path does nothing.
     */
    fun deleteFile() {
        Completable
                .fromAction {
                    path?.let { it.deleteFile() }
                }
                .subscribeOn(Schedulers.io())
                .subscribe({ }, Logger::e)
    }

    /**
     * Only id is compared, so two stickers that both still hold the empty default id count as
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as Sticker
        if (id != other.id) return false
        return true
    }

    override fun hashCode(): Int = id.hashCode()

    override fun toString(): String = "$path $startTime $duration $type $id $videoId"

    companion object {
        fun getStickerInstance(id: String, videoId: String, path: String, type: StickerType): Sticker {
            val sticker = Sticker()
            sticker.id = id
            sticker.videoId = videoId
            sticker.path = path
            sticker.type = type.name
            return sticker
        }
    }
}
