/*
 * Turns any throwable into a Completable that fails with an EncodingFailure, which names the
 * segment's actualFilePath and keeps the original throwable as its cause.
 */
package com.mivolix.mitania.services

import io.reactivex.Completable
import io.reactivex.CompletableSource
import com.mivolix.mitania.models.EncodingFailure
import com.mivolix.mitania.models.dataModels.VideoSegment

class EncodingFailureWrapper(private val segment: VideoSegment) : Function1<Throwable, CompletableSource> {
    override fun invoke(it: Throwable): CompletableSource {
        return Completable.error(
            EncodingFailure(
                "Encoding failed for ${segment.actualFilePath}",
                it
            )
        )
    }
}
