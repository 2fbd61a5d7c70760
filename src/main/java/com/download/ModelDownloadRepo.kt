/*
 * Makes sure the model a template needs is present at its tflite path, choosing at most one model
 * per template. Each step is wrapped in Completable.defer, so the cache check and download run on
 * subscription, not when the method is called. A cache hit copies the cached entry to the path; a
 * miss downloads the zip, unzips it into modelDir, stores the tflite file in the cache and sets an
 * analytics key.
 */
package com.download

import com.cartoon.PaprikaModel
import com.belrafen.DiskCacheStore
import com.dalnevio.FaceSimilarityProcessor
import com.mivolix.mitania.analytics.ThirdPartyAnalytics
import com.mivolix.mitania.helpers.DownloadListener
import com.mivolix.mitania.models.BaseRepo
import com.mivolix.mitania.models.graphql.NetworkClient
import com.mivolix.mitania.models.responseModels.Template
import com.nexus.math.DeviceHelper
import io.reactivex.Completable
import java.io.File

class ModelDownloadRepo : BaseRepo() {

    companion object

    fun prepareTemplateModels(template: Template, callback: DownloadListener?): Completable {
        return Completable.defer { loadTemplateModels(template, callback) }
    }

    private fun loadTemplateModels(template: Template, callback: DownloadListener?): Completable {
        var downloadObservable: Completable? = null
        // The first matching branch wins, so a template using both effects loads only the cartoon
        // model; neither completes at once.
        when {
            template.isCartoonEffectUsed -> {
                downloadObservable = downloadModel(callback, PaprikaModel.createDownloadSpec())
            }
            template.isFaceTransformationUsed -> {
                downloadObservable = downloadModel(callback, FaceSimilarityProcessor.createModelInfo())
            }
        }
        val lastObservable = downloadObservable ?: Completable.complete()
        return lastObservable
    }



    fun downloadModel(listener: DownloadListener?, downloadData: ModelDownloadData): Completable {
        return Completable.defer {
            downloadIfMissing(downloadData, listener)
        }
    }

    private fun downloadIfMissing(modelDownloadData: ModelDownloadData,
                                  callback: DownloadListener?): Completable {
        val lru by lazy { DeviceHelper.modelCache }
        // A false result from the copy is treated as a cache miss and starts the download.
        return if (!lru.copyEntryToFile(modelDownloadData.modelName, File(modelDownloadData.modelTflitePath))) {
            startDownload(modelDownloadData, callback, lru)
        } else Completable.complete()
    }

    fun startDownload(modelDownloadData: ModelDownloadData, callback: DownloadListener?, lru: DiskCacheStore): Completable {
        return Completable.defer {
            downloadModelFile(modelDownloadData, callback, lru)
        }
    }

    private fun downloadModelFile(modelDownloadData: ModelDownloadData,
                                  callback: DownloadListener?,
                                  lru: DiskCacheStore): Completable {
        // andThen runs caching only after the download completes; a download error ends the
        // Completable and skips caching.
        NetworkClient.downloadFile(modelDownloadData.modelZipUrl, File(modelDownloadData.modelZipName), callback, false, "MODEL_DOWNLOAD_TAG").apply {
            return andThen(Completable.fromCallable {
                cacheDownloadedModel(modelDownloadData, lru) })
        }
    }

    /**
     * writeFromFile reads modelTflitePath, so it must run after unzip; an exception here becomes
     * the Completable's error.
     */
    private fun cacheDownloadedModel(modelDownloadData: ModelDownloadData, lru: DiskCacheStore) {
        DeviceHelper.unzip(modelDownloadData.modelZipName, modelDownloadData.modelDir)
        lru.writeFromFile(modelDownloadData.modelName, File(modelDownloadData.modelTflitePath))
        ThirdPartyAnalytics.setKey("model_downloaded", true)
    }

}
