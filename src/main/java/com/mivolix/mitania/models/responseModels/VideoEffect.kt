/*
 * Describes a downloadable video effect or transition as a Realm record that can also be sent in a
 * Parcel. Its type string, matched against the Type enum names, decides where its local file
 * lives, whether it needs a download, which GL renderer getGlEffect builds and which transition
 * checks apply. Its level is compared with each type's supported level to judge compatibility.
 * Equality and hashing use only id, name and duration.
 */
package com.mivolix.mitania.models.responseModels

import android.os.Parcel
import android.os.Parcelable
import com.camera.filter.GlPreviewRenderer
import com.mivolix.mitania.filters.MediaEffectFilter
import com.mivolix.mitania.filters.TimeProgressFilter
import io.realm.RealmObject
import com.nexus.math.DeviceHelper
import com.nexus.math.fileExists
import com.nexus.math.isDirectoryEmpty
import com.google.gson.annotations.SerializedName
import java.util.UUID

open class VideoEffect constructor() : RealmObject(), Parcelable {

    /**
     * Each type carries the highest effect level this build supports, taken from the companion
     * constants, and isCompatible compares against it.
     */
    enum class Type(var level: Int = 1) {
        OVERLAY(CURRENT_OVERLAY_SUPPORTED_LEVEL),
        SHADER(CURRENT_SHADER_SUPPORTED_LEVEL),
        TRANSITION(CURRENT_TRANSITION_SUPPORTED_LEVEL),
        TIME(CURRENT_TIME_SUPPORTED_LEVEL),
        SPLIT(CURRENT_SPLIT_SUPPORTED_LEVEL),
        SHADER_TRANSITION(CURRENT_SHADER_TRANSITION_SUPPORTED_LEVEL)
    }

    var id: String = ""
    var name: String? = null
    var originalUrl: String? = null
    var zipUrl: String? = null
    var thumbnailUrl: String? = null
    var gifPreviewUrl: String? = null
    var shaderPath: String? = null
    var type: String? = null
    var fragmentShader: String? = null
    var level: Int? = null
    var speed: Float = 1.0f
    var startTime: Int? = null
    var blendMode: String? = null
    /**
     * Reads back as id when no value is set, so only copies made by copyTransitionEffect differ
     * from their own id.
     */
    var actualId: String? = null
        get() = field ?: id
    var version: Int? = null

    @field:SerializedName("transitionDuration")
    var duration: Long? = null

    var eligibleForRemix: Boolean? = null

    // Derived on first access from the effect type, id and version
    var localFilePath: String = ""
        get() {
            // Only an empty value is derived, so once it is set, later changes to type, id or
            // version leave the path unchanged. Id abc at version 2 of any non-SHADER_TRANSITION
            // type gives abc_2.mp4.
            if (field.isEmpty()) {
                field = if (type == Type.SHADER_TRANSITION.name) {
                    "${DeviceHelper.getFteDir()}/$id"
                } else {
                    "${DeviceHelper.getVideoEffectsDir()}/${id}_${version}.mp4"
                }
            }
            return field
        }

    /**
     * For example, start 1000 and duration 500 give 1500, and the result is null when either is
     * null; the Long duration is narrowed with toInt.
     */
    val endTime
        get() = startTime?.let { st ->
            duration?.let {
                st + it.toInt()
            }
        }

    init {
        speed = 1f
        id = ""
        localFilePath = ""
    }

    /**
     * An overlay is one file. A garvivik transition is a directory, so an empty directory also needs
     * a download.
     */
    val needToDownload: Boolean
        get() {
            // Every branch needs a non-empty source URL, and types other than OVERLAY and garvivik
            // transitions never need a download.
            if(type == "OVERLAY") {
                return originalUrl.isNullOrEmpty().not() && localFilePath.fileExists().not()
            } else if (isGarvivikTransition) {
                return zipUrl.isNullOrEmpty().not() && (localFilePath.fileExists().not() || localFilePath.isDirectoryEmpty())
            }
            return false
        }

    val isNoTransition
        get() = name.equals("NORMAL", true)

    /**
     * Gives the effect a fresh random UUID. Type stays null, so isCompatible throws until type is
     * set unless the name is NORMAL.
     */
    constructor(title: String, shaderPath: String?, duration: Long, eligibleForRemix: Boolean) : this() {
        this.id = UUID.randomUUID().toString()
        this.name = title
        this.shaderPath = shaderPath
        this.duration = duration
        this.eligibleForRemix = eligibleForRemix
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so a change to one must be
     * mirrored in the other.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readString() ?: ""
        version = parcel.readValue(Int::class.java.classLoader) as? Int
        name = parcel.readString()
        originalUrl = parcel.readString()
        thumbnailUrl = parcel.readString()
        type = parcel.readString()
        fragmentShader = parcel.readString()
        level = parcel.readValue(Int::class.java.classLoader) as? Int
        speed = parcel.readValue(Float::class.java.classLoader) as Float
        startTime = parcel.readValue(Int::class.java.classLoader) as? Int
        blendMode = parcel.readString()
        duration = parcel.readValue(Long::class.java.classLoader) as? Long
        shaderPath = parcel.readString()
        // A null eligibleForRemix was written as 0, so it comes back as false rather than null.
        eligibleForRemix = parcel.readByte() != 0.toByte()
        zipUrl = parcel.readString()
        actualId = parcel.readString()
        localFilePath = parcel.readString() ?: ""
    }

