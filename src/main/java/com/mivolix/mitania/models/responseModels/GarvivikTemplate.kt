/*
 * A Garvivik effect template that is stored in Realm and also passed between Android components as
 * a Parcelable. Its files live under basePath/garvivikTemplate (foreground, background, mask,
 * music, config and grid image), or first in a per-id folder under DeviceHelper's Garvivik cache
 * path. moveDataToSegWrapper copies that cache into a segment folder and renames the template,
 * after which the path getters point at the copied files. Only some fields survive parceling, and
 * the @Ignore fields are not kept by Realm.
 */
package com.mivolix.mitania.models.responseModels

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.nexus.math.DeviceHelper
import com.nexus.math.copyFileWithErrorReport
import com.nexus.math.deleteFile
import com.nexus.math.fileExists
import com.mivolix.mitania.models.dataModels.TitanConfig
import io.realm.RealmObject
import io.realm.annotations.Ignore
import io.realm.annotations.PrimaryKey
import java.io.File

open class GarvivikTemplate() : RealmObject(), Parcelable {
    @PrimaryKey
    var id: String = ""
    /**
     * When this is empty, ForYouFeed.garvivikId uses id instead.
     */
    var actualId: String = ""
    /**
     * Root of every local path; while it is null, the string templates print the word null as the
     * first segment.
     */
    var basePath: String? = null
    var title: String? = null
    @Ignore
    var metaText: String? = null
    @Ignore
    var trend: Trend? = null
    @Ignore
    var outputVideo: GarvivikVideo? = null
    @Ignore
    var track: Track? = null
    @Ignore
    var config: GarvivikTemplateConfig? = null
    @Ignore
    var tag: String? = null
    @Ignore
    var titanConfig: TitanConfig? = null
    var templateZipUrl: String? = null
    var version: Int? = null
    var isSaved: Boolean? = null
    var category: GarvivikCategory? = null
    @Ignore
    var meta: TemplateMeta? = null
    /**
     * Read only by isTitan; it is neither stored by Realm nor parceled.
     */
    @Ignore
    private var type: String? = null
    @Ignore
    var startTime: Long = 0

    /**
     * Reads the fields in exactly the order writeToParcel writes them; trend, config, titanConfig,
     * meta, type and startTime are not carried and come back with their defaults.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readString() ?: ""
        actualId = parcel.readString() ?: ""
        basePath = parcel.readString()
        title = parcel.readString()
        metaText = parcel.readString()
        outputVideo = parcel.readParcelable(GarvivikVideo::class.java.classLoader)
        track = parcel.readParcelable(Track::class.java.classLoader)
        tag = parcel.readString()
        templateZipUrl = parcel.readString()
        // writeValue and readValue keep null for the nullable Int and Boolean fields.
        version = parcel.readValue(Int::class.java.classLoader) as? Int
        isSaved = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        category = parcel.readParcelable(GarvivikCategory::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(actualId)
        parcel.writeString(basePath)
        parcel.writeString(title)
        parcel.writeString(metaText)
        parcel.writeParcelable(outputVideo, flags)
        parcel.writeParcelable(track, flags)
        parcel.writeString(tag)
        parcel.writeString(templateZipUrl)
        parcel.writeValue(version)
        parcel.writeValue(isSaved)
        parcel.writeParcelable(category, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    val uri
        get() = Uri.parse(playbackUrl)

    val shareUrl
        get() = outputVideo?.shareUrl ?: playbackUrl
    val fgPath
        get() = "$localDirPath/fg.mp4"
    val bgPath
        get() = "$localDirPath/bg.mp4"
    val maskPath
        get() = "$localDirPath/mask.mp4"
    val musicPath
        get() = "$localDirPath/music.mp3"
    /**
     * Prefers the encoded URL over the original one and is null when outputVideo is null; shareUrl
     * falls back to this value.
     */
    val playbackUrl
        get() = outputVideo?.encodeUrl ?: outputVideo?.originalUrl
    /**
     * True when bg.mp4 exists in the local folder, checked again on every access.
     */
    val useGreenScreen get() = bgPath.fileExists()
    val localDirPath get() = "$basePath/garvivikTemplate"
    val configPath get() = "$localDirPath/config.json"
    val duration get() = outputVideo?.duration?.toLong()
    /**
     * Builds a path per template id under the Garvivik cache path, and with create set it makes
     * the folders if they are missing. Because the path depends on id, calls made after
     * moveDataToSegWrapper point at the segment id's folder.
     */
    fun getCacheDirPath(create: Boolean = false): String {
        val path = "${DeviceHelper.getGarvivikCachePath()}/$id"
        if(create && !path.fileExists()) {
            File(path).mkdirs()
        }
        return path
    }
    val guideLineImgPath
        get() = "$localDirPath/grid.png"

    companion object CREATOR : Parcelable.Creator<GarvivikTemplate> {
        override fun createFromParcel(parcel: Parcel): GarvivikTemplate {
            return GarvivikTemplate(parcel)
        }

        override fun newArray(size: Int): Array<GarvivikTemplate?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Changes and returns the same track: it points the track at music.mp3 and sets trimEndTime to
     * trimStartTime plus duration, counting nulls as 0, so a start of 2000 and a duration of 15000
     * give 17000.
     */
    fun getTrackForPost(): Track? {
        track?.apply {
            trimmedLocalPath = musicPath
            trimStartTime = track?.startTime ?: 0
            trimEndTime = (trimStartTime ?: 0L) + (duration ?: 0L)
        }
        return track
    }

    val isTitan
        get() = type == GarvivikType.TITAN.name || type == GarvivikType.TITAN_V2.name

    // Copies the cached template files into the segment's folder and takes over the segment id.
    fun moveDataToSegWrapper(segId: String, path: String) {
        this.basePath = path
        // basePath must be set first, because localDirPath, and so the copy target, comes from it.
        getCacheDirPath().copyFileWithErrorReport(localDirPath, "Garvivik id: $id, $basePath")
        getCacheDirPath().deleteFile()
        // id changes last because getCacheDirPath uses it; changing it earlier would copy and
        // delete the wrong folder.
        id = segId
    }

    override fun toString(): String {
        return "$title: ${track?.trackName}: $id"
    }
}
