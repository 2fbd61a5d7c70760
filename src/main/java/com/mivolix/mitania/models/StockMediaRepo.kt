/*
 * Loads stock media categories and search results from the GraphQL backend and downloads a chosen
 * resource to disk. Both queries subscribe on the IO scheduler and parse the JSON with Gson.
 * Downloads go through NetworkClient.downloadFile, which receives the caller's listener and target
 * file.
 */
package com.mivolix.mitania.models

import com.app.resources.getGson
import com.mivolix.mitania.helpers.DownloadListener
import io.reactivex.schedulers.Schedulers
import io.reactivex.Completable
import io.reactivex.Single
import com.mivolix.mitania.models.graphql.NetworkClient
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.responseModels.MediaModel
import com.mivolix.mitania.models.responseModels.StockElementsTagsResponse
import com.mivolix.mitania.models.responseModels.StockResourceCategory
import com.mivolix.mitania.models.responseModels.StockResourcesResponse
import java.io.File

class StockMediaRepo : BaseRepo() {
    companion object{
        /**
         * Tag passed with every download request made by this repo, so all of those requests share
         * one identifier in NetworkClient.
         */
        const val STOCK_MEDIA_NETWORK_TAG = "STOCK_MEDIA_NETWORK_TAG"
    }

    fun fetchStockCategories(): Single<List<StockResourceCategory>> {
        // Always asks for 20 tags of IMAGE type, whatever media type the caller searches for
        // later.
        return NetworkClient.graphQuery(Queries.getStockResourceTags(20, type = MediaModel.Type.IMAGE))
            .subscribeOn(Schedulers.io())
            .map {
                // Missing tags or nodes become a NullResponse error, so subscribers get onError
                // instead of a null list.
                getGson().fromJson(it, StockElementsTagsResponse::class.java).stockElementTags?.nodes
                    ?: throw NullResponse()
            }
    }

    /**
     * Searches one category with an optional text query and passes the fixed argument 32 along
     * with the id, query and type.
     */
    fun fetchStockResources(categoryId: String, query: String?,type: MediaModel.Type): Single<StockResourcesResponse> {
        return NetworkClient.graphQuery(
            Queries.searchStockResources(
                categoryId,
                query,
                32,
                type = type
            )
        )
            .subscribeOn(Schedulers.io())
            .map {
                getGson().fromJson(it, StockResourcesResponse::class.java)
            }
    }

    fun downloadStockResource(downloadUrl: String,listener: DownloadListener,file: File): Completable{
        return NetworkClient.downloadFile(
            downloadUrl,
            file,
            listener,
            false,
            STOCK_MEDIA_NETWORK_TAG
        )
    }

}
