/*
 * Turns a slideshow template, fetched from the backend by id, into a usable local object and wraps
 * the template-related GraphQL calls. The preparation path is getNexusById, then downloadNexusZip
 * (copied from the template cache when present, else downloaded), then unzipping, then
 * generateConfigObject, with each step mutating the same Template instance (dirPath,
 * templateConfig, audio, selected media). fillRecentMedia depends on templateConfig already being
 * set, and fails otherwise. Category, feed, report and save queries parse JSON responses with
 * Gson; save and unsave also write a preference flag after success.
 */
package com.mivolix.mitania.models

import android.net.Uri
import com.app.resources.getGson
import com.logging.Logger
import com.nexus.math.DeviceHelper
import com.mivolix.mitania.helpers.DownloadListener
import com.nexus.math.appStoragePath
import com.nexus.math.deleteFile
import com.nexus.math.fromJsonPath
import com.nexus.math.getMediaDurationMs
import com.nexus.math.isDirectoryRemovable
import com.mivolix.mitania.helpers.put
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import com.mivolix.mitania.RizzleApplication
import com.mivolix.mitania.analytics.ThirdPartyAnalytics
import com.mivolix.mitania.models.dataModels.SegmentWrapper
import com.mivolix.mitania.models.dataModels.TemplateProjection
import com.mivolix.mitania.models.graphql.NetworkClient
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.realm.realm
import com.mivolix.mitania.models.realm.getRecentlyUsedMedia
import com.mivolix.mitania.models.responseModels.BooleanResponse
import com.mivolix.mitania.models.responseModels.CategoriesAndTemplatesResponse
import com.mivolix.mitania.models.responseModels.MediaModel
import com.mivolix.mitania.models.responseModels.Template
import com.mivolix.mitania.models.responseModels.TemplateCategoryResponse
import com.mivolix.mitania.models.responseModels.TemplateConfig
import com.mivolix.mitania.models.responseModels.TemplateListResponse
import com.mivolix.mitania.models.responseModels.TemplateTrack
import com.mivolix.mitania.models.responseModels.TemplatesByCategoryResponse
import com.mivolix.mitania.models.responseModels.isSatisfied
import com.mivolix.mitania.models.responseModels.onlyMediaItems
import java.io.File

class TemplateRepo: BaseRepo() {

    /**
     * This method is to be called directly before use, after downloading and unzipping the template.
     *
     * @param template, Template, which's config needs to be set.
     */
    fun generateConfigObject(template: Template) = Completable.fromCallable {
        Logger.tag("RIZZLE_TEMPLATE").log("Template Setup -> generateConfigObject ${template.id}")
        // Only slideshow templates get a config; any other template makes the Completable fail
        // with UnsupportedOperationException on subscription.
        if(template.isSlideShow) {
            val config = getGson().fromJsonPath(template.configPath, TemplateConfig::class.java)
            // Each photo slot is checked in turn: slots that accept both kinds become
            // IMAGE_AND_VIDEO, and TEXT slots get their text data built from the template only
            // when dynamic text rendering is on.
            config.photos.forEach { photo ->
                if(photo.hasSupportForBothImageAndVideo())
                    photo.mediaType = MediaModel.Type.IMAGE_AND_VIDEO
                if(photo.mediaType == MediaModel.Type.TEXT && template.isTextDynamicRendering) {
                    photo.generateTextData(template)
                }
            }
            // Assigned only after every photo is processed, so a parse or text-generation failure
            // leaves the previous templateConfig in place.
            template.templateConfig = config
        }else{
            throw UnsupportedOperationException("Template version not supported by Client")
        }
        ThirdPartyAnalytics.setKey("config_set", true)
    }

    /**
     * This method is to be called directly before use, after downloading and unzipping the template.
     *
     * @param template, Template, whose audio track is pointed to its music path when it is a slideshow.
     */
    fun setupMusicIfRequired(template: Template) = Logger.tag("RIZZLE_TEMPLATE").log("Template Setup -> setupMusicIfRequired ${template.id} => ${template.isSlideShow}").run {
        if (template.isSlideShow) Completable.defer {
            // A slideshow without an audio track gets a fresh TemplateTrack carrying the
            // template's id, so the path assignment below always has a target.
            if (template.audio == null) {
                template.audio = TemplateTrack().apply {
                    id = template.id
                }
            }
            // The track's trimmed local path is pointed at the template's own music file;
            // non-slideshow templates complete without touching audio.
            template.audio?.trimmedLocalPath = template.musicPath
            Completable.complete()
        } else Completable.complete()
    }

