/*
 * Turns a stock resource into a local file: prepareResource reuses the stock cache entry keyed by
 * the resource id or downloads the file, then writes the file back to that cache. fetchResources
 * keeps one QueryPreCheck per category id and stores the end cursor of each returned page as the
 * query for the next request, so paging state sits in this view model rather than in the screens.
 */
package com.altezo

import com.zalvovel.SocialActionsViewModel
import com.nexus.math.DeviceHelper
import com.mivolix.mitania.helpers.DownloadListener
import io.reactivex.schedulers.Schedulers
import com.evvalia.QueryPreCheck
import io.reactivex.Completable
import io.reactivex.Single
import com.mivolix.mitania.models.StockMediaRepo
import com.mivolix.mitania.models.responseModels.MediaModel
import com.mivolix.mitania.models.responseModels.StockResource
import com.mivolix.mitania.models.responseModels.StockResourceCategory
import java.io.File

class StockResourceViewModel : SocialActionsViewModel() {

    /**
     * Keyed by category id; each entry carries the cursor that the next page request for that
     * category sends.
     */
    private val queryStates = hashMapOf<String, QueryPreCheck>()
    /**
     * Read by StockSelectionFragment on resume: true for a category id forces a fresh first-page
     * load, after which the fragment sets it back to false.
     */
    val categoryFlags = mutableMapOf<String, Boolean>()
    private var repository = StockMediaRepo()

    fun prepareResource(resource: StockResource, listener: DownloadListener): Completable {
        // The inner Completable is awaited with blockingAwait inside fromCallable, so the
        // scheduler the caller subscribes on does the cache copy or download.
        return Completable.fromCallable {
            val lruCache = DeviceHelper.stockCache
            // Images use the original rendition and videos the sd one; if that rendition is absent
            // the !! throws inside the callable and the Completable fails.
            val url = if (resource.type == MediaModel.Type.IMAGE) {
                resource.image?.original
            } else {
                resource.video?.sd
            }!!

            val tempFile: File = DeviceHelper.getTempFile(url)
            // a cached copy is reused, otherwise the resource is downloaded; both end up in the cache
            if (lruCache.copyEntryToFile(resource.id!!, tempFile)) {
                listener.downloadSuccess(tempFile.absolutePath, true)
                Completable.complete()
            } else {
                repository.downloadStockResource(url, listener, tempFile)
            }.doOnComplete {
                // Runs after either branch completes, so a cache hit is written back from the temp
                // file it was just copied into.
                lruCache.writeFromFile(resource.id!!, File(tempFile.absolutePath))
            }.blockingAwait()
        }
    }


    fun fetchCategories(): Single<List<StockResourceCategory>> {
        return repository.fetchStockCategories()
    }

    fun fetchResources(categoryId: String?, reload: Boolean, type: MediaModel.Type): Single<List<StockResource>> {
        if (queryStates[categoryId] == null) {
            queryStates[categoryId!!] = QueryPreCheck()
        }
        val preCheckAfter = queryStates[categoryId]!!

        // A non-reload call clears the cursor so the request starts at the first page; reload
        // keeps the cursor and fetches the next page.
        if(!reload)preCheckAfter.query = ""

        return preCheckAfter.preCheck {
            repository.fetchStockResources(categoryId!!, preCheckAfter.query, type)
                    .subscribeOn(Schedulers.io())
                    .flatMap {
                        // toString() on a missing cursor stores the text "null", not an empty
                        // query.
                        preCheckAfter.query = it.stockElements?.pageInfo?.endCursor.toString()
                        Single.just(it.stockElements?.nodes ?: arrayListOf())
                    }
        }
    }


    fun getQueryState(categoryId: String?): QueryPreCheck? {
        return queryStates[categoryId]
    }
}
