/*
 * Holds a template's persisted and parcelable state, and derives all of its asset file paths from
 * basePath. The `from` function builds an instance from a GarvivikTemplate response, whose assets
 * sit in a cache folder keyed by id. The `moveDataToSegWrapper` function later copies those assets
 * under a segment path. `writeToParcel` and the Parcel constructor must read and write fields in
 * the same order.
 */
package com.mivolix.mitania.models.dataModels

import android.os.Parcel
import android.os.Parcelable
import io.realm.RealmObject
import com.mivolix.mitania.models.responseModels.GarvivikCategory
import com.mivolix.mitania.models.responseModels.GarvivikTemplate
import com.mivolix.mitania.models.responseModels.TemplateCategory
import com.mivolix.mitania.models.responseModels.Track
import com.nexus.math.DeviceHelper
import com.nexus.math.copyFileWithErrorReport
import com.nexus.math.deleteFile
import com.nexus.math.fileExists
import java.io.File

open class TitanTemplate() : RealmObject(), Parcelable {

    var id: String = ""
        set
    var actualId: String = ""
        get
        set
    var foreground: Boolean? = false
        set
    var track: Track = Track()
        set
    var frames: Int? = null
        set
    var alignPath: String? = null
        set
    var sticker: Sticker? = null
        set
    var basePath: String? = null
        set
    var cameraRecordTime: Int? = null
        set
    var category: GarvivikCategory? = null
        set

    /**
     * Each path below is computed on every read from basePath, so basePath must be set before any
     * of them is used.
     */
    val foregroundPath: String get() = localDirPath + "/foreground.png"
    val localDirPath: String get() = "$basePath/titan"
    val coordinateFilePath: String get() = localDirPath + "/1.txt"
    val subjectPath: String get() = localDirPath + "/subject.png"
    val finalSubjectPath: String get() = localDirPath + "/subject-final.png"
    val backgroundPath: String get() = localDirPath + "/background.png"
    val cameraOverlayPath: String get() = localDirPath + "/camera-overlay.png"
    val musicPath: String get() = localDirPath + "/music.mp3"

    /**
     * The folder is created only when createPath is true; by default only the path string is
     * built.
     */
    private fun getCacheDirPath(createPath: Boolean = false): String {
        val path = "${DeviceHelper.getGarvivikCachePath()}/$id"
        if (createPath && !path.fileExists()) File(path).mkdirs()
        return path
    }

    /**
     * Mutates the stored track in place and returns that same object; for example, start 2000 and
     * duration 15000 give trimEndTime 17000, and a null value counts as 0.
     */
    fun getTrackForPost(): Track = track.apply {
        trimmedLocalPath = musicPath
        trimStartTime = track.startTime
        trimEndTime = (trimStartTime ?: 0L) + (track.duration ?: 0L)
    }

    // Moves the cached template files into the segment's directory and takes over the segment id
    fun moveDataToSegWrapper(segId: String, path: String) {
        basePath = path
        // The cache path still uses the old id, so id is reassigned only after the copy and
        // delete.
        getCacheDirPath().copyFileWithErrorReport(localDirPath, "Titan id: $id, $basePath")
        getCacheDirPath().deleteFile()
        id = segId
    }

    override fun toString() = "${track.trackName}: ${id} $frames"

    /**
     * Field order here must match the Parcel constructor exactly, or fields are read into the
     * wrong properties.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(actualId)
        parcel.writeString(basePath)
        parcel.writeParcelable(track, flags)
        parcel.writeValue(foreground)
        parcel.writeValue(frames)
        parcel.writeString(alignPath)
        parcel.writeValue(cameraRecordTime)
        parcel.writeParcelable(category, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TitanTemplate> {
        override fun createFromParcel(parcel: Parcel): TitanTemplate {
            return TitanTemplate(parcel)
        }

        override fun newArray(size: Int): Array<TitanTemplate?> {
            return arrayOfNulls(size)
        }

        fun from(template: GarvivikTemplate?): TitanTemplate {
            return TitanTemplate().apply {
                id = template?.id.orEmpty()
                actualId = id
                // If there is no template or no titanConfig, foreground defaults to false.
                foreground = template?.titanConfig.let { config -> if (config != null) config.foreground else false }
                frames = template?.titanConfig?.frames
                cameraRecordTime = template?.titanConfig?.cameraRecordTime
                // Only the id and trim bounds are copied into the default Track.
                template?.track?.let {
                    track.id = it.id
                    track.trimStartTime = it.startTime
                    track.trimEndTime = it.endTime
                }
                category = template?.category
            }
        }
    }

    /**
     * A missing id becomes an empty string, and a missing track is replaced by a new Track.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readString().orEmpty()
        actualId = parcel.readString().orEmpty()
        basePath = parcel.readString()
        track = parcel.readParcelable<Track?>(Track::class.java.classLoader) ?: Track()
        foreground = parcel.readValue(Boolean::class.java.classLoader) as? Boolean?
        frames = parcel.readValue(Int::class.java.classLoader) as? Int
        alignPath = parcel.readString()
        cameraRecordTime = parcel.readValue(Int::class.java.classLoader) as? Int
        category = parcel.readParcelable(TemplateCategory::class.java.classLoader)
    }

}
