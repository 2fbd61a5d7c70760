package com.mivolix.mitania.services

import com.sp.b
import com.sp.f
import com.mivolix.mitania.models.EncodingFailure
import com.mivolix.mitania.models.dataModels.VideoSegment

class EncodingFailureWrapper(private val segment: VideoSegment) : Function1<Throwable, f> {
    override fun invoke(it: Throwable): f {
        // Wraps the error in EncodingFailure naming the segment's actualFilePath and passing the
        // original along.
        return b.o(
            EncodingFailure(
                "Encoding failed for ${segment.actualFilePath}",
                it
            )
        )
    }
}
