/*
 * Maps each signed multipart URL to a Completable that completes at once; the URL itself is never
 * read.
 */
package com.mivolix.mitania.services

import io.reactivex.Completable
import io.reactivex.CompletableSource
import com.mivolix.mitania.models.responseModels.SignedMultipartUrl

internal object EmptyCompletion : Function1<SignedMultipartUrl, CompletableSource> {
    override fun invoke(it : SignedMultipartUrl) : CompletableSource {
        return Completable.complete()
    }
}