    /**
     * The copy keeps the empty id set by init and stores the source id in actualId. Reading the
     * source's localFilePath derives it on the source first if it is still empty.
     */
    fun copyTransitionEffect(): VideoEffect {
        return VideoEffect().apply {
            name = this@VideoEffect.name
            shaderPath = this@VideoEffect.shaderPath
            duration = this@VideoEffect.duration
            eligibleForRemix = this@VideoEffect.eligibleForRemix
            level = this@VideoEffect.level
            localFilePath = this@VideoEffect.localFilePath
            fragmentShader = this@VideoEffect.fragmentShader
            type = this@VideoEffect.type
            version = this@VideoEffect.version
            actualId = this@VideoEffect.id
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other is VideoEffect) {
            if(other.id == this.id && other.name == this.name && other.duration == this.duration){
                return true
            }
        } else {
            return false
        }
        return super.equals(other)
    }

    /**
     * SPLIT, SHADER and TRANSITION need a non-null fragmentShader or the !! throws. OVERLAY plays
     * the local file, using ALPHA when fromName returns null, and TIME or SHADER_TRANSITION give
     * null.
     */
    fun getGlEffect(
        reverse: Boolean = false,
        loop: Boolean = false,
        mute: Boolean = false
    ): GlPreviewRenderer? {
        return when {
            type == Type.SPLIT.name || type == Type.SHADER.name || type == Type.TRANSITION.name -> TimeProgressFilter(
                fragmentShader!!,
                reverse,
                loop
            )
            type == Type.OVERLAY.name -> MediaEffectFilter(
                localFilePath,
                EffectBlendMode.fromName(blendMode) ?: EffectBlendMode.ALPHA,
                reverse,
                mute
            )
            else -> null
        }
    }

    val isBasicTransition: Boolean
        get() = if (type == Type.SHADER_TRANSITION.name) {
            // A null level counts as 1, which equals the transition level, so level 1 or null is
            // basic.
            this.isNoTransition || (level ?: 1).let {
                it == CURRENT_TRANSITION_SUPPORTED_LEVEL
            }
        } else false

    val isGarvivikTransition: Boolean
        get() = if (type == Type.SHADER_TRANSITION.name) {
            // A null level counts as 1, so such an effect is not garvivik unless it is named NORMAL.
            this.isNoTransition || (level ?: 1).let {
                // Levels 2 and 3 qualify, so no non-NORMAL effect is both basic and garvivik,
                // while a NORMAL name makes it both.
                it >= 2
            }
        } else false

    /**
     * A SHADER_TRANSITION at level 3 passes (3 <= 3) and a SHADER at level 2 fails (2 > 1). A null
     * type throws, and a string that names no Type makes valueOf throw IllegalArgumentException.
     */
    val isCompatible: Boolean
        get() = if (isNoTransition) true else {
            (level ?: 1) <= Type.valueOf(
                type ?: throw IllegalStateException("No type available for this VideoEffect")
            ).level
        }

    val isEligibleOnCamera: Boolean
        get() = (this.isNoTransition || type == Type.SHADER.name || type == Type.SPLIT.name || type == Type.OVERLAY.name)

    /**
     * A null duration counts as 0, and 300 gives 300000.
     */
    val transitionDurationUs
        get() = (duration ?: 0) * 1000L

    override fun toString(): String {
        return "Video effect id $id, Name: $name, Type: ${type}  duration : ${duration} level : ${level}"
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (duration?.hashCode() ?: 0)
        return result
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeValue(version)
        parcel.writeString(name)
        parcel.writeString(originalUrl)
        parcel.writeString(thumbnailUrl)
        parcel.writeString(type)
        parcel.writeString(fragmentShader)
        parcel.writeValue(level)
        parcel.writeValue(speed)
        parcel.writeValue(startTime)
        parcel.writeString(blendMode)
        parcel.writeValue(duration)
        parcel.writeString(shaderPath)
        parcel.writeByte(if (eligibleForRemix == true) 1 else 0)
        parcel.writeString(zipUrl)
        parcel.writeString(actualId)
        parcel.writeString(localFilePath)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Serves both as the Parcelable CREATOR and as the holder of per-type supported levels, where
     * only SHADER_TRANSITION reaches 3.
     */
    companion object CREATOR : Parcelable.Creator<VideoEffect> {
        override fun createFromParcel(parcel: Parcel): VideoEffect {
            return VideoEffect(parcel)
        }

        override fun newArray(size: Int): Array<VideoEffect?> {
            return arrayOfNulls(size)
        }

        const val CURRENT_TRANSITION_SUPPORTED_LEVEL = 1
        const val CURRENT_SHADER_SUPPORTED_LEVEL = 1
        const val CURRENT_TIME_SUPPORTED_LEVEL = 1
        const val CURRENT_SPLIT_SUPPORTED_LEVEL = 1
        const val CURRENT_OVERLAY_SUPPORTED_LEVEL = 1
        const val CURRENT_SHADER_TRANSITION_SUPPORTED_LEVEL = 3
    }
}
