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
import com.mivolix.mitania.models.responseModels.SignedMultipartUrl
import com.mivolix.mitania.views.feedbackScreen.FeedbackImagesAdapter
import g.h.e.o_2
import g.h.e.p
import g.h.e.q
import h.d.d0.e.e.e_2
import h.d.d0.e.e.g_2
import h.d.g0.a
import h.d.u

class FeedbackViewModel : BaseViewModel() {

    fun reportIssue(feedback: String, reportType: Queries.ISSUE_TYPE, imageList: List<FeedbackImagesAdapter.ImageUrls>?, email: String): u<BooleanResponse> {
        val body = FeedbackInput().apply {
            type = reportType
            text = feedback
            this.email = email
            this.currentMemory = SystemUtils.getCurrentMemory()
            this.totalMemory = SystemUtils.getTotalMemory()
            this.payload = p().apply {
                val lowMemory = SystemUtils.isLowMemory()
                // Unknown memory state is stored as a JSON null
                this.a.put("onLowMemory", if (lowMemory == null) o_2.a else q(lowMemory))
            }.toString()
        }
        val links = mutableListOf<String>()
        // Only images whose status is exactly true are linked. A false or null status, or a null
        // list, leaves links empty.
        imageList?.filter {
            it.status == true
        }?.forEach {
            links.add(it.imageUrl)
        }
        body.links = links
        return NetworkClient
            .graphQuery(Queries.reportIssue(body))
            .u(a.b)
            .k {
                val response = gson.d(it, BooleanResponse::class.java)
                // A null parse result takes the NullResponse branch, so the response is passed on
                // only when non-null.
                if (response == null) {
                    e_2<BooleanResponse>(h.d.d0.b.a.h_2(NullResponse()))
                } else {
                    g_2(response)
                }
            }
    }

    fun uploadImage(uri:Uri?): u<String> {
        // A null uri returns before any signed URL is requested.
        if(uri == null) {
            return e_2<String>(h.d.d0.b.a.h_2(Exception("Null uri")))
        }
        return NetworkClient.graphQuery(Queries.getMultipartSignedUrl(Queries.SIGNED_URL_TYPE.REPORT_IMAGE))
            .u(a.b)
            .o {
                gson.d(it, SignedMultipartUrl::class.java)
            }
            .k {
                // The file is always sent as image/jpeg, whatever its actual type.
                NetworkClient.postData(it, FileUtils.getFile(RizzleApplication.instance, uri), "image/jpeg")
            }
            .o {
                // The form's "Key" field value replaces url, so the returned string is that key.
                // If several fields match, the last wins. If none match, url is returned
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
