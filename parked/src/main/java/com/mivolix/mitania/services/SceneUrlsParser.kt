package com.mivolix.mitania.services

import com.gt.a
import com.serialization.getGson
import com.sp.r
import com.sp.v
import com.mivolix.mitania.models.responseModels.SignedMultipartUrl
import com.mivolix.mitania.models.responseModels.SignedMultipartUrlResponse
import kotlin.jvm.internal.Ref

// The parsed list is also stored in the shared result holder.
class SceneUrlsParser(private val result: Ref.ObjectRef<List<SignedMultipartUrl>>) : Function1<String, v<List<SignedMultipartUrl>>> {
    override fun invoke(s: String): v<List<SignedMultipartUrl>> {
        val videoUrls = getGson().fromJson(s, SignedMultipartUrlResponse::class.java)
        // On an empty list, result keeps its earlier value and unrecoverableError is returned
        // instead.
        if (videoUrls.list.size == 0) {
            return r.n({ unrecoverableError() })
        }
        result.element = videoUrls.list
        // Every scene URL is tagged as video; result holds these same objects.
        result.element.forEach {
            a.v("UPLOAD_SERVICE").a("fetchSceneUrls res " + it.url)
            it.fileType = "video"
        }
        return r.u(result.element)
    }

    companion object {
        @JvmStatic
        fun unrecoverableError(): Throwable {
            return Exception("This is unrecoverable error, signed url api failed")
        }
    }
}
