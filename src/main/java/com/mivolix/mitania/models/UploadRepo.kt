/*
 * Wraps GraphQL calls and a signed multipart upload as RxJava Singles, and parses each raw
 * response string into a response model with the shared Gson. An upload runs in order: it fetches
 * a thumbnail-image signed URL, posts the file to it, then emits the URL taken from the signed
 * fields. The tracking calls (viewNexus, impressionNexus) return the raw response string unparsed.
 * The search and suggestion calls turn a null parse into a NullResponse error, while the feature
 * label and tab-visit calls map straight to their models.
 */
package com.mivolix.mitania.models

import com.app.resources.getGson
import io.reactivex.schedulers.Schedulers
import io.reactivex.Single
import com.mivolix.mitania.models.graphql.NetworkClient
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.requestModels.ViewNexusInput
import com.mivolix.mitania.models.responseModels.BooleanResponse
import com.mivolix.mitania.models.responseModels.FeatureLabel
import com.mivolix.mitania.models.responseModels.GarvivikByCategoryResponse
import com.mivolix.mitania.models.responseModels.GarvivikSearchSuggestionResponse
import com.mivolix.mitania.models.responseModels.GarvivikTemplateSuggestionResponse
import com.mivolix.mitania.models.responseModels.SignedMultipartUrl
import com.mivolix.mitania.models.responseModels.TemplateSearchSuggestionResponse
import com.mivolix.mitania.models.responseModels.TemplatesByCategoryResponse
import java.io.File

class UploadRepo : BaseRepo() {

    /**
     * Asks for a signed multipart URL of the THUMBNAIL_IMAGE type and parses it into
     * SignedMultipartUrl; upload is its only caller.
     */
    private fun getSignedUrl(): Single<SignedMultipartUrl> {
        return NetworkClient.graphQuery(
            Queries.getMultipartSignedUrl(
                Queries.SIGNED_URL_TYPE.THUMBNAIL_IMAGE
            )
        ).map { rsp ->
            getGson().fromJson(rsp, SignedMultipartUrl::class.java)
        }
    }

    /**
     * Posts the file as image/jpeg to the signed URL; retry(3) resubscribes after an error up to
     * three times, so there are at most four attempts before the error reaches the caller.
     */
    private fun uploadFile(filePath: String, url: SignedMultipartUrl): Single<SignedMultipartUrl> {
        return NetworkClient.postData(url, File(filePath), "image/jpeg")
            .retry(3)
            .map {
                // The value of the "Key" field becomes the url of the uploaded file
                it.fields.forEach { field ->
                    if (field.key == "Key") {
                        it.url = field.value
                    }
                }
                it
            }
    }

    /**
     * Chains the steps so the post starts only after the signed URL arrives, and emits just the
     * final url string; a failure in either step fails the whole Single.
     */
    fun upload(filePath: String): Single<String> {
        return getSignedUrl().flatMap {
            uploadFile(
                filePath,
                it
            )
        }.map {
            it.url
        }
    }

    /**
     * Sends the view event, subscribes on the IO scheduler, and returns the raw response string
     * without parsing it.
     */
    fun viewNexus(viewNexusInput: ViewNexusInput) : Single<String> {
        return NetworkClient.graphQuery(Queries.viewNexus(viewNexusInput)).subscribeOn(Schedulers.io())
    }

    fun impressionNexus(nexusIds: MutableSet<String>) : Single<String> {
        return NetworkClient.graphQuery(Queries.impressionNexus(nexusIds)).subscribeOn(Schedulers.io())
    }

    /**
     * Unlike the search calls, a null parse here goes through map, which RxJava 2 rejects with a
     * NullPointerException instead of NullResponse.
     */
    fun getFeatureLabel(): Single<FeatureLabel> {
        return NetworkClient.graphQuery(Queries.getFeatureLabel())
            .subscribeOn(Schedulers.io()).map { rsp ->
                getGson().fromJson(rsp, FeatureLabel::class.java)
            }
    }

    fun visitedGarvivikTab(): Single<BooleanResponse> {
        return NetworkClient.graphQuery(Queries.visitedFilimiTab)
            .subscribeOn(Schedulers.io()).map { rsp ->
                getGson().fromJson(rsp, BooleanResponse::class.java)
            }
    }

    fun visitedTemplateTab(): Single<BooleanResponse> {
        return NetworkClient.graphQuery(Queries.visitedTemplateTab)
            .subscribeOn(Schedulers.io()).map { rsp ->
                getGson().fromJson(rsp, BooleanResponse::class.java)
            }
    }

    /**
     * When Gson yields null, as it does for empty input, the Single fails with NullResponse
     * instead of passing null to Single.just, which RxJava 2 does not allow.
     */
    fun searchGarvivikTemplate(searchTerm : String, filter : String?): Single<GarvivikByCategoryResponse> {
        return NetworkClient.graphQuery(Queries.searchGarvivik(searchTerm, filter)).flatMap {
            getGson().fromJson(it, GarvivikByCategoryResponse::class.java)?.let { response ->
                Single.just(response)
            } ?: Single.error(NullResponse())
        }
    }

    fun searchTemplates(searchTerm : String, filter : String?): Single<TemplatesByCategoryResponse> {
        return NetworkClient.graphQuery(Queries.searchTemplates(searchTerm, filter)).flatMap {
            getGson().fromJson(it, TemplatesByCategoryResponse::class.java)?.let { response ->
                Single.just(response)
            } ?: Single.error(NullResponse())
        }
    }

    fun garvivikSuggestions(): Single<GarvivikTemplateSuggestionResponse> {
        return NetworkClient.graphQuery(Queries.garvivikSuggestions()).flatMap {
            // Garvivik suggestions go in the second constructor slot with the first left null;
            // templateSuggestions uses the one-argument form.
            getGson().fromJson(it, GarvivikSearchSuggestionResponse::class.java)?.let { suggestions ->
                Single.just(
                    GarvivikTemplateSuggestionResponse(
                        null,
                        suggestions
                    )
                )
            } ?: Single.error(NullResponse())
        }
    }

    fun templateSuggestions(): Single<GarvivikTemplateSuggestionResponse> {
        return NetworkClient.graphQuery(Queries.templateSuggestions()).flatMap {
            getGson().fromJson(it, TemplateSearchSuggestionResponse::class.java)?.let { suggestions ->
                Single.just(
                    GarvivikTemplateSuggestionResponse(
                        suggestions
                    )
                )
            } ?: Single.error(NullResponse())
        }
    }
}