    /**
     * This method is to be called directly before use, after downloading and unzipping the template.
     *
     * @param template, Template, which needs to be filled with the recent media for preview.
     */
    fun fillRecentMedia(template: Template) = if (template.selectedMedia.isNotEmpty()) Completable.complete() else Completable.fromCallable {
        Logger.tag("RIZZLE_TEMPLATE").log("Template Setup -> fillRecentMedia ${template.id}")
        // Only media slots are filled, and a null config or photo list means generateConfigObject
        // has not run, so the Completable errors.
        val photos = template.templateConfig?.photos?.onlyMediaItems()
            ?: throw IllegalStateException("Config or photos object is null")
        // blockingGet runs the recentMedia query synchronously on whichever thread subscribed to
        // this Completable.
        val recentMedia = recentMedia.blockingGet()
        if (recentMedia.isEmpty()) throw IllegalStateException("Recent media unavailable at this point of time.")
        // With 5 recent items and 3 slots, the first 3 recent items are sliced out and item i
        // takes the photoId of slot i; the other 2 are dropped.
        if (recentMedia.size >= photos.size) {
            val mediaList = recentMedia.slice(photos.indices)
            photos.forEachIndexed { index, media ->
                mediaList[index].photoId = media.photoId
            }
            template.setSelectedList(mediaList)
        } else {
            // With 2 recent items and 3 slots, both items take the photoIds of slots 0 and 1, and
            // slot 2 is left without media.
            recentMedia.forEachIndexed { index, media ->
                media.photoId = photos[index].photoId
            }
            template.setSelectedList(recentMedia)
        }
    }

    /**
     *  Builds media models from the recently used media paths stored in realm.
     */
    val recentMedia: Single<List<MediaModel>>
        get() = Single.fromCallable {
            // use closes the realm after the paths are read; paths is null when no recently-used
            // record exists, which yields an empty list below.
            val paths = realm().use { realm -> realm.getRecentlyUsedMedia()?.paths }
            if (!paths.isNullOrEmpty()) {
                paths.map {
                    val uri = Uri.parse(it)
                    // The duration is measured only for paths whose type satisfies VIDEO; every
                    // other path gets 0.
                    val type = MediaModel.getFileType(uri)
                    MediaModel.fromPath(
                        it,
                        duration = if (type.isSatisfied(MediaModel.Type.VIDEO)) it.getMediaDurationMs() else 0L
                    )
                }
            } else emptyList()
        }

    companion object {
        private const val NEXUS_DOWNLOAD_TAG = "NEXUS_DOWNLOAD_TAG"

        /**
         * One directory per template id under app storage, so temporary extractions of different
         * templates do not collide.
         */
        internal fun temporaryUnZipPath(template: Template): String =
            "${appStoragePath()}/tmpUnZips/${template.id}"
    }

    /**
     * This method downloads the template ZIP, unless it can be copied from the template cache.
     *
     * @param template, template object, from which ZIP Url & needed to be stored location can be found.
     */
    fun downloadNexusZip(template: Template, listener: DownloadListener?) = Completable.defer {
        val tempCache = DeviceHelper.templateCache
        template.getZipPath().let { zipPath ->
            Logger.tag("RIZZLE_TEMPLATE").log("Template Setup -> downloadTemplateZip ${template.id} => $zipPath ${template.templateZipUrl}")
            // copyEntryToFile returning false means no usable cache entry, so the zip is fetched
            // over the network; on a cache hit nothing is downloaded.
            if (!tempCache.copyEntryToFile(template.id, File(zipPath))) {
                NetworkClient.downloadFile(
                    template.templateZipUrl ?: "",
                    File(zipPath),
                    listener,
                    false,
                    NEXUS_DOWNLOAD_TAG
                ).doOnSubscribe {
                    // Clears the file at the zip path.
                    zipPath.deleteFile()
                }.doOnComplete {
                    // Stores the downloaded zip in the template cache.
                    tempCache.writeFromFile(template.id, File(zipPath))
                    // The cache write is keyed by template id, so the next call for the same
                    // template takes the copy branch instead of downloading.
                    ThirdPartyAnalytics.setKey("template_downloaded", true)
                }
            } else {
                Completable.complete()
            }
        }
    }

