/*
 * Builds and sends in-app feedback requests. reportIssue packs the text, type, email and device
 * memory readings into a FeedbackInput, links only images whose status is true, sends a GraphQL
 * mutation on the io scheduler and parses a BooleanResponse. uploadImage fetches a signed
 * multipart URL, posts the file as JPEG to it and emits the value of the "Key" field.
 */
package com.mivolix.mitania.viewModels

import android.net.Uri
import com.mivolix.mitania.RizzleApplication
import com.mivolix.mitania.gson
import com.mivolix.mitania.helpers.FileUtils
import com.mivolix.mitania.helpers.SystemUtils
import com.mivolix.mitania.models.NullResponse
import com.mivolix.mitania.models.graphql.NetworkClient
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.requestModels.FeedbackInput
import com.mivolix.mitania.models.responseModels.BooleanResponse
import com.mivolix.mitania.models.responseModels.FeedbackRepo
import com.mivolix.mitania.models.responseModels.SignedMultipartUrl
import com.mivolix.mitania.views.feedbackScreen.FeedbackImagesAdapter
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class FeedbackViewModel : BaseViewModel() {

    private val feedbackRepo = FeedbackRepo()

    fun getFaqList() = feedbackRepo.getFaqList()

    fun reportIssue(feedback: String, reportType: Queries.ISSUE_TYPE, imageList: List<FeedbackImagesAdapter.ImageUrls>?, email: String): Single<BooleanResponse> {
        val body = FeedbackInput().apply {
            type = reportType
            text = feedback
            this.email = email
            this.currentMemory = SystemUtils.currentMemory
            this.totalMemory = SystemUtils.totalMemory
            this.payload = JsonObject().apply {
                val lowMemory = SystemUtils.isLowMemory
                // Unknown memory state is stored as a JSON null
                add("onLowMemory", if (lowMemory == null) JsonNull.INSTANCE else JsonPrimitive(lowMemory))
            }.toString()
        }
        val links = mutableListOf<String>()
        // A null image list or no image with status true gives an empty links list.
        imageList?.filter {
            it.status == true
        }?.forEach {
            links.add(it.imageUrl)
        }
        body.links = links
        return NetworkClient
            .graphQuery(Queries.reportIssue(body))
            .subscribeOn(Schedulers.io())
            .flatMap {
                val response = gson.fromJson(it, BooleanResponse::class.java)
                // Gson yields null for empty JSON input, and RxJava cannot emit null, so this
                // becomes a NullResponse error.
                if (response == null) {
                    Single.error<BooleanResponse>(NullResponse())
                } else {
                    Single.just(response)
                }
            }
    }

    fun uploadImage(uri:Uri?): Single<String> {
        if(uri == null) {
            // Returning an error Single instead of throwing delivers the failure through onError.
            return Single.error<String>(Exception("Null uri"))
        }
        return NetworkClient.graphQuery(Queries.getMultipartSignedUrl(Queries.SIGNED_URL_TYPE.REPORT_IMAGE))
            .subscribeOn(Schedulers.io())
            .map {
                gson.fromJson(it, SignedMultipartUrl::class.java)
            }
            .flatMap {
                // If getFile returns null, the !! throws inside flatMap, so the Single fails with
                // a NullPointerException.
                NetworkClient.postData(it, FileUtils.getFile(RizzleApplication.instance, uri)!!, "image/jpeg")
            }
            .map {
                // The url is replaced by the "Key" field's value; without such a field it stays
                // unchanged.
                it.fields.forEach { field ->
                    if (field.key == "Key") {
                        it.url = field.value
                    }
                }
                it.url
            }
    }
}
