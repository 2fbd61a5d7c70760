/*
 * Loads Garvivik templates and categories over GraphQL and prepares the config of titan templates.
 * The two query methods parse replies with Gson and copy each returned template's id into actualId
 * before emitting. generateConfigObject mutates the given template in place by reading a
 * TitanConfig from disk. Its titanConfig is set only after the Completable has been subscribed and
 * has finished. Unlike GarvivikPlusRepo, these methods choose no scheduler themselves, so work
 * runs wherever the caller subscribes.
 */
package com.mivolix.mitania.models

import android.util.Pair
import com.app.resources.getGson
import com.nexus.math.fromJsonPath
import io.reactivex.Completable
import io.reactivex.Single
import com.mivolix.mitania.analytics.ThirdPartyAnalytics
import com.mivolix.mitania.models.dataModels.TitanConfig
import com.mivolix.mitania.models.graphql.NetworkClient
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.responseModels.CategoriesAndGarvivikResponse
import com.mivolix.mitania.models.responseModels.GarvivikByCategoryResponse
import com.mivolix.mitania.models.responseModels.GarvivikCategoryResponse
import com.mivolix.mitania.models.responseModels.GarvivikTemplate

class GarvivikRepo : BaseRepo() {

    fun generateConfigObject(
        template: GarvivikTemplate
    ) : Completable {
        // Nothing is read until subscription, and the file read then runs on the subscribing
        // thread.
        return Completable.fromCallable {
            // load the config file for titan templates
            if(template.isTitan) {
                // With a null or empty basePath the config comes from config.json in the
                // template's cache directory; otherwise configPath is used as given.
                val path = if(template.basePath.isNullOrEmpty())
                    "${template.getCacheDirPath()}/config.json"
                else
                    template.configPath

                template.titanConfig = getGson().fromJsonPath(path, TitanConfig::class.java)
            }
            // This key is set for every template, titan or not, once the optional config load has
            // not thrown.
            ThirdPartyAnalytics.setKey("config_set", true)
        }

    }

    fun getGarvivikByCategory(
        categoryId : String,
        sortBy : String?,
        limit: Int = 20
    ) : Single<GarvivikByCategoryResponse> {
        return NetworkClient
            .graphQuery(Queries.getGarvivikByCategory(categoryId, sortBy, limit))
            .flatMap {
                val response = getGson().fromJson(it, GarvivikByCategoryResponse::class.java)

                // Every node gets actualId equal to its id, so callers can use actualId for
                // templates from this response.
                for(node in response.templates.nodes) {
                    node.actualId = node.id
                }

                Single.just(response)
            }
    }


    fun getGarvivikCategories(filter: String?) : Single<Pair<GarvivikCategoryResponse, GarvivikTemplate?>> {
        return NetworkClient
            .multiQuery(Queries.getGarvivikCategories(filter))
            .flatMap {
                val categoryAndGarvivik = (getGson().fromJson(it.data?.toString(), CategoriesAndGarvivikResponse::class.java))

                // Success needs the categories wrapper present with at least one node. A null
                // template by id does not fail the call: the Pair's second value is then null.
                if(categoryAndGarvivik.garvivikCategories != null && !categoryAndGarvivik.garvivikCategories!!.garvivikCategories.nodes.isNullOrEmpty()) {
                    val categoryResponse = GarvivikCategoryResponse(categoryAndGarvivik.garvivikCategories!!.garvivikCategories)
                    // The template's actualId is set from its id, the same as the nodes in
                    // getGarvivikByCategory.
                    val  template = categoryAndGarvivik.garvivikTemplateById.also { if (it != null) it.actualId = it.id }
                    Single.just(Pair(categoryResponse, template))
                }
                else
                    Single.error(NullResponse())
            }
    }

}