    /**
     * The query runs on the io scheduler and the raw JSON string is mapped straight into a
     * Template.
     */
    fun getNexusById(id: String?): Single<Template> =
        NetworkClient.graphQuery(Queries.nexusById(id))
            .subscribeOn(Schedulers.io())
            .map {
                getGson().fromJson(it, Template::class.java)
            }

    /**
     * Fetches the template by its id, downloads and unzips it to a temporary directory,
     * generates its config and clears the temporary directory again.
     */
    fun prepareNexusForMediaSheet(templateId: String, listener: DownloadListener): Single<Template> {
        /**
         * The extraction is made to a temporary location.
         */
        fun unZipNexusFile(template: Template) = Completable.fromCallable {
            // Unlike the member unZipNexusFile, this local variant extracts to temporaryUnZipPath
            // and passes false as the third argument to DeviceHelper.unzip.
            val zipPath = template.getZipPath()
            Logger.tag("RIZZLE_TEMPLATE").log("Template Setup -> unZipTemplateFileToTemp ${template.id} => $zipPath")
            if (template.isSlideShow) {
                // dirPath is set before extraction, so generateConfigObject can later read files
                // from this temporary directory.
                template.dirPath = temporaryUnZipPath(template)
                template.dirPath.isDirectoryRemovable()
                DeviceHelper.unzip(zipPath, template.dirPath, false)
                ThirdPartyAnalytics.setKey("unzip_success", true)
            } else {
                throw Exception("Illegal State Exception, Template cannot be handled")
            }
        }

        /**
         * Resets the template's directory, when no re-use of the temporary unzip is required.
         */
        fun clearNexusUnZipDir(template: Template) =
            Completable.fromCallable {
                // Clear temporary folder.
                template.dirPath = temporaryUnZipPath(template)
                template.dirPath.isDirectoryRemovable()
                // After isDirectoryRemovable is called on the temporary path, dirPath is reset to
                // empty, so the template no longer points at that location.
                template.dirPath = ""
                Logger.tag("RIZZLE_TEMPLATE").log("Template Setup -> clearTemplateUnZipDir (Temporary) ${template.id} => Done")
                Completable.complete()
        }

        // Each step returns the same template via toSingle, carrying its mutations forward; an
        // error at any step ends the chain, and the remaining steps, including the directory
        // clearing, are not run.
        return getNexusById(templateId)
            .flatMap { template ->
                downloadNexusZip(template, listener).toSingle { template }
            }.flatMap { template ->
                // Unzips into a temporary directory.
                unZipNexusFile(template).toSingle { template }
            }.flatMap { template ->
                generateConfigObject(template).toSingle { template }
            }.flatMap { template ->
                // Clears the temporary directory again.
                clearNexusUnZipDir(template).toSingle { template }
            }
    }

    /**
     * Retrieves template categories.
     */
    fun getTemplateCategories(categoriesIds : ArrayList<String>?): Single<CategoriesAndTemplatesResponse> = NetworkClient.multiQuery(
            Queries.getTemplatesCategories(categoriesIds))
        .flatMap<CategoriesAndTemplatesResponse> {
                // Missing data, or data without the templateCategories key, surfaces as a
                // NullResponse error instead of a parse exception.
                val templateCategoriesAndTemplate = it.data ?: return@flatMap Single.error(NullResponse())
                if (!templateCategoriesAndTemplate.has("templateCategories")) return@flatMap Single.error(NullResponse())
                val categoryResponse = CategoriesAndTemplatesResponse()
                categoryResponse.templateCategories = getGson()
                    .fromJson<TemplateCategoryResponse>(templateCategoriesAndTemplate.getJSONObject("templateCategories").toString(), TemplateCategoryResponse::class.java )
                    .templateCategories
                    .nodes

                // Templates are parsed only when slideshowTemplateByIds exists and is not JSON
                // null; the whole data object is handed to Gson as a TemplateListResponse, and
                // otherwise templates keeps its default.
                if(templateCategoriesAndTemplate.has("slideshowTemplateByIds") && (templateCategoriesAndTemplate.get("slideshowTemplateByIds").toString() != "null")){
                    categoryResponse.templates = getGson()
                        .fromJson<TemplateListResponse>(templateCategoriesAndTemplate.toString(), TemplateListResponse::class.java )
                        .slideshowTemplateByIds
                        .nodes
                }
                Logger.tag("TEMPLATE_FEED").log("getTemplateCategories  "+categoryResponse.templateCategories.size)
                Single.just(categoryResponse)
        }

