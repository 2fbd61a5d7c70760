/*
 * Fills the caller's array from a JSON response: slots 0, 1 and 2 receive the parsed video,
 * thumbnail and cover URLs, each tagged with its matching fileType, and the same array is emitted.
 */
package com.mivolix.mitania.services

import com.app.resources.getGson
import io.reactivex.Single
import io.reactivex.SingleSource
import com.mivolix.mitania.models.responseModels.SignedMultipartUrl
import org.json.JSONObject

class SignedUrlsParser(private val urls: Array<SignedMultipartUrl?>) : Function1<String, SingleSource<Array<SignedMultipartUrl?>>> {
    override fun invoke(response: String): SingleSource<Array<SignedMultipartUrl?>> {
        // Invalid JSON makes this constructor throw, so no slot is written.
        val resJsonObject = JSONObject(response)
        // Writes go into the passed array, so an array with fewer than three slots throws at the
        // first missing index.
        urls[0] = getGson().fromJson(
            resJsonObject.optString("video"),
            SignedMultipartUrl::class.java
        )
        urls[0]?.fileType = "video"
        urls[1] = getGson().fromJson(
            resJsonObject.optString("thumbnail"),
            SignedMultipartUrl::class.java
        )
        urls[1]?.fileType = "thumbnail"
        urls[2] = getGson().fromJson(
            resJsonObject.optString("cover"),
            SignedMultipartUrl::class.java
        )
        urls[2]?.fileType = "cover"
        return Single.just(urls)
    }
}
