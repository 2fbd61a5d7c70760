/*
 * A Realm-stored, parcelable template record whose saved fields (id, title, type, media URLs) are
 * paired with runtime-only state (config, chosen media, local directory) for personalising the
 * template. Every asset path is built from dirPath, so dirPath must be set before configPath,
 * musicPath and the others are read. The type string decides the slideshow and related flags, and
 * the photo checks read templateConfig.photos.
 */
package com.mivolix.mitania.models.responseModels

import android.net.Uri
import android.os.Parcelable
import com.app.resources.getString2
import com.mivolix.mitania.R
import com.nexus.math.DeviceHelper
import com.nexus.math.fileExists
import com.nexus.math.replaceAll
import io.realm.RealmObject
import io.realm.annotations.Ignore
import kotlinx.parcelize.Parcelize
import java.io.File
import java.util.Locale

@Parcelize
open class Template() : RealmObject(), Parcelable {
    var id: String = ""
        set(value) {
            video?.id = value
            meta?.id = value
            field = value
        }

    var title: String? = null

    var imageCount: Int? = null

    var meta: TemplateMeta? = null

    var video: TemplateVideo? = null

    private var type: String? = null

    var templateZipUrl: String? = null

    val metaText: String
        get() = String.format(getString2(R.string.placeholder_media), imageCount)

    @Ignore
    var category: TemplateCategory? = null

    @Ignore
    var tag: TemplateTag? = null

    @Ignore
    var audio: TemplateTrack? = null

    @Ignore
    var templateConfig: TemplateConfig? = null

    @Ignore
    val selectedMedia: MutableList<MediaModel> = mutableListOf()

    @Ignore
    var trend: Trend? = null

    @Ignore
    var isSaved: Boolean? = null

    var recentSearchTime: Long? = null

    @Ignore
    var dirPath: String = ""

    /**
     * Gets path of a template asset.
     */
    private fun getFilePath(fileName: String): String {
        // For example, a dirPath of "/cache/t1" with "config.json" gives "/cache/t1/config.json".
        return dirPath.plus("/").plus(fileName)
    }

    val configPath: String
        get() = getFilePath("config.json")

    val musicPath: String
        get() = getFilePath("music.mp3")

    val basePath: String
        get() = getFilePath("base.mp4")

    val maskPath: String
        get() = getFilePath("mask.mp4")

    fun getPosPath(pos: String): String {
        return getFilePath(pos)
    }

    val maxFrames: Int
        get() = templateConfig?.video?.frames ?: 0

    /**
     * Prefers the encoded URL and falls back to the original one.
     */
    val playbackUrl: String?
        get() = video?.encodeUrl ?: video?.originalUrl

    /**
     * Falls back to playbackUrl when no share URL is set.
     */
    val shareUrl: String?
        get() = video?.shareUrl ?: playbackUrl

    val uri: Uri
        get() = Uri.parse(playbackUrl)

    val notForPersonalNexus: Boolean
        get() = type == "V6" || type == "V8" || type == "V9" || type == "V10" || type == "V11"

    /**
     * Builds templateCachePath/id and creates the folders only when asked and only if they don't
     * already exist; the path is returned either way.
     */
    fun getTitanCacheDirPath(createDir: Boolean): String {
        val title = DeviceHelper.templateCachePath + "/" + id
        if (createDir && !title.fileExists()) {
            File(title).mkdirs()
        }
        return title
    }

    /**
     * Gets path for a template zip file.
     */
    fun getZipPath(): String = DeviceHelper.templateCachePath + "/" + id + ".zip"
    /**
     * Becomes true at the first photo flagged as cartoon or full-body cartoon, and is false for
     * any type that isn't a slideshow.
     */
    val isCartoonEffectUsed: Boolean
        get() {
            if (isSlideShow) {
                templateConfig!!.photos.forEach {
                    if (it.isCartoonAndFullyBodyType || it.isCartoonType) {
                        return true
                    }
                }

            }
            return false
        }

    val isFaceTransformationUsed: Boolean
        get() {
            if (isSlideShow) {
                templateConfig!!.photos.forEach {
                    if (it.isFaceTransformationType) return true
                }
            }
            return false
        }

    /**
     * Types V2 through V11 count as slideshows, while notForPersonalNexus covers only V6 and
     * V8–V11 and text rendering only V11.
     */
    val isSlideShow: Boolean
        get() = type == "V2" || type == "V3" || type == "V4" || type == "V5" || type == "V6" ||
                type == "V7" || type == "V8" || type == "V9" || type == "V10" || type == "V11"
    val isTextDynamicRendering: Boolean
        get() = type == "V11"

    /**
     * Clears every photo's mediaPath and rebuilds selectedMedia with one entry per config photo.
     * Each entry is then swapped for the first chosen item with the same photoId, and photos with
     * no match keep their config-based entry. Nothing changes when templateConfig is null.
     */
    fun setSelectedList(selectedMediaList: List<MediaModel>
    ) {
        templateConfig?.apply {
            photos.forEach {
                it.mediaPath = null
            }

            selectedMedia.replaceAll(photos.map { MediaModel.fromMediaItem(it) })
            photos.forEachIndexed { index, item ->
                selectedMediaList.firstOrNull { it.photoId == item.photoId }?.run {
                    selectedMedia[index] = this

                }

            }
        }
    }

    fun fileDestinationOfPhotoId(
            photoIndex: Int,
            cropSuffix: String = CropSuffixType.CROP.name.lowercase(Locale.ROOT),
            fileType: MediaModel.Type = MediaModel.Type.IMAGE
    ):String {
        // Creates dirPath if it is missing. For example, index 2 with the defaults gives
        // "dir/2_crop.png", and a non-image type gives ".mp4".
        if (!dirPath.fileExists()) File(dirPath).mkdirs()
        val extension = if (fileType == MediaModel.Type.IMAGE) "png" else "mp4"
        return "$dirPath/${photoIndex}_${cropSuffix}.${extension}"
    }

    override fun toString() = with(StringBuilder()) {
        append("Template => ")
        append("id:").append(id)
        append(" (").append(title).append(")")
        append(" type:").append(type)
        append(" responseImageCount=").append(imageCount)
        append(" configImageCount=").append(templateConfig?.photos?.size)
        toString()
    }

    enum class CropSuffixType {
        CROP, FULL_BODY, FACE_TRANSFORMATION, CARTOON, FULL_BODY_CARTOON, FACE_TRANSFORMATION_ZOOM
    }

    /**
     * Pending when there are no photos or no photo has a mediaPath; a single set mediaPath makes
     * it false.
     */
    val isAutoCropPending: Boolean
        get() = templateConfig?.photos.isNullOrEmpty() || (templateConfig?.photos?.mapNotNull { it.mediaPath }.isNullOrEmpty())

    /**
     * Pending if the template folder is missing, the trimmed audio path is null or its file is
     * missing, or the config isn't loaded.
     */
    val isPersonalisationSetupPending: Boolean
        get() = !File(dirPath).exists() || (audio?.trimmedLocalPath?.let { File(it) }?.exists() != true) || templateConfig == null
}