    /**
     * after is the paging cursor from the previous page, and first defaults to 20 templates per
     * page.
     */
    fun getTemplatesByCategory(categoryId: String, after: String?, first: Int = 20): Single<TemplatesByCategoryResponse> {
        return NetworkClient.graphQuery(Queries.getTemplatesByCategory(categoryId, after, first))
                .flatMap {
                    // Gson returns null for empty or JSON-null input, which is turned into a
                    // NullResponse error.
                    val responseData = getGson().fromJson<TemplatesByCategoryResponse>(it, TemplatesByCategoryResponse::class.java) ?: return@flatMap Single.error(NullResponse())
                     Single.just(responseData)
                }
    }

    /**
     * Cancels the current active download request.
     */
    fun cancelNexusDownload() {
        // Only downloads started with NEXUS_DOWNLOAD_TAG, such as those from downloadNexusZip, are
        // targeted.
        NetworkClient.cancelDownload(NEXUS_DOWNLOAD_TAG)
    }

    fun reportTemplate(projection : TemplateProjection, reason : String): Single<BooleanResponse> {
       // The projection type name is passed as null when getProjectionType returns null.
       return NetworkClient.graphQuery(Queries.reportTemplate(projection.id, reason, 
           projection.getProjectionType()?.name)).subscribeOn(Schedulers.io())
            .map {
                getGson().fromJson(it, BooleanResponse::class.java)
            }
    }

    fun saveTemplate(projectionId: String, projectionType: TemplateProjection.ProjectionType) : Single<String> {
       // The preference flag is written only after the query succeeds, on the thread that delivers
       // the success.
       return NetworkClient.graphQuery(Queries.saveTemplate(projectionId, projectionType.name)).subscribeOn(Schedulers.io())
           .doAfterSuccess {
               updateSaveCategory(projectionType)
           }
    }

    fun unSaveTemplate(projectionId: String, projectionType: TemplateProjection.ProjectionType) : Single<String> {
       // Unsaving writes the same flag as saving, set to true, for the given projection type.
       return NetworkClient.graphQuery(Queries.unSaveTemplate(projectionId, projectionType.name)).subscribeOn(Schedulers.io())
           .doAfterSuccess {
               updateSaveCategory(projectionType)
           }
    }

    /**
     * The preference key depends on the projection type: TEMPLATE and GARVIVIK each write their own
     * flag.
     */
    private fun updateSaveCategory(type: TemplateProjection.ProjectionType?) {
        // Any projection type other than TEMPLATE or GARVIVIK, including null, throws
        // IllegalStateException from inside the success callback.
        when(type) {
            TemplateProjection.ProjectionType.TEMPLATE -> {
                RizzleApplication.prefs.put("SAVE_TOGGLE_PREF" to true)
            }
            TemplateProjection.ProjectionType.GARVIVIK -> {
                RizzleApplication.prefs.put("SAVE_TOGGLE_PREF_GARVIVIK" to true)
            }
            else -> throw IllegalStateException("Cannot determine projection type")
        }
    }

    /**
     * Unzips the template into the path given by [segmentWrapper].
     *
     * @param template, Template, whose zip needs to be extracted.
     */
    fun unZipNexusFile(template: Template, segmentWrapper: SegmentWrapper) = Completable.fromCallable {
        val zipPath = template.getZipPath()
        Logger.tag("RIZZLE_TEMPLATE").log("Template Setup -> unZipTemplateFile ${template.id} => $zipPath")
        if (template.isSlideShow) {
            // Unlike the temporary extraction in prepareNexusForMediaSheet, the target directory
            // comes from segmentWrapper and is kept on the template afterwards.
            template.dirPath = segmentWrapper.templatePath()
            template.dirPath.isDirectoryRemovable()
            // The third unzip argument is omitted here, so DeviceHelper.unzip uses its default.
            DeviceHelper.unzip(zipPath, template.dirPath)
            ThirdPartyAnalytics.setKey("unzip_success", true)
        } else throw Exception("Illegal State Exception, Template cannot be handled")
    }
}
