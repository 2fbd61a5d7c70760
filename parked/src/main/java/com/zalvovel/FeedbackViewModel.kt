/*
 * Sends user feedback reports and uploads report screenshots, with each network result returned as
 * a Single. submitFeedback gathers the text, issue type, email and current device memory figures
 * into a FeedbackInput, attaches the URLs of screenshots that have finished loading, and sends it
 * through Queries.reportIssue. uploadReportImage takes three steps: it fetches a signed multipart
 * URL, posts the image file to it, and emits the value of the returned "Key" field. The FAQ list
 * comes straight from FeedbackRepo, which is cleared together with the view model.
 */
package com.zalvovel

import android.net.Uri
import com.app.resources.getGson
import com.velrivia.help.ScreenshotAdapter
import com.nexus.math.DeviceHelper
import com.nexus.math.getFile
import com.nq.Schedulers
import com.sp.Single
import com.mivolix.mitania.RizzleApplication
import com.mivolix.mitania.models.NullResponse
import com.mivolix.mitania.models.graphql.NetworkClient
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.requestModels.FeedbackInput
import com.mivolix.mitania.models.responseModels.BooleanResponse
import com.mivolix.mitania.models.responseModels.FeedbackRepo
import com.mivolix.mitania.models.responseModels.SignedMultipartUrl
import com.xg.JsonObject

class FeedbackViewModel : BaseViewModel() {

    private val feedbackRepo = FeedbackRepo()

    fun fetchFaqList() = feedbackRepo.faqList

    fun submitFeedback(
        feedback: String,
        reportType: Queries.ISSUE_TYPE,
        list: List<ScreenshotAdapter.ImageUrls>?,
        email: String,
    ): Single<BooleanResponse> {
        val reportInput = FeedbackInput()
        reportInput.type = reportType
        reportInput.text = feedback
        reportInput.email = email
        // Memory figures are read when the report is built, so they describe the device at
        // submission time.
        reportInput.currentMemory = DeviceHelper.getUsedMemoryMb()
        reportInput.totalMemory = DeviceHelper.getTotalMemoryMb()
        // The payload is sent as a JSON string holding the single property onLowMemory, for
        // example {"onLowMemory":true}.
        val payload = JsonObject()
        payload.addProperty(
            "onLowMemory",
            DeviceHelper.isLowMemory()
        )
        reportInput.payload = payload.toString()
        val urls = ArrayList<String>()
        // A null list gives an empty links list, and screenshots that are not yet loaded are left
        // out.
        list?.filter { it.isLoaded() }?.forEach {
            urls.add(it.getImageUrl())
        }
        reportInput.links = urls
        return NetworkClient.graphQuery(Queries.reportIssue(reportInput))
            .subscribeOn(Schedulers.io())
            .flatMap { jsonResponse ->
                val booleanResponse = getGson().fromJson(jsonResponse, BooleanResponse::class.java)
                // If parsing yields null, the Single fails with NullResponse instead of emitting a
                // null value.
                booleanResponse?.let {
                    Single.just(it)
                }
                    ?: Single.error(NullResponse())
            }
    }

    fun uploadReportImage(uri: Uri?): Single<String> {
        // A null uri fails at once with "Null uri" and makes no network call.
        return uri?.let {
            NetworkClient.graphQuery(Queries.getMultipartSignedUrl(Queries.SIGNED_URL_TYPE.REPORT_IMAGE))
                .subscribeOn(Schedulers.io())
                .map { jsonResponse ->
                    getGson().fromJson(jsonResponse, SignedMultipartUrl::class.java)
                }
                .flatMap { urlObject ->
                    NetworkClient.postData(urlObject, getFile(RizzleApplication.instance, uri), "image/jpeg")
                }
                .map { urlObject ->
                    // the value of the "Key" field is handed back as the url
                    urlObject.fields.forEach { singleField ->
                        if (singleField.key == "Key")
                            // If several fields are named "Key", the last one wins; if none is,
                            // the url from the signed URL object is returned unchanged.
                            urlObject.url = singleField.value
                    }
                    urlObject.url
                }
        }
            ?: Single.error(Exception("Null uri"))
    }

    override fun onCleared() {
        super.onCleared()
        feedbackRepo.clear()
    }
}
