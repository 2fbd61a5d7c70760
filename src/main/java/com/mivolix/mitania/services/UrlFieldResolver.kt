/*
 * Once the list of uploaded URLs arrives, sets each stored URL's url to the value of its form
 * field keyed "Key", then passes a UrlAssigner to service.update.
 */
package com.mivolix.mitania.services

import io.reactivex.Completable
import io.reactivex.CompletableSource
import com.mivolix.mitania.models.responseModels.Field
import com.mivolix.mitania.models.responseModels.SignedMultipartUrl

internal class UrlFieldResolver(
    private val urls : Array<SignedMultipartUrl?>,
    private val service : VideoUploadForegroundService
) : Function1<List<SignedMultipartUrl>, CompletableSource> {
    override fun invoke(it : List<SignedMultipartUrl>) : CompletableSource {
        // The incoming list is ignored; only the array captured at construction is read and
        // changed in place, and if several fields use "Key", the last one wins.
        for (url : SignedMultipartUrl? in urls) {
            url?.fields?.forEach { field : Field ->
                if (field.key == "Key") {
                    url.url = field.value
                }
            }
        }
        service.update(UrlAssigner(service, urls))
        return Completable.complete()
    }
}
