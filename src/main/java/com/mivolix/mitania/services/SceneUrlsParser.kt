/*
 * Parses a JSON response with Gson into signed multipart URLs, fails when the list is empty, and
 * otherwise logs each URL, tags it as video and emits the list.
 */
package com.mivolix.mitania.services

import timber.log.Timber
import com.app.resources.getGson
import io.reactivex.Single
import io.reactivex.SingleSource
import com.mivolix.mitania.models.responseModels.SignedMultipartUrl
import com.mivolix.mitania.models.responseModels.SignedMultipartUrlResponse
import kotlin.jvm.internal.Ref

// The parsed list is also stored in the shared result holder.
class SceneUrlsParser(private val result: Ref.ObjectRef<List<SignedMultipartUrl>>) : Function1<String, SingleSource<List<SignedMultipartUrl>>> {
    override fun invoke(response: String): SingleSource<List<SignedMultipartUrl>> {
        val videoUrls = getGson().fromJson(response, SignedMultipartUrlResponse::class.java)
        // An empty list returns before the holder is written, so the holder keeps whatever it held
        // before.
        if (videoUrls.list.size == 0) {
            // The supplier form builds the exception only when the Single is subscribed.
            return Single.error { unrecoverableError() }
        }
        result.element = videoUrls.list
        // fileType is set on the same objects the holder keeps and the Single emits, so both see
        // the video tag.
        result.element.forEach {
            Timber.tag("UPLOAD_SERVICE").d("fetchSceneUrls res " + it.url)
            it.fileType = "video"
        }
        return Single.just(result.element)
    }

    companion object {
        @JvmStatic
        fun unrecoverableError(): Throwable {
            return Exception("This is unrecoverable error, signed url api failed")
        }
    }
}
